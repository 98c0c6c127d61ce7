package com.sysalin.battleroyale.Data.Model;

/**
 * A point as the server sends and takes it: {"lat": ..., "lng": ...}.
 */
public class Coordinate {
    public double lat;
    public double lng;

    public Coordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
