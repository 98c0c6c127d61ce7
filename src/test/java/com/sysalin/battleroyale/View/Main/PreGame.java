package com.sysalin.battleroyale.View.Main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.Bus;
import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.Defaults;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.LoginRequest;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatFragment;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.sysalin.battleroyale.View.Store.StoreActivity;
import com.sysalin.battleroyale.standin.StandInGun;
import com.sysalin.battleroyale.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * Test setup for the in-game jobs: the app's player links the stand-in gun, logs in, buys coins
 * through the Store (billing switched to paid), creates a game as leader, a second player (played
 * through the stand-in server) joins and readies, and the app's player readies through the lobby's
 * Ready button, which opens MainActivity on the pre-game screen.
 */
public class PreGame {
    public final App app;
    public final StandInGun gun;
    public final IGameLayer gameLayer;
    public final IDataLayer dataLayer;
    public final IAuthLayer authLayer;
    public final ILocationLayer locationLayer;
    public final Bus bus;
    public final double lat;
    public final double lng = -97.0;
    public final String name;
    public GameMap game;
    public MainActivity main;
    /** The other players, each played through the stand-in server as their app would. */
    public final java.util.List<Other> others = new java.util.ArrayList<>();

    public static class Other {
        public String name;
        public String token;
        public int userId;
        public int gamePlayerId;
        public int gunPlayerId;
        public int gunTeamId;
    }

    private PreGame(double lat, String name) {
        app = AppHost.start();
        gun = StandInGun.install();
        setPaid(true);
        this.lat = lat;
        this.name = name;
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        MainPresenter layers = new MainPresenter(app);
        gameLayer = layers.gameLayer;
        dataLayer = layers.dataLayer;
        authLayer = layers.authModelLayer;
        locationLayer = layers.locationLayer;
        bus = layers.bus;
    }

    /** Reaches MainActivity's pre-game screen of a new game at the given latitude with one other player. */
    public static PreGame reach(double lat, String tag, boolean teams) {
        return reach(lat, tag, teams, 1);
    }

    /** The same with this many other players, all ready; with teams the first other joins the app's team. */
    public static PreGame reach(double lat, String tag, boolean teams, int otherPlayers) {
        String unique = tag + UUID.randomUUID().toString().substring(0, 6);
        PreGame p = new PreGame(lat, "app" + unique);
        p.linkLoginAndBuy();
        p.createGame("game " + unique, teams);
        for (int i = 0; i < otherPlayers; i++) {
            p.otherJoinsAndReadies("other" + i + unique, teams && i == 0);
        }
        p.readyThroughLobby();
        return p;
    }

    public Other other() {
        return others.get(0);
    }

