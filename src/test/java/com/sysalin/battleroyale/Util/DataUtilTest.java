/*
 * Checks DataUtil's helpers: point-in-polygon tests against an L-shaped zone, distances in
 * kilometres compared with the supply-drop and revival range limits, parsing and formatting of
 * time spans, and grouping players by team. For the distance checks, feetNorthOf45 places a point
 * a given number of feet due north of 45, 7. Along a meridian the expected kilometre value then
 * follows directly from the feet.
 */
package com.sysalin.battleroyale.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataUtilTest {
    /** Kilometres per degree of latitude on the 6371 km sphere. */
    private static final double KM_PER_DEGREE = 6371.0 * Math.PI / 180;

    /**
     * Only latitude and longitude are set; the provider name "test" plays no part.
     */
    private static Location at(double lat, double lng) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Converts feet to km with KM_IN_FT, then to degrees of latitude by dividing by km per degree,
     * and measures from 45, 7 to that point on the same meridian.
     */
    private static double feetNorthOf45(double feet) {
        return DataUtil.distance(45, 7, 45 + feet * IGameLayer.KM_IN_FT / KM_PER_DEGREE, 7);
    }

    @Test
    public void pointsInsideAndOutsideAnLShapedZone() {
        // The six corners trace an L: a bottom strip from latitude 45.000 to 45.001 across
        // longitude 7.000 to 7.002, plus a left column up to 45.002 between 7.000 and 7.001; the
        // upper-right notch is outside.
        List<Coordinate> zone = Arrays.asList(new Coordinate(45.000, 7.000), new Coordinate(45.002, 7.000),
                new Coordinate(45.002, 7.001), new Coordinate(45.001, 7.001), new Coordinate(45.001, 7.002),
                new Coordinate(45.000, 7.002));
        // In the right half of the bottom strip.
        assertTrue(DataUtil.contains(zone, at(45.0005, 7.0015)));
        // In the left column, above the strip.
        assertTrue(DataUtil.contains(zone, at(45.0015, 7.0005)));
        // Inside the bounding box but in the notch, so outside the zone.
        assertFalse(DataUtil.contains(zone, at(45.0015, 7.0015)));
        // South of the whole shape.
        assertFalse(DataUtil.contains(zone, at(44.9990, 7.0005)));
    }

    @Test
    public void distancesAreKilometresAgainstTheSupplyAndRevivalLimits() {
        assertEquals(15 * IGameLayer.KM_IN_FT, feetNorthOf45(15), 1e-6);
        // 15 ft lies inside and 25 ft beyond the supply-drop limit, and 25 ft lies inside and 35
        // ft beyond the revival limit, which pins each limit between those distances.
        assertTrue(feetNorthOf45(15) < IGameLayer.MAX_DISTANCE_TO_SUPPLY_DROP_KM);
        assertTrue(feetNorthOf45(25) > IGameLayer.MAX_DISTANCE_TO_SUPPLY_DROP_KM);
        assertTrue(feetNorthOf45(25) < IGameLayer.MAX_DISTANCE_TO_REVIVAL_KM);
        assertTrue(feetNorthOf45(35) > IGameLayer.MAX_DISTANCE_TO_REVIVAL_KM);
    }

    @Test
    public void timeTexts() {
        DateTime start = DataUtil.toDateTime("2024-05-01T12:00:00.000Z");
        assertEquals(1714564800000L, start.getMillis());
        // 125 s is 2 minutes and 5 seconds, and both parts are zero-padded to two digits.
        assertEquals("02:05", DataUtil.minutesColonSeconds(125));
        assertEquals("01:05", DataUtil.minutesColonSeconds(start, start.plusSeconds(65)));
        // 3900 s is 65 minutes, shown as 1 hour and a zero-padded 05 minutes.
        assertEquals("1h 05m", DataUtil.hoursMinutes(start, start.plusSeconds(3900)));
        assertEquals("2m 30s", DataUtil.minutesSecondsAlpha(start, start.plusSeconds(150)));
        // An end five seconds before the start gives zero, not a negative span.
        assertEquals("0m 00s", DataUtil.minutesSecondsAlpha(start.plusSeconds(5), start));
    }

    @Test
    public void playersAreGroupedByTeamInOrderOfFirstAppearance() {
        ArrayList<GamePlayer> players = new ArrayList<>();
        for (String team : new String[]{"Wolves", "Hawks", "Wolves"}) {
            GamePlayer player = new GamePlayer();
            player.team = team;
            players.add(player);
        }
        // The LinkedHashMap keeps teams in the order first seen, Wolves then Hawks, and the third
        // player joins the first Wolves group.
        LinkedHashMap<String, ArrayList<GamePlayer>> teams = DataUtil.groupTeams(players);
        assertEquals(Arrays.asList("Wolves", "Hawks"), new ArrayList<>(teams.keySet()));
        assertEquals(Arrays.asList(players.get(0), players.get(2)), teams.get("Wolves"));
        assertEquals(Arrays.asList(players.get(1)), teams.get("Hawks"));
    }
}
