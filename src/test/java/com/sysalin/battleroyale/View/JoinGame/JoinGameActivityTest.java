package com.sysalin.battleroyale.View.JoinGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.NetworkChangeReceiver;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.Login.LoginActivity;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.sysalin.battleroyale.standin.StandInGun;
import com.sysalin.battleroyale.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class JoinGameActivityTest {
    private static StandInGun gun;
    private static IGameLayer linked;

    @After
    public void unlink() throws InterruptedException {
        unlinkGun();
    }

    @Test
    public void listsNearbyGamesJoinsOneWithTheGunAndGivesDirections() {
        JoinGameActivity join = logIn("j10-joiner", false);
        at(20.0, 10.0);
        JsonObject leader = StandInServer.login("j10-join-leader");
        int gameId = hostGame(leader, "J10 Nearby", 20.01, 10.0, false);

        RecyclerView list = join.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("J10 Nearby", ((TextView) row.findViewById(R.id.name_text_view)).getText().toString());

        row.findViewById(R.id.directions_button).performClick();
        Intent maps = shadowOf(join).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("google.navigation:q=20.01,10.0", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());

        // without a linked gun the screen asks to link one; OK opens gun linking
        row.performClick();
        confirm(join);
        assertEquals(LinkWeaponActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());

        // the menu links the gun, then the join screen opens again
        gun = StandInGun.install();
        join.onOptionsItemSelected(new RoboMenuItem(R.id.action_pair));
        linkTheGun(AppHost.next(LinkWeaponActivity.class));
        join = AppHost.next(JoinGameActivity.class);
        assertTrue(join.gameLayer.isGunConnected());

        LobbyActivity lobby = joinFromList(join, "J10 Nearby").get();
        assertEquals(gameId, lobby.getGame().id);
        JsonElement players = StandInServer.call("GET", "Games/" + gameId + "/players", leader.get("id").getAsString(), null);
        assertEquals(2, players.getAsJsonArray().size());
        assertEquals("j10-joiner", players.getAsJsonArray().get(1).getAsJsonObject().getAsJsonObject("player").get("username").getAsString());
    }

    @Test
    public void anUnauthorizedAnswerLogsOut() {
        // no stored login: the server answers the nearby poll with 401
        AppHost.start();
        JoinGameActivity join = Robolectric.buildActivity(JoinGameActivity.class).setup().get();
        at(20.0, 10.0);
        LoginActivity login = AppHost.next(LoginActivity.class);
        assertNotNull(login);
        assertTrue(join.isFinishing());
    }

    @Test
    public void aDestroyedJoinScreenStopsItsStatusPollAndReleasesItsReceiver() {
        AppHost.start();
        ActivityController<JoinGameActivity> join = Robolectric.buildActivity(JoinGameActivity.class).setup();
        long receivers = networkReceivers();
        destroyAndCheckThePollStops(join);
        assertEquals(receivers - 1, networkReceivers());
    }

    // region Setup shared by the lobby tests: the app's player, logged in through the login screen

    /**
     * Starts the app at its launcher, links the stand-in gun on the linking screen (or closes that
     * screen), and logs the player in; returns the join screen the app opens. unlinkGun() in @After.
     */
    public static JoinGameActivity logIn(String name, boolean withGun) {
        AppHost.start();
        if (withGun) {
            gun = StandInGun.install();
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        LinkWeaponActivity link = AppHost.next(LinkWeaponActivity.class);
        if (withGun) {
            linkTheGun(link);
        } else {
            link.findViewById(R.id.close_button).performClick();
        }
        LoginActivity login = AppHost.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username_et)).setText(name);
        ((EditText) login.findViewById(R.id.password_et)).setText("j10-secret");
        login.findViewById(R.id.male_checkbox).performClick();
        login.findViewById(R.id.login_button).performClick();
        JoinGameActivity join = AppHost.next(JoinGameActivity.class);
        linked = join.gameLayer;
        return join;
    }

    public static void unlinkGun() throws InterruptedException {
        if (linked != null) {
            linked.disconnectDevice();
        }
        if (gun != null) {
            gun.uninstall();
        }
        linked = null;
        gun = null;
    }

    /** Taps the stand-in gun in the linking screen's list and goes on. */
    public static void linkTheGun(LinkWeaponActivity link) {
        RecyclerView list = link.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        confirm(link);
    }

    /** The device's location fix, as the location service hands it to the app. */
    public static void at(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
        AppHost.waitFor(() -> true);
    }

    /** Another player's device creates a game and joins it as its leader; returns the game id. */
    public static int hostGame(JsonObject leader, String name, double lat, double lng, boolean teams) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        JsonObject game = new JsonObject();
        game.addProperty("name", name);
        game.addProperty("allowTeams", teams);
        game.add("location", location);
        String token = leader.get("id").getAsString();
        int id = StandInServer.call("POST", "Games", token, game).getAsJsonObject().get("id").getAsInt();
        JsonObject join = new JsonObject();
        join.addProperty("lat", lat);
        join.addProperty("lng", lng);
        join.addProperty("isLobbyLeader", true);
        StandInServer.call("POST", "Games/" + id + "/join", token, join);
        return id;
    }

    /** Waits for the game's row in the nearby list, taps it and opens the lobby the app starts (its controller). */
    public static ActivityController<LobbyActivity> joinFromList(JoinGameActivity join, String gameName) {
        RecyclerView list = join.findViewById(R.id.recycler_view);
        View[] row = new View[1];
        AppHost.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.name_text_view)).getText().toString().equals(gameName)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(join).getNextStartedActivity()) != null);
        assertEquals(LobbyActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(LobbyActivity.class, started[0]).setup();
    }

    /** The lobby's page of the given kind. */
    public static <T> T page(LobbyActivity lobby, Class<T> kind) {
        for (Object fragment : lobby.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Destroys the screen as the system does, then checks that its Bluetooth status line is written no more. */
    public static void destroyAndCheckThePollStops(ActivityController<? extends Activity> screen) {
        TextView status = screen.get().findViewById(R.id.btStatus);
        AppHost.waitFor(() -> status.getText().toString().startsWith("BT Name"));
        screen.pause().stop().destroy();
        status.setText("");
        long end = System.currentTimeMillis() + 2500;
        AppHost.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("", status.getText().toString());
    }

    /** How many connectivity receivers the app's screens hold registered. */
    public static long networkReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof NetworkChangeReceiver).count();
    }

    /** Taps the positive button of the dialog the screen shows. */
    public static void confirm(FragmentActivity activity) {
        confirm(activity, null);
    }

    /** Taps the positive button of the dialog with the given title (any title when null); returns its text. */
    public static String confirm(FragmentActivity activity, String title) {
        DialogFragment[] dialog = new DialogFragment[1];
        AppHost.waitFor(() -> {
            dialog[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DF");
            return dialog[0] != null && dialog[0].getView() != null && !dialog[0].isRemoving()
                    && (title == null || title.equals(((TextView) dialog[0].getView().findViewById(R.id.title_tv)).getText().toString()));
        });
        String text = ((TextView) dialog[0].getView().findViewById(R.id.subtitle_tv)).getText().toString();
        dialog[0].getView().findViewById(R.id.yes_button).performClick();
        AppHost.waitFor(() -> true);
        return text;
    }
    // endregion
}
