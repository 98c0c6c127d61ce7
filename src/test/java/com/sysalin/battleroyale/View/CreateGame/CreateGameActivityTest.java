/*
 * Exercises CreateGameActivity against StandInServer. The settings rows start on the server's
 * defaults, the chosen options travel with the new game, and a blank name sends nothing. A
 * confirmed create opens the game's lobby with the app's player as leader. Each setting is a
 * SwitchView whose activated button is the current choice: chosen reads that button and tap
 * changes it. Another test checks that the progress dialog closes once the defaults arrive and
 * that the status poll stops when the screen is destroyed. createGame lets other tests reach a
 * lobby through this screen.
 */
package com.sysalin.battleroyale.View.CreateGame;

import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.at;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.confirm;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.destroyAndCheckThePollStops;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.unlinkGun;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.CustomViews.SwitchView;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.standin.StandInServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateGameActivityTest {
    @After
    public void unlink() throws InterruptedException {
        // Unlinks the gun after every test so a linked gun does not carry over.
        unlinkGun();
    }

    @Test
    public void createsTheGameWithTheChosenSettingsAndOpensItsLobbyAsLeader() {
        JoinGameActivity join = logIn("j10-creator", true);
        join.findViewById(R.id.create_button).performClick();
        CreateGameActivity create = AppHost.next(CreateGameActivity.class);
        at(21.0, 11.0);
        // Rows are read and clicked only after the create button has become visible.
        AppHost.waitFor(() -> create.createButton.getVisibility() == View.VISIBLE);

        // the server's defaults are preselected, one row per setting (outboundsDamage has no row)
        Map<String, SwitchView> rows = new LinkedHashMap<>();
        LinearLayout settings = create.findViewById(R.id.settings_layout);
        // Only SwitchView children count as settings rows; other children of the layout are
        // skipped, and each row is keyed by its title text in layout order.
        for (int i = 0; i < settings.getChildCount(); i++) {
            if (settings.getChildAt(i) instanceof SwitchView) {
                SwitchView row = (SwitchView) settings.getChildAt(i);
                rows.put(((TextView) row.findViewById(R.id.title_text_view)).getText().toString(), row);
            }
        }
        // The LinkedHashMap keeps layout order, so this string lists all eight rows as laid out.
        assertEquals("[Teams, Starting Health, Supply Drops, Remaining Players, Sound Effects, Play Area, Shrink Area Size, Starting Weapon]",
                rows.keySet().toString());
        assertEquals("Not Allowed", chosen(rows.get("Teams")));
        assertEquals("Show", chosen(rows.get("Remaining Players")));
        assertEquals("High", chosen(rows.get("Sound Effects")));
        assertEquals(".22", chosen(rows.get("Starting Weapon")));
        // tap also asserts that the row's choice has switched to the tapped option.
        tap(rows.get("Teams"), "Allowed");
        tap(rows.get("Starting Health"), "Low");
        tap(rows.get("Play Area"), "Indoor");

        // with an empty name nothing is sent
        int games = nearby().size();
        create.createButton.performClick();
        AppHost.waitFor(() -> true);
        // Neither a DF-tagged dialog nor a new game on the server follows a click with an empty
        // name.
        assertNull(create.getSupportFragmentManager().findFragmentByTag("DF"));
        assertEquals(games, nearby().size());

        ((EditText) create.findViewById(R.id.game_name_edit_text)).setText("J10 Created");
        create.createButton.performClick();
        // The confirmation titled Map Boundaries must carry this text before the lobby opens.
        assertEquals("The play area is set around the players when the game starts.", confirm(create, "Map Boundaries"));
        LobbyActivity lobby = AppHost.next(LobbyActivity.class);

        assertEquals(games + 1, nearby().size());
        // A separate watcher account reads the game back from the server.
        String token = StandInServer.login("j10-create-watcher").get("id").getAsString();
        JsonObject game = StandInServer.call("GET", "Games/" + lobby.getGame().id, token, null).getAsJsonObject();
        assertEquals("J10 Created", game.get("name").getAsString());
        assertTrue(game.get("allowTeams").getAsBoolean());
        // Option labels are sent as lower-case values: Low as low and Indoor as indoor, and the
        // untouched High sound setting arrives as high.
        assertEquals("low", game.get("startingHealth").getAsString());
        assertEquals("indoor", game.get("playAreaType").getAsString());
        assertEquals("high", game.get("soundEffectsVolume").getAsString());
        // The shrink row was not touched, so this value comes from the defaults.
        assertEquals(2, game.get("shrinkInterval").getAsInt());
        JsonObject leader = StandInServer.call("GET", "Games/" + lobby.getGame().id + "/lobbyLeader", token, null).getAsJsonObject();
        assertEquals("j10-creator", leader.getAsJsonObject("player").get("username").getAsString());
        assertTrue(leader.get("isLobbyLeader").getAsBoolean());
    }

    @Test
    public void theProgressDialogGoesWhenTheDefaultsArriveAndTheStatusPollStopsWithTheScreen() {
        JoinGameActivity join = logIn("j10-create-leaver", true);
        join.findViewById(R.id.create_button).performClick();
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(join).getNextStartedActivity()) != null);
        // The create screen is built from the intent the join screen started and is kept as a
        // controller, so the test can destroy it at the end.
        ActivityController<CreateGameActivity> create = Robolectric.buildActivity(CreateGameActivity.class, started[0]).setup();
        // Taken right after setup, this is the dialog shown while the defaults load.
        Dialog progress = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> create.get().createButton.getVisibility() == View.VISIBLE);
        AppHost.waitFor(() -> true);
        // A detached decor view means the dialog has been dismissed.
        assertFalse(progress.getWindow().getDecorView().isAttachedToWindow());
        destroyAndCheckThePollStops(create);
    }

    /** The app's player creates a game with the default settings (teams as given) through the create screen and opens its lobby. */
    public static ActivityController<LobbyActivity> createGame(JoinGameActivity join, String name, double lat, double lng, boolean teams) {
        join.findViewById(R.id.create_button).performClick();
        CreateGameActivity create = AppHost.next(CreateGameActivity.class);
        at(lat, lng);
        AppHost.waitFor(() -> create.createButton.getVisibility() == View.VISIBLE);
        // switches.get(0) is taken as the Teams row, the first row in the layout order checked
        // above.
        tap(create.switches.get(0), teams ? "Allowed" : "Not Allowed");
        ((EditText) create.findViewById(R.id.game_name_edit_text)).setText(name);
        create.createButton.performClick();
        confirm(create);
        Intent[] started = new Intent[1];
        // The lobby is built from the intent the create screen started, and the controller is
        // returned so callers can drive its lifecycle.
        AppHost.waitFor(() -> (started[0] = shadowOf(create).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(LobbyActivity.class, started[0]).setup();
    }

    /**
     * Returns the text of the first activated button in the row, or null when none is activated.
     */
    private static String chosen(SwitchView row) {
        LinearLayout buttons = row.findViewById(R.id.ll);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i).isActivated()) {
                return ((Button) buttons.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Clicks every button whose text matches, then checks it became the choice; a missing label
     * fails the check against null.
     */
    private static void tap(SwitchView row, String text) {
        LinearLayout buttons = row.findViewById(R.id.ll);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(text)) {
                buttons.getChildAt(i).performClick();
            }
        }
        assertEquals(text, chosen(row));
    }

    private static JsonArray nearby() {
        String token = StandInServer.login("j10-create-watcher").get("id").getAsString();
        // Games within radius 30 of 21.0, 11.0, the spot where the first test creates its game.
        return StandInServer.call("GET", "Games/nearby?lat=21.0&lng=11.0&radius=30", token, null).getAsJsonArray();
    }
}
