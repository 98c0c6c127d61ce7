/*
 * Builds a map request whose options start with an empty, mutable coordinate list and the polygon
 * flag.
 */
package com.sysalin.battleroyale.Data.Model;

import java.util.ArrayList;
import java.util.List;

public class MapRequest {
    /**
     * Options is an inner, non-static class, so it is created through a MapRequest instance, as
     * the constructor does.
     */
    public class Options{
        public final List<Coordinate> coordinates;
        public final boolean isPolygon;
        public Options(ArrayList<Coordinate> coordinates, boolean isPolygon) {
            this.isPolygon = isPolygon;
            this.coordinates = coordinates;
        }
    }

    public final Options options;

    public MapRequest(boolean isPolygon) {
        options = new Options(new ArrayList<>(), isPolygon);
    }
}
