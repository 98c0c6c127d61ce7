/*
 * Drives ChatActivity from a joined lobby against StandInServer. Preset and typed messages are
 * sent and shown, a message posted to the server by another player appears, and the leader's start
 * moves the screen to MainActivity with the app's player active. A second test denies fine
 * location before the lobby opens and checks the game still opens. A third checks that a message
 * sent while the server is down is removed from the chat text. The shared steps come from
 * JoinGameActivityTest and LobbyChatFragmentTest, and readyWithCoins plays another device's part
 * over the server API.
 */
package com.sysalin.battleroyale.View.Chat;

import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.at;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.unlinkGun;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.hostGame;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.joinFromList;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.logIn;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.page;
import static com.sysalin.battleroyale.View.LobbyChat.LobbyChatFragmentTest.buySmallestPack;
import static com.sysalin.battleroyale.View.LobbyChat.LobbyChatFragmentTest.paid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatFragment;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.sysalin.battleroyale.View.Store.StoreActivity;
import com.sysalin.battleroyale.standin.StandInServer;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Runs after every test, whatever its outcome, so the paid state and the gun link set up here
     * do not carry into the next test.
     */
    @After
    public void unlink() throws Exception {
        paid(false);
        unlinkGun();
    }

    @Test
    public void sendsPresetAndTypedMessagesShowsOthersAndAGameStartReadiesThePlayer() throws Exception {
        AppHost.start();
        JsonObject leader = StandInServer.login("j10-chat-leader");
        // The game is hosted at 23.5, 13.0, the spot the app's player is placed at before looking
        // for it in the join list.
        int gameId = hostGame(leader, "J10 Chat", 23.5, 13.0, false);
        JsonObject other = StandInServer.login("j10-chat-other");
        // This join sends an empty body, with no location; readyWithCoins joins again later with
        // coordinates.
        StandInServer.call("POST", "Games/" + gameId + "/join", other.get("id").getAsString(), new JsonObject());

        JoinGameActivity join = logIn("j10-chat-player", true);
        at(23.5, 13.0);
        ActivityController<LobbyActivity> lobby = joinFromList(join, "J10 Chat");
        LobbyChatFragment lobbyChat = page(lobby.get(), LobbyChatFragment.class);
        lobbyChat.getView().findViewById(R.id.coin_button).performClick();
        buySmallestPack(AppHost.next(StoreActivity.class));
        // The ready button is awaited only after the coin purchase, so the purchase is what must
        // bring it up.
        AppHost.waitFor(() -> lobbyChat.getView().findViewById(R.id.ready_button).isShown());

        lobbyChat.getView().findViewById(R.id.chat_button).performClick();
        // The lobby is paused and stopped as it would be when the chat screen covers it.
        lobby.pause().stop();
        ChatActivity chat = AppHost.next(ChatActivity.class);
        LinearLayout presets = chat.findViewById(R.id.chat_button_layout);
        assertEquals("I'm ready", ((Button) presets.getChildAt(2)).getText().toString());
        presets.getChildAt(2).performClick();
        ((EditText) chat.findViewById(R.id.chat_edit_text)).setText("j10 typed");
        chat.findViewById(R.id.send_button).performClick();
        AppHost.waitFor(() -> chat.chatTextView.getText().toString().contains("j10-chat-player: j10 typed"));
        // A successful send clears the input field.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_edit_text)).getText().toString());

        JsonObject message = new JsonObject();
        message.addProperty("gameId", gameId);
        message.addProperty("message", "everyone ready?");
        // The leader's message goes straight to the server and must reach the chat through the
        // app's own update path.
        StandInServer.call("POST", "GameMessages", leader.get("id").getAsString(), message);
        AppHost.waitFor(() -> chat.chatTextView.getText().toString().contains("j10-chat-leader: everyone ready?"));
        assertTrue(chat.chatTextView.getText().toString().contains("j10-chat-player: I'm ready"));

        // the other two buy their coins as their app would and get ready; the leader starts
        readyWithCoins(leader, gameId);
        readyWithCoins(other, gameId);
        // The leader posts the start with a null body; the app has to respond by opening
        // MainActivity.
        StandInServer.call("POST", "Games/" + gameId + "/start", leader.get("id").getAsString(), null);
        AppHost.next(MainActivity.class);
        // Index 2 is the third player in the server's list, which the next assertion confirms is
        // the app's player.
        JsonObject self = StandInServer.call("GET", "Games/" + gameId + "/players", leader.get("id").getAsString(), null)
                .getAsJsonArray().get(2).getAsJsonObject();
        assertEquals("j10-chat-player", self.getAsJsonObject("player").get("username").getAsString());
        assertEquals("active", self.get("state").getAsString());
    }

    @Test
    public void aStartReachingTheChatWithoutALocationFixStillOpensTheGame() {
        AppHost.start();
        JsonObject leader = StandInServer.login("j10-chat-leader2");
        int gameId = hostGame(leader, "J10 Chat No Fix", 23.5, 13.5, false);
        JsonObject other = StandInServer.login("j10-chat-other2");
        JoinGameActivity join = logIn("j10-chat-nofix", true);
        at(23.5, 13.5);
        // the player withdraws the app's location permission before opening the lobby
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<LobbyActivity> lobby = joinFromList(join, "J10 Chat No Fix");
        // the lobby asks for it again
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(lobby.get()).getNextStartedActivity().getAction());
        page(lobby.get(), LobbyChatFragment.class).getView().findViewById(R.id.chat_button).performClick();
        lobby.pause().stop();
        ChatActivity chat = AppHost.next(ChatActivity.class);
        // The chat screen asks for the permission again as well, because it is still denied.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(chat).getNextStartedActivity().getAction());

        // Even without a location fix, the start must still reach MainActivity, which the last
        // step waits for.
        readyWithCoins(leader, gameId);
        readyWithCoins(other, gameId);
        StandInServer.call("POST", "Games/" + gameId + "/start", leader.get("id").getAsString(), null);
        AppHost.next(MainActivity.class);
    }

    @Test
    public void aMessageTheServerDoesNotTakeLeavesTheList() {
        logIn("j10-chat-offline", false);
        // The chat screen is opened straight after login, with no lobby in between.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // down is a static flag, so the finally block restores it even if the wait times out,
        // keeping it from leaking into later tests.
        StandInServer.down = true;
        try {
            ((EditText) chat.findViewById(R.id.chat_edit_text)).setText("j10 unsent");
            chat.findViewById(R.id.send_button).performClick();
            // The typed text may show briefly; the wait passes once it has gone.
            AppHost.waitFor(() -> !chat.chatTextView.getText().toString().contains("j10 unsent"));
        } finally {
            StandInServer.down = false;
        }
    }

    /** Another player's device buys its coins, joins the game and gets ready, as its app would. */
    public static void readyWithCoins(JsonObject player, int gameId) {
        // The player's id field is the token passed with each game call.
        String token = player.get("id").getAsString();
        JsonObject coins = new JsonObject();
        // Coins are credited by the numeric userId, with a random transaction id so repeated
        // purchases stay distinct; this call sends no token.
        coins.addProperty("playerId", player.get("userId").getAsInt());
        coins.addProperty("transactionId", UUID.randomUUID().toString());
        coins.addProperty("amount", 25);
        StandInServer.call("POST", "Players/battle-coins", null, coins);
        JsonObject at = new JsonObject();
        at.addProperty("lat", 23.5);
        at.addProperty("lng", 13.0);
        // Joining returns the game-player record whose id the ready call needs, and both calls
        // send the same coordinates.
        int gamePlayer = StandInServer.call("POST", "Games/" + gameId + "/join", token, at).getAsJsonObject().get("id").getAsInt();
        StandInServer.call("POST", "GamePlayers/" + gamePlayer + "/ready", token, at);
    }
}
