/*
 * Fills the presenter's four injected fields from their providers. injectMembers asks each
 * provider for one value per call and assigns the values in the order game layer, bus, location
 * layer, data layer, using the static inject methods. Those methods set the package-visible fields
 * directly. create and the constructor only store the providers; nothing is fetched from them
 * until injectMembers runs.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.hwangjr.rxbus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyTeamsPresenter_MembersInjector implements MembersInjector<LobbyTeamsPresenter> {
  private final Provider<IGameLayer> gameLayerProvider;
  private final Provider<Bus> busProvider;
  private final Provider<ILocationLayer> locationLayerProvider;
  private final Provider<IDataLayer> dataLayerProvider;
  
  public LobbyTeamsPresenter_MembersInjector(
      Provider<IGameLayer> gameLayerProvider,
      Provider<Bus> busProvider,
      Provider<ILocationLayer> locationLayerProvider,
      Provider<IDataLayer> dataLayerProvider) {  
    this.gameLayerProvider = gameLayerProvider;  
    this.busProvider = busProvider;  
    this.locationLayerProvider = locationLayerProvider;  
    this.dataLayerProvider = dataLayerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<LobbyTeamsPresenter> create(
      Provider<IGameLayer> gameLayerProvider,
      Provider<Bus> busProvider,
      Provider<ILocationLayer> locationLayerProvider,
      Provider<IDataLayer> dataLayerProvider) {
    return new LobbyTeamsPresenter_MembersInjector(
        gameLayerProvider, busProvider, locationLayerProvider, dataLayerProvider);
  }

  @Override
  public void injectMembers(LobbyTeamsPresenter instance) {
    injectGameLayer(instance, gameLayerProvider.get());
    injectBus(instance, busProvider.get());
    injectLocationLayer(instance, locationLayerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
  }

  /**
   * Each static setter assigns one field without checks, so a null argument leaves that dependency
   * null.
   */
  public static void injectGameLayer(LobbyTeamsPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectBus(LobbyTeamsPresenter instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectLocationLayer(LobbyTeamsPresenter instance, ILocationLayer locationLayer) {
    instance.locationLayer = locationLayer;
  }

  public static void injectDataLayer(LobbyTeamsPresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }
}
