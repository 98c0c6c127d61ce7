/*
 * Shows the result of a finished game. It reads a GameOver from a JSON intent extra, treats the
 * first player in the list as the winner, and lists every winner in team games. It shows the
 * winner's avatar, and a frame when the signed-in user is that player, then fills the per-player
 * table and the total time label. The presenter, game layer and data layer are injected before
 * ButterKnife binds the views, and all of these must be in place before the extra is read. A Timer
 * then polls the presenter about once a second for Bluetooth status and writes it into btStatus on
 * the UI thread until onDestroy cancels it.
 */
package com.sysalin.battleroyale.View.PostGame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Messages.GameOver;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.DataUtil;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.BaseActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class PostGameActivity extends BaseActivity implements IPostGameView{

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.total_time_text_view) TextView totalTimeTextView;
    @BindView(R.id.winners_text_view) TextView winnersTextview;
    @BindView(R.id.profile_image_view) SimpleDraweeView winnerProfileImageView;
    @BindView(R.id.team_name_text_view) TextView teamNameTextView;
    @BindView(R.id.btStatus) TextView btStatus;
    @BindView(R.id.winner_frame)
    ImageView winerFrame;
    @BindString(R.string.draw)
    String draw;

    @Inject IPostGamePresenter presenter;
    @Inject IGameLayer gameLayer;
    @Inject IDataLayer dataLayer;
    private PostGameAdapter adapter;
    private GameOver gameOver;
    /**
     * Each timer tick assigns this before posting the UI runnable that reads it, so its initial
     * true is overwritten before any label shows it.
     */
    boolean blueToothConnected =true;
    /**
     * A single timer serves the whole screen. Every tick schedules a fresh one-shot task on it,
     * and onDestroy cancels it.
     */
    private final Timer timer = new Timer();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_game);
        ((App) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        // The game result arrives as a JSON string under this key and is decoded by Gson into a
        // GameOver.
        if (getIntent().hasExtra("com.sysalin.battleroyale.game_over")) {
            String json = getIntent().getStringExtra("com.sysalin.battleroyale.game_over");
            if (!TextUtils.isEmpty(json)) {
                gameOver = new Gson().fromJson(json, GameOver.class);
            }
        }
        // Team games announce the first player's team, and other games the first player's
        // username, each followed by a space and the localized wins text.
        if(gameOver.gameMap.allowTeams)
        {
            teamNameTextView.setText((gameOver.players.get(0).team) + " " + getString(R.string.wins));
        }
        else
        {
            teamNameTextView.setText(gameOver.players.get(0).getPlayerUsername() + " " + getString(R.string.wins));
        }

        // Only team games fill this with the players whose isWinner is set, so in other games the
        // winners view is set to an empty string.
        String winnerList="";
        if(gameOver.gameMap.allowTeams) {
            List<GamePlayer> list = new ArrayList<>();
            for (int i = 0; i < gameOver.players.size(); i++) {
                if (gameOver.players.get(i).isWinner)
                    list.add(gameOver.players.get(i));
            }
            // A newline follows every name but the last. For example, winners A, B and C give
            // "A\nB\nC" with no trailing break.
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1)
                    winnerList += list.get(i).getPlayerUsername() + "\n";
                else {
                    winnerList += list.get(i).getPlayerUsername();
                }
            }
        }
        winnersTextview.setText(winnerList);

        // The avatar loads only when the first player has a player record with a non-empty URL.
        // The Fresco controller lets a failed load be retried by tapping.
        if (gameOver.players.get(0).player != null && !TextUtils.isEmpty(gameOver.players.get(0).player.avatarUrl)) {
            winnerProfileImageView.setController(
                    Fresco.newDraweeControllerBuilder()
                            .setTapToRetryEnabled(true)
                            .setUri(gameOver.players.get(0).player.avatarUrl)
                            .build()
            );
        }
        // The frame is shown only when the first player's id equals the signed-in user's id from
        // the data layer. INVISIBLE keeps its space in the layout.
        boolean isWinner = gameOver.players.get(0).playerId == dataLayer.getUserId();
        winerFrame.setVisibility(isWinner ? View.VISIBLE : View.INVISIBLE);
        presenter.setView(this, gameOver.players, gameOver.startDate, gameOver.endDate);
        // The table receives the DataUtil minutes-and-seconds string for the span from startDate
        // to endDate, and uses it for players without their own duration. The label receives the
        // hours-and-minutes form of the same span.
        setRecyclerData(DataUtil.minutesColonSeconds(new DateTime(gameOver.startDate), new DateTime(gameOver.endDate)));
        setDuration(DataUtil.hoursMinutes(new DateTime(gameOver.startDate), new DateTime(gameOver.endDate)));
        // Starts the status loop, and the first tick runs one second from now.
        updatePingPong();
    }

    @Override
    public void setRecyclerData(String elapsedTIme)
    {
        // Each call builds a new layout manager and a new adapter, so calling it again replaces
        // the list instead of updating the old adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new PostGameAdapter());
        adapter.setData(gameOver.players,elapsedTIme);
    }

    @Override
    public void setDuration(String duration)
    {
        // The duration is appended directly after the total_game_time string, and no separator is
        // added here.
        totalTimeTextView.setText(getString(R.string.total_game_time)+duration);
    }

    @OnClick(R.id.done_button) public void doneClicked()
    {
        UiUtil.startActivity(this, JoinGameActivity.class, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops any pending tick. A runnable already posted to the UI thread still
        // runs, which is why it checks isDestroyed before rescheduling.
        timer.cancel();
    }

    /**
     * Each tick schedules the next one from the UI thread, so the status refreshes roughly every
     * second until the screen is destroyed.
     */
    final void updatePingPong()
    {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The presenter is queried on the timer's background thread. Only the view update
                // is posted to the UI thread, because views may only be changed there.
                blueToothConnected = presenter.getPingUpdate();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Produces text like "BT Name: <device name>; BT Connected", with an empty
                        // name when the game layer reports no connected device.
                        String textToSet = "BT Name: " +( gameLayer.getConnectedDevice() != null?gameLayer.getConnectedDevice().getName():"");
                        textToSet +="; ";
                        textToSet +=blueToothConnected?"BT Connected":"BT Disconnected";
                        btStatus.setText(textToSet);
                        // A runnable posted just before onDestroy runs after the timer is
                        // cancelled. Scheduling on a cancelled Timer throws IllegalStateException,
                        // and this check prevents that.
                        if (!isDestroyed()) {
                            updatePingPong();
                        }
                    }
                });
            }
        },1000);
    }
}
