/*
 * Sets a LobbyPresenter's location layer and game layer fields from two providers. injectMembers
 * queries each provider once per call and passes the value to a static setter. Each setter writes
 * the package-visible field directly, so the fields must stay non-private and in this package.
 */
package com.sysalin.battleroyale.View.Lobby;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyPresenter_MembersInjector implements MembersInjector<LobbyPresenter> {
  private final Provider<ILocationLayer> locationLayerProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  public LobbyPresenter_MembersInjector(
      Provider<ILocationLayer> locationLayerProvider,
      Provider<IGameLayer> gameLayerProvider) {
    this.locationLayerProvider = locationLayerProvider;
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<LobbyPresenter> create(
      Provider<ILocationLayer> locationLayerProvider,
      Provider<IGameLayer> gameLayerProvider) {
    return new LobbyPresenter_MembersInjector(locationLayerProvider, gameLayerProvider);
  }

  @Override
  public void injectMembers(LobbyPresenter instance) {
    // The location layer is set before the game layer, and neither setter checks for null.
    injectLocationLayer(instance, locationLayerProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
  }

  public static void injectLocationLayer(
      LobbyPresenter instance, ILocationLayer locationLayer) {
    instance.locationLayer = locationLayer;
  }

  public static void injectGameLayer(
      LobbyPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
