// Stands in for Google Maps' Polyline: a line on a map; the app only ever removes polylines.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> map;

    public Polyline(List<Polyline> map) {
        this.map = map;
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }
}
