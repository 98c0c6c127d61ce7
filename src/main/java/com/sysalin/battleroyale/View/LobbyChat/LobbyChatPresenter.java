/*
 * Lobby presenter that relays game and chat data to the view. setView stores the view and map and
 * registers on the event bus. From then on, bus events for messages and players are turned into
 * view calls, while ready and fetchItems forward game-layer callbacks to the view. disconnect
 * unregisters from the bus, so setView and disconnect pair up over the view's life.
 */
package com.sysalin.battleroyale.View.LobbyChat;

import android.content.Context;
import android.location.Location;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.ChatLayer.IChatLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GameMessage;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Util.DataUtil;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class LobbyChatPresenter implements ILobbyChatPresenter {
    @Inject ILocationLayer locationLayer;
    @Inject IGameLayer gameLayer;
    @Inject IChatLayer chatLayer;
    @Inject IDataLayer dataLayer;
    @Inject Bus bus;

    private final Context context;
    private ILobbyChatView view;
    /**
     * Set by setView; playersUpdated and allowTeamEdit read allowTeams from it, so they need
     * setView to have run.
     */
    private GameMap gameMap;

    public LobbyChatPresenter(Context context) {
        ((App) context).getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void setView(ILobbyChatView view, GameMap gameMap) {
        this.view = view;
        this.gameMap = gameMap;
        // Any exception from registering is logged and swallowed, so the view keeps working
        // without bus updates.
        try {
            bus.register(this);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void ready(Location location, int gameId) {
        LobbyChatPresenter presenter = this;
        // Only latitude and longitude are sent, and the result goes straight to locationSent on
        // the view.
        gameLayer.ready(location.getLatitude(), location.getLongitude(), (error, success) -> presenter.view.locationSent(error, success));
    }

    @Override
    public void disconnect() {
        try {
            bus.unregister(this);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void fetchItems() {
        LobbyChatPresenter presenter = this;
        // The view's itemsFetched decides whether to call this again.
        gameLayer.fetchItems((error, success) -> presenter.view.itemsFetched(error, success));
    }

    @Override
    public void getMessages() {
        // Nothing goes to the view here; chat updates reach the view only through messagesUpdated.
        chatLayer.messages(dataLayer.getGameId());
    }

    /**
     * Delivered on the main thread, so it can touch the view directly.
     */
    @Subscribe(tags = {@Tag("com.sysalin.battleroyale.messages")}, thread = EventThread.MAIN_THREAD)
    public void messagesUpdated(ArrayList<GameMessage> messages) {
        view.setMessages(messages);
    }

    /**
     * Counts ready players and tells the view who this player is. Without teams, the player whose
     * id matches gets the plain user name. With teams, players are grouped by DataUtil.groupTeams,
     * and the matching player's team list, team name, own record and the full grouping go to
     * setTeamNames. Example: five players in two teams with three ready gives setNumberReady(3,
     * 5).
     */
    @Subscribe(tags = {@Tag("com.sysalin.battleroyale.players")}, thread = EventThread.MAIN_THREAD)
    public void playersUpdated(ArrayList<GamePlayer> players) {
        int numReady = 0;
        if (players != null) {
            if (!gameMap.allowTeams) {
                for (GamePlayer player : players) {
                    if (player.id == gameLayer.getPlayerId()) {
                        view.setNoTeamNames(gameLayer.getUserName());
                    }

                    if (player.isReady()) numReady += 1;
                }
                view.setNumberReady(numReady, players.size());
            } else {
                LinkedHashMap<String,ArrayList<GamePlayer>> teams = DataUtil.groupTeams(players);
                // Guards against groupTeams returning null; an absent grouping leaves the count at
                // zero.
                if (teams != null && teams.keySet() != null) {
                    for (String teamName : teams.keySet()) {
                        ArrayList<GamePlayer> teamPlayers = teams.get(teamName);
                        if (teamPlayers != null) {
                            for (GamePlayer gamePlayer : teamPlayers) {
                                if (gamePlayer.isReady()) numReady += 1;
                                if (gamePlayer.id == gameLayer.getPlayerId()) {
                                    view.setTeamNames(teamPlayers, gamePlayer.team, gamePlayer, teams);
                                }
                            }
                        }
                    }
                }
            }
        }
        // A null list changes nothing in the view.
        if (players != null) {
            view.setNumberReady(numReady, players.size());
        }
    }

    @Override
    public boolean allowTeamEdit(GamePlayer gamePlayer) {
        // Editing needs a team game and either lobby leadership or the player being the current
        // one. Leadership is compared with the user id, while the self check uses the game player
        // id.
        boolean allowTeams = gameMap.allowTeams;
        boolean isLeader = gameMap.lobbyleaderplayerid == gameLayer.getUserId();
        boolean isSelf = gamePlayer.id == dataLayer.getGamePlayerId();
        return allowTeams && (isLeader || isSelf);
    }
}
