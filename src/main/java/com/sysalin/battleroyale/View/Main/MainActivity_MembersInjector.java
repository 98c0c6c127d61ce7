/*
 * Fills a MainActivity's injected fields from three Dagger providers. create and the constructor
 * only store the providers. Each injectMembers call takes one value from every provider, hands the
 * Wi-Fi controller to the base activity's injector, then sets the data layer and presenter. The
 * static inject methods set a single field each and need no injector instance.
 */
package com.sysalin.battleroyale.View.Main;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<IMainPresenter> presenterProvider;

  public MainActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IMainPresenter> presenterProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IMainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(
        wiFiControllerProvider, dataLayerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The Wi-Fi controller field belongs to the base activity, so the base injector's setter is
    // reused here. Every injectMembers call asks each provider afresh, and this field is set
    // before the data layer and presenter.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectDataLayer(MainActivity instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }

  public static void injectPresenter(MainActivity instance, IMainPresenter presenter) {
    instance.presenter = presenter;
  }
}
