/*
 * Drives SplashActivity under Robolectric from several starting states. These are a fresh install,
 * a stored login the server refuses, and a returning player whose gun is linked but disconnected:
 * with no game, with a game in its lobby, with a game in progress, or with the gun not found. Each
 * test builds its state through a SplashPresenter's layers and StandInServer, then starts the
 * splash and follows the screens it opens with AppHost.next. The test fills the gun and layers
 * fields, and unlink reads them afterwards to disconnect the device and uninstall the gun.
 */
package com.sysalin.battleroyale.View.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.LoginRequest;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.Login.LoginActivity;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.sysalin.battleroyale.standin.StandInGun;
import com.sysalin.battleroyale.standin.StandInServer;

import java.time.Duration;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Stays null in tests that install no gun.
     */
    private StandInGun gun;
    /** The app's own layers (auth, game, data), as its screens get them. */
    private SplashPresenter layers;

    @After
    public void unlink() throws InterruptedException {
        // Both fields are null-checked because aLoginTheServerTurnsDownIsClearedAndLoginAskedFor
        // sets layers but installs no gun.
        if (layers != null) {
            layers.gameLayer.disconnectDevice();
        }
        if (gun != null) {
            gun.uninstall();
        }
    }

    @Test
    public void newInstallLinksTheGunThenAsksForLogin() {
        App app = AppHost.start();
        gun = StandInGun.install();
        layers = new SplashPresenter(app);
        start();

        LinkWeaponActivity link = AppHost.next(LinkWeaponActivity.class);
        assertTrue(link.getIntent().getBooleanExtra(LinkWeaponActivity.IS_RETURN_TO_LOGIN, false));
        RecyclerView list = link.findViewById(R.id.recycler_view);
        // One row: the single installed gun the scan finds.
        AppHost.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        AppHost.waitFor(() -> dialog(link) != null);
        // Confirming the dialog links the gun; since IS_RETURN_TO_LOGIN was set, login follows.
        tap(dialog(link).getView().findViewById(R.id.yes_button));

        AppHost.next(LoginActivity.class);
        // The linked gun stays connected, and its address is the one kept as the latest device.
        assertTrue(layers.gameLayer.isGunConnected());
        assertEquals(StandInGun.ADDRESS, layers.gameLayer.getLatestDeviceAddress());
    }

    @Test
    public void aLoginTheServerTurnsDownIsClearedAndLoginAskedFor() {
        App app = AppHost.start();
        layers = new SplashPresenter(app);
        // a stored login whose session the server no longer knows
        layers.dataLayer.setUser(9090, "j9-ended-session", "j9-ended", User.Gender.MALE);
        start();

        LinkWeaponActivity link = AppHost.next(LinkWeaponActivity.class);
        assertTrue(link.getIntent().getBooleanExtra(LinkWeaponActivity.IS_RETURN_TO_LOGIN, false));
        // The refused login has been cleared from the auth layer.
        assertFalse(layers.authLayer.isLoggedIn());
    }

    @Test
    public void returningPlayerIsReconnectedThenJoinsOrReentersItsLobby() {
        returningPlayer("j9-back-1");
        SplashActivity splash = start();
        // The cancel button shows while the splash reconnects the gun; with no game stored, the
        // next screen is joining.
        AppHost.waitFor(() -> splash.cancelButton.getVisibility() == View.VISIBLE);
        AppHost.next(JoinGameActivity.class);
        assertTrue(layers.gameLayer.isGunConnected());
        // Waits until StandInServer sees the reconnected user online.
        AppHost.waitFor(() -> StandInServer.online(layers.gameLayer.getUserId()));

        // A host's game with no ready guests; joining it stores its id in the data layer.
        int game = othersGame(10.1, "j9-host-1");
        join(game, 10.1);
        // With a game stored, the next start goes to that game's lobby instead of the join screen.
        restart();
        LobbyActivity lobby = AppHost.next(LobbyActivity.class);
        assertEquals(game, lobby.getGame().id);
        assertEquals(game, layers.dataLayer.getGameId());
    }

    @Test
    public void returningPlayerIsAskedToRejoinAGameInProgress() {
        returningPlayer("j9-back-2");
        // The host and one guest each get coins, join and ready, so that the host's start call
        // succeeds once the app's player has joined.
        int game = othersGame(10.5, "j9-host-2", "j9-guest-2");
        join(game, 10.5);
        String host = StandInServer.login("j9-host-2").get("id").getAsString();
        // JsonPrimitive.toString prints a boolean without quotes, so a true success reads as the
        // string true.
        assertEquals("true", StandInServer.call("POST", "Games/" + game + "/start", host, null).getAsJsonObject().get("success").toString());

        SplashActivity splash = start();
        AppHost.waitFor(() -> dialog(splash) != null);
        assertEquals(splash.getString(R.string.rejoin_game), ((TextView) dialog(splash).getView().findViewById(R.id.title_tv)).getText().toString());
        // Declining leads to the join screen; the game is still in progress, so the dialog returns
        // at the next start.
        tap(dialog(splash).getView().findViewById(R.id.no_button));
        AppHost.next(JoinGameActivity.class);

        SplashActivity again = restart();
        AppHost.waitFor(() -> dialog(again) != null);
        // Counts the $QUERY,* commands already sent, so that only those sent after yes are
        // measured.
        long queries = gun.sent().stream().filter("$QUERY,*"::equals).count();
        tap(dialog(again).getView().findViewById(R.id.yes_button));
        MainActivity main = AppHost.next(MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra(MainActivity.REJOINED, false));
        // The rejoined game asks the gun for its life once, also after the map is ready.
        long until = System.currentTimeMillis() + 1500;
        AppHost.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(queries + 1, gun.sent().stream().filter("$QUERY,*"::equals).count());
    }

    @Test
    public void aGunNotFoundOrSkippedLeadsToGunLinking() {
        returningPlayer("j9-back-3");
        // the stored gun is switched off
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>());
        SplashActivity splash = start();
        // The first scan runs out and shows gun not found. Yes starts another scan, which runs out
        // and shows a different dialog whose no button leads to gun linking.
        DialogFragment notFound = scanToTheEnd(splash, null);
        assertEquals(splash.getString(R.string.gun_not_found), ((TextView) notFound.getView().findViewById(R.id.title_tv)).getText().toString());
        tap(notFound.getView().findViewById(R.id.yes_button));
        tap(scanToTheEnd(splash, notFound).getView().findViewById(R.id.no_button));
        AppHost.next(LinkWeaponActivity.class);

        // On a fresh start, cancelling the scan also leads to gun linking.
        SplashActivity again = start();
        AppHost.waitFor(() -> again.cancelButton.getVisibility() == View.VISIBLE);
        tap(again.cancelButton);
        AppHost.next(LinkWeaponActivity.class);
    }

    /** What an earlier run left: a login and a linked gun; at this start the gun is not connected. */
    private void returningPlayer(String name) {
        App app = AppHost.start();
        gun = StandInGun.install();
        layers = new SplashPresenter(app);
        // A one-element array lets the callbacks hand back a result, with null meaning no answer
        // yet. It is reset before connect so that the login's answer does not satisfy the second
        // wait.
        Boolean[] done = {null};
        layers.authLayer.login(new LoginRequest(name, "pw"), User.Gender.MALE, (error, success) -> done[0] = success);
        AppHost.waitFor(() -> done[0] != null);
        assertTrue(done[0]);
        done[0] = null;
        layers.gameLayer.connect(gun.device(), success -> done[0] = success);
        AppHost.waitFor(() -> done[0] != null);
        assertTrue(done[0]);
        // Disconnecting keeps the login and the linked gun stored but leaves the gun off when the
        // splash starts.
        layers.gameLayer.disconnectDevice();
        AppHost.waitFor(() -> !layers.gameLayer.isGunConnected());
    }

    /** Another player's game near the given latitude; every other player named joins it ready. */
    private static int othersGame(double lat, String host, String... ready) {
        // The host creates the game at lat, 0.5 and joins it.
        String token = StandInServer.login(host).get("id").getAsString();
        JsonObject body = new JsonObject();
        body.addProperty("name", host + "'s game");
        body.add("location", at(lat));
        int game = StandInServer.call("POST", "Games", token, body).getAsJsonObject().get("id").getAsInt();
        StandInServer.call("POST", "Games/" + game + "/join", token, at(lat));
        // Only the first name in ready is used; the host and that player each get 25 coins, join
        // and ready.
        if (ready.length > 0) {
            for (String player : new String[] {host, ready[0]}) {
                JsonObject login = StandInServer.login(player);
                JsonObject coins = new JsonObject();
                coins.addProperty("playerId", login.get("userId").getAsInt());
                // System.nanoTime keeps each transaction id distinct across calls.
                coins.addProperty("transactionId", "j9-" + player + "-" + System.nanoTime());
                coins.addProperty("amount", 25);
                StandInServer.call("POST", "Players/battle-coins", null, coins);
                String id = login.get("id").getAsString();
                // Joining returns the game-player id that the ready call needs.
                int gamePlayer = StandInServer.call("POST", "Games/" + game + "/join", id, at(lat)).getAsJsonObject().get("id").getAsInt();
                StandInServer.call("POST", "GamePlayers/" + gamePlayer + "/ready", id, at(lat));
            }
        }
        return game;
    }

    private void join(int game, double lat) {
        Object[] joined = {null};
        // The callback stores the player on success or the error otherwise, so a refused join
        // fails the assert with the error object.
        layers.gameLayer.join(lat, 0.5, game, false, (error, player) -> joined[0] = player != null ? player : error);
        AppHost.waitFor(() -> joined[0] != null);
        assertTrue(joined[0] instanceof GamePlayer);
    }

    private static JsonObject at(double lat) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", 0.5);
        return location;
    }

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The app starts again; the gun is off until it reconnects. */
    private SplashActivity restart() {
        // Disconnecting first, and waiting until that takes effect, makes the new splash find the
        // gun off, as at a real start.
        layers.gameLayer.disconnectDevice();
        AppHost.waitFor(() -> !layers.gameLayer.isGunConnected());
        return start();
    }

    /** Lets the splash's scan run out, and returns the dialog it then shows (other than the given one). */
    private static DialogFragment scanToTheEnd(SplashActivity splash, DialogFragment before) {
        AppHost.waitFor(() -> splash.cancelButton.getVisibility() == View.VISIBLE);
        // Moves the main looper 12 seconds ahead in scheduled time, within which the scan must
        // end, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Comparing against before skips the dialog still showing from the last scan.
        AppHost.waitFor(() -> dialog(splash) != null && dialog(splash) != before);
        return dialog(splash);
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // Dialogs on these screens are added under the tag DF; the result is null when none is
        // showing.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DF");
    }

    private static void tap(View view) {
        // Idling runs what the click posted to the main looper before the test looks at the
        // result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
