/*
 * Connects the join-game screen to the game, location and wallet layers, which Dagger fills in
 * through the App component in the constructor. connect loads the wallet balance and starts
 * polling for nearby games at the player's latest location. disconnect stops location updates and
 * cancels that poll. Results arrive through callbacks and are passed to the view given to setView,
 * so setView must run before any request completes.
 */
package com.sysalin.battleroyale.View.JoinGame;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class JoinGamePresenter implements IJoinGamePresenter {
  @Inject
  IGameLayer gameLayer;
  @Inject
  ILocationLayer locationLayer;
  @Inject
  ISharedWallet sharedWallet;

  private IJoinGameView view;
  /**
   * Subscription of the polling timer; it stays null until connect runs.
   */
  private Disposable repeatingTask;
  private final Context context;

  /**
   * The context must be the App instance itself, or the cast throws ClassCastException.
   */
  public JoinGamePresenter(Context context) {
    this.context = context;
    ((App) context).getAppComponent().inject(this);
  }

  @Override
  public void setView(IJoinGameView view) {
    this.view = view;
  }

  @Override
  public String getUsername() {
    return gameLayer.getPlayerUsername();
  }

  @Override
  public void logout() {
    gameLayer.logout();
  }

  @Override
  public void getGames() {
    // With no location fix, no request is sent, so a poll tick before the first fix does nothing.
    if (locationLayer.getLatestLocation() != null)
      gameLayer.nearbyGames(locationLayer.getLatestLocation(), (errorMessage, shouldLogout, gameList) -> {
        // The logout happens before the view is told, so the view already sees the logged-out
        // state.
        if (shouldLogout)
          gameLayer.logout();
        view.gamesUpdated(errorMessage, shouldLogout, gameList);
      });
  }

  @Override
  public void joinGame(GameMap game) {
    Location loc = locationLayer.getLatestLocation();
    if (loc != null) {
      // Lobby leadership is decided here by comparing the game's leader id with the current user's
      // id.
      boolean isLobbyLeader = game.lobbyleaderplayerid == gameLayer.getUserId();
      gameLayer.join(loc.getLatitude(), loc.getLongitude(), game.id, isLobbyLeader, (error, gamePlayer) -> {
        // The returned game player is dropped; the view gets only the error and the game it asked
        // to join.
        view.gameJoined(error,game);
      });
    }
  }

  @Override
  public void startLocating() {
    locationLayer.startLocating(context, (error, location) -> {
      // Only errors reach the view. Successful fixes are not forwarded; getGames and joinGame read
      // getLatestLocation instead.
      if (!TextUtils.isEmpty(error))
        view.locationUpdated(error,location);
    });
  }

  @Override
  public void stopLocating() {
    locationLayer.stopLocating(context);
  }

  @Override
  public void connect() {
    sharedWallet.loadBCBalanceForCurrentUser();

    // Poll for nearby games every 3 seconds.
    repeatingTask = Observable.interval(0, 3, TimeUnit.SECONDS)
        .subscribe(unused -> {
          getGames();
        });
  }

  @Override
  public boolean isConnected() {
    return gameLayer.isGunConnected();
  }

  @Override
  public void disconnect() {
    locationLayer.stopLocating(context);

    // This guard covers disconnect being called before connect ever ran.
    if (repeatingTask != null)
      repeatingTask.dispose();
  }

  @Override
  public boolean getPingUpdate() {
    return gameLayer.getPingUpdate();
  }
}
