package com.sysalin.battleroyale.View.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Polygon;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Main.PreGame;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    /**
     * Stays null until a test's reach call returns, so tearDown checks it before use.
     */
    private PreGame p;

    @After
    public void tearDown() throws InterruptedException {
        // The first test takes the server down; this resets it so later tests start with the
        // server up.
        PreGame.serverDown(false);
        if (p != null) {
            p.tearDown();
        }
    }

    @Test
    public void playingShowsZonesTimerShrinkCompassHitsOutOfBoundsAndLostConnection() {
        p = PreGame.reach(31.0, "gm", false);
        p.startGame();
        View screen = p.screen().getView();
        JsonArray maps = p.serverGame().getAsJsonArray("maps");
        // Both outlines are drawn asynchronously. zone(false) is the solid current zone and
        // zone(true) is the dashed next one.
        AppHost.waitFor(() -> zone(false) != null && zone(true) != null);
        // The current outline's first point must match stage 0's first point, and the next
        // outline's must match stage 1's. The tolerance is 1e-9 degrees.
        assertEquals(lat(maps, 0), zone(false).getPoints().get(0).latitude, 1e-9);
        assertEquals(lat(maps, 1), zone(true).getPoints().get(0).latitude, 1e-9);

        // The shrink timer counts down to the server's next shrink; the server then shrinks the zone.
        TextView timer = screen.findViewById(R.id.timer_text_view);
        // The pattern is minutes and two-digit seconds, for example "4:05" or "12:30".
        AppHost.waitFor(() -> timer.getText().toString().matches("\\d+:\\d\\d"));
        // The shrink is posted with the other player's token.
        PreGame.call("POST", "Games/" + p.game.id + "/shrink", p.other().token, null);
        // Once the current zone reaches stage 1's first point, the dashed zone must have moved on
        // to stage 2.
        AppHost.waitFor(() -> zone(false) != null && Math.abs(zone(false).getPoints().get(0).latitude - lat(maps, 1)) < 1e-9);
        assertEquals(lat(maps, 2), zone(true).getPoints().get(0).latitude, 1e-9);
        // The shrink also sends exactly this frame to the gun.
        assertTrue(p.gun.sent().contains("$PLAY,,4,6,N60,,,,*"));
        ViewGroup messages = screen.findViewById(R.id.message_layout);
        assertTrue(messages.getChildCount() > 0);

        // The compass turns the map: bearing is the heading plus 90.
        p.face(true);
        // A bearing of 180 within 1 degree means the face(true) heading was 90.
        AppHost.waitFor(() -> Math.abs(p.map().getCameraPosition().bearing - 180) < 1);
        float zoom = p.map().getCameraPosition().zoom;
        p.main.findViewById(R.id.zoom_in_button).performClick();
        // One tap on zoom in adds exactly one zoom level, within 0.01.
        assertEquals(zoom + 1, p.map().getCameraPosition().zoom, 0.01);
        // The condition holds at once, so this is only a pause between the two full-screen
        // toggles.
        AppHost.waitFor(() -> true);
        p.main.findViewById(R.id.full_screen_button).performClick();
        assertEquals(View.GONE, screen.getVisibility());
        AppHost.waitFor(() -> true);
        p.main.findViewById(R.id.full_screen_button).performClick();
        assertEquals(View.VISIBLE, screen.getVisibility());

        // The server hears a ping each second.
        String seen = gamePlayer().get("lastActiveDate").getAsString();
        // A change in lastActiveDate, as read back from the server, shows that a ping arrived.
        AppHost.waitFor(() -> !seen.equals(gamePlayer().get("lastActiveDate").getAsString()));

        // A hit from the gun: health bar and hit marker.
        int health = p.gun.health();
        // The hit deals 10 points, so the health text must read exactly the gun's earlier health
        // minus 10.
        p.gun.hit(0, 99, 99, 10);
        TextView healthText = screen.findViewById(R.id.health_text_view);
        AppHost.waitFor(() -> healthText.getText().toString().equals(Integer.toString(health - 10)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.animation_view_top).getVisibility());

        // Outside the zone, out-of-bounds damage goes to the gun.
        p.moveTo(p.lat + 0.1, p.lng);
        AppHost.waitFor(() -> p.gun.sent().stream().anyMatch(f -> f.startsWith("$BUMP,-")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.out_of_bounds_view).getVisibility());
        AppHost.waitFor(() -> p.gun.health() < health - 10);

        // Pings fail: the lost-connection notice.
        PreGame.serverDown(true);
        TextView title = screen.findViewById(R.id.connection_title_text_view);
        AppHost.waitFor(() -> screen.findViewById(R.id.no_connection_layout).getVisibility() == View.VISIBLE);
        assertEquals(p.app.getString(R.string.internet_connection_title), title.getText().toString());
    }

    @Test
    public void bandageMedkitArmorAfterTheirWaitAndAmmoApplyAndTheHiddenWeaponListEquips() {
        p = PreGame.reach(34.8, "it", false);
        p.startGame();
        View screen = p.screen().getView();
        IDataLayer d = p.dataLayer;
        // The two 60s share slot 0 with a quantity of 2. The others fill slots 1 to 3 in order:
        // medkit, armor, then ammo.
        for (int id : new int[] {60, 60, 61, 63, 62}) {
            p.gameLayer.addInventoryItem(d.getConsumable(id), null, false, null);
        }
        // The 40-point hit from the other player's gun ids leaves room to heal. The health is read
        // back from the gun afterwards.
        p.gun.hit(0, p.other().gunPlayerId, p.other().gunTeamId, 40);
        int health = p.gun.health();
        AppHost.waitFor(() -> ((TextView) screen.findViewById(R.id.health_text_view)).getText().toString().equals(Integer.toString(health)));

        // Bandage (15) after 5 s, medkit (50, up to full health) after 12 s, armor (50) after 8 s: the gun
        // is stunned for the wait, then gets the heal; each use takes one from the stack.
        use(screen, 0, 5000);
        AppHost.waitFor(() -> p.gun.health() == health + 15);
        assertTrue(p.gun.sent().contains("$STUN,5000,*") && p.gun.sent().contains("$LIFE,15,,,,*"));
        assertEquals(1, ((Consumable) d.getInventory()[0]).realmGet$quantity());
        use(screen, 1, 12000);
        // The medkit restores only 25 of its 50 because it stops at full health: 15 from the
        // bandage plus 25 makes 40.
        AppHost.waitFor(() -> p.gun.health() == health + 40);
        // The only medkit is used up, so its slot empties.
        assertNull(d.getInventory()[1]);
        use(screen, 2, 8000);
        AppHost.waitFor(() -> p.gun.armor() == 50);
        assertNull(d.getInventory()[2]);
        // Ammo needs no wait: the rifle's reserve gets its 30 more, up to 60, in the app and in the gun.
        int reserve = Math.min(60, d.getCurrentWeapon().realmGet$remainingAmmo() + 30);
        screen.findViewById(R.id.item_view_3).findViewById(R.id.button).performClick();
        AppHost.waitFor(() -> p.gun.ammo(0)[1] == reserve && d.getInventory()[3] == null);
        assertEquals(Integer.toString(reserve), ((TextView) screen.findViewById(R.id.right_attr_text_view)).getText().toString());

        // Five taps on the shrink timer open the hidden weapon list; a row equips that weapon.
        View selector = screen.findViewById(R.id.hidden_weapon_selector);
        // The check comes before each tap, so it proves taps one to four leave the list hidden and
        // only the fifth opens it.
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, selector.getVisibility());
            screen.findViewById(R.id.timer_text_view).performClick();
            AppHost.waitFor(() -> true);
        }
        assertEquals(View.VISIBLE, selector.getVisibility());
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.hidden_weapons);
        // The list needs more than three rows so that row index 3 exists.
        AppHost.waitFor(() -> list.getChildCount() > 3);
        list.getChildAt(3).findViewById(R.id.hidden_weapon_item).performClick();
        AppHost.waitFor(() -> "Shotgun".equals(((TextView) screen.findViewById(R.id.weapon_name_text_view)).getText().toString()));
        assertEquals(4, d.getCurrentWeapon().realmGet$id());
        // Equipping weapon id 4 sets the gun's ammo(0) to 6 and 12.
        AppHost.waitFor(() -> p.gun.ammo(0)[0] == 6 && p.gun.ammo(0)[1] == 12);

        // The bandage left, cancelled with back, is not used, and hits show again.
        screen.findViewById(R.id.item_view_0).findViewById(R.id.button).performClick();
        AppHost.waitFor(() -> p.main.getSupportFragmentManager().findFragmentByTag("DF") != null);
        ((android.support.v4.app.DialogFragment) p.main.getSupportFragmentManager().findFragmentByTag("DF")).getDialog().onBackPressed();
        AppHost.waitFor(() -> p.main.getSupportFragmentManager().findFragmentByTag("DF") == null);
        View marker = screen.findViewById(R.id.animation_view_top);
        // The marker must clear first, so that seeing it again can only come from the new 5-point
        // hit.
        AppHost.waitFor(() -> marker.getVisibility() == View.GONE);
        p.gun.hit(0, p.other().gunPlayerId, p.other().gunTeamId, 5);
        AppHost.waitFor(() -> marker.getVisibility() == View.VISIBLE);
        // The back press left the second bandage unused.
        assertEquals(1, ((Consumable) d.getInventory()[0]).realmGet$quantity());
    }

    /** Taps the game screen's item slot and waits out its dialog on the Robolectric clock. */
    private void use(View screen, int slot, long wait) {
        // Slot 0 maps to item_view_0 and slot 1 to item_view_1. Any other slot maps to
        // item_view_2.
        screen.findViewById(slot == 0 ? R.id.item_view_0 : slot == 1 ? R.id.item_view_1 : R.id.item_view_2).findViewById(R.id.button).performClick();
        AppHost.waitFor(() -> p.main.getSupportFragmentManager().findFragmentByTag("DF") != null);
        // Advances the main looper's clock past the item's wait, with a 100 ms margin, so the
        // dialog's countdown can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait + 100));
        AppHost.waitFor(() -> p.main.getSupportFragmentManager().findFragmentByTag("DF") == null);
    }

    private JsonObject gamePlayer() {
        // Reads this player's record from the server using the other player's token.
        return PreGame.call("GET", "GamePlayers/" + p.dataLayer.getGamePlayerId(), p.other().token, null).getAsJsonObject();
    }

    private static double lat(JsonArray maps, int stage) {
        // Gives the latitude of the first corner of the given stage's map.
        return maps.get(stage).getAsJsonObject().getAsJsonArray("map").get(0).getAsJsonObject().get("lat").getAsDouble();
    }

    /** The current zone (solid outline) or the next one (dashed). */
    private Polygon zone(boolean next) {
        for (Polygon polygon : p.map().getPolygons()) {
            // Polygons with holes are skipped. A dashed stroke pattern marks the next zone and a
            // null pattern marks the current one.
            if (polygon.getHoles().isEmpty() && (polygon.getStrokePattern() != null) == next) {
                return polygon;
            }
        }
        return null;
    }
}
