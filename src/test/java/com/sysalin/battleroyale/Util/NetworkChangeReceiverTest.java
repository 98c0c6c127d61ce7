/*
 * Checks that a connectivity broadcast reporting Wi-Fi up makes the app reconnect a dropped game
 * socket and show a snackbar hint on the join screen. The socket is reached by reflection through
 * the join screen's gameLayer field and its socketLayer. The test waits with awaitFrozen, which
 * runs due main-looper work without moving the looper's clock. Any retry timed on that clock
 * therefore cannot be what brings the socket back.
 */
package com.sysalin.battleroyale.Util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest;

import io.socket.client.Socket;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void wifiComingUpReconnectsTheDroppedGameSocketAndShowsTheWifiHint() throws InterruptedException {
        JoinGameActivity join = JoinGameActivityTest.logIn("j12-network", false);
        Socket socket = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(join, "gameLayer"), "socketLayer"), "socket");
        awaitFrozen(socket::connected);
        // No snackbar is shown before the drop, so the later hint must come from the reconnect.
        assertNull(hint(join));

        // the connection drops; from here the looper's clock stands still, so the socket layer's own
        // one-second retry cannot fire: only the receiver can bring the socket back
        socket.disconnect();
        awaitFrozen(() -> !socket.connected());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's ConnectivityManager shadow is set to report a connected Wi-Fi network,
        // both by type and as the active one, before the broadcast goes out.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // This broadcast is the only thing in the test that can trigger the reconnect.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        awaitFrozen(socket::connected);
        awaitFrozen(() -> hint(join) != null);
        assertFalse(hint(join).isEmpty());
    }

    private static String hint(JoinGameActivity screen) {
        // Looks up the snackbar's text view in the decor view; a null result means no snackbar is
        // shown.
        TextView text = screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Runs what is due on the main looper, without moving its clock, until the condition holds. */
    private static void awaitFrozen(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s of real time, before failing; the sleep gives
        // work on other threads, such as the socket's, time to progress.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
