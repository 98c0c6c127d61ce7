/*
 * Assigns each of SplashPresenter's six injected fields from its own provider. The static inject
 * methods instead set one field from an instance the caller passes in.
 */
package com.sysalin.battleroyale.View.Splash;

import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothDiscovery;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  /**
   * One provider per injected field, held for the injector's lifetime and queried again on every
   * injectMembers call.
   */
  private final Provider<IAuthLayer> authLayerProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<IBluetoothDiscovery> bluetoothDiscoveryProvider;

  private final Provider<IWiFiController> wifiControllerProvider;

  private final Provider<ISharedWallet> sharedWalletProvider;

  public SplashPresenter_MembersInjector(
      Provider<IAuthLayer> authLayerProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IBluetoothDiscovery> bluetoothDiscoveryProvider,
      Provider<IWiFiController> wifiControllerProvider,
      Provider<ISharedWallet> sharedWalletProvider) {
    this.authLayerProvider = authLayerProvider;
    this.gameLayerProvider = gameLayerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.bluetoothDiscoveryProvider = bluetoothDiscoveryProvider;
    this.wifiControllerProvider = wifiControllerProvider;
    this.sharedWalletProvider = sharedWalletProvider;
  }

  /**
   * Only forwards to the constructor, keeping the same argument order.
   */
  public static MembersInjector<SplashPresenter> create(
      Provider<IAuthLayer> authLayerProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IBluetoothDiscovery> bluetoothDiscoveryProvider,
      Provider<IWiFiController> wifiControllerProvider,
      Provider<ISharedWallet> sharedWalletProvider) {
    return new SplashPresenter_MembersInjector(
        authLayerProvider,
        gameLayerProvider,
        dataLayerProvider,
        bluetoothDiscoveryProvider,
        wifiControllerProvider,
        sharedWalletProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // The presenter first reads these fields in init, so all six are in place as long as injection
    // happens before init is called.
    instance.authLayer = authLayerProvider.get();
    instance.gameLayer = gameLayerProvider.get();
    instance.dataLayer = dataLayerProvider.get();
    instance.bluetoothDiscovery = bluetoothDiscoveryProvider.get();
    instance.wifiController = wifiControllerProvider.get();
    instance.sharedWallet = sharedWalletProvider.get();
  }

  /**
   * Sets only authLayer and leaves the other fields unchanged, for callers that already hold an
   * instance.
   */
  public static void injectAuthLayer(SplashPresenter instance, IAuthLayer authLayer) {
    instance.authLayer = authLayer;
  }

  /**
   * Replaces only the game layer, which drives discovery, connection and rejoin in the presenter.
   */
  public static void injectGameLayer(SplashPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectDataLayer(SplashPresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }

  /**
   * Replaces only the Bluetooth discovery object that init uses to enable Bluetooth.
   */
  public static void injectBluetoothDiscovery(
      SplashPresenter instance, IBluetoothDiscovery bluetoothDiscovery) {
    instance.bluetoothDiscovery = bluetoothDiscovery;
  }

  public static void injectWifiController(
      SplashPresenter instance, IWiFiController wifiController) {
    instance.wifiController = wifiController;
  }

  /**
   * Replaces only the wallet that init initialises and that later receives the current user.
   */
  public static void injectSharedWallet(
      SplashPresenter instance, ISharedWallet sharedWallet) {
    instance.sharedWallet = sharedWallet;
  }
}
