/*
 * Dagger member injector for the login screen. It fills the base activity's WiFi controller, then
 * this screen's presenter and game layer, from their providers.
 */
package com.sysalin.battleroyale.View.Login;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector
    implements MembersInjector<LoginActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<ILoginPresenter> presenterProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  public LoginActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ILoginPresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ILoginPresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider) {
    return new LoginActivity_MembersInjector(
        wiFiControllerProvider, presenterProvider, gameLayerProvider);
  }

  /**
   * The base field is set first, then the screen's own fields. Each call reads every provider
   * again, so the scoping of the bindings decides whether instances are shared.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
  }

  /**
   * These static setters let other injectors set a single field. They work because the target
   * fields are package-private and in the same package.
   */
  public static void injectPresenter(LoginActivity instance, ILoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameLayer(LoginActivity instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
