package com.sysalin.battleroyale.Data.Model.Messages;

import org.joda.time.DateTime;

/**
 * Simple model class for Pong model
 *
 */
public class Pong extends BluetoothMessage {

    // The time when this Ping was send
    private DateTime recievedTime;

    // Constructor
    public Pong(DateTime recievedTime) {
        // Check if the recieved time isn't null
        if (recievedTime == null) {
            // Fails fast here so getRecievedTime never returns null. command is never set and
            // stays null.
            throw new NullPointerException("recievedTime can't be null");
        }

        this.recievedTime = recievedTime;
    }

    /**
     * Returns the recieved time of this Ping
     *
     * @return the received time of this ping
     */
    public DateTime getRecievedTime() {
        return this.recievedTime;
    }
}
