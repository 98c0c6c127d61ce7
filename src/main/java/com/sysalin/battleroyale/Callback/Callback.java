/*
 * A single-method listener that receives one value of type T through send.
 */
package com.sysalin.battleroyale.Callback;

public interface Callback<T> {
  void send(T data);
}
