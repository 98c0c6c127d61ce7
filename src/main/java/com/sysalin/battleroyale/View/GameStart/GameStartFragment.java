/*
 * Runs the lobby screen shown before a match: a ready-player count, a start button for the lobby
 * leader, a map-shape switch, and a six-second countdown once the game starts. After binding views
 * and injecting the presenter, it hands the presenter itself and the activity's game id; the
 * presenter then drives the screen only through the IGameStartView callbacks. setVisibility
 * switches between the waiting layout and the countdown layout and records which one is showing in
 * isCountingDown. The countdown timer created in gameStarted is cancelled in onDestroy, which also
 * detaches the presenter from the event bus.
 */
package com.sysalin.battleroyale.View.GameStart;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.Setting;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.CustomViews.SwitchView;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Main.MainFragment;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class GameStartFragment extends MainFragment implements IGameStartView {

    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;
    @BindView(R.id.start_button)
    Button startButton;
    @BindView(R.id.you_need_text_view)
    TextView youNeedTextView;
    @BindView(R.id.amount_ready_text_view)
    TextView amountReadyTextView;
    @BindView(R.id.abort_button)
    Button abortButton;
    @BindView(R.id.flare_image_view)
    ImageView flareImageView;
    @BindView(R.id.starting_in_text_view)
    TextView startingInTextView;
    @BindView(R.id.timer_text_view)
    TextView timerTextView;
    @BindView(R.id.back_button)
    ImageButton backButton;
    @BindView(R.id.switch_view)
    SwitchView switchView;
    @BindString(R.string.players_ready)
    String playersReady;
    @Inject
    IGameStartPresenter presenter;
    /**
     * Written only by playersUpdated and read by setVisibility; it is false until the first
     * update, so the start and abort buttons stay hidden until then.
     */
    private boolean isLobbyLeader;
    private CountDownTimer timer;
    /**
     * Mirrors the layout last applied by setVisibility; onFinish also clears it when the countdown
     * ends.
     */
    public boolean isCountingDown;
    /**
     * Set true only when the countdown timer reaches onFinish.
     */
    public boolean countdownFinished;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_start, container, false);
        ButterKnife.bind(this, view);

        ((App) getActivity().getApplication()).getAppComponent().inject(this);

        // Applies the waiting layout before any data arrives; because isLobbyLeader is still
        // false, both leader buttons start hidden.
        setVisibility(false);

        // The presenter field is null until the inject call above, so this must follow it; setup
        // registers on the bus and already fetches players and the map.
        presenter.setup(this, activity.game.id);

        // The activated state doubles as the "enough players ready" flag that startClicked checks,
        // so start does nothing until playersUpdated turns it on.
        startButton.setActivated(false);
        presenter.getPlayers();

        // The warning is built from two string resources around a literal "2", which is the same
        // ready count the presenter requires before enoughReady is true.
        youNeedTextView.setText(getString(R.string.game_start_warning_1) + "2" + getString(R.string.game_start_warning_2));

        Setting setting = new Setting();
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        // Keys are the labels shown in the switch and values are what getSelection().second
        // returns; "rectangular" is also the preselected value passed below.
        values.put("Rectangular", "rectangular");
        values.put("Polygonal", "polygonal");

        setting.values = values;
        switchView.setData("", setting, "rectangular");
        switchView.setOnClickListener(v -> {
            // Each click reports whether the polygonal shape is selected; the presenter stores it
            // and refetches players, which recreates the map when this player leads and enough are
            // ready.
            presenter.isPolygon(switchView.getSelection().second.equals("polygonal"));
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.canGoBack = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops bus events from calling back into this destroyed view, and
        // cancelling the timer stops onTick from touching unbound views.
        presenter.disconnect();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void playersUpdated(String error, boolean isLobbyLeader, int amountReady, int total, boolean enoughReady) {
        this.isLobbyLeader = isLobbyLeader;

        startButton.setActivated(enoughReady);
        // Shows, for example, "3/5 " followed by the players_ready string when three of five
        // players are ready.
        amountReadyTextView.setText(amountReady + "/" + total + " " + playersReady);
        // Re-applies the current layout so a changed leader flag updates the start and abort
        // buttons without leaving an active countdown.
        setVisibility(isCountingDown);
    }

    @Override
    public void mapCreated(String error, List<Coordinate> map) {
        // The game is refreshed whether or not the map request failed; a map is only forwarded
        // when there is no error and it has at least one coordinate, and an empty map without an
        // error changes nothing else.
        activity.updateGame();

        if (TextUtils.isEmpty(error) && map != null && map.size() > 0)
            activity.updateMap(map, null, null, null);
        else if (!TextUtils.isEmpty(error))
            UiUtil.showSnackBar(mainLayout, error);
    }

    @Override
    public void gameStarted(String nextShrinkTime) {
        // A start event without a next shrink time, or one arriving after the fragment lost its
        // activity, is ignored.
        if (nextShrinkTime != null && activity != null) {
            activity.firstShrinkTime = nextShrinkTime;

            UiUtil.hideProgressDialog();

            // Show Countdown view.
            setVisibility(true);

            // A one-element array lets the anonymous timer flip this flag, since a captured local
            // must be final.
            final boolean[] started = {false};

            // Runs for 6000 ms and ticks every 1000 ms; each tick shows whole seconds left, so
            // 3150 ms displays "3".
            timer = new CountDownTimer(6 * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    timerTextView.setText(Long.toString(millisUntilFinished / 1000));

                    // Fires on the first tick at or below 3200 ms, about three seconds left; the
                    // flag keeps startCountdown to a single call and abort is hidden from then on.
                    if (!started[0] && millisUntilFinished <= 3200) {
                        started[0] = true;
                        abortButton.setVisibility(View.GONE);
                        presenter.startCountdown();
                    }
                }

                public void onFinish() {
                    countdownFinished = true;
                    isCountingDown = false;
                    timerTextView.setText("0");
                    activity.updateGame();
                }
            }.start();
        }
    }

    @Override
    public void gameError(String error) {
        UiUtil.hideProgressDialog();

        UiUtil.showSnackBar(mainLayout, error);
    }

    @Override
    public void gameDisbanded() {
        // On OK the app moves to JoinGameActivity, leaving this lobby.
        UiUtil.showOk(getFragmentManager(), getContext().getString(R.string.game_disbanded), getContext().getString(R.string.game_has_been_disbanded), getContext().getString(R.string.ok), result -> {
            UiUtil.startActivity(getActivity(), JoinGameActivity.class, true);
        });
    }

    @Override
    public void setIsLobbyLeader(boolean isLobbyLeader) {
        // Only the shape switch depends on this; the start and abort buttons follow the
        // isLobbyLeader field that playersUpdated sets.
        switchView.setVisibility(isLobbyLeader ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.start_button)
    public void startClicked() {
        // The progress dialog shown here is hidden again by gameStarted or gameError.
        if (startButton.isActivated()) {
            UiUtil.showProgressDialog(getActivity());

            presenter.setupGame();
        }
    }

    @OnClick(R.id.abort_button)
    public void abortClicked() {
        // Abort is only visible to the leader during a countdown, which gameStarted starts right
        // after switching to the countdown layout.
        presenter.leaveOrDisband();
        setVisibility(false);
        timer.cancel();

        getActivity().finish();
    }

    @OnClick(R.id.back_button)
    public void backPressed() {
        getActivity().finish();
    }

    /**
     * Leader buttons need both conditions: start shows only to the leader while waiting, abort
     * only to the leader while counting down; back, counts and warning show only while waiting.
     */
    private void setVisibility(boolean isCountingDown) {
        backButton.setVisibility(isCountingDown ? View.GONE : View.VISIBLE);
        this.isCountingDown = isCountingDown;
        startButton.setVisibility(isLobbyLeader && !isCountingDown ? View.VISIBLE : View.GONE);
        abortButton.setVisibility(isLobbyLeader && isCountingDown ? View.VISIBLE : View.GONE);
        amountReadyTextView.setVisibility(isCountingDown ? View.GONE : View.VISIBLE);
        youNeedTextView.setVisibility(isCountingDown ? View.GONE : View.VISIBLE);
        timerTextView.setVisibility(isCountingDown ? View.VISIBLE : View.GONE);
        startingInTextView.setVisibility(isCountingDown ? View.VISIBLE : View.GONE);
        flareImageView.setVisibility(isCountingDown ? View.VISIBLE : View.GONE);
    }
}
