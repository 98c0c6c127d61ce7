// Stands in for Google Maps' Gap: an empty part of a stroke pattern, length in pixels.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public Gap(float length) {
        super(length);
    }
}
