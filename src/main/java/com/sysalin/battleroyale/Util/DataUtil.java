package com.sysalin.battleroyale.Util;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Conversions and geometry shared by the layers and screens. Distances are in kilometres, like
 * IGameLayer's MAX_DISTANCE_*_KM.
 */
public class DataUtil {
    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * Parses the server's ISO-8601 date text, e.g. 2024-05-01T12:00:00.000Z.
     */
    public static DateTime toDateTime(String isoDate) {
        return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(isoDate);
    }

    /**
     * "shrink" becomes "Shrink". Null gives "".
     */
    public static String capitalizeFirst(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
    }

    /**
     * 125 seconds gives "02:05".
     */
    public static String minutesColonSeconds(int seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String minutesColonSeconds(DateTime from, DateTime to) {
        return minutesColonSeconds(secondsBetween(from, to));
    }

    /**
     * 3900 seconds apart gives "1h 05m".
     */
    public static String hoursMinutes(DateTime from, DateTime to) {
        int minutes = secondsBetween(from, to) / 60;
        return String.format(Locale.US, "%dh %02dm", minutes / 60, minutes % 60);
    }

    /**
     * 150 seconds apart gives "2m 30s".
     */
    public static String minutesSecondsAlpha(DateTime from, DateTime to) {
        int seconds = secondsBetween(from, to);
        return String.format(Locale.US, "%dm %02ds", seconds / 60, seconds % 60);
    }

    private static int secondsBetween(DateTime from, DateTime to) {
        return (int) Math.max(0, (to.getMillis() - from.getMillis()) / 1000);
    }

    /**
     * Whether the location lies inside the polygon (ray casting on lat/lng). With no polygon or
     * no location yet there is nothing to be outside of, so this answers true.
     */
    public static boolean contains(List<Coordinate> polygon, Location location) {
        if (polygon == null || polygon.size() < 3 || location == null) {
            return true;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            Coordinate a = polygon.get(i);
            Coordinate b = polygon.get(j);
            if ((a.lat > lat) != (b.lat > lat)
                    && lng < (b.lng - a.lng) * (lat - a.lat) / (b.lat - a.lat) + a.lng) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * Great-circle (haversine) distance in kilometres.
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * Players by team name, teams in the order they first appear.
     */
    public static LinkedHashMap<String, ArrayList<GamePlayer>> groupTeams(List<GamePlayer> players) {
        LinkedHashMap<String, ArrayList<GamePlayer>> teams = new LinkedHashMap<>();
        for (GamePlayer player : players) {
            ArrayList<GamePlayer> team = teams.get(player.team);
            if (team == null) {
                team = new ArrayList<>();
                teams.put(player.team, team);
            }
            team.add(player);
        }
        return teams;
    }

    /**
     * Null stays null.
     */
    public static List<LatLng> latLngList(List<Coordinate> coordinates) {
        if (coordinates == null) {
            return null;
        }
        List<LatLng> list = new ArrayList<>();
        for (Coordinate coordinate : coordinates) {
            list.add(new LatLng(coordinate.lat, coordinate.lng));
        }
        return list;
    }
}
