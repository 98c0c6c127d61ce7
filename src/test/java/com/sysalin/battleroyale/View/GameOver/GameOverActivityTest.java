/*
 * A Robolectric test of the end of a game with two players. The other player reports their own
 * death to the server, which leaves this player as the winner. It checks the game-over screen and
 * the gun's $STOP frame, then the post-game list of kills and times. It checks that Done opens the
 * join screen and that the gun-status refresh ends once the activity is destroyed.
 */
package com.sysalin.battleroyale.View.GameOver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Main.PreGame;
import com.sysalin.battleroyale.View.PostGame.PostGameActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {
    private PreGame p;

    @After
    public void tearDown() throws InterruptedException {
        if (p != null) {
            p.tearDown();
        }
    }

    @Test
    public void lastPlayerStandingWinsThenPostGameListsKillsAndTimesAndDoneReturnsToJoining() {
        p = PreGame.reach(32.0, "go", false);
        p.startGame();
        // The death is posted with the other player's own token at this player's location.
        PreGame.call("POST", "GamePlayers/" + p.other().gamePlayerId + "/died", p.other().token, PreGame.obj("lat", p.lat, "lng", p.lng));

        GameOverActivity over = AppHost.next(GameOverActivity.class);
        assertEquals(p.name, ((TextView) over.findViewById(R.id.winner_text_view)).getText().toString());
        assertEquals(View.VISIBLE, over.findViewById(R.id.winner_frame).getVisibility());
        assertTrue(p.gun.sent().stream().anyMatch(f -> f.startsWith("$STOP")));

        over.findViewById(R.id.post_game_button).performClick();
        PostGameActivity post = AppHost.next(PostGameActivity.class);
        RecyclerView list = post.findViewById(R.id.recycler_view);
        // The list has three rows. Row 1 must hold the winner and row 2 the fallen player.
        AppHost.waitFor(() -> list.getChildCount() == 3);
        assertEquals(p.name, name(list, 1));
        assertEquals(p.other().name, name(list, 2));
        assertEquals("0", ((TextView) list.getChildAt(2).findViewById(R.id.kills_text_view)).getText().toString());
        // The fallen player's own time, the winner's is the whole game's.
        assertTrue(((TextView) list.getChildAt(2).findViewById(R.id.life_text_view)).getText().toString().matches("\\d+:\\d\\d"));
        // The winner's time ends in a dot, for example "12:34.", while the fallen player's reads
        // "12:34".
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.life_text_view)).getText().toString().matches("\\d+:\\d\\d\\."));
        assertTrue(((TextView) post.findViewById(R.id.total_time_text_view)).getText().toString().startsWith(post.getString(R.string.total_game_time)));

        post.findViewById(R.id.done_button).performClick();
        // Done must start JoinGameActivity.
        assertEquals(JoinGameActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        // The gun status refreshes each second until the finished screen is destroyed.
        TextView status = post.findViewById(R.id.btStatus);
        AppHost.waitFor(() -> status.getText().length() > 0);
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(post);
        system.callActivityOnStop(post);
        system.callActivityOnDestroy(post);
        // After destroy, the status is cleared and the test waits 2.5 s of wall-clock time, more
        // than two one-second refreshes. If the text is still empty, the refresh has stopped.
        status.setText("");
        long until = System.currentTimeMillis() + 2500;
        AppHost.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("", status.getText().toString());
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name_text_view)).getText().toString();
    }
}
