/*
 * Screen for creating a game: it loads default settings through the presenter, builds one switch
 * per setting and tracks the device location. Once a name and a location are both present, it
 * sends the chosen settings to the presenter and opens the lobby with the returned map. The
 * presenter answers through the ICreateGameView callbacks, and the progress dialog shown before
 * each request is hidden in the matching callback. A timer thread separately polls the ping status
 * about once a second and writes the device name and connection state to a status label.
 */
package com.sysalin.battleroyale.View.CreateGame;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.Defaults;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.Setting;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.CustomViews.SwitchView;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CreateGameActivity extends LocationBaseActivity implements ICreateGameView {

    @Inject ICreateGamePresenter presenter;
    @Inject IGameLayer gameLayer;

    @BindView(R.id.main_layout) ConstraintLayout mainLayout;

    @BindView(R.id.settings_layout) LinearLayout settingsLayout;
    @BindView(R.id.game_name_edit_text) EditText nameEditText;
    @BindView(R.id.create_button) Button createButton;
    @BindView(R.id.btStatus) TextView btStatus;

    @BindString(R.string.create_game) String createGame;
    @BindString(R.string.ok) String ok;

    @BindString(R.string.guide) String guide;
    @BindString(R.string.map_boundaries) String mapBoundaries;
    @BindString(R.string.map_boundaries_subtitle) String mapBoundariesSubtitle;
    @BindString(R.string.cancel) String cancel;
    @BindString(R.string.permissions_request) String permissionsRequest;
    @BindString(R.string.permissions_required) String permissionsRequired;

    /**
     * Holds every switch built in setDefaults, including the one not shown on screen;
     * createClicked reads all of them back into defaults.
     */
    ArrayList<SwitchView> switches = new ArrayList<>();
    private Defaults defaults;
    private Location location;
    /**
     * Written on the timer thread from the poll result and read in the UI-thread runnable posted
     * right after it.
     */
    private boolean blueToothConnected = true;
    // Runs the Bluetooth status poll; cancelled in onDestroy.
    private final Timer pingTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_game);
        ButterKnife.bind(this);
        ((App)getApplication()).getAppComponent().inject(this);

        // Registration must come before getDefaults and startLocating, since their results arrive
        // through this view; the presenter only exists after the injection above.
        presenter.setView(this);

        setToolbar(createGame, true, false);
        presenter.getDefaults();
        requestLocationPermission();
        UiUtil.showProgressDialog(this);
        updatePingPong();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops any poll not yet started; a poll already running still posts to the UI
        // thread, where the isDestroyed check stops it.
        pingTimer.cancel();
    }

    @Override
    protected void locationPermitted(boolean permitted) {
        if (permitted) {
            presenter.startLocating();
        }
    }

    @OnClick(R.id.create_button)
    public void createClicked() {
        // Clicks with an empty name or before any location fix are ignored without feedback.
        if (!TextUtils.isEmpty(nameEditText.getText().toString()) && location != null) {
            for (SwitchView view : switches) {
                Pair<String, Object> pair = view.getSelection();
                defaults.setDefault(pair.first, pair.second);
            }
            // Set after the switch loop, so these two values override whatever the defaults or
            // switches held for them.
            defaults.shrinkInterval = 2;
            defaults.gameTimeout = -1;
            presenter.createGame(defaults, location, nameEditText.getText().toString());
            UiUtil.showProgressDialog(this);
        }
    }

    @Override
    public void locationUpdated(String error, Location location) {
        this.location = location;
        if (!TextUtils.isEmpty(error)) {
            UiUtil.showSnackBar(mainLayout, error);
        }
    }

    @Override
    public void createFinished(String error, GameMap map) {
        UiUtil.hideProgressDialog();
        // Success needs both an empty error and a non-null map; an empty error with a null map
        // falls through to the generic message.
        if (TextUtils.isEmpty(error) && map != null) {
            presenter.stopLocating();
            CreateGameActivity activity = this;
            // Location updates stop at once, but the lobby opens only after the boundaries dialog
            // is confirmed, carrying the map as JSON under the extra key below.
            UiUtil.showOk(getSupportFragmentManager(), mapBoundaries, mapBoundariesSubtitle, ok, b -> {
                Intent intent = new Intent(activity, LobbyActivity.class);
                intent.putExtra("com.sysalin.battleroyale.game", new Gson().toJson(map));
                UiUtil.startActivity(activity, intent, true);
            });
        } else {
            UiUtil.showSnackBar(mainLayout, !TextUtils.isEmpty(error) ? error : getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void setDefaults(String error, Defaults defaults) {
        UiUtil.hideProgressDialog();
        // A failed load retries every 3 seconds on the main thread for as long as it keeps
        // failing, showing the progress dialog again each time.
        if (!TextUtils.isEmpty(error) || defaults == null) {
            UiUtil.showSnackBar(mainLayout, !TextUtils.isEmpty(error) ? error : getString(R.string.something_went_wrong));
            CreateGameActivity activity = this;
            Completable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(() -> {
                UiUtil.showProgressDialog(activity);
                activity.presenter.getDefaults();
            });
        } else {
            this.defaults = defaults;
            // The returned map is a LinkedHashMap, so switches follow the key order of the
            // settings file.
            HashMap<String, Setting> data = presenter.getSettingsData();

            int spacing = UiUtil.dpToPx(40, this );
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, spacing, 0, 0);

            int i = 0;
            for (String key : data.keySet()) {
                SwitchView view = new SwitchView(this);
                switches.add(view);
                view.setData(key, data.get(key), defaults.getDefault(key));

                // The outboundsDamage switch stays in switches, so its selection still reaches
                // defaults, but it is never added to the layout. Other switches go in from index
                // 1, after the child at index 0: with keys a, outboundsDamage, b, a lands at 1 and
                // b at 2.
                if (!key.equals("outboundsDamage")) {
                    ++i;
                    view.setLayoutParams(params);
                    settingsLayout.addView(view, i);
                }
            }
            createButton.setVisibility(View.VISIBLE);
        }
    }

    private void updatePingPong() {
        // One-shot task after 1000 ms; each run schedules the next from the UI thread, giving a
        // chain of polls rather than a fixed-rate timer.
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's background thread, which is why the label update is
                // posted to the UI thread.
                blueToothConnected = presenter.getPingUpdate();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A poll that ends after onDestroy neither updates the label nor
                        // schedules another.
                        if (isDestroyed()) {
                            return;
                        }
                        String content = "BT Name: "+ (gameLayer.getConnectedDevice() != null ? gameLayer.getConnectedDevice().getName() : "");
                        content += "; " + (blueToothConnected ? "BT Connected" : "BT Disconnected");
                        btStatus.setText(content);
                        updatePingPong();
                    }
                });
            }
        }, 1000);
    }
}