    public static void setPaid(boolean value) {
        try {
            Field paid = BillingClient.class.getDeclaredField("paid");
            paid.setAccessible(true);
            paid.setBoolean(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void tearDown() throws InterruptedException {
        setPaid(false);
        gameLayer.disconnectDevice();
        gun.uninstall();
    }

    /** The device is at this place: the location providers report it. */
    public void moveTo(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(3);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
    }

    public void moveTo() {
        moveTo(lat, lng);
    }

    /** The device lies flat with its top pointing north, or east. */
    public void face(boolean east) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {0f, 0f, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[] {east ? -30f : 0f, east ? 0f : 30f, -30f}).build());
    }

    /** The app's player with the stand-in gun linked, logged in and the item catalogue fetched; no game. */
    public static PreGame signedIn(double lat, String tag) {
        PreGame p = new PreGame(lat, "app" + tag + UUID.randomUUID().toString().substring(0, 6));
        p.linkAndLogin().pause().stop();
        boolean[] fetched = {false};
        p.gameLayer.fetchItems((error, ok) -> fetched[0] = ok);
        AppHost.waitFor(() -> fetched[0]);
        return p;
    }

    private org.robolectric.android.controller.ActivityController<SplashActivity> linkAndLogin() {
        // The app starts from its launcher (which readies the wallet), then links and logs in.
        org.robolectric.android.controller.ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        gameLayer.connect(gun.device(), ok -> { });
        AppHost.waitFor(gameLayer::isGunConnected);
        boolean[] done = {false};
        authLayer.login(new LoginRequest(name, "secret1"), User.Gender.MALE, (error, ok) -> {
            assertTrue(error, ok != null && ok);
            gameLayer.initSocket();
            done[0] = true;
        });
        AppHost.waitFor(() -> done[0]);
        return splash;
    }

    private void linkLoginAndBuy() {
        org.robolectric.android.controller.ActivityController<SplashActivity> splash = linkAndLogin();
        // Coins come from a purchase through the app's Store.
        org.robolectric.android.controller.ActivityController<StoreActivity> shop = Robolectric.buildActivity(StoreActivity.class).setup();
        StoreActivity store = shop.get();
        View buy = store.findViewById(R.id.store_item_0).findViewById(R.id.buy_btn);
        TextView coins = store.findViewById(R.id.store_button).findViewById(R.id.coins_txt);
        AppHost.waitFor(() -> store.findViewById(R.id.store_item_0).findViewById(R.id.buy_btn).isEnabled() && coins.getText().length() > 0);
        buy.performClick();
        AppHost.waitFor(() -> "300".equals(coins.getText().toString()));
        // The screens left behind are paused and stopped, as the system does.
        splash.pause().stop();
        shop.pause().stop();
    }

    private void createGame(String gameName, boolean teams) {
        GameMap[] created = {null};
        gameLayer.defaults((error, defaults) -> {
            defaults.allowTeams = teams;
            gameLayer.createGame(defaults, gameName, lat, lng, (e, map) -> created[0] = map);
        });
        AppHost.waitFor(() -> created[0] != null);
        game = created[0];
        game.lobbyleaderplayerid = dataLayer.getUserId();
    }

    private void otherJoinsAndReadies(String otherName, boolean sameTeam) {
        Other o = new Other();
        o.name = otherName;
        JsonObject login = StandInServer.login(otherName);
        o.token = login.get("id").getAsString();
        o.userId = login.get("userId").getAsInt();
        call("POST", "Players/battle-coins", null, obj("playerId", o.userId, "transactionId", UUID.randomUUID().toString(), "amount", 100));
        JsonObject joined = call("POST", "Games/" + game.id + "/join", o.token, obj("lat", lat, "lng", lng)).getAsJsonObject();
        o.gamePlayerId = joined.get("id").getAsInt();
        o.gunPlayerId = joined.get("gunPlayerId").getAsInt();
        o.gunTeamId = joined.get("gunTeamId").getAsInt();
        if (sameTeam) {
            String team = call("GET", "GamePlayers/" + dataLayer.getGamePlayerId(), o.token, null).getAsJsonObject().get("team").getAsString();
            call("PUT", "GamePlayers/" + o.gamePlayerId + "/team", o.token, obj("team", team));
        }
        call("POST", "GamePlayers/" + o.gamePlayerId + "/ready", o.token, obj("lat", lat, "lng", lng));
        others.add(o);
    }

    private void readyThroughLobby() {
        Intent intent = new Intent(app, LobbyActivity.class).putExtra(LobbyActivity.GAME_ARG, new Gson().toJson(game));
        org.robolectric.android.controller.ActivityController<LobbyActivity> lobbyScreen = Robolectric.buildActivity(LobbyActivity.class, intent).setup();
        LobbyActivity lobby = lobbyScreen.get();
        LobbyChatFragment chat = null;
        for (Fragment f : lobby.getSupportFragmentManager().getFragments()) {
            if (f instanceof LobbyChatFragment) {
                chat = (LobbyChatFragment) f;
            }
        }
        View ready = chat.getView().findViewById(R.id.ready_button);
        AppHost.waitFor(() -> {
            moveTo();
            return ready.getVisibility() == View.VISIBLE && lobby.location != null && lobby.gamePlayer != null;
        });
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the earlier screens opened is not this setup's concern
        }
        ready.performClick();
        AppHost.waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("DF") != null);
        ((DialogFragment) lobby.getSupportFragmentManager().findFragmentByTag("DF")).getView().findViewById(R.id.yes_button).performClick();
        main = AppHost.next(MainActivity.class);
        lobbyScreen.pause().stop();
        moveTo();
    }

    /** What the Maps stand-in holds for the main screen's map. */
    public com.google.android.gms.maps.GoogleMap map() {
        try {
            Field field = com.google.android.gms.maps.SupportMapFragment.class.getDeclaredField("map");
            field.setAccessible(true);
            return (com.google.android.gms.maps.GoogleMap) field.get(main.getSupportFragmentManager().findFragmentById(R.id.map));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The leader taps start once the map is drawn; returns when the game screen is open. */
    public void startGame() {
        tapStart();
        AppHost.waitFor(() -> screen() instanceof com.sysalin.battleroyale.View.Game.GameFragment && screen().isResumed());
    }

    /** The leader taps start once the map is drawn and settled. */
    public void tapStart() {
        View start = screen().getView().findViewById(R.id.start_button);
        AppHost.waitFor(() -> start.getVisibility() == View.VISIBLE && start.isActivated() && map().getPolygons().size() > 0);
        // The leader's screen remakes the map on each ready; like a user, tap once it has settled.
        Object[] last = {null};
        int[] still = {0};
        AppHost.waitFor(() -> {
            Object now = map().getPolygons().get(0);
            still[0] = now == last[0] ? still[0] + 1 : 0;
            last[0] = now;
            return still[0] > 50;
        });
        start.performClick();
    }

    /** The network goes away: the stand-in server refuses every call until it is back. */
    public static void serverDown(boolean down) {
        StandInServer.down = down;
    }

    /** The game as the server holds it now. */
    public JsonObject serverGame() {
        return call("GET", "Games/" + game.id, other().token, null).getAsJsonObject();
    }

    /** A call of the other player's app. */
    public static JsonElement call(String method, String path, String token, JsonObject body) {
        JsonElement answer = StandInServer.call(method, path, token, body);
        assertTrue(answer.toString(), !answer.isJsonObject() || !answer.getAsJsonObject().has("error"));
        return answer;
    }

    public static JsonObject obj(Object... pairs) {
        JsonObject o = new Gson().toJsonTree(new java.util.LinkedHashMap<>()).getAsJsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return o;
    }
}
