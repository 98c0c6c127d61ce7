/*
 * Contract for connecting a user, by token and id, to the game socket and routing its messages to
 * a callback.
 */
package com.sysalin.battleroyale.Data.SocketLayer;

import com.sysalin.battleroyale.Callback.SocketCallback;

public interface ISocketLayer {
    void connectUser(String token, int userId, SocketCallback cb);
}
