/*
 * Plays out in-game death and revival through PreGame, which brings a game to its start with the
 * app's player, its gun and other players. Each test then checks the app's reports and screens
 * against StandInServer. self() reads the app's game player from the server with another player's
 * token, while popups and dialogs are read from Robolectric's shadows. The tests cover a
 * free-for-all kill and death with the corpse's items, leaving mid-game, a timed revival by a
 * teammate and the bleed-out without one, and a revival by this player after using an item.
 * tearDown restores joda's clock and releases PreGame after each test.
 */
package com.sysalin.battleroyale.View.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Main.PreGame;

import java.time.Duration;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeathAndReviveTest {
    /**
     * Set by each test so tearDown can release what PreGame.reach set up.
     */
    private PreGame p;

    @After
    public void tearDown() throws InterruptedException {
        // One test replaces joda's millis provider; this puts the system clock back so later tests
        // read real time.
        DateTimeUtils.setCurrentMillisSystem();
        if (p != null) {
            p.tearDown();
        }
    }

    @Test
    public void freeForAllKillAndDeathAreReportedWithCorpseItemsAndPopups() {
        p = PreGame.reach(33.0, "fa", false, 2);
        p.startGame();
        PreGame.Other b = p.others.get(0);
        PreGame.Other c = p.others.get(1);
        TextView clip = p.screen().getView().findViewById(R.id.left_attr_text_view);
        p.gun.fire();
        // Waits until the clip count is no longer 0 after firing, so the gun is in play before any
        // kill is reported.
        AppHost.waitFor(() -> !clip.getText().toString().equals("0"));

        // C falls to the app's gun: the app reports its kill and both see the kill popup.
        PreGame.call("POST", "GamePlayers/" + c.gamePlayerId + "/died", c.token, PreGame.obj("lat", p.lat, "lng", p.lng,
                "hasKiller", true, "killerGunPlayerId", p.dataLayer.getGunPlayerId(), "killerGunTeamId", p.dataLayer.getGunTeamId()));
        AppHost.waitFor(() -> popupTop().equals("YOU ELIMINATED " + c.name));
        assertEquals(1, self().get("kills").getAsInt());

        // B shoots the app's player down to 0: the death goes to the server with what the player carried.
        p.gun.hit(1, b.gunPlayerId, b.gunTeamId, p.gun.health());
        AppHost.waitFor(() -> "dead".equals(self().get("state").getAsString()));
        assertEquals(View.VISIBLE, p.screen().getView().findViewById(R.id.dead_text_view).getVisibility());
        JsonObject corpse = null;
        // The corpse is the supply drop whose id is c followed by the app's game-player id,
        // searched across every map stage.
        for (JsonElement stage : p.serverGame().getAsJsonArray("maps")) {
            for (JsonElement drop : stage.getAsJsonObject().getAsJsonArray("supplyDrops")) {
                if (drop.getAsJsonObject().get("id").getAsString().equals("c" + p.dataLayer.getGamePlayerId())) {
                    corpse = drop.getAsJsonObject();
                }
            }
        }
        // The first carried item must be the starting weapon, with ammo left.
        JsonObject carried = corpse.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(p.dataLayer.getStartingWeapon().realmGet$id(), carried.getAsJsonObject("item").get("id").getAsInt());
        assertTrue(carried.getAsJsonObject("item").get("ammo").getAsInt() > 0);

        // B's app reports its kill: the app's player sees who eliminated them.
        PreGame.call("POST", "GamePlayers/" + b.gamePlayerId + "/killedWithGun", b.token,
                PreGame.obj("killedGamePlayerId", p.dataLayer.getGamePlayerId(), "weaponId", 3));
        AppHost.waitFor(() -> popupTop().equals(b.name + " ELIMINATED YOU"));
    }

    @Test
    public void leavingMidGameReportsTheDeathAndReturnsToJoining() {
        p = PreGame.reach(33.0, "lv", false, 2);
        p.startGame();
        p.screen().getView().findViewById(R.id.leave_game_view).findViewById(R.id.button).performClick();
        AppHost.waitFor(() -> p.main.getSupportFragmentManager().findFragmentByTag("DF") != null);
        ((DialogFragment) p.main.getSupportFragmentManager().findFragmentByTag("DF")).getView().findViewById(R.id.yes_button).performClick();
        AppHost.next(JoinGameActivity.class);
        AppHost.waitFor(() -> "dead".equals(self().get("state").getAsString()));
        // After leaving, the gun must also receive the $STOP,* line.
        AppHost.waitFor(() -> p.gun.sent().contains("$STOP,*"));
    }

    @Test
    public void inATeamGameATeammatesPulsesReviveIn8SecondsAndRunningOutOfTimeFinishes() {
        p = PreGame.reach(35.2, "tr", true, 2);
        p.startGame();
        PreGame.Other mate = p.others.get(0);
        PreGame.Other enemy = p.others.get(1);
        // The revival reads progress from joda's clock and ends on a CountDownTimer; on a device both
        // are the one clock, on the host joda reads the JVM's: tie it to Robolectric's.
        long offset = System.currentTimeMillis() - SystemClock.uptimeMillis();
        DateTimeUtils.setCurrentMillisProvider(() -> offset + SystemClock.uptimeMillis());
        p.gun.hit(1, enemy.gunPlayerId, enemy.gunTeamId, p.gun.health());
        AppHost.waitFor(() -> "down".equals(self().get("state").getAsString()));

        // The teammate's gun sends a revival pulse each second from within 30 ft.
        long start = SystemClock.uptimeMillis();
        long[] next = {start};
        // Sends a pulse each time uptime reaches next and steps next by 1000 ms, until the gun
        // receives the $LIFE line the test expects.
        AppHost.waitFor(() -> {
            if (SystemClock.uptimeMillis() >= next[0]) {
                p.gun.send("$HIR,0,14," + mate.gunPlayerId + "," + mate.gunTeamId + ",0,0,0*");
                next[0] += 1000;
            }
            return p.gun.sent().contains("$LIFE,30,0,0,1,*");
        });
        // 7900 ms leaves 100 ms under the eight seconds the revival should take.
        assertTrue(SystemClock.uptimeMillis() - start >= 7900);
        AppHost.waitFor(() -> "active".equals(self().get("state").getAsString()) && p.gun.health() > 0);

        // Down again with no teammate near: after 30 s the player is finished.
        p.gun.hit(1, enemy.gunPlayerId, enemy.gunTeamId, p.gun.health());
        AppHost.waitFor(() -> "down".equals(self().get("state").getAsString()));
        // After 29 s of looper time the player is still down; 2 s more goes past 30 s, after which
        // the state must become dead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals("down", self().get("state").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.waitFor(() -> "dead".equals(self().get("state").getAsString()));
    }

    @Test
    public void aTeammatesRevivalByThisPlayerAfterABandageShowsOnTheTeammateViewAndInANewDialog() {
        p = PreGame.reach(35.4, "rb", true, 2);
        p.startGame();
        PreGame.Other mate = p.others.get(0);
        View screen = p.screen().getView();
        // Puts consumable 60 in the inventory so that the first item slot holds it.
        p.gameLayer.addInventoryItem(p.dataLayer.getConsumable(60), null, false, null);
        AppHost.waitFor(() -> true);
        screen.findViewById(R.id.item_view_0).findViewById(R.id.button).performClick();
        AppHost.waitFor(() -> dialog() != null);
        DialogFragment bandage = dialog();
        // 5100 ms of looper time passes, after which the item's dialog must have closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        AppHost.waitFor(() -> dialog() == null);

        // The teammate's app reports this player's gun reviving it; no downing of it was seen here.
        PreGame.call("POST", "GamePlayers/" + mate.gamePlayerId + "/changeReviveState", mate.token, PreGame.obj("command", "reviving",
                "lat", p.lat, "lng", p.lng, "reviverGunPlayerId", p.dataLayer.getGunPlayerId(), "reviverGunTeamId", p.dataLayer.getGunTeamId()));
        AppHost.waitFor(() -> dialog() != null);
        // The dialog shown is a new one, not the item dialog that closed earlier.
        assertNotSame(bandage, dialog());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.first_teammate).findViewById(R.id.revival_progress_bar).getVisibility());
    }

    private DialogFragment dialog() {
        // The DF-tagged dialog on the main screen, or null when none is shown.
        return (DialogFragment) p.main.getSupportFragmentManager().findFragmentByTag("DF");
    }

    private JsonObject self() {
        // Reads the app's game player with another player's token.
        return PreGame.call("GET", "GamePlayers/" + p.dataLayer.getGamePlayerId(), p.other().token, null).getAsJsonObject();
    }

    private String popupTop() {
        // Top text of the latest popup, or an empty string before any popup, so callers can
        // compare it with equals.
        android.widget.PopupWindow popup = shadowOf(p.app).getLatestPopupWindow();
        return popup == null ? "" : ((TextView) popup.getContentView().findViewById(R.id.top_text)).getText().toString();
    }
}
