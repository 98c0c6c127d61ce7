/*
 * Turns the screen's team choice into game-layer calls and forwards each result to the view. setup
 * must run first: it stores the view, the player and the game id from the data layer, and flattens
 * every team's players into one list. createTeam sends the game id and player; updateTeam finds
 * the player in that list by id, sets its team and sends it.
 */
package com.sysalin.battleroyale.View.SelectTeam;

import android.content.Context;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

public class SelectTeamPresenter implements ISelectTeamPresenter {

    @Inject
    IGameLayer gameLayer;
    @Inject
    IDataLayer dataLayer;

    private final Context context;
    private ISelectTeamView view;
    private ArrayList<GamePlayer> players;
    private int gameId;
    private GamePlayer gamePlayer;

    public SelectTeamPresenter(Context context) {
        // The context must be the App instance, whose component injects the game and data layers.
        this.context = context;
        ((App) context).getAppComponent().inject(this);
    }

    @Override
    public void setup(ISelectTeamView view, GamePlayer gamePlayer, LinkedHashMap<String, ArrayList<GamePlayer>> teamMap) {
        this.view = view;
        gameId = dataLayer.getGameId();
        this.gamePlayer = gamePlayer;
        players = new ArrayList<>();
        if (teamMap != null && teamMap.keySet() != null) {
            for (String team : teamMap.keySet()) {
                ArrayList<GamePlayer> teamPlayers = teamMap.get(team);
                players.addAll(teamPlayers);
            }
        }
    }

    @Override
    public void createTeam() {
        gameLayer.createTeam(gameId, gamePlayer, (String error, GamePlayer gamePlayer) -> {
            view.playerUpdated(error, gamePlayer);
        });
    }

    @Override
    public void updateTeam(String newTeam) {
        for (GamePlayer player : players) {
            if (player.id == gamePlayer.id) {
                // Changes the GamePlayer object taken from the team map, which the adapter's lists
                // share; if no id matches, no request is sent.
                player.team = newTeam;
                gameLayer.updatePlayerTeam(player, (String error, GamePlayer gamePlayer) -> {
                    view.playerUpdated(error, gamePlayer);
                });
                break;
            }
        }
    }
}
