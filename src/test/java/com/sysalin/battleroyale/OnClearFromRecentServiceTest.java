/*
 * Checks that swiping the app from recent tasks makes the player leave a game that has not
 * started. Logging in through the join screen starts OnClearFromRecentService, and the test builds
 * that service from the intent it was started with. A host then creates a game at a spot where the
 * player is placed, and the player joins it from the list. Calling onTaskRemoved must turn the
 * player's state on the server from "lobby" to "left" and stop the service.
 */
package com.sysalin.battleroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.sysalin.battleroyale.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnClearFromRecentServiceTest {
    @After
    public void unlink() throws InterruptedException {
        // Unlinks the gun after every test so the next test starts without one.
        JoinGameActivityTest.unlinkGun();
    }

    @Test
    public void removingTheTaskLeavesAGameThatHasNotStarted() {
        JoinGameActivity join = JoinGameActivityTest.logIn("j12-leaver", true);
        // Logging in started the service; the captured intent is used to build it below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OnClearFromRecentService.class.getName(), started.getComponent().getClassName());
        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class, started)
                .create().startCommand(0, 1).get();

        JsonObject host = StandInServer.login("j12-host");
        int gameId = JoinGameActivityTest.hostGame(host, "J12 Leave", 40.5, 20.0, false);
        // The player is placed at the game's coordinates so the game shows in the join list.
        JoinGameActivityTest.at(40.5, 20.0);
        JoinGameActivityTest.joinFromList(join, "J12 Leave");
        assertEquals("lobby", stateOf("j12-leaver", gameId, host));

        // Stands in for the user removing the app's task.
        service.onTaskRemoved(new Intent(join, SplashActivity.class));
        AppHost.waitFor(() -> "left".equals(stateOf("j12-leaver", gameId, host)));
        // The service stops itself once the leave has been handled.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Looks the user up in the game's player list as the host; null when absent, which never
     * equals "left", so waitFor keeps polling.
     */
    private static String stateOf(String username, int gameId, JsonObject host) {
        for (JsonElement gp : StandInServer.call("GET", "Games/" + gameId + "/players", host.get("id").getAsString(), null).getAsJsonArray()) {
            if (username.equals(gp.getAsJsonObject().getAsJsonObject("player").get("username").getAsString())) {
                return gp.getAsJsonObject().get("state").getAsString();
            }
        }
        return null;
    }
}
