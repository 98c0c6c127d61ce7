// Stands in for Google Maps' Marker: a marker on the stand-in map, holding the values its options
// had when it was added and the tag set on it; remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float alpha;
    private Object tag;

    /** Adds the marker to the given list of a map's markers. */
    public Marker(MarkerOptions options, List<Marker> map) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position");
        }
        this.map = map;
        position = options.position;
        icon = options.icon;
        alpha = options.alpha;
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAlpha() {
        return alpha;
    }
}
