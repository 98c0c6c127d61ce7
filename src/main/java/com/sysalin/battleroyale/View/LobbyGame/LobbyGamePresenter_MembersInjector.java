/*
 * Fills the lobby presenter's bus, game layer and data layer fields from three providers.
 * injectMembers sets them in that order, asking each provider once per call. The static inject
 * methods set a single field directly. Nothing here checks for null, so a provider that returns
 * null leaves that field null.
 */
package com.sysalin.battleroyale.View.LobbyGame;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.hwangjr.rxbus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyGamePresenter_MembersInjector implements MembersInjector<LobbyGamePresenter> {

  private final Provider<Bus> busProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  public LobbyGamePresenter_MembersInjector(Provider<Bus> busProvider,
      Provider<IGameLayer> gameLayerProvider, Provider<IDataLayer> dataLayerProvider) {
    this.busProvider = busProvider;
    this.gameLayerProvider = gameLayerProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  public static MembersInjector<LobbyGamePresenter> create(Provider<Bus> busProvider,
      Provider<IGameLayer> gameLayerProvider, Provider<IDataLayer> dataLayerProvider) {
    return new LobbyGamePresenter_MembersInjector(busProvider, gameLayerProvider, dataLayerProvider);
  }

  @Override
  public void injectMembers(LobbyGamePresenter instance) {
    injectBus(instance, busProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
  }

  /**
   * Each static setter writes a package-visible field of the presenter, so this class must stay in
   * the presenter's package.
   */
  public static void injectBus(LobbyGamePresenter instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectGameLayer(LobbyGamePresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectDataLayer(LobbyGamePresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }
}
