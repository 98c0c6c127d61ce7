/*
 * Declares a Context-driven location source that streams fixes to a callback and exposes the
 * latest fix.
 */
package com.sysalin.battleroyale.Data.Location;

import android.content.Context;
import android.location.Location;

import com.sysalin.battleroyale.Callback.ErrObjCallback;

public interface ILocationLayer {
    void startLocating(Context context, ErrObjCallback<Location> callback);

    Location getLatestLocation();

    void stopLocating(Context context);
}
