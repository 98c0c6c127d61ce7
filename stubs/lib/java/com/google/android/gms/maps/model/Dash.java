// Stands in for Google Maps' Dash: a drawn part of a stroke pattern, length in pixels.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public Dash(float length) {
        super(length);
    }
}
