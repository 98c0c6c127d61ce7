package com.sysalin.battleroyale.Data.SharedWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.Model.Database.BattleCoinTransaction;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.LoginRequest;
import com.sysalin.battleroyale.View.Login.LoginPresenter;
import com.sysalin.battleroyale.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SyncLocalTransactionsCommandTest {
    private SharedWallet wallet;
    private int syncChanges;

    /** The app's wallet, initialised as the splash does, with its player logged in through the auth layer. */
    @Before
    public void logIn() {
        App app = AppHost.start();
        // Reflection reaches the same auth layer and wallet instances the app wires up, instead of
        // building new ones.
        IAuthLayer auth = ReflectionHelpers.getField(new LoginPresenter(app), "authLayer");
        wallet = ReflectionHelpers.getField(auth, "sharedWallet");
        wallet.init();
        // A sync run flips the syncing flag twice, on start and end, which awaitSyncEnd relies on.
        wallet.getOnIsBCBalanceForCurrentUserSyncing_ChangedEvent().addObserver((o, arg) -> syncChanges++);
        boolean[] loggedIn = {false};
        auth.login(new LoginRequest("j12-sync", "secret"), User.Gender.FEMALE, (error, ok) -> loggedIn[0] = ok);
        // The wallet holds a balance for the user only after login completes.
        AppHost.waitFor(() -> loggedIn[0] && wallet.getIsBCBalanceForCurrentUserExist());
    }

    @Test
    public void addIsCreditedThenConfirmedA409CountsAsCreditedAndOtherTypesAreNotSent() {
        String owner = Integer.toString(wallet.getCurrentUser().id);
        // A 300-coin credit for the logged-in user, which starts a sync.
        wallet.addLocalTransaction(new BattleCoinTransaction(owner, 300));
        awaitSyncEnd();
        BattleCoinTransaction kept = wallet.localTransactions.get(0);
        // Both synced flags are set once the server accepts the credit.
        assertTrue(kept.isSyncedWithBRServer && kept.isSyncedWithCSServer);
        AppHost.waitFor(() -> wallet.getBCBalanceForCurrentUser() == 300);
        assertEquals(300, serverBalance());

        // the credited flag was lost (say the app died before saving it): at the next start the server answers 409
        kept.isSyncedWithBRServer = false;
        kept.isSyncedWithCSServer = false;
        // Saving and re-initialising makes the wallet load the flag-less transaction and sync it
        // again.
        wallet.SaveLocalTransactions();
        wallet.init();
        awaitSyncEnd();
        BattleCoinTransaction again = wallet.localTransactions.get(0);
        assertTrue(again.isSyncedWithBRServer && again.isSyncedWithCSServer);
        // The server refused the repeat, so the balance is still 300, not 600.
        assertEquals(300, serverBalance());

        BattleCoinTransaction spend = new BattleCoinTransaction(owner, 25);
        spend.type = "spend";
        wallet.addLocalTransaction(spend);
        awaitSyncEnd();
        // A spend is not sent, so neither flag is set and the server balance is unchanged.
        assertFalse(spend.isSyncedWithBRServer || spend.isSyncedWithCSServer);
        assertEquals(300, serverBalance());
    }

    /** Waits for a sync command to start and to finish. */
    private void awaitSyncEnd() {
        int before = syncChanges;
        // Two more flag changes mean a run both started and finished; the flag must also be false,
        // so the run is not still going.
        AppHost.waitFor(() -> syncChanges >= before + 2 && !wallet.getIsBCBalanceForCurrentUserSyncing());
    }

    private int serverBalance() {
        return StandInServer.call("GET", "Players/profile", wallet.getCurrentUser().token, null)
                .getAsJsonObject().get("battleCoinsBalance").getAsInt();
    }
}
