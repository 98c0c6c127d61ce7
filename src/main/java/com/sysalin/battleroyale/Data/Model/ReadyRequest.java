/*
 * Request body carrying a position as lat and lng, set once by the constructor.
 */
package com.sysalin.battleroyale.Data.Model;

public class ReadyRequest {
    double lat;
    double lng;

    public ReadyRequest(double latitude, double longitude) {
        this.lat = latitude;
        this.lng = longitude;
    }
}
