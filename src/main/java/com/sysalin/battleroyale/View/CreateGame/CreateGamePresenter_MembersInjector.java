/*
 * Sets a CreateGamePresenter's game layer and location layer fields from two providers, in that
 * order, by writing the fields directly. The static setters can fill either field alone, and
 * create simply wraps the constructor.
 */
package com.sysalin.battleroyale.View.CreateGame;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGamePresenter_MembersInjector implements MembersInjector<CreateGamePresenter> {
  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<ILocationLayer> locationLayerProvider;

  public CreateGamePresenter_MembersInjector(
      Provider<IGameLayer> gameLayerProvider, Provider<ILocationLayer> locationLayerProvider) {
    this.gameLayerProvider = gameLayerProvider;
    this.locationLayerProvider = locationLayerProvider;
  }

  public static MembersInjector<CreateGamePresenter> create(
      Provider<IGameLayer> gameLayerProvider, Provider<ILocationLayer> locationLayerProvider) {
    return new CreateGamePresenter_MembersInjector(gameLayerProvider, locationLayerProvider);
  }

  @Override
  public void injectMembers(CreateGamePresenter instance) {
    // Each call asks the providers again, so whether layer instances are reused depends on how the
    // providers are scoped.
    injectGameLayer(instance, gameLayerProvider.get());
    injectLocationLayer(instance, locationLayerProvider.get());
  }

  public static void injectGameLayer(CreateGamePresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectLocationLayer(CreateGamePresenter instance, ILocationLayer locationLayer) {
    instance.locationLayer = locationLayer;
  }
}
