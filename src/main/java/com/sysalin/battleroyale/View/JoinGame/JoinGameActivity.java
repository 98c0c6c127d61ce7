/*
 * Lists games the user can join. onCreate binds views, injects its fields, wires the adapter's two
 * tap streams, registers a connectivity receiver and starts a Bluetooth status poll. onResume and
 * onPause start and stop the wallet listener and the presenter connection. The presenter answers
 * through gamesUpdated, gameJoined and locationUpdated. Joining or creating a game first checks
 * presenter.isConnected(); without a connection the user is offered the weapon-link screen. A
 * joined game goes to the lobby as JSON.
 */
package com.sysalin.battleroyale.View.JoinGame;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.NetworkChangeReceiver;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.CreateGame.CreateGameActivity;
import com.sysalin.battleroyale.View.CustomViews.StoreButton;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity;
import com.sysalin.battleroyale.View.Login.LoginActivity;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class JoinGameActivity extends LocationBaseActivity implements IJoinGameView {
    @BindView(R.id.select_text_view) TextView selectTextView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.main_layout) ConstraintLayout mainLayout;
    @BindView(R.id.animation_view) LottieAnimationView animationView;
    @BindView(R.id.create_button) Button createButton;
    @BindView(R.id.coin) ImageView coin;
    @BindView(R.id.store_button) StoreButton storeButton;
    @BindView(R.id.game_price_txt) TextView game_price_txt;
    @BindView(R.id.game_price_info_txt) TextView game_price_info_txt;

    @Inject IJoinGamePresenter presenter;
    @Inject ISharedWallet sharedWallet;
    @Inject IDataLayer dataLayer;
    @Inject IGameLayer gameLayer;
    @BindString(R.string.error) String errorTitle;
    @BindString(R.string.ok) String ok;

    private GameAdapter adapter;

    @BindView(R.id.btStatus)
    TextView btStatus;

    /**
     * Set on the timer thread and read in the UI step of the same poll; starts as true.
     */
    private boolean blueToothConnected = true;

    /**
     * Runs the Bluetooth status poll; cancelled in onDestroy.
     */
    private final Timer pingTimer = new Timer();

    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void locationPermitted(boolean permitted) {
        // Locating starts only once permission is granted; a denial does nothing here.
        if (permitted) {
            presenter.startLocating();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_game);
        ButterKnife.bind(this);
        ((App) getApplication()).getAppComponent().inject(this);
        presenter.setView(this);

        selectTextView.setText(presenter.getUsername());
        setToolbar("", false, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // The field is assigned inside the call, so adapter is set before the subscriptions below
        // use it.
        recyclerView.setAdapter(this.adapter = new GameAdapter());
        adapter.getItemClicks().subscribe((game)-> {
            // Without a connected weapon, a tap offers the link dialog instead of joining.
            if (presenter.isConnected()) {
                presenter.joinGame(game);
            } else {
                linkWeapon();
            }
        });
        adapter.getDirectionClicks().subscribe((game)-> {
            // The navigation URI takes "lat,lng" from the game's location; setPackage sends the
            // intent to the Google Maps app only.
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+ game.location.lat + "," + game.location.lng);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        });
        // Registered for the whole life of the activity and removed in onDestroy, not tied to
        // onResume and onPause.
        registerReceiver(networkChangeReceiver = new NetworkChangeReceiver(getApplication()),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The first status update comes one second after creation.
        updatePingPong();

        storeButton.setActivity(this);
        game_price_txt.setText(Integer.toString(25));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wallet listener and presenter connection run only while the screen is in front.
        // Permission is requested again on every resume, so locationPermitted may run each time.
        storeButton.listenToWallet(sharedWallet);
        requestLocationPermission();
        presenter.connect();
    }

    @Override
    protected void onPause(){
        super.onPause();
        storeButton.stopWalletListening();
        presenter.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both were started in onCreate and would otherwise outlive this screen.
        unregisterReceiver(networkChangeReceiver);
        pingTimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_logout:
                // Logout and the move to the login screen happen only after the user confirms.
                UiUtil.showOkCancel(getSupportFragmentManager(), "Log Out?", "", "Cancel", "Log Out", (confirmed) -> {
                    if (confirmed) {
                        presenter.logout();
                        UiUtil.startActivity(this, LoginActivity.class, true);
                    }
                });
                return true;
            case R.id.action_pair:
                UiUtil.startActivity(this, LinkWeaponActivity.class, false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_join, menu);
        return true;
    }

    @OnClick(R.id.create_button)
    public void createClicked() {
        if (presenter.isConnected()) {
            UiUtil.startActivity(this, CreateGameActivity.class, false);
        } else {
            linkWeapon();
        }
    }

    private void linkWeapon() {
        UiUtil.showOkCancel(getSupportFragmentManager(), getString(R.string.no_weapon_connected), getString(R.string.no_weapon_connected_body), getString(R.string.cancel), getString(R.string.ok), (confirmed) -> {
            if (confirmed) {
                UiUtil.startActivity(this, LinkWeaponActivity.class, false);
            }
        });
    }
    /**
     * Called when the list of games has been updated.
     * @param errorMessage If this string is not empty, it is shown to the user as an error message.
     * @param logout If this is true, the user has been logged out and should return to the login screen.
     * @param games The list of games. It may be null.
     */
    @Override
    public void gamesUpdated(String errorMessage, boolean logout, List<GameMap> games) {
        // Any reply hides the loading animation and shows the list, even one that carries only an
        // error.
        animationView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(errorMessage)) {
            UiUtil.showSnackBar(mainLayout, errorMessage);
        }
        // A null list keeps the rows already shown.
        if (games != null) {
            adapter.setData(games);
        }
        if (logout) {
            UiUtil.startActivity(this, LoginActivity.class, true);
        }
    }

    @Override
    public void gameJoined(String error, GameMap map) {
        // Success needs both an empty error and a game. The lobby gets the game as Gson JSON under
        // this key; any other case shows the OK dialog with the error text.
        if (TextUtils.isEmpty(error) && map != null) {
            Intent lobby = new Intent(this, LobbyActivity.class);
            lobby.putExtra("com.sysalin.battleroyale.game", new Gson().toJson(map));
            UiUtil.startActivity(this, lobby, true);
        } else {
            UiUtil.showOk(getSupportFragmentManager(), errorTitle, error, ok);
        }
        // Only a non-empty error is written to the crash log.
        if (!TextUtils.isEmpty(error)) {
            FirebaseCrash.log(error);
        }
    }

    @Override
    public void locationUpdated(String error, Location location) {
        if (!TextUtils.isEmpty(error)) {
            UiUtil.showSnackBar(mainLayout, error);
        }
    }

    private void checkForWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            // Wifi is connected
            UiUtil.showSnackBar(mainLayout, "Wifi is on.\nFor a more reliable connection, turn Wifi off and use cell data.", 5000);
        }
    }

    /**
     * Each poll asks the presenter for the ping state on the timer's background thread, then posts
     * the label update to the UI thread.
     */
    private void updatePingPong(){
        pingTimer.schedule(new TimerTask(){
           @Override
            public void run(){
               blueToothConnected = presenter.getPingUpdate();
               runOnUiThread(new Runnable(){
                  @Override
                   public void run(){
                      // A poll that ends after onDestroy neither updates the label nor schedules
                      // another.
                      if (isDestroyed()) {
                          return;
                      }
                      String btString = "BT Name: ";
                      // The device name is empty when no device is connected. Example: no device
                      // and a failed ping give "BT Name: ; BT Disconnected".
                      btString += gameLayer.getConnectedDevice() != null ? gameLayer.getConnectedDevice().getName() : "";
                      btString += "; ";
                      btString += blueToothConnected ? "BT Connected" : "BT Disconnected";
                      btStatus.setText(btString);
                      // The next poll is scheduled only after this one has finished, so polls
                      // never overlap. A cancelled Timer throws IllegalStateException on schedule,
                      // which the isDestroyed check above avoids.
                      updatePingPong();
                   }
               });
            }
        }, 1000);
    }
}
