/*
 * Fills the injected fields of a StoreActivity from five providers. The constructor or create
 * keeps the providers, and each injectMembers call asks every provider for a value and assigns it:
 * first the base activity's WiFi controller, then presenter, wallet, data layer and store. The
 * static inject methods write the package-visible fields directly, so each can also be called on
 * its own.
 */
package com.sysalin.battleroyale.View.Store;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.Store.IStore;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreActivity_MembersInjector
    implements MembersInjector<StoreActivity> {
  /**
   * Handed to the base activity's injector rather than set on a StoreActivity field here.
   */
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<IStorePresenter> presenterProvider;

  private final Provider<ISharedWallet> sharedWalletProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<IStore> storeProvider;

  public StoreActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IStorePresenter> presenterProvider,
      Provider<ISharedWallet> sharedWalletProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IStore> storeProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
    this.sharedWalletProvider = sharedWalletProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Same as calling the constructor; the argument order must match it.
   */
  public static MembersInjector<StoreActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IStorePresenter> presenterProvider,
      Provider<ISharedWallet> sharedWalletProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IStore> storeProvider) {
    return new StoreActivity_MembersInjector(
        wiFiControllerProvider,
        presenterProvider,
        sharedWalletProvider,
        dataLayerProvider,
        storeProvider);
  }

  @Override
  public void injectMembers(StoreActivity instance) {
    // get() is called once per provider on each injection, so whether the activity shares an
    // instance depends on each provider.
    BaseActivity_MembersInjector.injectWiFiController(
        instance, wiFiControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSharedWallet(instance, sharedWalletProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
    injectStore(instance, storeProvider.get());
  }

  /**
   * Assigns the value as given with no null check; the three methods below follow the same
   * pattern.
   */
  public static void injectPresenter(StoreActivity instance, IStorePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedWallet(StoreActivity instance, ISharedWallet sharedWallet) {
    instance.sharedWallet = sharedWallet;
  }

  public static void injectDataLayer(StoreActivity instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }

  public static void injectStore(StoreActivity instance, IStore store) {
    instance.store = store;
  }
}
