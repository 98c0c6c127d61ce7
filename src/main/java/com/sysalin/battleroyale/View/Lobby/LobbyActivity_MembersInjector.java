/*
 * Sets the three injected fields of a LobbyActivity from providers. injectMembers first sets the
 * wiFiController field through the base activity's injector. It then sets the presenter and the
 * game layer through this class's static setters, each of which writes the package-visible field
 * directly.
 */
package com.sysalin.battleroyale.View.Lobby;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyActivity_MembersInjector implements MembersInjector<LobbyActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<ILobbyPresenter> presenterProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  public LobbyActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ILobbyPresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<LobbyActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ILobbyPresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider) {
    return new LobbyActivity_MembersInjector(
        wiFiControllerProvider, presenterProvider, gameLayerProvider);
  }

  @Override
  public void injectMembers(LobbyActivity instance) {
    // The inherited field is set by the base activity's own setter, so this class needs no access
    // to that field.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    // Each provider is queried once per injectMembers call, and neither setter checks for null.
    injectPresenter(instance, presenterProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
  }

  public static void injectPresenter(LobbyActivity instance, ILobbyPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameLayer(LobbyActivity instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
