/*
 * Covers the app's player in a lobby that other accounts host through StandInServer calls. One
 * test watches the LobbyTeamsFragment list shrink when another player leaves, then follows the
 * leader's disband notice back to JoinGameActivity. The other closes the lobby with back before
 * the start and checks three things: the status poll stops, one NetworkChangeReceiver is released,
 * and the server records the player as left. joinAs logs in with the gun, sets the location fix
 * and joins from the nearby list, so the game must be hosted before it runs.
 */
package com.sysalin.battleroyale.View.Lobby;

import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.at;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.confirm;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.destroyAndCheckThePollStops;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.networkReceivers;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.unlinkGun;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.hostGame;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.joinFromList;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.logIn;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.page;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.LobbyTeams.LobbyTeamsFragment;
import com.sysalin.battleroyale.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Leaving and disbanding, seen from the app's player in another player's lobby. */
@RunWith(RobolectricTestRunner.class)
public class LobbyActivityTest {
    @After
    public void unlink() throws InterruptedException {
        // Releases the gun and game layer that logIn kept in static fields.
        unlinkGun();
    }

    /**
     * The fix is set to the hosted game's coordinates so joinFromList can find that game's row.
     */
    private ActivityController<LobbyActivity> joinAs(String name, String gameName, double lat, double lng) {
        JoinGameActivity join = logIn(name, true);
        at(lat, lng);
        return joinFromList(join, gameName);
    }

    @Test
    public void aPlayerWhoLeavesIsGoneAndTheLeadersDisbandSendsEveryoneToTheJoinScreen() {
        // Started before the direct server calls that host the game; logIn inside joinAs starts it
        // again.
        AppHost.start();
        JsonObject leader = StandInServer.login("j10-lb-leader");
        int gameId = hostGame(leader, "J10 Leaving", 21.5, 11.0, false);
        String other = StandInServer.login("j10-lb-other").get("id").getAsString();
        // The other account joins with an empty body before the app's player, so the app's player
        // is third in the list.
        StandInServer.call("POST", "Games/" + gameId + "/join", other, new JsonObject());
        LobbyActivity lobby = joinAs("j10-lb-player", "J10 Leaving", 21.5, 11.0).get();

        RecyclerView players = page(lobby, LobbyTeamsFragment.class).getView().findViewById(R.id.recycler_view);
        // Waits for all three rows before comparing the names in join order.
        AppHost.waitFor(() -> names(players).size() == 3);
        assertEquals("[j10-lb-leader, j10-lb-other, j10-lb-player]", names(players).toString());
        // The leave is made directly on the server; the lobby has to pick it up by itself.
        StandInServer.call("POST", "Games/" + gameId + "/leave", other, null);
        AppHost.waitFor(() -> names(players).size() == 2);
        assertEquals("[j10-lb-leader, j10-lb-player]", names(players).toString());

        StandInServer.call("POST", "Games/" + gameId + "/disband", leader.get("id").getAsString(), null);
        // confirm waits for the dialog titled "Game Disbanded", taps yes and returns its subtitle
        // text.
        assertEquals("The game has been disbanded by the lobby leader.", confirm(lobby, "Game Disbanded"));
        AppHost.next(JoinGameActivity.class);
    }

    @Test
    public void closingTheLobbyBeforeTheStartLeavesTheGameAndStopsItsPollAndReceiver() {
        AppHost.start();
        JsonObject leader = StandInServer.login("j10-lb-leader2");
        int gameId = hostGame(leader, "J10 Closed", 21.5, 11.5, false);
        ActivityController<LobbyActivity> lobby = joinAs("j10-lb-closer", "J10 Closed", 21.5, 11.5);

        // Back is pressed first; destroyAndCheckThePollStops then drives pause, stop and destroy.
        lobby.get().onBackPressed();
        // Counted before the destroy, so exactly one receiver must be released.
        long receivers = networkReceivers();
        destroyAndCheckThePollStops(lobby);
        assertEquals(receivers - 1, networkReceivers());
        // Index 1 is this player, after the leader; the query repeats until its state reads
        // "left".
        AppHost.waitFor(() -> "left".equals(StandInServer.call("GET", "Games/" + gameId + "/players", leader.get("id").getAsString(), null)
                .getAsJsonArray().get(1).getAsJsonObject().get("state").getAsString()));
    }

    /**
     * Reads only the child views the list currently holds, so it reflects the rows bound on
     * screen.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.player_name_text_view)).getText().toString());
        }
        return names;
    }
}
