package com.sysalin.battleroyale.View.Location;

import android.location.Location;

/**
 * Receives each location fix together with an error message, empty when there is none.
 */
public interface ILocationView {

    void locationUpdated(String error, Location location);

}
