/*
 * Fills a MainPresenter's five injected fields from Dagger providers. create and the constructor
 * only store the providers. Each injectMembers call takes one value from every provider and
 * assigns them in a fixed order: auth layer, game layer, location layer, data layer, then bus. The
 * static inject methods set a single field each and can be used without an injector instance.
 */
package com.sysalin.battleroyale.View.Main;

import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.hwangjr.rxbus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<IAuthLayer> authModelLayerProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<ILocationLayer> locationLayerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<Bus> busProvider;

  /**
   * Providers are held, not resolved, so nothing is obtained from them until injectMembers runs.
   */
  public MainPresenter_MembersInjector(
      Provider<IAuthLayer> authModelLayerProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<ILocationLayer> locationLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<Bus> busProvider) {
    this.authModelLayerProvider = authModelLayerProvider;
    this.gameLayerProvider = gameLayerProvider;
    this.locationLayerProvider = locationLayerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<IAuthLayer> authModelLayerProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<ILocationLayer> locationLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<Bus> busProvider) {
    return new MainPresenter_MembersInjector(
        authModelLayerProvider,
        gameLayerProvider,
        locationLayerProvider,
        dataLayerProvider,
        busProvider);
  }

  /**
   * Each get() may return a new or a shared instance depending on how its provider is scoped, and
   * whatever it returns is assigned straight to the field.
   */
  @Override
  public void injectMembers(MainPresenter instance) {
    injectAuthModelLayer(instance, authModelLayerProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
    injectLocationLayer(instance, locationLayerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAuthModelLayer(
      MainPresenter instance, IAuthLayer authModelLayer) {
    // Direct assignment works because the presenter's injected fields are package-visible and this
    // class is in the same package.
    instance.authModelLayer = authModelLayer;
  }

  public static void injectGameLayer(
      MainPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectLocationLayer(
      MainPresenter instance, ILocationLayer locationLayer) {
    instance.locationLayer = locationLayer;
  }

  public static void injectDataLayer(
      MainPresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }

  /**
   * The bus must be set before setView or disconnect runs, since both call it.
   */
  public static void injectBus(MainPresenter instance, Bus bus) {
    instance.bus = bus;
  }
}
