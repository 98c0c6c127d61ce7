/*
 * A listener that takes SocketMessage objects through send, and a separate reconnectGame signal
 * that carries no data.
 */
package com.sysalin.battleroyale.Callback;

import com.sysalin.battleroyale.Data.Model.Messages.SocketMessage;

public interface SocketCallback {
  void reconnectGame();
  void send(SocketMessage message);
}
