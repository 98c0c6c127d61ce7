/*
 * Fills SplashActivity's injected fields from providers: the WiFi controller is set through
 * BaseActivity's injector, then presenter and gameLayer are assigned directly.
 */
package com.sysalin.battleroyale.View.Splash;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Each provider is queried on every injectMembers call, so whether an activity gets a shared or
   * a fresh instance depends on the provider.
   */
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<ISplashPresenter> presenterProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  public SplashActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ISplashPresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ISplashPresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider) {
    return new SplashActivity_MembersInjector(
        wiFiControllerProvider, presenterProvider, gameLayerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The WiFi controller field belongs to the parent type, so it is set through BaseActivity's
    // injector rather than here.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    instance.presenter = presenterProvider.get();
    instance.gameLayer = gameLayerProvider.get();
  }

  /**
   * Sets one field from an instance the caller already holds, without going through a provider.
   */
  public static void injectPresenter(SplashActivity instance, ISplashPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Same as injectPresenter, but for the game layer field only.
   */
  public static void injectGameLayer(SplashActivity instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
