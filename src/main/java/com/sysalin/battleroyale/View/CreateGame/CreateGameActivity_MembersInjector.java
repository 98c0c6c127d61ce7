/*
 * Fills a CreateGameActivity's injected fields from three providers. The Wi-Fi controller declared
 * on the base activity is set through the base activity's own injector. The presenter and game
 * layer are then written straight into the activity's package-visible fields. create is a plain
 * factory over the constructor, and the static setters can set a single field alone.
 */
package com.sysalin.battleroyale.View.CreateGame;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGameActivity_MembersInjector implements MembersInjector<CreateGameActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<ICreateGamePresenter> presenterProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  public CreateGameActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ICreateGamePresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<CreateGameActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ICreateGamePresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider) {
    return new CreateGameActivity_MembersInjector(
        wiFiControllerProvider, presenterProvider, gameLayerProvider);
  }

  @Override
  public void injectMembers(CreateGameActivity instance) {
    // The inherited field is set first, so it is ready before the screen's own members are filled.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
  }

  public static void injectPresenter(CreateGameActivity instance, ICreateGamePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameLayer(CreateGameActivity instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
