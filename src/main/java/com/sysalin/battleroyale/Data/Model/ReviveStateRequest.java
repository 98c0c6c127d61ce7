/*
 * Builds a request body for one step of a revive, carrying the reviver's gun player and team ids,
 * the position and the current UTC time.
 */
package com.sysalin.battleroyale.Data.Model;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class ReviveStateRequest {

    int reviverGunPlayerId;
    int reviverGunTeamId;
    double lat;
    double lng;
    String timeStamp;
    String command;

    public enum ReviveState {
        DOWN, REVIVING, STOP_REVIVING, REVIVED
    }

    public ReviveStateRequest(double latitude, double longitude, int reviverGunPlayerId, int reviverGunTeamId, ReviveState reviveState){
        this.reviverGunPlayerId = reviverGunPlayerId;
        this.reviverGunTeamId = reviverGunTeamId;
        this.lat = latitude;
        this.lng = longitude;

        DateTime utc = new DateTime(DateTimeZone.UTC);
        // The timestamp is taken when the object is built, not when it is sent, and is printed as
        // a full ISO 8601 date-time with milliseconds.
        timeStamp = ISODateTimeFormat.dateTime().print(utc);

        // reviveState must not be null, because switching on a null enum throws; for example,
        // STOP_REVIVING becomes the command "stopReviving".
        switch (reviveState) {
            case DOWN:
                command = "down";
                break;
            case REVIVED:
                command = "revived";
                break;
            case REVIVING:
                command = "reviving";
                break;
            case STOP_REVIVING:
                command = "stopReviving";
                break;
        }
    }
}
