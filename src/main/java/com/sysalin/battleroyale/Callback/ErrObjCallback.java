/*
 * A listener that receives an error string and a payload of type T together through send.
 */
package com.sysalin.battleroyale.Callback;

public interface ErrObjCallback<T> {
  void send(String error, T data);
}
