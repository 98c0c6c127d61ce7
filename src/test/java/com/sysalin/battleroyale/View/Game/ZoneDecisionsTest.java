package com.sysalin.battleroyale.View.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.google.gson.Gson;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Messages.Shrink;
import com.sysalin.battleroyale.Data.Model.Messages.SuppliesTaken;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.View.Main.PreGame;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game screen's out-of-bounds and supply-distance decisions (GamePresenter, with a recording view). */
@RunWith(RobolectricTestRunner.class)
public class ZoneDecisionsTest {
    /** One metre in degrees of latitude. */
    private static final double M = 1 / 111195.0;
    private PreGame p;
    private GamePresenter presenter;
    /** The last value the presenter gave each view method. */
    private final Map<String, Object> seen = new HashMap<>();

    @After
    public void tearDown() throws InterruptedException {
        presenter.disconnect();
        p.tearDown();
    }

    @Test
    public void onlyTheCurrentZoneCountsAndADownedPlayerTakesNoDamage() throws Exception {
        p = PreGame.signedIn(35.0, "zo");
        // The current stage (1) is 220 m across inside a 2 km stage 0, with 7 damage.
        start("{\"allowTeams\": true, \"outboundsDamage\": \"high\", \"numShrinks\": 1, \"maps\": ["
                + stage(1000, 3, "") + "," + stage(110, 7, "") + "]}");
        p.moveTo(p.lat + 500 * M, p.lng);
        AppHost.waitFor(() -> Boolean.TRUE.equals(seen.get("outOfBounds")));
        AppHost.waitFor(() -> p.gun.sent().contains("$BUMP,-7,1,,,N94,*"));
        assertFalse(p.gun.sent().contains("$BUMP,-3,1,,,N94,*"));
        assertTrue(presenter.outOfBoundsDamageEnabled());
        p.moveTo(p.lat, p.lng);
        AppHost.waitFor(() -> Boolean.FALSE.equals(seen.get("outOfBounds")));

        // Down in a team game: outside is still shown, but no damage goes to the gun.
        presenter.forceKillMyself();
        long bumps = bumps();
        p.moveTo(p.lat + 500 * M, p.lng);
        AppHost.waitFor(() -> Boolean.TRUE.equals(seen.get("outOfBounds")));
        seen.remove("outOfBounds");
        AppHost.waitFor(() -> seen.containsKey("outOfBounds"));
        assertEquals(bumps, bumps());
    }

    @Test
    public void theNearestDropWithAnUnclaimedItemWithin20FeetIsOffered() throws Exception {
        p = PreGame.signedIn(35.5, "sd");
        // Stage 0: claimed at 3 m, unclaimed at 5 m and at 7 m (past 20 ft); stage 1, not yet reached: 1 m;
        // stage 2 has no drop list.
        start("{\"numShrinks\": 0, \"maps\": [" + stage(1000, 3, drop("claimed3", 3, "claimed") + "," + drop("near5", 5, "unclaimed")
                + "," + drop("far7", 7, "unclaimed")) + "," + stage(500, 5, drop("next1", 1, "unclaimed")) + ",{\"map\": []}]}");
        p.moveTo(p.lat, p.lng);
        AppHost.waitFor(() -> "near5".equals(offered()));

        // Once its item is taken, nothing within 20 ft is left.
        presenter.suppliesTaken(new SuppliesTaken(new JSONObject("{\"supplyDropId\": \"near5\", \"itemIds\": [\"near5-0\"]}")));
        seen.remove("supplyDropDetected");
        AppHost.waitFor(() -> seen.containsKey("supplyDropDetected") && offered() == null);

        // After the shrink the next stage's drops count too.
        Shrink shrink = new Shrink();
        shrink.index = 1;
        presenter.shrink(shrink);
        AppHost.waitFor(() -> "next1".equals(offered()));

        // Once the game screen disconnects, the detector no longer runs.
        presenter.disconnect();
        seen.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(seen.containsKey("supplyDropDetected"));
    }

    private void start(String gameJson) {
        p.locationLayer.startLocating(p.app, (error, location) -> { });
        GamePlayer player = new GamePlayer();
        player.team = "t";
        presenter = new GamePresenter(p.app);
        IGameView view = (IGameView) Proxy.newProxyInstance(IGameView.class.getClassLoader(), new Class<?>[] {IGameView.class},
                (proxy, method, args) -> {
                    seen.put(method.getName(), args == null ? null : args[0]);
                    return null;
                });
        presenter.setup(view, new Gson().fromJson(gameJson, GameMap.class), player, null);
    }

    @SuppressWarnings("unchecked")
    private String offered() {
        Pair<SupplyDrop, Double> nearest = (Pair<SupplyDrop, Double>) seen.get("supplyDropDetected");
        return nearest == null ? null : nearest.first.id;
    }

    private long bumps() {
        return p.gun.sent().stream().filter(f -> f.startsWith("$BUMP")).count();
    }

    /** A square zone with the given half side in metres around the test's place. */
    private String stage(double halfSide, int damage, String drops) {
        double lat = p.lat;
        double lng = p.lng;
        double d = halfSide * M;
        double e = halfSide * M / Math.cos(Math.toRadians(lat));
        return "{\"outboundsDamage\": " + damage + ", \"supplyDrops\": [" + drops + "], \"map\": [" + point(lat - d, lng - e) + ","
                + point(lat + d, lng - e) + "," + point(lat + d, lng + e) + "," + point(lat - d, lng + e) + "]}";
    }

    /** A drop with one item, the given metres north of the test's place. */
    private String drop(String id, double metres, String state) {
        return "{\"id\": \"" + id + "\", \"location\": " + point(p.lat + metres * M, p.lng) + ", \"items\": [{\"id\": \"" + id
                + "-0\", \"type\": \"consumable\", \"state\": \"" + state + "\", \"item\": {\"id\": 60, \"ammo\": 0}}]}";
    }

    private static String point(double lat, double lng) {
        return "{\"lat\": " + lat + ", \"lng\": " + lng + "}";
    }
}
