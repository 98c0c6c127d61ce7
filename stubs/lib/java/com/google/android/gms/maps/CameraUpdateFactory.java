// Stands in for Google Maps' CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> new CameraPosition.Builder().target(latLng).zoom(zoom)
                .bearing(map.getCameraPosition().bearing).build());
    }

    /** Fits the bounds into the map's view, leaving padding pixels on each side; north up. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Before the map view has a size, this stub fits against the display size, where Google
        // Maps throws IllegalStateException.
        return new CameraUpdate(map -> map.fit(bounds, padding));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> new CameraPosition.Builder().target(map.getCameraPosition().target)
                .zoom(zoom).bearing(map.getCameraPosition().bearing).build());
    }
}
