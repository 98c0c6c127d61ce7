/*
 * Keeps the chat list for a game and posts the whole list on an event bus under the MESSAGES tag
 * after every change. Sending adds a placeholder entry at once, then replaces the list with the
 * server's copy once the post and the refetch succeed. Incoming Chat events arrive because the
 * constructor registers the layer with the bus, and each one replaces the sender's placeholder
 * with the real message. Network results are applied on the main thread.
 */
package com.sysalin.battleroyale.Data.ChatLayer;

import android.content.Context;

import com.sysalin.battleroyale.Callback.ErrObjCallback;
import com.sysalin.battleroyale.Data.API.GameMessageApi;
import com.sysalin.battleroyale.Data.BaseNetworkLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.GameMessage;
import com.sysalin.battleroyale.Data.Model.Messages.Chat;
import com.sysalin.battleroyale.Data.Model.Player;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.annotation.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class ChatLayer extends BaseNetworkLayer implements IChatLayer {
    /**
     * Bus tag under which the full message list is posted, not single messages.
     */
    public static final String MESSAGES = "com.sysalin.battleroyale.messages";
    /**
     * Marks local entries the server has not yet confirmed; messageReceived matches this id
     * together with the sender's player id.
     */
    public static final int PLACEHOLDER_MESSAGE_ID = 45933439;
    private final Context context;
    private final GameMessageApi gameMessageApi;
    private final Bus bus;
    private final IDataLayer dataLayer;

    private ArrayList<GameMessage> messages = new ArrayList<>();

    public ChatLayer(Context context, Bus bus, GameMessageApi gameMessageApi, IDataLayer dataLayer) {
        this.context = context;
        this.gameMessageApi = gameMessageApi;
        this.dataLayer = dataLayer;
        this.bus = bus;
        // Registration errors are only logged, so construction still succeeds, but this layer then
        // gets no Chat events.
        try {
            bus.register(this);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void sendMessage(int playerId, int gameId, String message, ErrObjCallback<GameMessage> callback) {
        // The round trip is asynchronous. When it returns, the fetched list replaces the local
        // one, dropping the placeholder. On an error the placeholder is taken back and the caller
        // gets the error with the unsent message. A null list is ignored.
        GameMessage gameMessage = new GameMessage(playerId, gameId, message, dataLayer.isLobbyLeader());
        gameMessageApi.sendMessage(new GameMessage(playerId, gameId, message), dataLayer.getToken())
                .flatMap(res -> {
                    return gameMessageApi.messages(gameId, dataLayer.getToken());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                            if(messages!=null) {
                                this.messages = messages;
                                sendMessages();
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                            // Removes the same object added below; if a fetch has already replaced
                            // the list, nothing is removed.
                            this.messages.remove(gameMessage);
                            sendMessages();
                            callback.send(errorMessage(throwable).first, gameMessage);
                        });
        // Because results are delivered through the main thread, a call made on the main thread
        // adds this placeholder before either callback can run.
        gameMessage.id = PLACEHOLDER_MESSAGE_ID;
        // The placeholder gets a Player holding only the username, so the list can show who sent
        // it.
        Player p = new Player();
        p.username = dataLayer.getUserName();
        gameMessage.player = p;
        this.messages.add(gameMessage);
        sendMessages();
    }

    @Override
    public void messages(int gameId) {
        // Posts the cached list first so observers have something before the fetch completes;
        // fetch errors are only logged.
        sendMessages();
        gameMessageApi.messages(gameId, dataLayer.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                            if(messages!=null) {
                                this.messages = messages;
                                sendMessages();
                            }
                        },
                        Timber::e);

    }

    @Subscribe
    public void messageReceived(Chat message) {
        Timber.d("Got a chat");
        GameMessage gameMessage = null;
        // Only the first placeholder of the chat's sender is removed per incoming chat.
        for (GameMessage m : this.messages) {
            // The null check is needed because id is compared as a boxed value, and unboxing null
            // would throw.
            if (m.id != null && m.id == PLACEHOLDER_MESSAGE_ID && m.playerId == message.player.id) {
                gameMessage = m;
                break;
            }
        }
        if (gameMessage != null) {
            messages.remove(gameMessage);
        }
        // The real message is appended at the end rather than put where the placeholder was.
        messages.add(new GameMessage(message.player.id, message.gameId, message.message, message.isLobbyLeader, message.player));
        sendMessages();
    }

    private void sendMessages() {
        bus.post(MESSAGES, messages);
    }
}
