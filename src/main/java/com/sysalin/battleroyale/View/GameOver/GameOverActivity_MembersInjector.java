/*
 * Fills GameOverActivity's injected fields from three Dagger providers. injectMembers first sets
 * the base activity's WiFi controller through BaseActivity_MembersInjector, then the data layer
 * and the presenter. Each call takes a value from every provider at that moment. The static inject
 * methods assign the package-visible fields directly, so they only work while the activity stays
 * in this package.
 */
package com.sysalin.battleroyale.View.GameOver;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameOverActivity_MembersInjector implements MembersInjector<GameOverActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<IGameOverPresenter> presenterProvider;

  public GameOverActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IGameOverPresenter> presenterProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GameOverActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IGameOverPresenter> presenterProvider) {
    return new GameOverActivity_MembersInjector(wiFiControllerProvider, dataLayerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GameOverActivity instance) {
    // The superclass field is set first, through the base class's own injector, before this
    // class's two fields.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so other generated code can set this single field without building a whole injector.
   */
  public static void injectDataLayer(GameOverActivity instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }

  public static void injectPresenter(GameOverActivity instance, IGameOverPresenter presenter) {
    instance.presenter = presenter;
  }
}
