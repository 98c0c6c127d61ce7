/*
 * Fills a GamePresenter's event bus, game layer, data layer and location layer from four
 * Providers. injectMembers asks each Provider for a value on every call and writes it straight
 * into the presenter, in the order bus, game layer, data layer, location layer. The static inject
 * methods let a caller assign a single dependency it already holds.
 */
package com.sysalin.battleroyale.View.Game;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.hwangjr.rxbus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GamePresenter_MembersInjector implements MembersInjector<GamePresenter> {
  private final Provider<Bus> busProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<ILocationLayer> locationLayerProvider;

  public GamePresenter_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<ILocationLayer> locationLayerProvider) {
    this.busProvider = busProvider;
    this.gameLayerProvider = gameLayerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.locationLayerProvider = locationLayerProvider;
  }

  public static MembersInjector<GamePresenter> create(
      Provider<Bus> busProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<ILocationLayer> locationLayerProvider) {
    return new GamePresenter_MembersInjector(
        busProvider, gameLayerProvider, dataLayerProvider, locationLayerProvider);
  }

  /**
   * Nothing here checks for null, so whatever a Provider returns is stored as is. A presenter
   * method that runs before this call would find these fields unset.
   */
  @Override
  public void injectMembers(GamePresenter instance) {
    injectBus(instance, busProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
    injectLocationLayer(instance, locationLayerProvider.get());
  }

  /**
   * These writes need GamePresenter's fields to be reachable from this package; making them
   * private would stop this class from compiling.
   */
  public static void injectBus(GamePresenter instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectGameLayer(GamePresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectDataLayer(GamePresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }

  public static void injectLocationLayer(
      GamePresenter instance, ILocationLayer locationLayer) {
    instance.locationLayer = locationLayer;
  }
}
