/*
 * A listener that receives an error string, a logged-in flag and a payload of type T in one send
 * call.
 */
package com.sysalin.battleroyale.Callback;

public interface ErrAuthObjCallback<T> {
  void send(String error, boolean loggedIn, T bundle);
}
