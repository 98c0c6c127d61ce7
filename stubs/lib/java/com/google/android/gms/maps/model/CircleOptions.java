// Stands in for Google Maps' CircleOptions: centre, radius in metres and stroke of a circle.
package com.google.android.gms.maps.model;

/**
 * Unlike Google Maps' CircleOptions, it has no fill, z-index or visibility options, and no stroke
 * getters.
 */
public final class CircleOptions {
    private LatLng center;
    private double radius;
    float strokeWidth = 10;
    int strokeColor = 0xff000000;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
