/*
 * Shows the launch screen and turns each outcome the presenter reports into UI: a fading-in
 * loading panel, a retry dialog, or a move to the login, weapon-link, lobby, game or join-game
 * screen. onCreate binds the views, receives the injected dependencies and then hands itself to
 * the presenter, which drives every later callback. The retry dialogs call back into the presenter
 * to scan or connect again. onDestroy asks the presenter to drop the game layer's connection
 * callback.
 */
package com.sysalin.battleroyale.View.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.OnClearFromRecentService;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.BaseActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.Login.LoginActivity;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.google.gson.Gson;

import javax.inject.Inject;

import timber.log.Timber;

public class SplashActivity extends BaseActivity implements ISplashView {

    @BindView(R.id.reconnect_text_view)
    TextView reconnectTextView;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    /**
     * Receives this activity in init and reports each outcome back through the ISplashView methods
     * below.
     */
    @Inject
    ISplashPresenter presenter;
    /**
     * Used here only by loginNeeded, to check whether the gun is connected before choosing the
     * next screen.
     */
    @Inject
    IGameLayer gameLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views are bound before init because the presenter's callbacks fade in loadingLayout and
        // change the visibility of cancelButton and reconnectTextView.
        ButterKnife.bind(this);
        ((App) getApplication()).getAppComponent().inject(this);
        // Injection on the line above must come first, since presenter is an injected field and
        // would still be null without it.
        presenter.init(this);
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Delegates to the presenter, which removes the game layer's connection callback when the
        // screen goes away.
        presenter.disconnect();
    }

    @OnClick(R.id.cancel_button)
    public void cancelClicked() {
        Timber.d("cancelClicked");
        // previousWeaponFound shows this button, and tapping it abandons the reconnect attempt in
        // favour of the weapon-link screen.
        UiUtil.startActivity(SplashActivity.this, LinkWeaponActivity.class, true);
    }

    @Override
    public void loginNeeded() {
        Timber.d("loginNeeded");
        // After the fade-in, the destination is chosen once one second has passed. With no gun
        // connected, the user links a weapon first, and the extra tells that screen to return to
        // login. Otherwise login opens directly.
        showLoadingLayout();
        SplashActivity instance = this;
        new Handler().postDelayed(() -> {
            if (!gameLayer.isGunConnected()) {
                Intent intent = new Intent(instance, LinkWeaponActivity.class);
                intent.putExtra("com.sysalin.battleroyale.is_return_to_login", true);
                UiUtil.startActivity(instance, intent, false);
            } else {
                UiUtil.startActivity(instance, LoginActivity.class, true);
            }
        }, 1000);
    }

    @Override
    public void scanFailedToFindDevice() {
        Timber.d("scanFailedToFindDevice");
        SplashActivity instance = this;
        UiUtil.showOkCancel(getSupportFragmentManager(),
                getString(R.string.gun_not_found),
                getString(R.string.scan_failed_try_again),
                getString(R.string.cancel),
                getString(R.string.ok),
                retry -> {
                    if (retry) {
                        Timber.d("retry");
                        // A true answer runs the scan again, and its result comes back through
                        // this same view.
                        instance.presenter.startDiscovery();
                    } else {
                        Timber.d("cancel retry");
                        UiUtil.startActivity(instance, LinkWeaponActivity.class, true);
                    }
                });
    }

    @Override
    public void deviceConnectionFailed() {
        Timber.d("deviceConnectionFailed");
        SplashActivity instance = this;
        UiUtil.showOkCancel(getSupportFragmentManager(),
                getString(R.string.connection_failed),
                getString(R.string.connection_failed_try_again),
                getString(R.string.cancel),
                getString(R.string.ok),
                retry -> {
                    if (retry) {
                        Timber.d("retry");
                        // The retry reuses the device the presenter already matched, so no new
                        // scan is run.
                        instance.presenter.connect();
                    } else {
                        Timber.d("cancel retry");
                        UiUtil.startActivity(instance, LinkWeaponActivity.class, true);
                    }
                });
    }

    @Override
    public void noPreviousWeaponFound() {
        Timber.d("noPreviousWeaponFound");
        showLoadingLayout();
        SplashActivity instance = this;
        // No stored weapon address exists, so after the one-second pause the user goes straight to
        // linking a weapon.
        new Handler().postDelayed(() -> UiUtil.startActivity(instance, LinkWeaponActivity.class, true), 1000);
    }

    @Override
    public void cannotJoinGame() {
        Timber.d("cannotJoinGame");
        UiUtil.startActivity(SplashActivity.this, JoinGameActivity.class, true);
    }

    @Override
    public void gameInProgress(GameMap game, GamePlayer player) {
        Timber.d("gameInProgress game");
        SplashActivity instance = this;
        UiUtil.showOkCancel(getSupportFragmentManager(),
                getString(R.string.rejoin_game),
                getString(R.string.rejoin_game_question),
                getString(R.string.cancel),
                getString(R.string.ok),
                retry -> {
                    if (retry) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        // Game and player travel as Gson JSON strings under these keys, so the
                        // receiving screen has to parse them back into the same model classes.
                        intent.putExtra("com.sysalin.battleroyale.game", new Gson().toJson(game));
                        intent.putExtra("com.sysalin.battleroyale.game_player", new Gson().toJson(player));
                        intent.putExtra("com.sysalin.battleroyale.rejoined", true);

                        UiUtil.startActivity(instance, intent, true);
                    } else {
                        Timber.d("cancel retry");
                        UiUtil.startActivity(instance, JoinGameActivity.class, true);
                    }
                });
    }

    @Override
    public void gameInLobby(GameMap game, GamePlayer player) {
        Timber.d("gameInLobby game");
        Intent intent = new Intent(SplashActivity.this, LobbyActivity.class);
        // Only the game is passed to the lobby; the player argument is not used in this method.
        intent.putExtra("com.sysalin.battleroyale.game", new Gson().toJson(game));
        UiUtil.startActivity(SplashActivity.this, intent, true);
    }

    @Override
    public void previousWeaponFound() {
        showLoadingLayout();
        // Showing the cancel button and reconnect text lets the user leave the reconnect attempt
        // that the presenter starts right after this call.
        cancelButton.setVisibility(View.VISIBLE);
        reconnectTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bypassingWeapon() {
        showLoadingLayout();
    }

    private void showLoadingLayout() {
        // Setting alpha to 0 before making the panel visible makes it fade in from transparent
        // instead of first appearing at full opacity.
        loadingLayout.setAlpha(0f);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.animate().alpha(1f);
    }
}
