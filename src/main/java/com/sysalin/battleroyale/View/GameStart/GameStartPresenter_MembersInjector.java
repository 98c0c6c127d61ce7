/*
 * Supplies GameStartPresenter with its game layer, event bus and location layer. The constructor
 * and create keep one Provider for each dependency. injectMembers takes one instance from each
 * provider per call and assigns them in order through the static inject methods. Each of those
 * methods can also set a single field on its own. All three write to non-private fields of the
 * presenter.
 */
package com.sysalin.battleroyale.View.GameStart;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.hwangjr.rxbus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameStartPresenter_MembersInjector implements MembersInjector<GameStartPresenter> {
  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ILocationLayer> locationLayerProvider;

  public GameStartPresenter_MembersInjector(
      Provider<IGameLayer> gameLayerProvider,
      Provider<Bus> busProvider,
      Provider<ILocationLayer> locationLayerProvider) {
    this.gameLayerProvider = gameLayerProvider;
    this.busProvider = busProvider;
    this.locationLayerProvider = locationLayerProvider;
  }

  public static MembersInjector<GameStartPresenter> create(
      Provider<IGameLayer> gameLayerProvider,
      Provider<Bus> busProvider,
      Provider<ILocationLayer> locationLayerProvider) {
    return new GameStartPresenter_MembersInjector(
        gameLayerProvider, busProvider, locationLayerProvider);
  }

  @Override
  public void injectMembers(GameStartPresenter instance) {
    // Each get call may return a new or a shared instance, depending on the providers' bindings.
    injectGameLayer(instance, gameLayerProvider.get());
    injectBus(instance, busProvider.get());
    injectLocationLayer(instance, locationLayerProvider.get());
  }

  public static void injectGameLayer(GameStartPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectBus(GameStartPresenter instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectLocationLayer(GameStartPresenter instance,
      ILocationLayer locationLayer) {
    instance.locationLayer = locationLayer;
  }
}
