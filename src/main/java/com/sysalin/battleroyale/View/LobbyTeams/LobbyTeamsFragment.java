/*
 * Shows the players of a lobby, either as a flat list or grouped under team headers, and lets the
 * lobby leader start team assignment. onCreateView injects the presenter, binds the views, then
 * calls setup before fetching players, because the presenter sends its results to the view and
 * game that setup stores. The presenter answers through setPlayers, teamsSet and gameDisbanded. A
 * tap on a player row opens team selection when the presenter allows that edit. Players are
 * fetched on create and again on every resume, and onDestroy takes the presenter off the event
 * bus.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyFragment;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class LobbyTeamsFragment extends LobbyFragment implements ILobbyTeamsView {

    @Inject
    ILobbyTeamsPresenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.team_up_button)
    Button teamUpButton;

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @BindString(R.string.game_disbanded)
    String gameDisbanded;

    @BindString(R.string.game_has_been_disbanded)
    String gameHasBeenDisbanded;

    @BindString(R.string.ok)
    String ok;

    private TeamsAdapter adapter;

    private boolean isTeamGame;

    /**
     * Latest grouping received in teamsSet, sent as JSON to the team selection screen; it is null
     * until the first teamsSet call.
     */
    private LinkedHashMap<String, ArrayList<GamePlayer>> teamMap;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lobby_teams, container, false);

        final LobbyTeamsFragment fragment = this;

        ((App) getActivity().getApplication()).getAppComponent().inject(this);

        ButterKnife.bind(this, view);

        // Must come before getPlayers and before any row click reaches allowTeamEdit, because
        // those read the view and game stored here.
        presenter.setup(this, activity.getGame());

        // Only the lobby leader of a game that allows teams sees the team-up button.
        teamUpButton.setVisibility((presenter.isLobbyLeader() && activity.getGame().allowTeams)? View.VISIBLE : View.GONE);

        isTeamGame = activity.getGame().allowTeams;

        presenter.getPlayers();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter = new TeamsAdapter());
        // Each tapped player row emits its GamePlayer. When the presenter permits the edit (a team
        // game, and the user is the leader or is that player), the player and the whole team map
        // are passed as JSON extras to the team selection screen.
        adapter.getClicks()
                .subscribe(gamePlayer -> {
                    if (fragment.presenter.allowTeamEdit(gamePlayer)) {
                        Intent intent = new Intent(fragment.getActivity(), SelectTeamActivity.class);
                        intent.putExtra("com.sysalin.battleroyale.player", new Gson().toJson(gamePlayer));
                        intent.putExtra("com.sysalin.battleroyale.teams", new Gson().toJson(fragment.teamMap));

                        UiUtil.startActivity(fragment.getActivity(), intent, false);
                    }
                });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the list every time the screen comes back to the foreground, for example after
        // the team selection screen closes.
        presenter.getPlayers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the presenter from the bus so its event handlers stop calling into this
        // destroyed view.
        presenter.disconnect();
    }

    @OnClick(R.id.team_up_button)
    public void teamUpClicked() {
        // The animation takes the button's place while locations are requested. teamsSet hides it
        // again and brings the button back.
        animationView.setVisibility(View.VISIBLE);
        teamUpButton.setVisibility(View.GONE);

        presenter.requestPlayerLocations();
    }

    @Override
    public void teamsSet(final LinkedHashMap<String, ArrayList<GamePlayer>> teamMap) {
        Timber.d("teamsSet");
        animationView.setVisibility(View.GONE);
        // Same visibility rule as in onCreateView, undoing the hide done by teamUpClicked.
        teamUpButton.setVisibility((presenter.isLobbyLeader() && activity.getGame().allowTeams)? View.VISIBLE : View.GONE);

        this.teamMap = teamMap;
        adapter.setData(teamMap);
    }

    @Override
    public void setPlayers(final String message,
                           final ArrayList<GamePlayer> players) {
        // A null or empty list leaves the rows already shown in place.
        if (players != null && players.size() > 0) {
            adapter.setData(players);
        }
    }

    @Override
    public void gameDisbanded() {
        // The callback can arrive after the fragment is detached, when getFragmentManager and
        // getActivity cannot be used, so the dialog is shown only while the fragment is added.
        if (isAdded()) {
            final LobbyTeamsFragment fragment = this;
            UiUtil.showOk(getFragmentManager(), gameDisbanded,
                    gameHasBeenDisbanded,
                    ok,
                    isOk -> {
                        // Confirming the dialog leaves the lobby for the join-game screen.
                        UiUtil.startActivity(fragment.getActivity(), JoinGameActivity.class, true);
                    });
        }
    }
}
