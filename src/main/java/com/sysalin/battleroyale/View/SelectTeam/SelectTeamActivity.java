/*
 * Shows the teams a player can join and passes the choice to the presenter. The player and the
 * team map arrive as JSON strings in intent extras and are parsed with Gson; both go to the
 * presenter's setup, and the map also fills the adapter. A tap shows a progress dialog and calls
 * createTeam or updateTeam, and playerUpdated later hides it and either shows an error or closes
 * the screen.
 */
package com.sysalin.battleroyale.View.SelectTeam;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Player;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

public class SelectTeamActivity extends BaseActivity implements ISelectTeamView {

    /**
     * Extra keys read in onCreate: a GamePlayer as JSON under PLAYER, a team-name-to-players map
     * as JSON under TEAMS.
     */
    public static final String PLAYER = "com.sysalin.battleroyale.player";
    public static final String TEAMS = "com.sysalin.battleroyale.teams";

    @Inject
    ISelectTeamPresenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;

    @BindString(R.string.join_a_team)
    String joinTeam;
    @BindString(R.string.select_team)
    String selectTeam;


    private SelectTeamAdapter adapter;
    private GamePlayer gamePlayer;
    private LinkedHashMap<String, ArrayList<GamePlayer>> teamMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks views up in it, and injection must
        // precede presenter.setup.
        setContentView(R.layout.activity_select_team);
        ((App) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        setToolbar(joinTeam, true, false);

        if (getIntent().hasExtra(PLAYER)) {
            String playerJson = getIntent().getStringExtra(PLAYER);
            if (!TextUtils.isEmpty(playerJson)) {
                gamePlayer = new Gson().fromJson(playerJson, GamePlayer.class);
                if (gamePlayer != null && gamePlayer.player != null) {
                    Player player = gamePlayer.player;
                    // Username first, email when it is empty or null; e.g. username "player1"
                    // gives the select_team text plus "player1", upper-cased.
                    String username = !TextUtils.isEmpty(player.username) ? player.username : player.email;
                    setToolbar((selectTeam + username).toUpperCase(), true, false);
                }
            }
        }
        if (getIntent().hasExtra(TEAMS)) {
            String teamJson = getIntent().getStringExtra(TEAMS);
            if (!TextUtils.isEmpty(teamJson)) {
                // TypeToken keeps the generic type so Gson builds a LinkedHashMap that keeps the
                // JSON's team order; teamMap stays null if the extra is missing or empty.
                teamMap = new Gson().fromJson(teamJson, new TypeToken<LinkedHashMap<String, ArrayList<GamePlayer>>>(){}.getType());
            }
        }

        presenter.setup(this, gamePlayer, teamMap);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new SelectTeamAdapter());

        adapter.getItemClicks().subscribe((team) -> {
            UiUtil.showProgressDialog(this);
            if (team.equals(SelectTeamAdapter.CREATE_TEAM)) {
                presenter.createTeam();
            }
            else {
                presenter.updateTeam(team);
            }
        });

        adapter.setData(teamMap);
    }

    @Override
    public void playerUpdated(String error, GamePlayer gamePlayer) {
        UiUtil.hideProgressDialog();

        // No error text with a null player still counts as failure and gets the generic message.
        if (!TextUtils.isEmpty(error) || gamePlayer == null) {
            UiUtil.showSnackBar(mainLayout, !TextUtils.isEmpty(error) ? error : getString(R.string.something_went_wrong));
        }
        else {
            finish();
        }
    }
}
