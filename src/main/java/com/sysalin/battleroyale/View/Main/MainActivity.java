/*
 * Runs the main game screen: a map with the play zone, the next zone, a view circle, supply drop
 * markers and downed players, plus a lobby or in-game fragment chosen from the game state.
 * Starting data comes from intent extras (a game and a player as JSON, a first shrink time and a
 * rejoin flag). Later data comes from presenter callbacks such as updateMap, gameUpdated,
 * locationUpdated and highlightSupplyDrop. The build methods turn the stored lists into option
 * objects, and drawOnMap turns those options into map shapes, but only once the map has finished
 * loading. A shared Timer polls the presenter about once a second for the status line.
 */
package com.sysalin.battleroyale.View.Main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Messages.HIR;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.Compass;
import com.sysalin.battleroyale.Util.DataUtil;
import com.sysalin.battleroyale.Util.NetworkChangeReceiver;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.Game.GameFragment;
import com.sysalin.battleroyale.View.GameStart.GameStartFragment;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class MainActivity extends LocationBaseActivity implements OnMapReadyCallback,
        IMainView {
    /**
     * Intent extra keys. The game itself is read from a separate literal key in onCreate.
     */
    public static final String GAME_PLAYER = "com.sysalin.battleroyale.game_player";
    public static final String FIRST_SHRINK_TIME = "com.sysalin.battleroyale.first_shrink_time";
    public static final String REJOINED = "com.sysalin.battleroyale.rejoined";
    /**
     * Written on the Timer thread in updatePingPong and read on the UI thread when the status text
     * is built.
     */
    private boolean blueToothConnected;
    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;
    @BindView(R.id.zoom_out_button)
    ImageButton zoomOutButton;
    @BindView(R.id.zoom_in_button)
    ImageButton zoomInButton;
    @BindView(R.id.bearing_text_view)
    TextView bearingTextView;
    @BindView(R.id.fake_location_switch)
    Switch fakeLocationSwitch;
    @BindView(R.id.full_screen_button)
    ImageButton fullScreenButton;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.btStatus)
    TextView btStatus;
    @BindView(R.id.kill_self_button)
    Button killSelfButton;
    @BindView(R.id.recieve_hir_button)
    Button recieveHirButton;
    @Inject
    IMainPresenter presenter;
    @Inject
    IDataLayer dataLayer;
    /**
     * Stays empty unless the intent carries a non-empty first shrink time.
     */
    public String firstShrinkTime = "";
    public GamePlayer gamePlayer;
    public GameMap game;
    /**
     * onBackPressed ignores the back key until this is set to true.
     */
    public boolean canGoBack;
    private Compass compass;
    private Compass arrowCompass;
    private boolean mapLoaded;
    private GoogleMap map;
    private GameStartFragment gameStartFragment = new GameStartFragment();
    private GameFragment gameFragment = new GameFragment();
    private SupportMapFragment mapFragment;
    private Location location;
    /**
     * Stays Unknown until update() has a game with a non-null state; locationUpdated only follows
     * the player with the camera when this is In_Progress.
     */
    private GameMap.State state = GameMap.State.Unknown;
    /**
     * When true, update() shows the game fragment without waiting for the start countdown, and it
     * queries the current life instead of sending a starting weapon.
     */
    private boolean rejoined;
    /**
     * A single Timer, cancelled in onDestroy, which runs every status round that updatePingPong
     * schedules.
     */
    private final Timer timer = new Timer();
    private NetworkChangeReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ((App) getApplication()).getAppComponent().inject(this);

        // Views must be bound before the tag below is set and before any presenter callback
        // touches them.
        ButterKnife.bind(this);
        presenter.setView(this);

        // fullScreen() reads this tag as an Integer to decide which way to toggle, so it has to be
        // set before the first click.
        fullScreenButton.setTag(R.drawable.full_screen);

        compass = new Compass(this);
        arrowCompass = new Compass(this);

        MainActivity activity = this;
        // Each heading stores the rotation and re-runs locationUpdated with an empty error and the
        // last known location, so the camera bearing follows the compass even between location
        // fixes.
        compass.start(heading -> {
            rotation = heading;
            locationUpdated("", location);
        });

        // Obtain the SupportMapFragment, and get notified when the map is ready to be used.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Each extra is decoded only when it is present and non-empty, so a missing extra leaves
        // the field null or at its default.
        if(getIntent().hasExtra("com.sysalin.battleroyale.game")) {
            String gameStringBundle = getIntent().getStringExtra("com.sysalin.battleroyale.game");
            if(!TextUtils.isEmpty(gameStringBundle)) {
                game = new Gson().fromJson(gameStringBundle, GameMap.class);
            }
        }

        if(getIntent().hasExtra(FIRST_SHRINK_TIME)) {
            String firstShrinkTimeStringBundle = getIntent().getStringExtra(FIRST_SHRINK_TIME);
            if(!TextUtils.isEmpty(firstShrinkTimeStringBundle)) {
                firstShrinkTime = firstShrinkTimeStringBundle;
                // The shrink time is handed to the start fragment 500 ms later on the main thread,
                // rather than right away inside onCreate.
                Completable.timer(500, TimeUnit.MILLISECONDS,
                        AndroidSchedulers.mainThread()).subscribe(() -> activity.gameStartFragment.gameStarted(firstShrinkTimeStringBundle));
            }
        }

        if(getIntent().hasExtra(GAME_PLAYER)) {
            String gamePlayerBundle = getIntent().getStringExtra(GAME_PLAYER);
            if(!TextUtils.isEmpty(gamePlayerBundle)) {
                gamePlayer = new Gson().fromJson(gamePlayerBundle, GamePlayer.class);
            }
        }

        if(getIntent().hasExtra(REJOINED)) {
            rejoined = getIntent().getBooleanExtra(REJOINED, false);
        }

        // Here map is still null, so update() only chooses the fragment and skips the location
        // layer settings; onMapReady calls it again.
        update();

        // These lists must exist before the map finishes loading, because the load callback runs
        // updateMap, which clears and fills them.
        coordOpts = new ArrayList<>();
        dropMarkerOpts = new ArrayList<>();

        updatePingPong();

        receiver = new NetworkChangeReceiver(this.getApplication());
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // TODO: Remove testing stuff
         fakeLocationSwitch.setChecked(false);

        // TODO: Remove testing stuff
        fakeLocationSwitch.setVisibility(View.GONE);
        killSelfButton.setVisibility(View.GONE);
        recieveHirButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Releases presenter resources, stops further status rounds and removes the connectivity
        // receiver registered in onCreate.
        presenter.disconnect();
        timer.cancel();
        unregisterReceiver(receiver);
    }

    @Override public void onBackPressed() {
        if (canGoBack) {
            super.onBackPressed();
        }
    }

    /**
     * Each round waits 1 s on a Timer thread and calls getPingUpdate there. It then posts the
     * status text to the UI thread, which schedules the next round, so the text refreshes about
     * once per second until the activity is destroyed.
     */
    private void updatePingPong()
    {
        timer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                blueToothConnected = presenter.getPingUpdate();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        String text = "BT Name: ";
                        // With no connected device the name part is left empty.
                        text += presenter.getConnectedDevice() != null ? presenter.getConnectedDevice().getName() : "";
                        text += "; ";
                        text += "GunPlayerId: ";
                        text += dataLayer.getGunPlayerId();
                        text += "; ";
                        text += "GunTeamId: ";
                        text += dataLayer.getGunTeamId();
                        text += "; ";
                        text += blueToothConnected ? "BT Connected" : "BT Disconnected";
                        btStatus.setText(text);
                        if (!isDestroyed()) {
                            updatePingPong();
                        }
                    }
                });
            }
        }, 1000);
    }

    /**
     * Asks the presenter for a fresh copy of the current game; the result comes back through
     * gameUpdated. It needs game to be non-null.
     */
    public void updateGame() {
        presenter.getGame(game.id);
    }

    @Override
    protected void locationPermitted(boolean granted) {
        // Location updates start only when permission was granted; otherwise nothing happens.
        if(!granted)
            return;

        presenter.startLocating();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.map = googleMap;

        MainActivity activity = this;
        // The load callback may fire more than once, and the mapLoaded flag makes the rebuild run
        // only the first time.
        this.map.setOnMapLoadedCallback(() -> {
            if(!activity.mapLoaded) {
                // Set first, so drawOnMap draws what is rebuilt here.
                activity.mapLoaded = true;
                // Passing all nulls keeps the stored zone, drop and player lists, so it simply
                // redraws whatever arrived before the map was ready.
                activity.updateMap(null, null, null, null);
                // The camera is centred on the player at zoom 13 only when there are no zone
                // polygons, since buildCoordOptions already fits the camera to the zone when one
                // exists.
                if(activity.location != null && (activity.coordOpts == null || activity.coordOpts.size() == 0)) {
                    activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.location.getLatitude(), activity.location.getLongitude()), 13));
                }
            }
        });

        // Remove default map buttons
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(false);

        // The request result arrives in locationPermitted, which starts locating.
        requestLocationPermission();

        try {
            // A false result means the style JSON was read but could not be parsed; a missing
            // resource throws instead and is logged and reported.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));

            if (!success) {
                Timber.e("Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Timber.e("Can't find style. Error: %s", e);
            FirebaseCrash.report(e);
        }
        // Runs again now that map is set, so the In_Progress branch can configure the my-location
        // layer.
        update();
    }

    @SuppressLint("MissingPermission")
    private void update() {
        // With no game, or a game without a state, the current fragment and controls stay as they
        // are.
        if(game == null || game.state == null) {
            return;
        }

        state = game.getState();
        MainFragment toSet = null;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The transaction is committed only when a different fragment is chosen below.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (state) {
            case In_Progress:
                if (map != null) {
                    // Without a compass the bearing arrow is hidden and the map shows the location instead
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
                        map.setMyLocationEnabled(false);
                    } else {
                        arrow.setVisibility(View.GONE);
                        map.setMyLocationEnabled(true);
                    }
                }
                // Until the start countdown finishes the lobby fragment stays visible, unless the
                // player is rejoining a game that is already running.
                if (!gameStartFragment.countdownFinished && !rejoined)
                    break;
                toSet = gameFragment;

                zoomInButton.setVisibility(View.VISIBLE);
                zoomOutButton.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.VISIBLE);

                // A fresh start sends the starting weapon. A rejoin queries the current life
                // instead. Either is sent once, when the game fragment is first shown.
                if (currentFragment != gameFragment) {
                    if(!rejoined) {
                        presenter.startGame(game.getStartingWeapon());
                    } else {
                        presenter.queryLife();
                    }
                }

                break;
            case Lobby:
                toSet = gameStartFragment;
                break;
            default:
                break;
        }

        // The old fragment is removed and the new one added in a single transaction, so only one
        // fragment sits in the container at a time.
        if (toSet != null && toSet != currentFragment) {
            if (currentFragment != null) {
                transaction.remove(currentFragment);
            }

            currentFragment = toSet;
            transaction.add(R.id.fragment_container, currentFragment).commit();
        }
    }

    /**
     * Set only by update(); it is compared with the chosen fragment to avoid adding the same one
     * twice.
     */
    private MainFragment currentFragment;
    private List<Coordinate> coordinates;
    private List<Coordinate> nextCoordinates;
    private List<SupplyDrop> supplyDrops;
    List<Circle> circles = new ArrayList<>();
    List<Polyline> polylines = new ArrayList<>();
    private ArrayList<GamePlayer> players;
    /**
     * The view circle is rebuilt by buildPlayerPosition and drawn as currentCircle.
     */
    private CircleOptions worldCircle;
    CircleOptions playerViewCircle;
    /**
     * Option lists are rebuilt by the build methods, and drawOnMap turns them into the polygons
     * and markers in the two lists below.
     */
    ArrayList<PolygonOptions> coordOpts;
    ArrayList<DropMarker> dropMarkerOpts;
    private ArrayList<Polygon> polygons;
    private ArrayList<Marker> markers;
    private Circle currentCircle;

    /**
     * Fills coordOpts with up to three polygons: the current zone outline, a shaded area around it
     * and the dashed next zone. The first two need both a map and current coordinates. A list is
     * cleared first, so a call with no data leaves it empty.
     */
    private void buildCoordOptions() {
        List<LatLng> next = DataUtil.latLngList(nextCoordinates);

        coordOpts.clear();

        if (map != null && coordinates != null) {
            List<LatLng> current = DataUtil.latLngList(coordinates);

            if (current != null && current.size() > 0) {
                PolygonOptions options = new PolygonOptions().addAll(current).zIndex(0f).strokeColor(ContextCompat.getColor(this, R.color.pinkish_red)).strokeWidth(UiUtil.dpToPx(2, MainActivity.this));
                coordOpts.add(options);

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng point : current) {
                    builder.include(point);
                }

                // Kept so that zoomIn(true) can return to this zone-fitting view. The padding is
                // 50 dp converted to pixels.
                lastCameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), UiUtil.dpToPx(50, MainActivity.this));
                map.moveCamera(lastCameraUpdate);
            }

            // Shade a large area around the play zone, leaving the play zone as a hole
            PolygonOptions options = new PolygonOptions()
                    .add(new LatLng(47.802246, -127.063777), new LatLng(30.432488, -123.115189),
                            new LatLng(28.774537, -62.092039), new LatLng(49.145869, -51.170282))
                    .addHole(current)
                    .strokeWidth(0)
                    .fillColor(ContextCompat.getColor(this, R.color.pinkish_red_out_of_bounds));

            coordOpts.add(options);
        }

        if (nextCoordinates != null && next != null && next.size() > 0) {
            float dashLength = UiUtil.dpToPx(4, MainActivity.this);
            // Builds a repeating pattern of a 4 dp gap and then a 4 dp dash for the next zone
            // outline.
            List<PatternItem> pattern = Arrays
                    .asList(new Gap(dashLength), new Dash(dashLength));

            // zIndex 100 keeps the next zone above the current zone polygons, which use zIndex 0.
            PolygonOptions options = new PolygonOptions().addAll(next).zIndex(100f).strokeColor(ContextCompat.getColor(this, R.color.very_light_blue)).strokePattern(pattern).strokeWidth(UiUtil.dpToPx(2, MainActivity.this));
            coordOpts.add(options);
        }
    }

    /**
     * Rebuilds the view circle around the camera target and returns true when it changed, so the
     * caller knows a redraw is needed. It returns false before the map has loaded, which also
     * keeps map from being used while it is null.
     */
    private Boolean buildPlayerPosition() {
        if (!mapLoaded) {
            return false;
        }

        LatLng currentPosition = map.getCameraPosition().target;

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Screen height in dp divided by the world width in dp at this zoom (256 times 2 to the
        // power of zoom). Example: 1920 px at density 3 is 640 dp; at zoom 13 the divisor is 256 ×
        // 8192 = 2,097,152, which gives about 3.05e-4.
        double screenHeightInDps = metrics.heightPixels / metrics.density;
        double screenHeightDividedByZoomLevel = screenHeightInDps / (256d * Math.pow(2, map.getCameraPosition().zoom));

        final double SPLIT_LATITUDE = 80;
        double latitudeRatio = Math.abs(currentPosition.latitude) / SPLIT_LATITUDE;
        double splitRadians = Math.toRadians(SPLIT_LATITUDE);
        // Latitude dependent scale factor for the visible distance
        double latitudeFactor = Math.sin((1 - latitudeRatio) * splitRadians) * 0.6666666666666666
                + Math.sin(latitudeRatio * splitRadians) * 0.11764705882352941;
        // Continuing the example at the equator: 3.05e-4 × 1.89e7 ≈ 5769, and 5769 × 0.657 ≈ 3787
        // m of radius.
        float distance = (float) (screenHeightDividedByZoomLevel * 1.8903137E7 * latitudeFactor);

        boolean shouldRecalculate = false;
        if (playerViewCircle == null) {
            shouldRecalculate = true;
            playerViewCircle = new CircleOptions().center(currentPosition).radius(distance).strokeWidth(4).strokeColor(Color.argb(255, 255, 255, 255));

        } else {

            float[] distanceBetween = new float[1];

            LatLng oldPosition = playerViewCircle.getCenter();
            double oldLatitude = oldPosition.latitude;
            double oldLongitude = oldPosition.longitude;

            double newLatitude = currentPosition.latitude;
            double newLongitude = currentPosition.longitude;

            Location.distanceBetween(oldLatitude, oldLongitude, newLatitude, newLongitude, distanceBetween);

            float oldCircleRadius = (float) playerViewCircle.getRadius();
            oldCircleRadius = Math.abs(oldCircleRadius - distance);

            // A redraw happens only when the centre has moved more than 0.25 m or the radius has
            // changed by at least 0.25 m, so small compass-driven calls do not redraw the map.
            if (distanceBetween[0] > .25f || oldCircleRadius >= .25f) {
                shouldRecalculate = true;
                playerViewCircle.center(currentPosition).radius(distance);
            }
        }
        return shouldRecalculate;
    }

    private CameraUpdate lastCameraUpdate;

    /**
     * Rebuilds dropMarkerOpts from the stored supply drops and players. A drop is shown only when
     * it has a location and at least one item whose state is "unclaimed". A player is shown only
     * when their state is "down" and both coordinates are non-zero.
     */
    private void buildDropOptions() {
        dropMarkerOpts.clear();
        Timber.d("TEST4: buildDropOptions");

        if (supplyDrops != null && supplyDrops.size() > 0) {
            for (int i = 0; i < supplyDrops.size(); i++) {
                SupplyDrop drop = supplyDrops.get(i);

                boolean unclaimed = false;
                if (drop.items != null && drop.items.size() > 0) {
                    for (SupplyDrop.SupplyItem item : drop.items) {
                        if (item.state != null && item.state.equals("unclaimed")) {
                            unclaimed = true;
                            break;
                        }
                    }
                }

                if (drop.location != null && unclaimed) {
                    // Player corpses and ordinary drops use different icons.
                    int resourceId = drop.isPlayerCorpse ? R.drawable.corpse : R.drawable.supply_drop_default;
                    Bitmap b = ((BitmapDrawable) getResources().getDrawable(resourceId)).getBitmap();

                    if ((highlightedSupplyDrop != null) && drop.id.equals(highlightedSupplyDrop.id)) {
                        Timber.d("TEST4: setTint");
                        // The resource bitmap is copied into a mutable ARGB_8888 bitmap, because a
                        // Canvas can only draw into a mutable bitmap.
                        b = b.copy(Bitmap.Config.ARGB_8888, true);
                        Paint paint = new Paint();
                        // SRC_IN keeps the shape's alpha and replaces its colour, so the
                        // highlighted drop's icon is tinted in the legendary colour.
                        ColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(MainActivity.this, R.color.legendary),
                                PorterDuff.Mode.SRC_IN);
                        paint.setColorFilter(filter);
                        Canvas canvas = new Canvas(b);
                        canvas.drawBitmap(b, 0, 0, paint);
                    }

                    MarkerOptions options = new MarkerOptions().position(new LatLng(drop.location.lat, drop.location.lng)).icon(BitmapDescriptorFactory.fromBitmap(b)).alpha(1f);
                    dropMarkerOpts.add(new DropMarker(options, new LatLng(drop.location.lat, drop.location.lng)));
                }
            }
        }

        if (players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                GamePlayer player = players.get(i);

                // player.state is dereferenced with no null check, so every player with a location
                // needs a state.
                if (player.location != null && player.state.equals("down") && player.location.lat != 0 && player.location.lng != 0) {
                    Bitmap b = ((BitmapDrawable) getResources().getDrawable(R.drawable.teammate_dying)).getBitmap();

                    MarkerOptions options = new MarkerOptions().position(new LatLng(player.location.lat, player.location.lng)).icon(BitmapDescriptorFactory.fromBitmap(b)).alpha(1f);
                    dropMarkerOpts.add(new DropMarker(options, new LatLng(player.location.lat, player.location.lng)));
                }
            }
        }
    }

    private void updateDropOptions() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }

        for (Circle circle : circles) {
            circle.remove();
        }

        LatLng center = null;
        if (playerViewCircle != null) {
            center = playerViewCircle.getCenter();
            playerViewCircle.getRadius();
        }

        VisibleRegion region = map.getProjection().getVisibleRegion();

        for (int i = 0; i < dropMarkerOpts.size(); i++) {
            DropMarker marker = dropMarkerOpts.get(i);
            if (center == null) {
                marker.options.position(marker.basePosition);
                continue;
            }

            float[] distanceBetween = new float[1];
            double lat = marker.basePosition.latitude;
            double lon = marker.basePosition.longitude;

            Location.distanceBetween(center.latitude, center.longitude, lat, lon, distanceBetween);
        }
    }

    /**
     * Turns the option lists into map objects. Nothing is drawn until the map has loaded. New
     * polygons and markers are added before the old ones are removed. When a list is empty, the
     * objects drawn earlier for it stay on the map.
     */
    private void drawOnMap() {
        if (!mapLoaded)
            return;

        Timber.d("TEST4: drawOnMap");

        if (coordOpts != null && coordOpts.size() > 0) {
            ArrayList<Polygon> oldPolygons = polygons;

            polygons = new ArrayList<>();
            for (int i = 0; i < coordOpts.size(); i++) {
                polygons.add(map.addPolygon(coordOpts.get(i)));
            }

            if (oldPolygons != null && oldPolygons.size() > 0) {
                for (Polygon polygon : oldPolygons) {
                    polygon.remove();
                }
            }
        }

        if (playerViewCircle != null) {
            if (currentCircle != null) {
                currentCircle.remove();
            }
            // The previous view circle is removed first, so only one is shown.
            currentCircle = map.addCircle(playerViewCircle);
        }

        if (dropMarkerOpts != null && dropMarkerOpts.size() > 0) {
            ArrayList<Marker> oldMarkers = markers;
            markers = new ArrayList<>();

            for (int i = 0; i < dropMarkerOpts.size(); i++) {
                DropMarker options = dropMarkerOpts.get(i);
                Marker mark = map.addMarker(options.options);
                // The tag is the marker's index in dropMarkerOpts, which lets the marker be
                // matched back to its options.
                mark.setTag(i);
                markers.add(mark);
            }

            if (oldMarkers != null && oldMarkers.size() > 0) {
                for (Marker oldMarker : oldMarkers) {
                    oldMarker.remove();
                }
            }
        }

        Timber.d("Zoom level is %f", map.getCameraPosition().zoom);
    }

    /**
     * Latest compass heading, used by locationUpdated as the camera bearing plus 90°.
     */
    private float rotation;

    /**
     * Called both by the location source and by the compass callback. A null location keeps the
     * previous one and leaves the camera alone. A non-empty error is shown as a snackbar. The view
     * circle is redrawn only when buildPlayerPosition reports a change.
     */
    @Override
    public void locationUpdated(String error, Location location) {
        if (location != null) {
            this.location = location;

            //Testing
            if (fakeLocationSwitch.isChecked()) {
                // When the switch is on, the fix is replaced by the current camera target.
                this.location.setLatitude(map.getCameraPosition().target.latitude);
                this.location.setLongitude(map.getCameraPosition().target.longitude);
            }

            if(state == GameMap.State.In_Progress) {
                // While a game is running the camera centres on the player at the current zoom and
                // turns with the compass.
                CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder().zoom(map.getCameraPosition().zoom)
                        .bearing(rotation + 90).target(new LatLng(location.getLatitude(), location.getLongitude()));
                CameraPosition target = cameraPositionBuilder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(target));
            }
        }

        if (!TextUtils.isEmpty(error)) {
            UiUtil.showSnackBar(mainLayout, error);
        }

        if (buildPlayerPosition()) {
            drawOnMap();
        }
    }

    /**
     * A null argument keeps the previously stored list, so callers can update one part at a time.
     * After storing, every option list is rebuilt and everything is redrawn, which only takes
     * effect once the map has loaded.
     */
    @Override
    public void updateMap(List<Coordinate> coordinates, List<Coordinate> nextCoordinates, List<SupplyDrop> supplyDrops, ArrayList<GamePlayer> players) {
        if (coordinates != null) {
            this.coordinates = coordinates;
        }

        if (nextCoordinates != null) {
            this.nextCoordinates = nextCoordinates;
        }

        if (supplyDrops != null) {
            this.supplyDrops = supplyDrops;
        }

        if (players != null) {
            this.players = players;
        }

        buildCoordOptions();
        buildDropOptions();
        buildPlayerPosition();
        drawOnMap();
    }

    private SupplyDrop highlightedSupplyDrop;

    @Override
    public void highlightSupplyDrop(SupplyDrop supplyDrop) {
        highlightedSupplyDrop = supplyDrop;
        Timber.d("TEST4: highlightedSupplyDrop: %s", (highlightedSupplyDrop == null));
        buildDropOptions();
        drawOnMap();
    }

    @Override
    public void gameUpdated(String error, GameMap game) {
        // Error, show snackbar and return
        if(!TextUtils.isEmpty(error) || game == null) {
            // A missing game without an error text falls back to the generic error string.
            UiUtil.showSnackBar(mainLayout, TextUtils.isEmpty(error) ? getString(R.string.something_went_wrong) : error);
            return;
        }

        // OK, let's update
        this.game = game;
        // The new game replaces the stored one before update() chooses the fragment from its
        // state.
        update();

        Timber.d(game.name + " " + game.state);
    }

    @Override
    public void showDeathPopUp(String reason, String killerName, String avatarUrl, String weaponName) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup deathPopUpLayout = (ViewGroup) layoutInflater.inflate(R.layout.fragment_death_popup, null);

        final PopupWindow deathPopUp = new PopupWindow(
                deathPopUpLayout, mainLayout.getWidth(), mainLayout.getHeight(), true);
        deathPopUp.setElevation(100);
        deathPopUp.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);

        TextView topText = deathPopUpLayout.findViewById(R.id.top_text);
        TextView bottomText = deathPopUpLayout.findViewById(R.id.bottom_text);
        SimpleDraweeView centerImage = deathPopUpLayout.findViewById(R.id.center_image);
        ConstraintLayout deathPopUp1 = deathPopUpLayout.findViewById(R.id.death_popup);
        View backgroundView = deathPopUpLayout.findViewById(R.id.background_view);
        final int highlightColor = ContextCompat.getColor(this, R.color.pinkish_red);

        Spannable topTextSpan;
        Spannable bottomTextSpan;
        switch (reason) {
            case "AnotherPlayer":
                backgroundView.setBackgroundResource(R.color.pinkish_red_alpha_32);
                String topTextString = String.format("%s ELIMINATED YOU", killerName);
                topTextSpan = new SpannableString(topTextString);
                // The span runs from the end of the killer's name to the end of the text, so only
                // " ELIMINATED YOU" is highlighted.
                topTextSpan.setSpan(new ForegroundColorSpan(highlightColor), killerName.length(), topTextString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                topText.setText(topTextSpan, TextView.BufferType.SPANNABLE);
                String bottomTextString = String.format("with a %s", weaponName);
                bottomTextSpan = new SpannableString(bottomTextString);
                // Only the leading "with a " is highlighted; the weapon name keeps the default
                // colour.
                bottomTextSpan.setSpan(new ForegroundColorSpan(highlightColor), 0, "with a ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bottomText.setText(bottomTextSpan, TextView.BufferType.SPANNABLE);
                centerImage.setImageURI(avatarUrl);
                break;
            case "OutOfBounds":
                backgroundView.setBackgroundResource(R.color.pinkish_red_alpha_32);
                topText.setText(R.string.eliminated_by_storm);
                bottomText.setVisibility(View.GONE);
                centerImage.setVisibility(View.GONE);
                // With the image and bottom text hidden, the top text is tied to both the top and
                // bottom of the popup so it sits centred vertically.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(deathPopUp1);
                constraintSet.connect(R.id.top_text, ConstraintSet.TOP, R.id.death_popup, ConstraintSet.TOP, 0);
                constraintSet.connect(R.id.top_text, ConstraintSet.BOTTOM, R.id.death_popup, ConstraintSet.BOTTOM,0);
                constraintSet.applyTo(deathPopUp1);
                break;
            // Any other reason is treated as the player eliminating killerName, with "YOU
            // ELIMINATED " coloured light blue.
            default:
                String topTextString1 = String.format("YOU ELIMINATED %s", killerName);
                topTextSpan = new SpannableString(topTextString1);
                topTextSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_blue)), 0, "YOU ELIMINATED ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                topText.setText(topTextSpan, TextView.BufferType.SPANNABLE);
                bottomText.setText("with a " + weaponName);
                centerImage.setImageURI(avatarUrl);
                break;
        }

        // Using the full duration as the tick interval means the timer in effect only fires
        // onFinish. The dismiss is skipped if the activity is already destroyed.
        CountDownTimer countDownTimer = new CountDownTimer(IGameLayer.MS_TO_SHOW_DEATH_POPUP, IGameLayer.MS_TO_SHOW_DEATH_POPUP) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                if(!isDestroyed())
                    deathPopUp.dismiss();
            }
        };
        countDownTimer.start();
    }


    @OnClick(R.id.zoom_in_button)
    public void onZoomInBtnClicked() {
        zoomIn(false);
    }

    @OnClick(R.id.zoom_out_button)
    public void onZoomOutBtnClicked() {
        zoomOut();
    }

    /**
     * With reset set, a step that would reach the maximum zoom instead restores the last
     * zone-fitting view when one exists. Example: with a maximum of 21 and a zoom of 20.3, 21.3 ≥
     * 21, so the camera resets. The button always passes false and just steps in.
     */
    public void zoomIn(boolean reset) {
        if (reset && map.getCameraPosition().zoom + 1 >= map.getMaxZoomLevel()) {
            if (lastCameraUpdate != null) {
                map.moveCamera(lastCameraUpdate);
            }
            return;
        }

        zoomTo(map.getCameraPosition().zoom + 1);
    }

    public void zoomOut() {
        zoomTo(map.getCameraPosition().zoom - 1);
    }

    /**
     * Moves the camera straight to the given zoom level with no animation.
     */
    private void zoomTo(float value) {
        map.moveCamera(CameraUpdateFactory.zoomTo(value));
    }

    @OnClick(R.id.full_screen_button)
    public void fullScreen() {
        if(mapFragment != null) {
            // A minimize tag means the map is currently full screen, so the click shrinks it; any
            // other tag expands it.
            if ((Integer) fullScreenButton.getTag() == R.drawable.minimize) {
                hideFullMap();
            } else {
                showFullMap();
            }
        }
    }

    /**
     * Stretches the map to all four edges of the layout and hides the game fragment's view, so
     * gameFragment must already have a view.
     */
    private void showFullMap() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainLayout);
        constraintSet.connect(R.id.map, ConstraintSet.RIGHT, R.id.main_layout, ConstraintSet.RIGHT,0);
        constraintSet.connect(R.id.map, ConstraintSet.LEFT, R.id.main_layout, ConstraintSet.LEFT,0);
        constraintSet.connect(R.id.map, ConstraintSet.TOP, R.id.main_layout, ConstraintSet.TOP,0);
        constraintSet.connect(R.id.map, ConstraintSet.BOTTOM, R.id.main_layout, ConstraintSet.BOTTOM,0);

        gameFragment.getView().setVisibility(View.GONE);

        fullScreenButton.setImageResource(R.drawable.minimize);
        fullScreenButton.setTag(R.drawable.minimize);
        constraintSet.applyTo(mainLayout);
    }

    /**
     * Puts the map back between the two vertical guidelines, with 16 dp at the top and 52 dp at
     * the bottom, and shows the game fragment again.
     */
    private void hideFullMap() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainLayout);
        constraintSet.connect(R.id.map, ConstraintSet.RIGHT, R.id.guideline_v_right, ConstraintSet.RIGHT,0);
        constraintSet.connect(R.id.map, ConstraintSet.LEFT, R.id.guideline_v_left, ConstraintSet.LEFT,0);
        constraintSet.connect(R.id.map, ConstraintSet.TOP, R.id.main_layout, ConstraintSet.TOP,dpToPx(16));
        constraintSet.connect(R.id.map, ConstraintSet.BOTTOM, R.id.main_layout, ConstraintSet.BOTTOM,dpToPx(52));

        gameFragment.getView().setVisibility(View.VISIBLE);

        fullScreenButton.setImageResource(R.drawable.full_screen);
        fullScreenButton.setTag(R.drawable.full_screen);
        constraintSet.applyTo(mainLayout);
    }

    // TODO: Remove testing stuff
    @OnClick(R.id.kill_self_button)
    public void onkillSelfButtonClicked() {
        // Delegates to the game fragment's presenter; the button is hidden in onCreate.
        gameFragment.presenter.forceKillMyself();
    }

    // TODO: Remove testing stuff
    @OnClick(R.id.recieve_hir_button)
    public void onRecieveHirButtonClicked() {
        Timber.d("All game players:");
        if(players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                GamePlayer player = players.get(i);
                Timber.d("player.id: " + player.id + "; player.playerId: " + player.playerId + "; player.gunPlayerId: " + player.gunPlayerId + "; player.name: " + player.name);
            }
        }
        // Builds a fixed 10-damage hit carrying the gun player and team ids of a listed player and
        // feeds it to the game fragment's presenter. It returns after the first one sent.
        if(players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                GamePlayer player = players.get(i);
                if(player != gamePlayer) {
                    HIR hir = new HIR(null);
                    hir.direction = 0;
                    hir.type = 0;
                    hir.playerId = player.gunPlayerId;
                    hir.teamId = player.gunTeamId;
                    hir.damage = 10;
                    hir.critical = 0;
                    hir.power = 0;
                    gameFragment.presenter.recieveFakeHir(hir);
                    return;
                }
            }
        }
    }

    /**
     * Pairs marker options with the position they were built at.
     */
    private class DropMarker {
        public MarkerOptions options;
        public LatLng basePosition;

        public DropMarker(MarkerOptions options, LatLng basePos) {
            this.options = options;
            this.basePosition = basePos;
        }
    }

    /**
     * Converts dp to pixels using the display density and rounds up. Example: at density 2.625, 16
     * dp gives 42 px and 52 dp gives 136.5, which becomes 137 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) Math.ceil(dp * displayMetrics.density);
    }
}
