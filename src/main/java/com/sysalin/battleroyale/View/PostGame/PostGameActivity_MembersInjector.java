/*
 * Fills the injected fields of a PostGameActivity from four providers. The WiFi controller goes
 * through BaseActivity's injector, and the presenter, game layer and data layer are assigned
 * straight into the activity's package-visible fields. injectMembers calls each provider's get
 * once per call, so whether instances are shared depends on how those providers are scoped. The
 * static inject methods perform the same assignments without needing an injector instance.
 */
package com.sysalin.battleroyale.View.PostGame;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostGameActivity_MembersInjector implements MembersInjector<PostGameActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<IPostGamePresenter> presenterProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  public PostGameActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IPostGamePresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
    this.gameLayerProvider = gameLayerProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  public static MembersInjector<PostGameActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IPostGamePresenter> presenterProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider) {
    return new PostGameActivity_MembersInjector(
        wiFiControllerProvider, presenterProvider, gameLayerProvider, dataLayerProvider);
  }

  @Override
  public void injectMembers(PostGameActivity instance) {
    // The WiFi controller field belongs to BaseActivity, so it is set through that class's
    // injector instead of here.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
  }

  public static void injectPresenter(
      PostGameActivity instance, IPostGamePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameLayer(PostGameActivity instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectDataLayer(PostGameActivity instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }
}
