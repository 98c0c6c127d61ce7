// Stands in for smartlocation's MultiFallbackProvider, which the served smartlocation 3.2.4 lacks.
// It hands on to the library's own providers: the Google Play services one while Play services
// are available and connect, otherwise the next provider added (the LocationManager one).
package io.nlopez.smartlocation.location.providers;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.location.LocationProvider;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.utils.GooglePlayServicesListener;
import io.nlopez.smartlocation.utils.Logger;

/**
 * Each start stops any running provider. It then runs the Play services provider if one was added
 * and Play services are available, else the first fallback, else nothing. If that Play services
 * provider fails to connect while it is current, the first fallback takes over with the saved
 * listener and params. Fallbacks after the first are never used, and Play services goes first
 * whatever the builder order.
 */
public class MultiFallbackProvider implements LocationProvider {

    private LocationProvider googlePlayServicesProvider;
    private final List<LocationProvider> fallbacks = new ArrayList<>();
    private LocationProvider current;
    private boolean running;
    private Context context;
    private Logger logger;
    private OnLocationUpdatedListener listener;
    private LocationParams params;
    private boolean singleUpdate;

    private MultiFallbackProvider() {
    }

    @Override
    public void init(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    @Override
    public void start(OnLocationUpdatedListener listener, LocationParams params, boolean singleUpdate) {
        stop();
        this.listener = listener;
        this.params = params;
        this.singleUpdate = singleUpdate;
        boolean playServices = googlePlayServicesProvider != null
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        run(playServices ? googlePlayServicesProvider : fallbacks.isEmpty() ? null : fallbacks.get(0));
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            current.stop();
        }
    }

    @Override
    public Location getLastLocation() {
        return current != null ? current.getLastLocation() : null;
    }

    private void run(LocationProvider provider) {
        current = provider;
        if (provider != null) {
            logger.d("MultiFallbackProvider uses " + provider.getClass().getSimpleName());
            provider.init(context, logger);
            running = true;
            provider.start(listener, params, singleUpdate);
        }
    }

    // The Play services provider could not connect: go on with the next provider.
    private void onPlayServicesFailed() {
        if (current == googlePlayServicesProvider && running) {
            stop();
            run(fallbacks.isEmpty() ? null : fallbacks.get(0));
        }
    }

    public static class Builder {
        private final MultiFallbackProvider provider = new MultiFallbackProvider();

        public Builder withDefaultProvider() {
            provider.fallbacks.add(new LocationManagerProvider());
            return this;
        }

        public Builder withGooglePlayServicesProvider() {
            provider.googlePlayServicesProvider = new LocationGooglePlayServicesProvider(new GooglePlayServicesListener() {
                @Override
                public void onConnected(Bundle bundle) {
                }

                @Override
                public void onConnectionSuspended(int cause) {
                }

                @Override
                public void onConnectionFailed(ConnectionResult result) {
                    provider.onPlayServicesFailed();
                }
            });
            return this;
        }

        public MultiFallbackProvider build() {
            return provider;
        }
    }
}
