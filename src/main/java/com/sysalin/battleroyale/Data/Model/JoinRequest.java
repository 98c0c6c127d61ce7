/*
 * Holds a join request. The flag-only constructor leaves the boxed lat and lng null, unlike the
 * coordinate constructor.
 */
package com.sysalin.battleroyale.Data.Model;

public class JoinRequest {
    public final boolean isLobbyLeader;

    public Double lat;
    public Double lng;

    public JoinRequest(double lat, double lng, boolean isLobbyLeader) {
        this.lat = lat;
        this.lng = lng;
        this.isLobbyLeader = isLobbyLeader;
    }

    public JoinRequest(boolean isLobbyLeader) {
        this.isLobbyLeader = isLobbyLeader;
    }
}
