/*
 * Drives the lobby screen: it loads the game's current settings into a readable summary, relays
 * leave or disband requests, and turns a game-start bus event into a running game. setup must come
 * first, since it registers on the bus and stores the view, map and location provider that every
 * later callback uses. disconnect unregisters, after which start events stop arriving. The stored
 * map is updated in place from server data, then passed to the hardware gun setup and the view
 * when play begins.
 */
package com.sysalin.battleroyale.View.LobbyGame;

import android.content.Context;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationProvider;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.Messages.GameStart;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.DataUtil;
import com.google.firebase.crash.FirebaseCrash;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.annotation.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class LobbyGamePresenter implements ILobbyGamePresenter {

    private final Context context;

    @Inject IDataLayer dataLayer;
    @Inject IGameLayer gameLayer;
    @Inject Bus bus;

    private ILobbyGameView view;
    private GameMap gameMap;
    private ILocationProvider locationProvider;

    public LobbyGamePresenter(Context context) {
        ((App)context).getAppComponent().inject(this);
        this.context = context;
    }

    public void setup(ILobbyGameView view, GameMap gameMap, ILocationProvider locationProvider) {
        try {
            // A registration failure is logged and reported to crash reporting, and setup carries
            // on.
            bus.register(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
        Timber.d("LobbyGamePresenter.setup()");
        if (locationProvider != null) {
            if (locationProvider.getLocation() != null) {
                Timber.d("LobbyGamePresenter.setup.locationProvider.getLocation(): latitude: " + locationProvider.getLocation().getLatitude() + "; longitude: " + locationProvider.getLocation().getLongitude());
            } else {
                Timber.d("LobbyGamePresenter.setup.locationProvider.getLocation() == null");
            }
        } else {
            Timber.d("LobbyGamePresenter.setup.locationProvider == null");
        }
        this.view = view;
        this.gameMap = gameMap;
        this.locationProvider = locationProvider;
        // The callback's data is a pair: first holds the game settings, and second holds a record
        // whose player name is added to the leader line. When data or first is null, the settings
        // already in the map are shown instead.
        gameLayer.gameData(gameMap.id, ((error, data) -> {
            String leaderStr = context.getString(R.string.lobby_leader);
            if (data != null) {
                if (data.second != null && data.second.player != null) {
                    leaderStr += data.second.player.username;
                }
                if (data.first != null) {
                    this.gameMap.allowTeams = data.first.allowTeams;
                    this.gameMap.startingHealth = data.first.startingHealth;
                    this.gameMap.playAreaType = data.first.playAreaType;
                    this.gameMap.supplyDropFrequency = data.first.supplyDropFrequency;
                    this.gameMap.showRemainingPlayers = data.first.showRemainingPlayers;
                    this.gameMap.outboundsDamage = data.first.outboundsDamage;
                    this.gameMap.soundEffectsVolume = data.first.soundEffectsVolume;
                    this.gameMap.startingWeapon = data.first.startingWeapon;
                    this.gameMap.shrinkIntensity = data.first.shrinkIntensity;
                }
            }
            // Each setting becomes one line, and the summary joins ten lines with newlines, leader
            // first. For example, allowTeams false yields the "no" string followed by the
            // teams-allowed string.
            String allowTeamsStr = ((this.gameMap.allowTeams ? "" : context.getString(R.string.no)) + context.getString(R.string.teams_allowed));
            String startingHealth = DataUtil.capitalizeFirst(this.gameMap.startingHealth) + context.getString(R.string.starting_health);
            String supplyDropFreq = DataUtil.capitalizeFirst(this.gameMap.supplyDropFrequency) + context.getString(R.string.supply_drops);
            String showRemainingPlayersStr = this.gameMap.showRemainingPlayers ? context.getString(R.string.show_remaining) : context.getString(R.string.hide_players_remaining);
            String outboundsDamage = context.getString(R.string.outbounds) + DataUtil.capitalizeFirst(this.gameMap.outboundsDamage);
            String soundEffectsVolumeStr = context.getString(R.string.sound_effects) + DataUtil.capitalizeFirst(this.gameMap.soundEffectsVolume);
            String playAreaTypeStr = context.getString(R.string.play_area_type) + DataUtil.capitalizeFirst(this.gameMap.playAreaType);
            String shrinkIntensity = context.getString(R.string.shrink_area_size) + DataUtil.capitalizeFirst(this.gameMap.shrinkIntensity);
            String startingWeapon = "Starting Weapon " + DataUtil.capitalizeFirst(this.gameMap.startingWeapon);
            String settings = leaderStr + "\n" + allowTeamsStr + "\n" + startingHealth + "\n" + supplyDropFreq + "\n" + showRemainingPlayersStr + "\n" + outboundsDamage + "\n" + soundEffectsVolumeStr + "\n" + playAreaTypeStr + "\n" + shrinkIntensity + "\n" + startingWeapon;
            // The leader flag here comes from the data layer, while leaveOrDisband reads it from
            // the game layer.
            view.setDetails(this.gameMap.name, settings, dataLayer.isLobbyLeader());
        }));
    }

    public void leaveOrDisband() {
        // This is read before the request, so the branch below uses the role held when the user
        // chose to leave. Only a non-leader is sent back to the join screen, whatever the callback
        // reports.
        boolean isLobbyLeader = gameLayer.isLobbyLeader();
        gameLayer.leaveOrDisband((apiError, success) -> {
            if (!isLobbyLeader) {
                view.leftGame();
            }
        });
    }

    public void disconnect() {
        Timber.d("LobbyGamePresenter.disconnect()");
        try {
            // A failure to unregister is only logged, unlike in setup, so a pause never throws
            // from here.
            bus.unregister(this);
        }
        catch (Exception e) {
            Timber.e(e);
        }

    }

    /**
     * Handles the start event from the bus: it fetches this player and, if one is returned, starts
     * the game; with no player, nothing happens.
     */
    @Subscribe
    public void gameStarted(GameStart gameStart) {
        Timber.d("LobbyGamePresenter. Game Started with id: " + gameStart.id);
        Timber.d("LobbyGamePresenter. next shrink time is %s", gameStart.next);

        gameLayer.getGamePlayer((error, gamePlayer) -> {
            if (gamePlayer != null) {

                // After receiving a start game, the player is ready.
                // Without a location fix no ready can be sent, so the start runs at once, as it
                // does after a failed ready.
                if (!gamePlayer.isReady() && locationProvider.getLocation() != null) {
                    // Ready is sent with the current coordinates first, and the game starts only
                    // inside its callback, whatever the outcome. The order is therefore ready, gun
                    // setup, startGame, then the view.
                    gameLayer.ready(locationProvider.getLocation().getLatitude(), locationProvider.getLocation().getLongitude(),
                            (apiError, response) -> {
                                gameLayer.setupHardwareGun(gameMap);
                                GameMap.StartingWeapon startingWeapon = gameMap.getStartingWeapon();
                                // startGame receives true only when the map's starting weapon is
                                // TWENTY_TWO; any other or missing weapon passes false.
                                gameLayer.startGame(startingWeapon != null && startingWeapon == GameMap.StartingWeapon.TWENTY_TWO);
                                view.gameStarted(gameStart.next, gameMap);
                            });
                } else {
                    // An already-ready player skips the ready request and starts at once with the
                    // same three steps.
                    gameLayer.setupHardwareGun(gameMap);
                    GameMap.StartingWeapon startingWeapon = gameMap.getStartingWeapon();
                    gameLayer.startGame(startingWeapon != null && startingWeapon == GameMap.StartingWeapon.TWENTY_TWO);
                    view.gameStarted(gameStart.next, gameMap);
                }

            }
        });
    }
}
