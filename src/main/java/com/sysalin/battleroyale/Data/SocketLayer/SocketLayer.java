/*
 * Wraps one socket.io connection to the game server and turns each named server event's JSON
 * payload into a typed SocketMessage. Those messages are handed to a single SocketCallback on the
 * Android main thread. connectUser must be called first: it supplies the credentials the connect
 * handler authenticates with, and the callback without which nothing is connected or delivered.
 * Timeouts, connect errors and disconnects all lead to a one-second delayed retry of connectUser.
 * A remembered join lets the callback restore the game after each re-authentication.
 */
package com.sysalin.battleroyale.Data.SocketLayer;

import android.os.Handler;
import android.os.Looper;

import com.sysalin.battleroyale.Callback.SocketCallback;
import com.sysalin.battleroyale.Data.Model.Messages.AuthMessage;
import com.sysalin.battleroyale.Data.Model.Messages.Chat;
import com.sysalin.battleroyale.Data.Model.Messages.Disbanded;
import com.sysalin.battleroyale.Data.Model.Messages.GameOver;
import com.sysalin.battleroyale.Data.Model.Messages.GameStart;
import com.sysalin.battleroyale.Data.Model.Messages.Joined;
import com.sysalin.battleroyale.Data.Model.Messages.Left;
import com.sysalin.battleroyale.Data.Model.Messages.MapUpdated;
import com.sysalin.battleroyale.Data.Model.Messages.PlayerDied;
import com.sysalin.battleroyale.Data.Model.Messages.PlayerDying;
import com.sysalin.battleroyale.Data.Model.Messages.Ready;
import com.sysalin.battleroyale.Data.Model.Messages.Shrink;
import com.sysalin.battleroyale.Data.Model.Messages.SocketMessage;
import com.sysalin.battleroyale.Data.Model.Messages.SuppliesTaken;
import com.sysalin.battleroyale.Data.Model.Messages.TeamSetup;
import com.sysalin.battleroyale.Data.Model.Messages.TeamsSet;
import com.sysalin.battleroyale.Data.Model.PlayerDiedWithWeapon;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SocketLayer implements ISocketLayer {
    private Socket socket;
    private SocketCallback callback;
    private String token;
    /**
     * Last join payload from the server. Only the "joined" handler sets it and nothing in this
     * class clears it, so once set, every later "authenticated" event also asks the callback to
     * reconnect the game.
     */
    private Joined joined;
    /**
     * Pending retry from reconnect. It is non-null while a retry is scheduled, which is what keeps
     * retries from overlapping.
     */
    private Disposable timer;
    /**
     * Set by connectUser and sent together with the token in the authentication payload on every
     * connect.
     */
    int userId;

    public SocketLayer(){
        try {
            Timber.d("SocketLayer. Constructor");

            // Automatic reconnection stays on, and forceNew gives this instance its own connection
            // manager instead of sharing a cached one for the same URL.
            IO.Options options = new IO.Options();
            options.reconnection = true;
            options.forceNew = true;
            socket = IO.socket(com.sysalin.battleroyale.BuildConfig.SOCKET_URL, options);

            // The handlers below read state through this reference when each event fires, not when
            // they are registered. On each connect, including automatic reconnects, the handler
            // authenticates with whatever token and userId connectUser last stored.
            SocketLayer self = this;

            // region Socket Events
            socket.on(Socket.EVENT_CONNECT, args -> self.authenticate(self.token, self.userId));
            // A connect timeout, like a connect error or a disconnect, schedules a delayed
            // connectUser through reconnect; the library's own reconnection stays enabled
            // alongside it.
            socket.on(Socket.EVENT_CONNECT_TIMEOUT, args -> {
                log("connect_timeout", args);
                reconnect();
            });
            socket.on(Socket.EVENT_CONNECT_ERROR, args -> {
                log("connect_error", args);
                reconnect();
            });

            socket.on(Socket.EVENT_DISCONNECT, args -> {
                log("disconnect", args);

                // Stays empty when no reason argument is given, so the crash log still records
                // "Socket Disconnected: " without failing on a missing argument.
                String args0String = "";

                if(args != null && args.length > 0 && args[0] != null){
                    args0String = args[0].toString();
                }

                FirebaseCrash.log("Socket Disconnected: " + args0String);

                reconnect();
            });
            socket.on("authenticated", args -> {
                log(String.format("authenticated with socketId: %s", self.socket.id()), args);

                // The flag is true only when the first argument is a Boolean true; no arguments,
                // null, a non-Boolean or false all yield an AuthMessage with false.
                AuthMessage authMessage = new AuthMessage(
                        (args != null && args.length > 0 && args[0] instanceof Boolean && (Boolean)args[0] == true)
                );

                self.callbackMessage(authMessage);

                // Once any "joined" payload has arrived, each later authentication, whatever its
                // flag, also asks the callback to reconnect the game. Unlike messages, this call
                // is made directly, without the main-thread post.
                if(self.joined != null && self.callback != null) {
                    self.callback.reconnectGame();
                }
            });
            // Only logs and reports the rejected user id; no message reaches the callback and no
            // retry is scheduled here.
            socket.on("unauthorized", args -> {
                log("unauthorized", args);
                FirebaseCrash.report(new Exception(String.format("Socket user: %d unauthorized", self.userId)));
            });
            // endregion

            // region Custom Socket Events
            socket.on("connecting", args -> log("connecting", args));
            socket.on("howdy", args -> Timber.d("SocketLayer. howdy"));

            // The payload handlers below share one pattern: return when there is no first
            // argument, parse its string form with Gson into the matching message class, and
            // forward the result through callbackMessage. Some event names differ from their
            // classes, e.g. "suppliesPickedUp" gives SuppliesTaken and "mapsUpdated" gives
            // MapUpdated.
            socket.on("gameStart", args -> {
                log("gameStart", args);

                if (args == null || args[0] == null) return;

                GameStart message = new Gson().fromJson(args[0].toString(), GameStart.class);
                self.callbackMessage(message);
            });

            socket.on("joined", args -> {
                log("joined", args);

                if (args == null || args[0] == null) return;

                // Kept in a field, not only forwarded, because the "authenticated" handler checks
                // it to decide whether to call reconnectGame.
                self.joined = new Gson().fromJson(args[0].toString(), Joined.class);
                self.callbackMessage(self.joined);
            });

            socket.on("shrink", args -> {
                log("shrink", args);

                if (args == null || args[0] == null) return;

                Shrink message = new Gson().fromJson(args[0].toString(), Shrink.class);
                self.callbackMessage(message);
            });

            socket.on("ready", args -> {
                log("ready", args);

                if (args == null || args[0] == null) return;

                Ready message = new Gson().fromJson(args[0].toString(), Ready.class);
                self.callbackMessage(message);
            });

            socket.on("suppliesPickedUp", args -> {
                log("suppliesPickedUp", args);

                if (args == null || args[0] == null) return;

                SuppliesTaken message = new Gson().fromJson(args[0].toString(), SuppliesTaken.class);
                self.callbackMessage(message);
            });

            socket.on("playerDied", args -> {
                log("playerDied", args);

                if (args == null || args[0] == null) return;

                PlayerDied message = new Gson().fromJson(args[0].toString(), PlayerDied.class);
                self.callbackMessage(message);
            });

            socket.on("teamSetup", args -> {
                log("teamSetup", args);

                if (args == null || args[0] == null) return;

                TeamSetup message = new Gson().fromJson(args[0].toString(), TeamSetup.class);
                self.callbackMessage(message);
            });

            socket.on("teamsSet", args -> {
                log("teamsSet", args);

                if (args == null || args[0] == null) return;

                TeamsSet message = new Gson().fromJson(args[0].toString(), TeamsSet.class);
                self.callbackMessage(message);
            });

            socket.on("mapsUpdated", args -> {
                log("mapsUpdated", args);

                if (args == null || args[0] == null) return;

                MapUpdated message = new Gson().fromJson(args[0].toString(), MapUpdated.class);
                self.callbackMessage(message);
            });

            socket.on("gameOver", args -> {
                log("gameOver", args);

                if (args == null || args[0] == null) return;

                GameOver message = new Gson().fromJson(args[0].toString(), GameOver.class);
                self.callbackMessage(message);
            });

            socket.on("chat", args -> {
                log("chat", args);

                if (args == null || args[0] == null) return;

                Chat message = new Gson().fromJson(args[0].toString(), Chat.class);
                self.callbackMessage(message);
            });

            socket.on("disbanded", args -> {
                log("disbanded", args);

                if (args == null || args[0] == null) return;

                Disbanded message = new Gson().fromJson(args[0].toString(), Disbanded.class);
                self.callbackMessage(message);
            });

            socket.on("left", args -> {
                log("left", args);

                if (args == null || args[0] == null) return;

                Left message = new Gson().fromJson(args[0].toString(), Left.class);
                self.callbackMessage(message);
            });

            // The downed, reviving, revive-stopped and revived events all share the PlayerDying
            // class. The event name alone sets dyingState, overwriting anything Gson read from the
            // payload.
            socket.on("playerDowned", args -> {
                log("playerDowned", args);

                if (args == null || args[0] == null) return;

                PlayerDying message = new Gson().fromJson(args[0].toString(), PlayerDying.class);
                message.dyingState = PlayerDying.DyingState.PLAYER_DOWNED;
                self.callbackMessage(message);
            });

            socket.on("playerReviving", args -> {
                log("playerReviving", args);

                if (args == null || args[0] == null) return;

                PlayerDying message = new Gson().fromJson(args[0].toString(), PlayerDying.class);
                message.dyingState = PlayerDying.DyingState.PLAYER_REVIVING;
                self.callbackMessage(message);
            });

            socket.on("playerReviveStopped", args -> {
                log("playerReviveStopped", args);

                if (args == null || args[0] == null) return;

                PlayerDying message = new Gson().fromJson(args[0].toString(), PlayerDying.class);
                message.dyingState = PlayerDying.DyingState.PLAYER_REVIVE_STOPPED;
                self.callbackMessage(message);
            });

            socket.on("playerRevived", args -> {
                log("playerRevived", args);

                if (args == null || args[0] == null) return;

                PlayerDying message = new Gson().fromJson(args[0].toString(), PlayerDying.class);
                message.dyingState = PlayerDying.DyingState.PLAYER_REVIVED;
                self.callbackMessage(message);
            });

            // Parsed into PlayerDiedWithWeapon from the model package rather than the Messages
            // package; it still goes through callbackMessage, so it is a SocketMessage.
            socket.on("killedWithGun", args -> {
                log("killedWithGun", args);

                if (args == null || args[0] == null) return;

                PlayerDiedWithWeapon message = new Gson().fromJson(args[0].toString(), PlayerDiedWithWeapon.class);
                self.callbackMessage(message);
            });
            // endregion
        } catch (Exception cause) {
            // Any exception during setup, such as a malformed SOCKET_URL rejected by IO.socket, is
            // only logged and reported; handlers after the failing call are then never registered.
            Timber.e(cause);
            FirebaseCrash.report(cause);
        }
    }

    private void onDebugEvent(Object[] args){
        Timber.d("SocketLayer. debug - socket id: " + socket.id());
        log("debug", args);
    }

    /**
     * Stores the credentials and the callback and connects the socket
     * if a callback is given and the socket isn't connected yet.
     */
    @Override
    public void connectUser(String token, int userId, SocketCallback callback) {
        Timber.d("SocketLayer. connectUser");

        // Fields are stored before the null check. A null callback therefore still updates the
        // credentials used by later connects and retries, while nothing is connected or delivered.
        this.callback = callback;
        this.token = token;
        this.userId = userId;

        if (callback == null) return;

        // An already connected socket is left alone; credentials changed here only take effect at
        // the next connect, when the connect handler authenticates again.
        if (!socket.connected()) {
            Timber.d("SocketLayer. attempting to connect");
            socket.connect();
        }
    }

    /**
     * Schedules a single connectUser call one second later on the main thread, and further calls
     * do nothing while one is pending. Example: a connect_error and a disconnect arriving 200 ms
     * apart yield one retry, one second after the first event.
     */
    private void reconnect(){
        if(timer == null){
            SocketLayer self = this;

            timer = Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(() -> {

                self.connectUser(self.token, self.userId, self.callback);
                // Clearing timer after the retry lets reconnect schedule again on the next
                // failure; otherwise the null check would block every later retry.
                self.timer.dispose();
                self.timer = null;
            });
        }
    }

    /**
     * Sends the user's credentials to the server for authentication.
     *
     * @param token The id used for authentication.
     */
    private void authenticate(String token, int userId) {
        Timber.d("SocketLayer. Connected");

        // The payload sent is {"userId": <int>, "id": <token>}, emitted as the "authentication"
        // event.
        JSONObject json = new JSONObject();

        try {
            json.put("userId", userId);
            json.put("id", token);

            Timber.d("SocketLayer. attempting socket login");

            socket.emit("authentication", json);
        } catch (JSONException e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    private void log (String name, Object[] args) {
        // Events with no first argument log nothing; only the first argument is printed and any
        // further ones are ignored.
        if (args == null || args.length <= 0 || args[0] == null) return;
        Timber.d("SocketLayer. %s: %s", name, args[0].toString());
    }

    private void callbackMessage (SocketMessage message) {
        // Messages arriving while no callback is set are dropped, not queued.
        if (callback == null) return;

        SocketLayer self = this;

        // Posting to the main looper makes send run on the Android main thread, whichever thread
        // raised the socket event; a new Handler is created for each message.
        new Handler(Looper.getMainLooper()).post(() -> self.callback.send(message));
    }
}
