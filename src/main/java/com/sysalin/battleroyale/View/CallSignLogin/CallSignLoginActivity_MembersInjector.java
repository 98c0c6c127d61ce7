/*
 * Sets CallSignLoginActivity's injected fields from three providers. injectMembers first fills the
 * WiFi controller declared on BaseActivity through BaseActivity_MembersInjector, then authLayer
 * and gameLayer, calling get once on each provider per injection. The static inject methods write
 * the fields directly, which requires those fields to be visible within the package.
 */
package com.sysalin.battleroyale.View.CallSignLogin;

import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallSignLoginActivity_MembersInjector
    implements MembersInjector<CallSignLoginActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<IAuthLayer> authLayerProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  public CallSignLoginActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IAuthLayer> authLayerProvider,
      Provider<IGameLayer> gameLayerProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.authLayerProvider = authLayerProvider;
    this.gameLayerProvider = gameLayerProvider;
  }

  /**
   * Same as the constructor: the providers are only stored here and are read when injectMembers
   * runs.
   */
  public static MembersInjector<CallSignLoginActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IAuthLayer> authLayerProvider,
      Provider<IGameLayer> gameLayerProvider) {
    return new CallSignLoginActivity_MembersInjector(
        wiFiControllerProvider, authLayerProvider, gameLayerProvider);
  }

  @Override
  public void injectMembers(CallSignLoginActivity instance) {
    // The superclass field is set first, then this class's own fields.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectAuthLayer(instance, authLayerProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
  }

  public static void injectAuthLayer(CallSignLoginActivity instance, IAuthLayer authLayer) {
    instance.authLayer = authLayer;
  }

  public static void injectGameLayer(CallSignLoginActivity instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
