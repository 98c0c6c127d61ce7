/*
 * Drives one lobby through team-up and team changes under Robolectric. The app's player creates a
 * game with teams allowed, and two more players join through StandInServer. The test reads the
 * teams list and the select-team lists row by row. The helpers join, answer and team make the
 * other players' server calls, while rows turns a RecyclerView's children into strings so each
 * assertion compares a whole list at once. The steps depend on order: the team-up answers come
 * after the click, and the second team selection sees the team the first one made.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import static com.sysalin.battleroyale.View.CreateGame.CreateGameActivityTest.createGame;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.unlinkGun;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.logIn;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.page;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatFragment;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamActivity;
import com.sysalin.battleroyale.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LobbyTeamsFragmentTest {
    /**
     * Runs after each test, whatever its outcome, and unlinks the gun through the shared JoinGame
     * helper.
     */
    @After
    public void unlink() throws InterruptedException {
        unlinkGun();
    }

    @Test
    public void theLeaderTeamsUpByLocationThenThePlayerPlaysSoloAndPicksATeam() {
        // The leader stands at 20.5, 10.0, the point the two answers below are placed around.
        LobbyActivity lobby = createGame(logIn("j10-lt-leader", true), "J10 Teams", 20.5, 10.0, true).get();
        int gameId = lobby.getGame().id;
        JsonObject near = join("j10-lt-near", gameId);
        JsonObject far = join("j10-lt-far", gameId);

        LobbyTeamsFragment teams = page(lobby, LobbyTeamsFragment.class);
        // Six rows means each of the three players sits alone under a team header of their own.
        AppHost.waitFor(() -> rows(teams.recyclerView).size() == 6);
        assertEquals("[#Team 1, j10-lt-leader, #Team 2, j10-lt-near, #Team 3, j10-lt-far]", rows(teams.recyclerView).toString());

        // team-up: the app answers teamSetup with its location, the others' apps answer with theirs
        assertEquals(View.VISIBLE, teams.teamUpButton.getVisibility());
        teams.teamUpButton.performClick();
        // Waits for the button to show again before the others answer, so their answers are posted
        // only after the team-up click has gone through.
        AppHost.waitFor(() -> teams.teamUpButton.getVisibility() == View.VISIBLE);
        answer(near, 20.5, 10.0);
        // A latitude 0.01 degrees away is about 1.1 km north, so far stands apart while near
        // shares the leader's exact point; three teams are expected to become two.
        answer(far, 20.51, 10.0);
        // Five rows: two headers and three players.
        AppHost.waitFor(() -> rows(teams.recyclerView).size() == 5);
        assertEquals("[#Team 1, j10-lt-leader, j10-lt-near, #Team 2, j10-lt-far]", rows(teams.recyclerView).toString());

        // the team's name on the lobby tab opens team selection; play solo makes a new team
        TextView teamName = page(lobby, LobbyChatFragment.class).getView().findViewById(R.id.team_name_text_view);
        AppHost.waitFor(() -> teamName.getText().toString().equals("Team 1"));
        teamName.performClick();
        SelectTeamActivity select = AppHost.next(SelectTeamActivity.class);
        RecyclerView choices = select.findViewById(R.id.recycler_view);
        // Play Solo heads the list at child 0, followed by the existing teams.
        assertEquals("[Play Solo (Create New Team), Team 1, Team 2]", rows(choices).toString());
        // Play Solo puts the leader in a new team; with Teams 1 and 2 taken, it is named Team 3.
        choices.getChildAt(0).performClick();
        AppHost.waitFor(select::isFinishing);
        AppHost.waitFor(() -> teamName.getText().toString().equals("Team 3"));
        // Checked on the server through the near player's token, not only on the leader's screen.
        assertEquals("Team 3", team(near, gameId, "j10-lt-leader"));

        // picking a team moves the player into it
        teamName.performClick();
        SelectTeamActivity again = AppHost.next(SelectTeamActivity.class);
        RecyclerView list = again.findViewById(R.id.recycler_view);
        // The leader's own Team 3 now lists before Teams 1 and 2, so child 3 is Team 2.
        assertEquals("[Play Solo (Create New Team), Team 3, Team 1, Team 2]", rows(list).toString());
        list.getChildAt(3).performClick();
        AppHost.waitFor(again::isFinishing);
        AppHost.waitFor(() -> teamName.getText().toString().equals("Team 2"));
        assertEquals("Team 2", team(near, gameId, "j10-lt-leader"));
        // Team 2 now holds the leader and far and is listed first; near is left alone in Team 1
        // after the leader moved out.
        AppHost.waitFor(() -> rows(teams.recyclerView).toString().equals("[#Team 2, j10-lt-leader, j10-lt-far, #Team 1, j10-lt-near]"));
    }

    /**
     * Logs the player in on StandInServer and joins the game with an empty body. It then keeps the
     * returned game-player id on the login object for answer to use.
     */
    private static JsonObject join(String name, int gameId) {
        JsonObject player = StandInServer.login(name);
        int id = StandInServer.call("POST", "Games/" + gameId + "/join", player.get("id").getAsString(), new JsonObject())
                .getAsJsonObject().get("id").getAsInt();
        player.addProperty("gamePlayerId", id);
        return player;
    }

    /** Another player's app answering teamSetup with its location. */
    private static void answer(JsonObject player, double lat, double lng) {
        JsonObject at = new JsonObject();
        at.addProperty("lat", lat);
        at.addProperty("lng", lng);
        StandInServer.call("POST", "GamePlayers/" + player.get("gamePlayerId").getAsInt() + "/teams", player.get("id").getAsString(), at);
    }

    /**
     * Looks the username up in the game's player list as the asker fetches it and returns its
     * team, or null when no entry matches.
     */
    private static String team(JsonObject asker, int gameId, String username) {
        for (com.google.gson.JsonElement gp : StandInServer.call("GET", "Games/" + gameId + "/players", asker.get("id").getAsString(), null).getAsJsonArray()) {
            if (gp.getAsJsonObject().getAsJsonObject("player").get("username").getAsString().equals(username)) {
                return gp.getAsJsonObject().get("team").getAsString();
            }
        }
        return null;
    }

    /** The list's rows as shown: team headers marked with #, player names, select-team titles. */
    private static List<String> rows(RecyclerView list) {
        // Only the children the RecyclerView has laid out are read, so rows scrolled off screen
        // are not counted.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row that is itself the team-name TextView is a header, and a row holding a
            // player-name view is a player; any other row must hold a title view, as the
            // select-team list does.
            if (row.getId() == R.id.team_name_text_view) {
                rows.add("#" + ((TextView) row).getText());
            } else if (row.findViewById(R.id.player_name_text_view) != null) {
                rows.add(((TextView) row.findViewById(R.id.player_name_text_view)).getText().toString());
            } else {
                rows.add(((TextView) row.findViewById(R.id.title_text_view)).getText().toString());
            }
        }
        return rows;
    }
}
