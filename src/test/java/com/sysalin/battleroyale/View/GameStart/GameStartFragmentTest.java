/*
 * Robolectric tests of the pre-game lobby screen, each starting from a lobby reached through
 * PreGame. In the first, the leader picks the polygonal area and starts the game. The countdown
 * then marks the server game in progress, sends the gun its player and weapon frames and switches
 * to the GameFragment. The second shows that back closes the screen but keeps the lobby game and
 * its id, and that the status refresh stops on destroy. The third shows that aborting the
 * countdown finishes the game on the server and clears the stored game id.
 */
package com.sysalin.battleroyale.View.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.gson.JsonArray;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Game.GameFragment;
import com.sysalin.battleroyale.View.Main.PreGame;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartFragmentTest {
    private PreGame p;

    @After
    public void tearDown() throws InterruptedException {
        p.tearDown();
    }

    @Test
    public void leaderSwitchesToPolygonalStartsAndEveryoneCountsDownIntoTheGame() {
        p = PreGame.reach(30.0, "gs", false);
        View screen = p.screen().getView();
        TextView amountReady = screen.findViewById(R.id.amount_ready_text_view);
        // With both players ready, the count starts with "2/2", and only then are start and the
        // area switch shown.
        AppHost.waitFor(() -> amountReady.getText().toString().startsWith("2/2"));
        View start = screen.findViewById(R.id.start_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.switch_view).getVisibility());

        // The leader picks the polygonal play area: the server makes an 8-cornered map and the screen draws it.
        ((ViewGroup) screen.findViewById(R.id.ll)).getChildAt(1).performClick();
        // Waits until the drawn outline has the server's 8 corners.
        AppHost.waitFor(() -> outline() != null && outline().getPoints().size() == 8);
        JsonArray first = p.serverGame().getAsJsonArray("maps").get(0).getAsJsonObject().getAsJsonArray("map");
        // The drawn outline's first corner must match the first point of the server's stage 0 map.
        assertEquals(first.get(0).getAsJsonObject().get("lat").getAsDouble(), outline().getPoints().get(0).latitude, 1e-9);

        start.performClick();
        TextView timer = screen.findViewById(R.id.timer_text_view);
        AppHost.waitFor(() -> timer.getVisibility() == View.VISIBLE && timer.getText().length() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.abort_button).getVisibility());
        // Starting changes the server game's state to "inprogress".
        assertEquals("inprogress", p.serverGame().get("state").getAsString());
        // A second later the gun gets its player: gun ids, team and starting health.
        AppHost.waitFor(() -> p.gun.sent().stream().anyMatch(f -> f.startsWith("$PSET")));
        assertTrue(p.gun.health() > 0);

        // When the countdown ends the screen becomes a GameFragment. By then the gun has had a
        // $WEAP frame and the map's zoom control is shown.
        AppHost.waitFor(() -> p.screen() instanceof GameFragment);
        assertTrue(p.gun.sent().stream().anyMatch(f -> f.startsWith("$WEAP")));
        assertEquals(View.VISIBLE, p.main.findViewById(R.id.zoom_in_button).getVisibility());
    }

    @Test
    public void backClosesThePreGameScreenAndKeepsThePlayerInTheGame() {
        p = PreGame.reach(35.7, "bk", false);
        p.screen().getView().findViewById(R.id.back_button).performClick();
        // Back finishes the activity. The server game stays "lobby" and the data layer keeps its
        // game id.
        assertTrue(p.main.isFinishing());
        assertEquals("lobby", p.serverGame().get("state").getAsString());
        assertEquals(p.game.id, p.dataLayer.getGameId());

        // The gun status refreshes each second until the finished screen is destroyed.
        TextView status = p.main.findViewById(R.id.btStatus);
        AppHost.waitFor(() -> status.getText().length() > 0);
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(p.main);
        system.callActivityOnStop(p.main);
        system.callActivityOnDestroy(p.main);
        // The status is cleared after destroy and watched for 2.5 s of wall-clock time. If it
        // stays empty, the per-second refresh has stopped.
        status.setText("");
        long until = System.currentTimeMillis() + 2500;
        AppHost.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("", status.getText().toString());
    }

    @Test
    public void theLeaderAbortsTheCountdownWhichDisbandsTheGame() {
        p = PreGame.reach(35.8, "ab", false);
        View screen = p.screen().getView();
        p.tapStart();
        View abort = screen.findViewById(R.id.abort_button);
        AppHost.waitFor(() -> abort.getVisibility() == View.VISIBLE);
        // Back is hidden while the countdown runs, so abort is the only way out.
        assertEquals(View.GONE, screen.findViewById(R.id.back_button).getVisibility());
        abort.performClick();
        assertTrue(p.main.isFinishing());
        // The abort finishes the server game, and the data layer's game id then becomes -1.
        AppHost.waitFor(() -> "finished".equals(p.serverGame().get("state").getAsString()));
        AppHost.waitFor(() -> p.dataLayer.getGameId() == -1);
    }

    /** The dashed-free current zone outline: the polygon with points and no holes. */
    private Polygon outline() {
        for (Polygon polygon : p.map().getPolygons()) {
            if (polygon.getHoles().isEmpty() && polygon.getStrokePattern() == null) {
                return polygon;
            }
        }
        return null;
    }
}
