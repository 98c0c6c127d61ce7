/*
 * Lobby screen that hosts three tabbed fragments, reads the chosen game from its launch intent and
 * shows a Bluetooth status line refreshed about once a second. onCreate injects dependencies,
 * binds views, registers itself as the presenter's view, builds the tabs, parses the game, asks
 * for the game player, starts the status poll, requests location permission and registers a
 * connectivity receiver. The presenter reports back through locationUpdated and gotGamePlayer,
 * which store their values in fields other classes can read, as is the game through getGame.
 * onDestroy unregisters the receiver, stops the timer and tells the presenter to leave the game if
 * needed.
 */
package com.sysalin.battleroyale.View.Lobby;

import android.content.IntentFilter;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationProvider;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.NetworkChangeReceiver;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class LobbyActivity extends LocationBaseActivity implements ILobbyView, ILocationProvider {

    /**
     * Intent extra key that holds the game as JSON; onCreate parses it into a GameMap.
     */
    public static final String GAME_ARG = "com.sysalin.battleroyale.game";
    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Inject
    ILobbyPresenter presenter;

    @Inject
    IGameLayer gameLayer;

    private LobbyPagerAdapter adapter;
    private GameMap game;

    /**
     * Set by gotGamePlayer when the presenter's callback returns; null until then.
     */
    public GamePlayer gamePlayer;

    /**
     * Last reported location, which may be null when an update carries none; getLocation returns
     * it to ILocationProvider callers.
     */
    public Location location;

    @Override
    public Location getLocation() {
        return this.location;
    }

    @Override
    public void locationUpdated(String message, Location location) {
        // Only a non-empty message shows a snack bar, but the location is stored either way, even
        // when null.
        if (!TextUtils.isEmpty(message)) {
            UiUtil.showSnackBar(mainLayout, message);
        }
        this.location = location;
        if (this.location != null) {
            Timber.d("LobbyActivity.locationUpdated.location: latitude: " + location.getLatitude() + "; longitude: " + location.getLongitude());
        } else {
            Timber.d("LobbyActivity.locationUpdated.location == null");
        }
    }

    @Override
    public void gotGamePlayer(String message, GamePlayer gamePlayer){ this.gamePlayer = gamePlayer;}

    @Override
    protected void locationPermitted(boolean permitted) {
        // Locating starts only when permission is granted; a denial does nothing here.
        if (permitted)
            presenter.startLocating();
    }

    /**
     * Written on the Timer thread and read on the UI thread inside updatePingPong; it starts as
     * true before the first poll.
     */
    private boolean blueToothConnected = true;
    private TextView btStatus = null;
    // Runs the Bluetooth status poll; cancelled in onDestroy.
    private final Timer pingTimer = new Timer();
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lobby);

        // Keeps the screen on while the lobby is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ((App) getApplication()).getAppComponent().inject(this);
        // Binding runs after injection and before setView and setupTabs, because setupTabs uses
        // the bound tabLayout and viewPager.
        ButterKnife.bind(this);
        presenter.setView(this);
        //BT Connection Status:
        btStatus = (TextView) findViewById(R.id.btStatus);

        setupTabs();

        // game stays null if the extra is missing or empty, and getGame then returns null.
        if (getIntent().hasExtra(GAME_ARG)) {
            String json = getIntent().getStringExtra(GAME_ARG);
            if (!TextUtils.isEmpty(json))
                game = new Gson().fromJson(json, GameMap.class);
        }
        // The result comes back through the presenter's callback into gotGamePlayer.
        presenter.getGamePlayer();

        //refresh timer to display btStatus
        updatePingPong();

        requestLocationPermission();

        networkChangeReceiver = new NetworkChangeReceiver(getApplication());
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, pairing one registration with each
        // activity instance.
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so returning to the screen reports lobby
        // entry again.
        presenter.hasEnteredLobby();
    }

    /**
     * Refreshes about once a second. The poll runs on a Timer thread and the label update runs on
     * the UI thread, which then schedules the next poll on the same Timer.
     */
    private void updatePingPong() {
        // Schedules a one-shot task 1000 ms out. The loop repeats only because the UI callback
        // schedules the next poll, so a new poll starts after the previous label update and polls
        // do not overlap.
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // getPingUpdate runs on the Timer thread, off the UI thread.
                blueToothConnected = presenter.getPingUpdate();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A poll that ends after onDestroy neither updates the label nor
                        // schedules another.
                        if (isDestroyed()) {
                            return;
                        }
                        // With no connected device the name is empty, for example "BT Name: ; BT
                        // Disconnected".
                        String bt_name = "BT Name: " + (gameLayer.getConnectedDevice() != null ? gameLayer.getConnectedDevice().getName() : "") + "; ";
                        bt_name += (blueToothConnected ? "BT Connected" : "BT Disconnected");
                        btStatus.setText(bt_name);
                        updatePingPong();
                    }
                });
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        // Teardown order: the receiver is unregistered, the timer is cancelled, and then the
        // presenter leaves the game if needed.
        unregisterReceiver(networkChangeReceiver);
        pingTimer.cancel();
        presenter.leaveIfNeeded();
    }

    private void setupTabs() {
        adapter = new LobbyPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side alive, so all three tabs stay created while the user
        // swipes.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        // Tab indices come from TabType ordinals, which must match the page order in
        // LobbyPagerAdapter.getItem.
        tabLayout.getTabAt(TabType.PLAYER.ordinal()).setText(R.string.lobby);
        tabLayout.getTabAt(TabType.GAME.ordinal()).setText(R.string.game);
        tabLayout.getTabAt(TabType.PLAYERS.ordinal()).setText(R.string.players);

        // set font
        ViewGroup vg = (ViewGroup)tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup)vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface myTypeface = TypefaceUtils.load(getAssets(),"fonts/TitilliumWeb-Regular.ttf");
                    ((TextView)tabViewChild).setTypeface(myTypeface);
                }
            }
        }
    }

    /**
     * The declaration order sets tab positions (PLAYER 0, GAME 1, PLAYERS 2), so reordering
     * changes both titles and pages.
     */
    enum TabType {
        PLAYER, GAME, PLAYERS
    }

    public GameMap getGame() {
        return game;
    }
}
