/*
 * Connects the lobby chat view to the data layers: it loads and sends chat messages, supplies
 * preset replies, forwards location updates, and starts the match when a game-start event arrives.
 * connect stores the view, location provider and map that later callbacks use, and registers this
 * object on the RxBus; disconnect unregisters it. Message lists arrive on the main thread under
 * the messages tag and go straight to the view. On GameStart it fetches the player, marks an
 * unready player ready at the current location, then sets up the gun, starts the game and notifies
 * the view.
 */
package com.sysalin.battleroyale.View.Chat;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.ChatLayer.IChatLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Location.ILocationProvider;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GameMessage;
import com.sysalin.battleroyale.Data.Model.Messages.GameStart;
import com.sysalin.battleroyale.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class ChatPresenter implements IChatPresenter {

    private IChatView chatView;
    private GameMap gameMap;
    private ILocationProvider locationProvider;

    /**
     * These injected fields are filled inside the constructor, so they can be used as soon as it
     * returns.
     */
    @Inject Bus bus;
    @Inject IChatLayer chatLayer;
    @Inject IGameLayer gameLayer;
    @Inject ILocationLayer locationLayer;
    private final Context context;

    public ChatPresenter(Context context) {
        // The context must be the App instance; any other context fails this cast.
        this.context = context;
        ((App) context).getAppComponent().inject(this);
    }

    @Override
    public void getGamePlayer() {
        // Error and player are passed to the view unchanged, together.
        gameLayer.getGamePlayer((gamePlayerError, gamePlayer) -> chatView.gotGamePlayer(gamePlayerError, gamePlayer));
    }

    @Override
    public void connect(IChatView chatView, ILocationProvider locationProvider, GameMap gameMap) {
        this.chatView = chatView;
        this.locationProvider = locationProvider;
        this.gameMap = gameMap;
        try {
            // Any exception here is logged and sent to crash reporting instead of propagating, so
            // the screen still opens.
            bus.register(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    @Override
    public void startLocating() {
        // Each update, error included, is forwarded straight to the view.
        locationLayer.startLocating(context, (locationError, location) -> {
            chatView.locationUpdated(locationError, location);
        });
    }

    @Override
    public void stopLocating() {
        locationLayer.stopLocating(context);
    }

    @Override
    public void submitChat(String message) {
        // Sent under the current user and game ids; the callback only logs the returned message
        // text.
        chatLayer.sendMessage(gameLayer.getUserId(), gameLayer.getGameId(), message, (chatError, gameMessage) -> Log.d("CHAT", "submitChat: " + gameMessage.message));
    }

    @Override
    public void disconnect() {
        try {
            // Failures are handled as in connect: logged and reported, never thrown.
            bus.unregister(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    @Override
    public void getMessages() {
        // Only starts the request; the list arrives later as a bus event handled by
        // messagesUpdated.
        chatLayer.messages(gameLayer.getGameId());
    }

    @Override
    public void getChatOptions() {

        String[] buttons;

        // The lobby leader gets seven prompts for coordinating the group, other players five
        // status replies; yes and no appear in both sets.
        if (gameLayer.isLobbyLeader()) {
            buttons = new String[]{
                    context.getString(R.string.get_in_position),
                    context.getString(R.string.are_you_ready),
                    context.getString(R.string.one_moment),
                    context.getString(R.string.ready_up),
                    context.getString(R.string.waiting_on_others),
                    context.getString(R.string.yes),
                    context.getString(R.string.no)
            };
        } else {
            buttons = new String[]{
                    context.getString(R.string.not_ready),
                    context.getString(R.string.i_need_a_moment),
                    context.getString(R.string.im_ready),
                    context.getString(R.string.yes),
                    context.getString(R.string.no)
            };
        }
        chatView.setChatOptions(buttons);
    }

    /**
     * Takes message lists posted under the messages tag and delivers them on the main thread, so
     * the view can update its widgets directly.
     */
    @Subscribe(
            tags = {
                    @Tag("com.sysalin.battleroyale.messages")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void messagesUpdated(ArrayList<GameMessage> gameMessages) {
        chatView.setMessages(gameMessages);
    }

    @Subscribe
    public void gameStarted(GameStart gameStart) {
        // Each received start is logged to analytics with its game id before the player lookup.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putInt("GameID", gameStart.id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GameStart Received");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        Timber.d("ChatPresenter. Game Started with id: " + gameStart.id);
        Timber.d("ChatPresenter. next shrink time is %s", gameStart.next);

        // The player is fetched again at start time; what follows depends on whether a player
        // comes back and whether it is ready.
        gameLayer.getGamePlayer((gamePlayerError, gamePlayer) -> {
            // An error is only logged; the checks below still run on whatever player came back.
            if (gamePlayerError != null) {
                Timber.d("ChatPresenter.gameStarted.gameLayer.getGamePlayer.gamePlayerError: " + new Gson().toJson(gamePlayerError));
            }
            if (gamePlayer != null) {
                // A player not yet ready is first marked ready at the current location, if there
                // is one. The game then starts in the ready callback, whatever readyError holds.
                if (!gamePlayer.isReady()) {
                    Bundle errorBundle = new Bundle();
                    errorBundle.putInt("GameID", gameStart.id);
                    errorBundle.putInt("PlayerID", gamePlayer.id);
                    errorBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GameStart PlayerNotReady");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, errorBundle);

                    // These checks only log what is available; the decision follows below.
                    if (locationProvider != null) {
                        if (locationProvider.getLocation() != null) {
                            Timber.d("ChatPresenter.gameStarted.locationProvider.getLocation(): latitude: " + locationProvider.getLocation().getLatitude() + "; longitude: " + locationProvider.getLocation().getLongitude());
                        } else {
                            Timber.d("ChatPresenter.gameStarted.locationProvider.getLocation() == null");
                        }
                    } else {
                        Timber.d("ChatPresenter.gameStarted.locationProvider == null");
                    }
                    if (locationProvider == null || locationProvider.getLocation() == null) {
                        // Without a location fix no ready can be sent, so the game starts as it
                        // does after a failed ready.
                        gameLayer.setupHardwareGun(gameMap);
                        GameMap.StartingWeapon startingWeapon = gameMap.getStartingWeapon();
                        // startGame gets true only for the TWENTY_TWO starting weapon; a null
                        // weapon gives false.
                        gameLayer.startGame(startingWeapon != null && startingWeapon == GameMap.StartingWeapon.TWENTY_TWO);
                        chatView.gameStarted(gameStart.next, gameMap);
                        return;
                    }
                    gameLayer.ready(locationProvider.getLocation().getLatitude(), locationProvider.getLocation().getLongitude(), (readyError, success) -> {
                        gameLayer.setupHardwareGun(gameMap);
                        GameMap.StartingWeapon startingWeapon = gameMap.getStartingWeapon();
                        boolean is22 = startingWeapon != null && startingWeapon == GameMap.StartingWeapon.TWENTY_TWO;
                        gameLayer.startGame(is22);
                        chatView.gameStarted(gameStart.next, gameMap);
                    });
                } else {
                    // An already ready player skips the ready call and starts at once, with the
                    // same steps in the same order.
                    gameLayer.setupHardwareGun(gameMap);
                    GameMap.StartingWeapon startingWeapon = gameMap.getStartingWeapon();
                    boolean is22 = startingWeapon != null && startingWeapon == GameMap.StartingWeapon.TWENTY_TWO;
                    gameLayer.startGame(is22);
                    chatView.gameStarted(gameStart.next, gameMap);
                }
            } else {
                // With no player nothing starts: the event is only logged and the view stays on
                // the chat screen.
                Timber.d("ChatPresenter.gameStarted gamePlayer = null");
                Bundle errorBundle = new Bundle();
                errorBundle.putInt("GameID", gameStart.id);
                errorBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GameStart No Player Found Error");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, errorBundle);
            }
        });
    }
}
