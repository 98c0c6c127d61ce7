/*
 * Opens the gun-linking screen with IS_RETURN_TO_LOGIN set and taps the single scanned row, which
 * must show StandInGun.NAME. It checks that the presenter's game layer is connected to
 * StandInGun.ADDRESS, that "$START,*" was sent, and that a ping update arrives. Then the dialog's
 * yes button must start LoginActivity. Before each test the app host starts and the gun is
 * installed; after it the device is disconnected and the gun uninstalled.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Login.LoginActivity;
import com.sysalin.battleroyale.standin.StandInGun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkWeaponActivityTest {
    private StandInGun gun;
    /**
     * Taken from the activity's presenter so teardown can disconnect the device this screen
     * linked; stays null if the test fails before that point.
     */
    private IGameLayer gameLayer;

    @Before
    public void installGun() {
        AppHost.start();
        gun = StandInGun.install();
    }

    @After
    public void unlink() throws InterruptedException {
        // Each release is guarded, so a test that failed early still tears down whatever it did
        // create.
        if (gameLayer != null) {
            gameLayer.disconnectDevice();
        }
        if (gun != null) {
            gun.uninstall();
        }
    }

    @Test
    public void tappingTheScannedGunLinksItThenGoesBackToLogin() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkWeaponActivity.class)
                .putExtra(LinkWeaponActivity.IS_RETURN_TO_LOGIN, true);
        LinkWeaponActivity activity = Robolectric.buildActivity(LinkWeaponActivity.class, intent).setup().get();
        gameLayer = ((LinkWeaponPresenter) activity.presenter).gameLayer;

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(StandInGun.NAME, ((TextView) row.findViewById(R.id.name_text_view)).getText().toString());
        row.performClick();

        // The "DF" dialog appearing marks the link as done; the connection, address and start
        // frame are checked only after it.
        AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DF") != null);
        assertTrue(gameLayer.isGunConnected());
        assertEquals(StandInGun.ADDRESS, gameLayer.getLatestDeviceAddress());
        assertTrue(gun.sent().contains("$START,*"));
        // Polls until getPingUpdate returns true.
        AppHost.waitFor(gameLayer::getPingUpdate);

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DF");
        dialog.getView().findViewById(R.id.yes_button).performClick();
        // Idling the main looper runs the work posted by the tap, so the started LoginActivity
        // intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
