/*
 * Coordinates the lobby between the game layer, the event bus and the view. setup must run first:
 * it stores the view and game id, registers for bus events and fetches players and the map.
 * getPlayers counts ready players and, when this player is lobby leader with at least two ready,
 * asks the layer to create a map with the chosen shape; otherwise it fetches the existing map.
 * Both map paths store gameMap, which setupGame and startCountdown require, and bus events for
 * joins, ready, leaves, map updates, game start and disbanding lead to refetches or view
 * callbacks.
 */
package com.sysalin.battleroyale.View.GameStart;

import android.content.Context;
import android.text.TextUtils;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Messages.Disbanded;
import com.sysalin.battleroyale.Data.Model.Messages.GameStart;
import com.sysalin.battleroyale.Data.Model.Messages.Joined;
import com.sysalin.battleroyale.Data.Model.Messages.Left;
import com.sysalin.battleroyale.Data.Model.Messages.MapUpdated;
import com.sysalin.battleroyale.Data.Model.Messages.Ready;
import com.google.firebase.crash.FirebaseCrash;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.annotation.Subscribe;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class GameStartPresenter implements IGameStartPresenter {

    @Inject
    IGameLayer gameLayer;
    @Inject
    Bus bus;
    @Inject
    ILocationLayer locationLayer;

    private IGameStartView view;
    /**
     * Holds the map from the most recent game or createMap callback; it stays null until one of
     * them returns.
     */
    private GameMap gameMap;
    private int gameId;
    /**
     * Defaults to false, matching the rectangular shape the view preselects.
     */
    private boolean isPolygon;
    private final Context context;

    public GameStartPresenter(Context context) {
        ((App) context).getAppComponent().inject(this);

        this.context = context;
    }

    @Override
    public void setup(IGameStartView view, int gameId) {
        this.view = view;
        this.gameId = gameId;

        // A failure to register is logged and reported rather than thrown, so setup still goes on
        // to fetch players and the map.
        try {
            bus.register(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }

        getPlayers();
        getMap();
    }

    @Override
    public void isPolygon(boolean isPolygon) {
        this.isPolygon = isPolygon;

        getPlayers();
    }

    private void getMap() {
        gameLayer.game(gameId, (error, map) -> {
            gameMap = map;
            // Only the first entry of map.maps reaches the view; a null map, a null list or an
            // empty list sends null.
            view.mapCreated(error, map != null && map.maps != null && map.maps.size() > 0 ? map.maps.get(0).map : null);
        });
    }

    @Override
    public void getPlayers() {
        gameLayer.players((error, players) -> {

            int amountReady = 0;
            int total = 0;
            boolean enoughReady = false;

            // A null or empty player list leaves both counts at zero, so enoughReady stays false.
            if (players != null && players.size() > 0) {
                total = players.size();

                for (GamePlayer player : players) {
                    if (player.isReady())
                        ++amountReady;
                }
            }

            // For example, three players with two ready gives 2/3 and enoughReady true; one ready
            // gives false.
            if (amountReady >= 2) {
                enoughReady = true;
            }

            boolean isLobbyLeader = gameLayer.isLobbyLeader();
            // The leader flag reaches the view at once, while the counts below are delivered 500
            // ms later on the main thread.
            view.setIsLobbyLeader(isLobbyLeader);

            // Effectively final copies are needed for capture by the delayed lambda.
            int finalAmountReady = amountReady;
            int finalTotal = total;
            boolean finalEnoughReady = enoughReady;

            Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(() -> view.playersUpdated(error, isLobbyLeader, finalAmountReady, finalTotal, finalEnoughReady));

            // A leader with enough ready players gets a fresh map with the current shape; everyone
            // else reloads the existing one.
            if (isLobbyLeader && enoughReady) {
                createMap();
            } else {
                getMap();
            }
        });
    }

    private void createMap() {
        gameLayer.createMap(gameId, isPolygon, (error, map) -> {
            gameMap = map;
            view.mapCreated(error, map != null && map.maps != null && map.maps.size() > 0 ? map.maps.get(0).map : null);
        });
    }

    @Override
    public void setupGame() {
        // No setup request is sent until a map is known.
        if (gameMap != null) {
            gameLayer.setupGame(gameId, (error, response) -> {
                // Only failures are reported here; a successful start reaches the view later
                // through the GameStart bus event.
                if (!TextUtils.isEmpty(error))
                    view.gameError(error);
            });
        }
    }

    @Override
    public void leaveOrDisband() {
        // The result of leaving or disbanding is not used.
        gameLayer.leaveOrDisband((error, response) -> {

        });
    }

    @Override
    public void disconnect() {
        try {
            bus.unregister(this);
        } catch (Exception e) {
            FirebaseCrash.report(e);
            Timber.e(e);
        }
    }

    @Override
    public void startCountdown() {
        if (gameMap != null)
            gameLayer.startCountdown();
        else {
            Timber.e("startCountdown - no map found");
            FirebaseCrash.log("startCountdown - no map found");
        }
    }

    @Subscribe
    public void gameStarted(GameStart message) {
        Timber.d("Game Started with id: " + message.id);
        Timber.d("next shrink time is %s", message.next);

        // The hardware gun is set up one second later on the main thread with the stored map,
        // while the view starts its countdown at once.
        Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> gameLayer.setupHardwareGun(gameMap));

        view.gameStarted(message.next);
    }

    @Subscribe
    public void gameJoined(Joined message) {
        Timber.d("Game joined with id: " + message.gameId);
        getPlayers();
    }

    @Subscribe
    public void readyReceived(Ready message) {
        Timber.d("Ready Received");
        // The leader recreates the map on each ready event, and getPlayers below may create it
        // again if enough players are ready.
        if (gameLayer.isLobbyLeader()) {
            createMap();
        }
        getPlayers();
    }

    @Subscribe
    public void mapCreated(MapUpdated message) {
        // The stored map is refreshed from the layer, while the map carried by the message goes to
        // the view at once.
        getMap();

        // Okay to pass empty error message
        view.mapCreated("", message.map);
    }

    @Subscribe
    public void left(Left message) {
        getPlayers();
    }

    @Subscribe
    public void disbanded(Disbanded message) {
        view.gameDisbanded();
    }
}
