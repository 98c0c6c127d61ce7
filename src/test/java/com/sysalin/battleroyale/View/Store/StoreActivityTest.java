/*
 * Robolectric tests that drive the app screen by screen, from the launcher through login, then
 * check that the coin balance loads from the server and that store purchases reach it. The helpers
 * read the coins text and the loader inside the store_button view, so the same checks work on the
 * join screen and the store screen. setPaid flips BillingClient's private static "paid" field by
 * reflection. The @After method resets that field and StandInServer.refuseCoinsOnce, because both
 * are global and would otherwise carry into the next test.
 */
package com.sysalin.battleroyale.View.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.Model.Database.BattleCoinTransaction;
import com.sysalin.battleroyale.Data.Store.Store;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.Login.LoginActivity;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.sysalin.battleroyale.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    /** Starts the app at its launcher and presses log in as the screens do (no gun: close linking, then log in). */
    private static void pressLogIn(String username) {
        // AppHost.start runs before the splash screen is built, and each later screen is taken
        // from what the previous one started, by way of AppHost.next.
        AppHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // No gun is linked, so the linking screen is closed to reach login.
        AppHost.next(LinkWeaponActivity.class).findViewById(R.id.close_button).performClick();
        LoginActivity login = AppHost.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username_et)).setText(username);
        ((EditText) login.findViewById(R.id.password_et)).setText("secret");
        // The box is ticked along with the name and password before the login button is pressed.
        login.findViewById(R.id.male_checkbox).performClick();
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * The coins text sits inside the store_button view, which the join screen and the store screen
     * both show.
     */
    private static String coins(Activity activity) {
        return ((TextView) activity.findViewById(R.id.store_button).findViewById(R.id.coins_txt)).getText().toString();
    }

    /**
     * A visible loader means the balance is still being fetched, and the shown coins are not final
     * yet.
     */
    private static boolean loading(Activity activity) {
        return activity.findViewById(R.id.store_button).findViewById(R.id.loader).getVisibility() == View.VISIBLE;
    }

    @After
    public void unpaid() throws Exception {
        setPaid(false);
        StandInServer.refuseCoinsOnce = false;
    }

    @Test
    public void joinScreenShowsTheServerBalanceAfterLoading() {
        pressLogIn("j12-wallet");
        // The lambda cannot assign a local variable, so the started intent is written into a
        // one-slot array instead.
        Intent[] opened = new Intent[1];
        AppHost.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // the join screen as it first shows, before the looper runs again
        ActivityController<JoinGameActivity> screen = Robolectric.buildActivity(JoinGameActivity.class, opened[0])
                .create().start().postCreate(null).resume();
        // The screen is resumed but not yet visible, so the first checks see the state before any
        // load result is applied.
        JoinGameActivity join = screen.get();
        assertTrue(loading(join));
        assertEquals("0", coins(join));
        // visible() lets the screen go on; the wait then ends only once the loader has gone.
        screen.visible();
        AppHost.waitFor(() -> !loading(join));
        assertEquals("0", coins(join));
        // A new player holds 0 coins on the server, which matches the "0" shown.
        assertEquals(0, profile(join).get("battleCoinsBalance").getAsInt());
    }

    @Test
    public void unpaidBuyAddsNothingPaidBuyIsConsumedSyncedAfterARefusalAndShown() throws Exception {
        JoinGameActivity join = JoinGameActivityTest.logIn("j12-store", false);
        AppHost.waitFor(() -> !loading(join));
        // The coin button opens the store, which is then taken as the next started activity.
        join.findViewById(R.id.coin_button).performClick();
        StoreActivity store = AppHost.next(StoreActivity.class);
        AppHost.waitFor(() -> !loading(store));
        // The store lists its packs in this order, 300, 500 and 1000 coins, and each must show a
        // non-empty price.
        String[] packs = {"300", "500", "1000"};
        for (int i = 0; i < 3; i++) {
            assertEquals(packs[i], text(item(store, i), R.id.coins_count));
            assertFalse(text(item(store, i), R.id.price_value).isEmpty());
        }

        // the billing stand-in as it is: the flow ends unpaid, Store reports nothing and no coins come
        item(store, 0).findViewById(R.id.buy_btn).performClick();
        AppHost.waitFor(() -> true); // the billing flow answers on the main looper
        // An unpaid flow ends without a dialog, without a kept transaction and without coins.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(store.dataLayer.getBattleCoinTransactions().isEmpty());
        assertEquals("0", coins(store));

        // paid, while the coin backend refuses the first sync
        setPaid(true);
        // The server refuses the first coin sync, so the paid purchase must survive one failed
        // sync.
        StandInServer.refuseCoinsOnce = true;
        item(store, 1).findViewById(R.id.buy_btn).performClick();
        // The server clears refuseCoinsOnce once it has refused, so this wait ends right after the
        // failed sync.
        AppHost.waitFor(() -> !StandInServer.refuseCoinsOnce);
        List<BattleCoinTransaction> kept = store.dataLayer.getBattleCoinTransactions();
        assertEquals(1, kept.size());
        assertEquals(500, kept.get(0).amount);
        // After the refusal, the 500-coin transaction is kept locally and is not marked synced
        // with either server; the loader still shows.
        assertFalse(kept.get(0).isSyncedWithBRServer || kept.get(0).isSyncedWithCSServer);
        assertTrue(loading(store));
        // The purchase was consumed, so billing no longer lists it even though the sync failed.
        assertTrue(((Store) store.store).billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());

        // A later sync succeeds, and the store then shows 500 with the loader gone.
        AppHost.waitFor(() -> coins(store).equals("500") && !loading(store));
        BattleCoinTransaction synced = store.dataLayer.getBattleCoinTransactions().get(0);
        assertTrue(synced.isSyncedWithBRServer && synced.isSyncedWithCSServer);
        assertEquals(500, profile(store).get("battleCoinsBalance").getAsInt());
        // The join screen below the store shows the new balance too, not only the store.
        assertEquals("500", coins(join));
    }

    /** What the server holds for the app's logged-in player, asked with the app's stored token. */
    private static JsonObject profile(Activity activity) {
        // A StorePresenter is made only to reach the data layer and read the stored login token.
        String token = new StorePresenter(activity.getApplication()).dataLayer.getToken();
        return StandInServer.call("GET", "Players/profile", token, null).getAsJsonObject();
    }

    /**
     * storeItems keeps the pack views in display order, so index 1 is the 500-coin pack.
     */
    private static View item(StoreActivity store, int i) {
        return store.storeItems.get(i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void setPaid(boolean value) throws Exception {
        Field paid = BillingClient.class.getDeclaredField("paid");
        paid.setAccessible(true);
        // The field is static, so no instance is passed.
        paid.setBoolean(null, value);
    }
}
