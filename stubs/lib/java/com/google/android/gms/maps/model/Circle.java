// Stands in for Google Maps' Circle: a circle on a map, which remove() takes off it.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> map;

    public Circle(List<Circle> map) {
        this.map = map;
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }
}
