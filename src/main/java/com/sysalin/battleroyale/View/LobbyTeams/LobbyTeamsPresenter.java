/*
 * Drives the lobby team screen: it fetches players from the game layer, reacts to lobby events
 * delivered on the event bus, and passes results to the view. setup registers on the bus and
 * stores the view and game; disconnect unregisters. While registered, each Joined, Ready or Left
 * event starts a fresh player fetch, Disbanded tells the view, TeamSetup sends the device's latest
 * location, and TeamsSet shows the grouped teams. Every received player list is also reposted on
 * the bus under the PLAYERS tag, and it is grouped by team only when the game allows teams.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import android.content.Context;
import android.location.Location;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Messages.Disbanded;
import com.sysalin.battleroyale.Data.Model.Messages.Joined;
import com.sysalin.battleroyale.Data.Model.Messages.Left;
import com.sysalin.battleroyale.Data.Model.Messages.Ready;
import com.sysalin.battleroyale.Data.Model.Messages.TeamSetup;
import com.sysalin.battleroyale.Data.Model.Messages.TeamsSet;
import com.sysalin.battleroyale.Util.DataUtil;
import com.google.firebase.crash.FirebaseCrash;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.annotation.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class LobbyTeamsPresenter implements ILobbyTeamsPresenter {

    @Inject
    IGameLayer gameLayer;

    @Inject
    Bus bus;

    @Inject
    ILocationLayer locationLayer;

    @Inject
    IDataLayer dataLayer;

    private final Context context;

    private ILobbyTeamsView view;

    private GameMap game;

    /**
     * Bus tag under which each received player list is reposted for other subscribers.
     */
    public static final String PLAYERS = "com.sysalin.battleroyale.players";

    /**
     * Injection happens in the constructor, so the injected fields can be used as soon as it
     * returns. The context must be the App instance, or the cast fails.
     */
    public LobbyTeamsPresenter(final Context context) {
        ((App) context).getAppComponent().inject(this);

        this.context = context;
    }

    @Override
    public void setup(final ILobbyTeamsView view, final GameMap game) {
        // Any exception from registering is logged and reported instead of being thrown to the
        // screen.
        try {
            bus.register(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }

        this.view = view;

        this.game = game;
    }

    @Override
    public boolean isLobbyLeader() {
        return dataLayer.isLobbyLeader();
    }

    @Override
    public void requestPlayerLocations() {
        // The view changes only when a TeamsSet event or a player fetch reaches teamsSet. A failed
        // request brings no TeamsSet, so the players are fetched again to end the wait.
        gameLayer.requestPlayerLocations(game.id, (error, response) -> {
            if (response == null) {
                getPlayers();
            }
        });
    }

    @Override
    public void getPlayers() {
        final LobbyTeamsPresenter presenter = this;
        // A null player list drops the result, so the view keeps what it already shows.
        gameLayer.players((message, players) -> {
            if (players != null) {
                presenter.bus.post(PLAYERS, players);

                // Team games get the players grouped through DataUtil.groupTeams; other games get
                // the flat list together with the message.
                if (presenter.game.allowTeams) {
                    presenter.view.teamsSet(DataUtil.groupTeams(players));
                } else {
                    presenter.view.setPlayers(message, players);
                }
            }
        });
    }

    @Override
    public boolean allowTeamEdit(final GamePlayer player) {
        boolean allowTeams = game.allowTeams;
        // The leader may edit any player's team and other users only their own; nobody can edit in
        // a game without teams. For example, a non-leader tapping another player gets false.
        boolean isLeader = game.lobbyleaderplayerid == gameLayer.getUserId();
        boolean isSelf = player.id == dataLayer.getGamePlayerId();

        return allowTeams && (isLeader || isSelf);
    }

    @Override
    public void disconnect() {
        try {
            bus.unregister(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    @Subscribe
    public void teamSetup(final TeamSetup teamSetup) {
        Timber.d("teamSetup");
        // Nothing is sent while no location is known, and the result of the send is ignored.
        Location current = locationLayer.getLatestLocation();
        if (current != null) {
            gameLayer.sendLocation(current.getLatitude(),
                    current.getLongitude(),
                    (error, response) -> {
                    });
        }
    }

    @Subscribe
    public void teamsSet(final TeamsSet teamsSet) {
        Timber.d("teamsSet");
        // Events that carry no players are ignored.
        if (teamsSet != null && teamsSet.players != null) {
            bus.post(PLAYERS, teamsSet.players);
            view.teamsSet(DataUtil.groupTeams(teamsSet.players));
        }
    }


    @Subscribe
    public void joined(final Joined joined) {
        // Joined, Ready and Left events all refetch the full player list rather than patching the
        // one shown.
        getPlayers();
    }

    @Subscribe
    public void ready(final Ready ready) {
        getPlayers();
    }

    @Subscribe
    public void left(final Left left) {
        getPlayers();
    }

    @Subscribe
    public void disbanded(final Disbanded disbanded) {
        view.gameDisbanded();
    }
}
