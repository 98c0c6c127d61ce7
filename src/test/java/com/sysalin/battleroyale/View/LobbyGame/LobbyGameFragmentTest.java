/*
 * Exercises the lobby's game page from both sides. A joining player sees the game's name, the full
 * settings text with the leader first, and a Leave Game button; confirming it returns to
 * JoinGameActivity and the server marks them left. A creator sees Disband Game, confirms, gets the
 * disband notice, and the server marks the game finished. The third test withdraws fine-location
 * permission before joining and checks that the lobby asks for it again. The leader and another
 * account then get ready through readyWithCoins and start the game, and MainActivity must still
 * open.
 */
package com.sysalin.battleroyale.View.LobbyGame;

import static com.sysalin.battleroyale.View.Chat.ChatActivityTest.readyWithCoins;
import static com.sysalin.battleroyale.View.CreateGame.CreateGameActivityTest.createGame;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.at;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.confirm;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.unlinkGun;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.hostGame;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.joinFromList;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.logIn;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.sysalin.battleroyale.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LobbyGameFragmentTest {
    @After
    public void unlink() throws InterruptedException {
        // Releases the gun and game layer kept by logIn.
        unlinkGun();
    }

    @Test
    public void aPlayerSeesTheSettingsAndTheLeaderThenLeaves() {
        AppHost.start();
        JsonObject leader = StandInServer.login("j10-lg-leader");
        int gameId = hostGame(leader, "J10 Lobby Game", 22.0, 12.0, false);
        JoinGameActivity join = logIn("j10-lg-player", true);
        at(22.0, 12.0);
        LobbyActivity lobby = joinFromList(join, "J10 Lobby Game").get();

        LobbyGameFragment game = page(lobby, LobbyGameFragment.class);
        // The settings text fills in after the game loads, so the wait on its first line keeps the
        // exact comparison below from seeing a partial text.
        AppHost.waitFor(() -> game.settingsTextView.getText().toString().startsWith("Lobby Leader: j10-lg-leader"));
        assertEquals("J10 Lobby Game", game.gameNameTextView.getText().toString());
        // Compared line by line, joined with "\n"; the game was hosted with allowTeams false,
        // which shows as "No Teams Allowed".
        assertEquals("Lobby Leader: j10-lg-leader\nNo Teams Allowed\nMedium Starting Health\nMedium Supply Drops\n"
                + "Show Remaining Players\nOut of Bounds Damage Medium\nSound Effects High\nPlay Area Outdoor\n"
                + "Shrink Area Size Medium\nStarting Weapon 22", game.settingsTextView.getText().toString());
        // A player who is not the leader sees "Leave Game" on this button.
        assertEquals("Leave Game", game.disbandButton.getText().toString());

        game.disbandButton.performClick();
        confirm(lobby);
        AppHost.next(JoinGameActivity.class);
        JsonElement players = StandInServer.call("GET", "Games/" + gameId + "/players", leader.get("id").getAsString(), null);
        // Index 1 is this player, after the leader.
        assertEquals("left", players.getAsJsonArray().get(1).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void theLeaderDisbandsAndGetsTheNoticeThenTheJoinScreen() {
        // createGame opens the lobby with the app's player as creator, so the same button reads
        // "Disband Game".
        LobbyActivity lobby = createGame(logIn("j10-lg-creator", true), "J10 Disbanded", 22.5, 12.0, false).get();

        LobbyGameFragment game = page(lobby, LobbyGameFragment.class);
        AppHost.waitFor(() -> game.settingsTextView.getText().toString().startsWith("Lobby Leader: j10-lg-creator"));
        assertEquals("Disband Game", game.disbandButton.getText().toString());
        game.disbandButton.performClick();
        // The first confirm accepts the disband question; the next one waits for the "Game
        // Disbanded" notice and returns its text.
        confirm(lobby);
        assertEquals("The game has been disbanded by the lobby leader.", confirm(lobby, "Game Disbanded"));
        AppHost.next(JoinGameActivity.class);
        // Logging in any account gives a token for reading the game's state; this one reuses a
        // name from the first test.
        String token = StandInServer.login("j10-lg-leader").get("id").getAsString();
        assertEquals("finished", StandInServer.call("GET", "Games/" + lobby.getGame().id, token, null).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void aStartReachingAPlayerWithoutALocationFixStillOpensTheGame() {
        AppHost.start();
        JsonObject leader = StandInServer.login("j10-lg-leader3");
        int gameId = hostGame(leader, "J10 No Fix", 22.0, 13.0, false);
        JsonObject other = StandInServer.login("j10-lg-other3");
        JoinGameActivity join = logIn("j10-lg-nofix", true);
        at(22.0, 13.0);
        // the player withdraws the app's location permission before opening the lobby
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LobbyActivity lobby = joinFromList(join, "J10 No Fix").get();
        // the lobby asks for it again
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(lobby).getNextStartedActivity().getAction());

        // Both other accounts get ready directly on the server, so the leader's start goes through
        // while the app's player has no fix.
        readyWithCoins(leader, gameId);
        readyWithCoins(other, gameId);
        StandInServer.call("POST", "Games/" + gameId + "/start", leader.get("id").getAsString(), null);
        // Reaching MainActivity shows that the start reached the player even without location
        // permission.
        AppHost.next(MainActivity.class);
    }
}
