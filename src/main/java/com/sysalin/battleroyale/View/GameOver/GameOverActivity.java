/*
 * Shows the end-of-game screen from a GameOver record that arrives as JSON in the launching
 * intent, plus an optional GameMap under a second key. onCreate injects dependencies, binds views,
 * decodes both extras, hands players, game and timeout flag to the presenter, then fills the views
 * itself in updateView. The first entry of the players list is shown as the winner, and the winner
 * decorations appear only when that entry is the current user. The post-game button re-serialises
 * the same GameOver and opens the post-game screen.
 */
package com.sysalin.battleroyale.View.GameOver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Messages.GameOver;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.BaseActivity;
import com.sysalin.battleroyale.View.PostGame.PostGameActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class GameOverActivity extends BaseActivity implements IGameOverView {

    /**
     * Intent extra key for the GameOver JSON, read in onCreate and written again when launching
     * PostGameActivity.
     */
    public static final String GAME_OVER = "com.sysalin.battleroyale.game_over";

    @BindView(R.id.winner_text_view)
    TextView winnerTextView;
    @BindView(R.id.winner_word_text_view)
    TextView winnerWordTextView;
    @BindView(R.id.winner_line)
    ImageView winerLine;
    @BindView(R.id.winner_stars)
    ImageView winnerStars;
    @BindView(R.id.winner_frame)
    ImageView winerFrame;
    @BindView(R.id.profile_image_view)
    SimpleDraweeView winnerProfileImageView;
    @BindView(R.id.names_text_view)
    TextView namesTextView;
    @BindView(R.id.post_game_button)
    Button postGameButton;

    @Inject
    IDataLayer dataLayer;
    @Inject
    IGameOverPresenter presenter;

    private GameOver gameOver;
    private GameMap game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);
        ((App) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        // gameOver is dereferenced unconditionally afterwards, so callers must supply this extra
        // with non-empty JSON.
        if (getIntent().hasExtra(GAME_OVER)) {
            String json = getIntent().getStringExtra(GAME_OVER);
            if (!TextUtils.isEmpty(json)) {
                gameOver = new Gson().fromJson(json, GameOver.class);
            }
        }
        // The game extra is optional here; when it is absent or empty, game stays null and null is
        // what the presenter receives.
        if (getIntent().hasExtra("com.sysalin.battleroyale.game")) {
            String json = getIntent().getStringExtra("com.sysalin.battleroyale.game");
            if (!TextUtils.isEmpty(json)) {
                game = new Gson().fromJson(json, GameMap.class);
            }
        }


        Timber.d("GameOver: " + new Gson().toJson(gameOver));


        presenter.setView(this, gameOver.players, game, gameOver.isTimeout);
        updateView();
    }

    private void updateView() {
        // In team games the heading shows the first player's team, otherwise that player's
        // username.
        if (gameOver.gameMap.allowTeams)
            winnerTextView.setText(gameOver.players.get(0).team);
        else
            winnerTextView.setText(gameOver.players.get(0).getPlayerUsername());

        // The avatar is requested only when the first player has a player object with a non-empty
        // URL; otherwise the image view is left untouched.
        if (gameOver.players.get(0).player != null && !TextUtils.isEmpty(gameOver.players.get(0).player.avatarUrl)) {
            winnerProfileImageView.setController(
                    Fresco.newDraweeControllerBuilder()
                            .setTapToRetryEnabled(true)
                            .setUri(gameOver.players.get(0).player.avatarUrl)
                            .build());
        }


        // The line, stars and frame use INVISIBLE rather than GONE, so they keep their layout
        // space when the current user did not win.
        boolean myWin = gameOver.players.get(0).playerId == dataLayer.getUserId();
        winerLine.setVisibility(myWin ? View.VISIBLE : View.INVISIBLE);
        winnerStars.setVisibility(myWin ? View.VISIBLE : View.INVISIBLE);
        winerFrame.setVisibility(myWin ? View.VISIBLE : View.INVISIBLE);


        // Non-team games leave names empty, which clears the text view. In team games, every
        // player flagged isWinner is joined with ", " and the last gets "." appended: A, B, C
        // gives "A, B, C."; a single winner A gives "A."; no flagged winners gives "".
        String names = "";
        if (gameOver.gameMap.allowTeams) {
            ArrayList<GamePlayer> winners = new ArrayList<>();
            for (int i = 0; i < gameOver.players.size(); i++) {
                if (gameOver.players.get(i).isWinner) {
                    winners.add(gameOver.players.get(i));
                }
            }
            for (int i = 0; i < winners.size(); i++) {
                names += winners.get(i).getPlayerUsername();
                if (i < winners.size() - 1) {
                    names += ", ";
                } else {
                    names += ".";
                }
            }
        }
        namesTextView.setText(names);

        postGameButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.post_game_button)
    public void postGameClicked() {
        Intent intent = new Intent(this, PostGameActivity.class);
        // The forwarded extra uses the same GAME_OVER key, so the next screen receives the same
        // record this screen decoded.
        intent.putExtra(GAME_OVER, new Gson().toJson(gameOver));
        UiUtil.startActivity(this, intent, true);
    }

    @Override
    public void setWinners(String winnerName, String winnerText, ArrayList<String> winnerNames, boolean isTimeout, boolean isTeam) {

    }
}
