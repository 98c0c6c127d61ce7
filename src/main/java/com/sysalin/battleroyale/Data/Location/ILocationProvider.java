/*
 * Declares a single accessor that returns a current Android Location.
 */
package com.sysalin.battleroyale.Data.Location;

import android.location.Location;

public interface ILocationProvider {
    Location getLocation();
}
