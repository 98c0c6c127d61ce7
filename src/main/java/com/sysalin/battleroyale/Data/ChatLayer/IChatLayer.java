/*
 * Contract for sending a chat line in a game and refreshing that game's message list.
 */
package com.sysalin.battleroyale.Data.ChatLayer;

import com.sysalin.battleroyale.Callback.ErrObjCallback;
import com.sysalin.battleroyale.Data.Model.GameMessage;

public interface IChatLayer {
    void sendMessage(int id, int gameId, String body, ErrObjCallback<GameMessage> resCallback);

    void messages(int gameId);
}
