/*
 * Tracks location through SmartLocation, using a provider that falls back between the platform
 * default and Google Play Services. startLocating first replays any cached fix to the callback. It
 * sends an error string when Play Services needs an update, then starts navigation-grade updates
 * that overwrite the cached fix. getLatestLocation reads that cache, and stopLocating ends the
 * updates.
 */
package com.sysalin.battleroyale.Data.Location;

import android.content.Context;
import android.location.Location;

import com.sysalin.battleroyale.Callback.ErrObjCallback;
import com.sysalin.battleroyale.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crash.FirebaseCrash;

import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.MultiFallbackProvider;

public class LocationLayer implements ILocationLayer {

    /**
     * The last non-null fix; it stays null until the first update arrives, so getLatestLocation
     * can return null.
     */
    private Location location;
    /**
     * Built once per instance and reused by every startLocating call.
     */
    private final MultiFallbackProvider fallbackProvider = new MultiFallbackProvider.Builder()
            .withDefaultProvider()
            .withGooglePlayServicesProvider()
            .build();

    @Override
    public void startLocating(Context context, ErrObjCallback<Location> callback) {
        //Set initial location to callback response if it exists
        if (callback != null && location != null)
            callback.send("", location);

        // This branch only sends the message and logs it; locating still starts below, so the
        // callback may get the error followed by fixes.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (callback != null)
                callback.send(context.getString(R.string.google_services_update_required), null);
            FirebaseCrash.log("Google Play Services out of date");
        }

        // Every fix is cached for getLatestLocation, with or without a callback.
        SmartLocation.with(context).location(fallbackProvider).config(LocationParams.NAVIGATION).start(location -> {
            // Null fixes are dropped, so the previously cached value is kept.
            if (location != null) {
                LocationLayer.this.location = location;
                if (callback != null)
                    callback.send("", location);
            }
        });
    }

    @Override
    public void stopLocating(Context context) {
        SmartLocation.with(context).location().stop();
    }

    @Override
    public Location getLatestLocation() {
        return location;
    }
}
