/*
 * Follows the lobby chat's Ready button through a coin purchase. With no coins, Ready shows a
 * warning whose positive button opens the store, and buySmallestPack buys there. Once the shared
 * wallet reads 300, Ready asks for confirmation and opens MainActivity. The server then lists the
 * player as active, at the lobby's latitude, with 275 coins, so Ready spends 25. paid() flips the
 * billing client's private static "paid" flag by reflection, and teardown resets it to false
 * before unlinking, so later tests start unpaid.
 */
package com.sysalin.battleroyale.View.LobbyChat;

import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.at;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.confirm;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.unlinkGun;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.hostGame;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.joinFromList;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.logIn;
import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.sysalin.battleroyale.View.Store.StoreActivity;
import com.sysalin.battleroyale.standin.StandInServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LobbyChatFragmentTest {
    @After
    public void unlink() throws Exception {
        paid(false);
        unlinkGun();
    }

    @Test
    public void readyNeedsTwentyFiveBoughtCoinsThenSendsTheLocationAndOpensThePreGame() throws Exception {
        AppHost.start();
        JsonObject leader = StandInServer.login("j10-lc-leader");
        // The coordinates match the at() call below, so the game appears in the player's nearby
        // list.
        int gameId = hostGame(leader, "J10 Ready", 23.0, 13.0, false);
        JsonObject message = new JsonObject();
        message.addProperty("gameId", gameId);
        message.addProperty("message", "welcome");
        // Posted by the leader before the player joins; the chat must still show it as "sender:
        // text".
        StandInServer.call("POST", "GameMessages", leader.get("id").getAsString(), message);

        JoinGameActivity join = logIn("j10-lc-player", true);
        at(23.0, 13.0);
        LobbyActivity lobby = joinFromList(join, "J10 Ready").get();
        LobbyChatFragment chat = page(lobby, LobbyChatFragment.class);
        AppHost.waitFor(() -> chat.readyButton.getVisibility() == View.VISIBLE);
        // Ready shows once the catalogues are stored
        assertNotNull(((LobbyChatPresenter) chat.presenter).dataLayer.getMelee());
        AppHost.waitFor(() -> chat.chatTextView.getText().toString().contains("j10-lc-leader: welcome"));

        // no coins: the warning's Store button opens the store
        chat.readyButton.performClick();
        // Picks the alert raised by the Ready tap, the latest one shown.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not enough Battle Coins.", shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StoreActivity store = AppHost.next(StoreActivity.class);

        buySmallestPack(store);
        // The balance goes from 0 to 300 only once the purchase has been recorded in the wallet.
        AppHost.waitFor(() -> chat.sharedWallet.getBCBalanceForCurrentUser() == 300);

        chat.readyButton.performClick();
        confirm(lobby);
        AppHost.next(MainActivity.class);
        // Index 1 is the app's player, after the leader who hosted.
        JsonObject self = StandInServer.call("GET", "Games/" + gameId + "/players", leader.get("id").getAsString(), null)
                .getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("active", self.get("state").getAsString());
        assertEquals(23.0, self.getAsJsonObject("location").get("lat").getAsDouble(), 1e-9);
        // 300 bought coins minus the 25 spent on Ready leaves 275.
        assertEquals(275, self.getAsJsonObject("player").get("battleCoinsBalance").getAsInt());
    }

    /** The user buys the 300-coin pack in the store (test code switches the billing stand-in to paid). */
    public static void buySmallestPack(StoreActivity store) throws Exception {
        // The flag is set before the tap, and the wait on the price text makes sure the first
        // store item has loaded before it is bought.
        paid(true);
        TextView price = store.findViewById(R.id.store_item_0).findViewById(R.id.price_value);
        AppHost.waitFor(() -> price.getText().length() > 0);
        store.findViewById(R.id.store_item_0).findViewById(R.id.buy_btn).performClick();
    }

    public static void paid(boolean value) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is absent, and setBoolean with
        // a null target works only for a static field.
        Field paid = BillingClient.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, value);
    }
}
