// Stands in for Google Maps' GoogleMap. It draws nothing: it keeps what the app puts on it (the
// polygons, circles and markers, the camera, the style, the settings and callbacks) so a run can read
// them. Camera sizes are worked out in Web Mercator from the map view's size (256 dp world at
// zoom 0). The map-loaded callback comes once the map's view has been laid out.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final SupportMapFragment fragment;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(MIN_ZOOM).build();
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options, polygons);
    }

    public Circle addCircle(CircleOptions options) {
        // The options are ignored, so the circle keeps no centre, radius or stroke, unlike Google
        // Maps, which draws the circle with them.
        return new Circle(circles);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.from(this);
        float zoom = Float.isNaN(next.zoom) ? MIN_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition.Builder().target(next.target).zoom(zoom).bearing(next.bearing).build();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Fixed at 21 here, whereas in Google Maps the maximum zoom depends on the map type and the
     * location shown.
     */
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** Keeps the style; false when its text is not a JSON array of style rules. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException | NullPointerException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    /**
     * No permission check here, unlike Google Maps, which throws SecurityException when the app
     * lacks location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The callback runs once, after the map's view is laid out. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            new Handler(Looper.getMainLooper()).post(this::deliverLoaded);
        }
    }

    void viewLaidOut() {
        loaded = true;
        deliverLoaded();
    }

    private void deliverLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    CameraPosition fit(LatLngBounds bounds, int padding) {
        float density = metrics().density;
        double width = Math.max(1, (size(true) - 2 * padding) / density);
        double height = Math.max(1, (size(false) - 2 * padding) / density);
        double south = y(bounds.southwest.latitude), north = y(bounds.northeast.latitude);
        double dx = x(bounds.northeast.longitude) - x(bounds.southwest.longitude);
        double zoom = Math.min(log2(width / (256 * dx)), log2(height / (256 * (south - north))));
        LatLng center = new LatLng(latitude((south + north) / 2),
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition.Builder().target(center).zoom((float) zoom).build();
    }

    /**
     * The region is always a north-up box that ignores the camera bearing, whereas Google Maps
     * rotates the visible corners with the bearing.
     */
    VisibleRegion visibleRegion() {
        DisplayMetrics metrics = metrics();
        double world = 256 * Math.pow(2, camera.zoom);
        double halfWidth = size(true) / metrics.density / 2 / world;
        double halfHeight = size(false) / metrics.density / 2 / world;
        double cx = x(camera.target.longitude), cy = y(camera.target.latitude);
        double west = (cx - halfWidth) * 360 - 180, east = (cx + halfWidth) * 360 - 180;
        double south = latitude(cy + halfHeight), north = latitude(cy - halfHeight);
        LatLng nearLeft = new LatLng(south, west), farRight = new LatLng(north, east);
        return new VisibleRegion(nearLeft, new LatLng(south, east), new LatLng(north, west), farRight,
                new LatLngBounds(nearLeft, farRight));
    }

    private int size(boolean width) {
        View view = fragment.getView();
        int size = view == null ? 0 : width ? view.getWidth() : view.getHeight();
        return size > 0 ? size : width ? metrics().widthPixels : metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        View view = fragment.getView();
        return view != null ? view.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
