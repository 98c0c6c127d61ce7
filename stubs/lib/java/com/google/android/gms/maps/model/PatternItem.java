// Stands in for Google Maps' PatternItem: one part of a dashed stroke (see Dash and Gap).
package com.google.android.gms.maps.model;

public class PatternItem {
    public final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
