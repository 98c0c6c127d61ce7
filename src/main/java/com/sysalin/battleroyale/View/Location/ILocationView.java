package com.sysalin.battleroyale.View.Location;

import android.location.Location;

/**
 * Receives each location fix together with the name of the provider that produced it.
 */
public interface ILocationView {

    void locationUpdated(String provider, Location location);

}
