/*
 * Fills the four layer fields of a LinkWeaponPresenter from Dagger providers. The injector is
 * built through create or the constructor with one Provider per dependency. Each injectMembers
 * call then asks every provider for a value and hands it to a static setter, which writes the
 * matching package-visible field directly. The static setters can also be called on their own to
 * set a single field.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothDiscovery;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkWeaponPresenter_MembersInjector implements MembersInjector<LinkWeaponPresenter> {
  private final Provider<IAuthLayer> authModelLayerProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<IBluetoothDiscovery> bluetoothDiscoveryProvider;

  public LinkWeaponPresenter_MembersInjector(
      Provider<IAuthLayer> authModelLayerProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IBluetoothDiscovery> bluetoothDiscoveryProvider) {
    this.authModelLayerProvider = authModelLayerProvider;
    this.gameLayerProvider = gameLayerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.bluetoothDiscoveryProvider = bluetoothDiscoveryProvider;
  }

  public static MembersInjector<LinkWeaponPresenter> create(
      Provider<IAuthLayer> authModelLayerProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IBluetoothDiscovery> bluetoothDiscoveryProvider) {
    return new LinkWeaponPresenter_MembersInjector(
        authModelLayerProvider, gameLayerProvider, dataLayerProvider, bluetoothDiscoveryProvider);
  }

  @Override
  public void injectMembers(LinkWeaponPresenter instance) {
    // Fields are set in a fixed order: auth, game, data, then Bluetooth. get() is called again on
    // every injection, so whether instances are shared depends on how each provider is scoped.
    injectAuthModelLayer(instance, authModelLayerProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
    injectBluetoothDiscovery(instance, bluetoothDiscoveryProvider.get());
  }

  public static void injectAuthModelLayer(
      LinkWeaponPresenter instance, IAuthLayer authModelLayer) {
    // Writes straight into the field, so the field must stay non-private and in this package.
    instance.authModelLayer = authModelLayer;
  }

  public static void injectGameLayer(
      LinkWeaponPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectDataLayer(
      LinkWeaponPresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }

  public static void injectBluetoothDiscovery(
      LinkWeaponPresenter instance, IBluetoothDiscovery bluetoothDiscovery) {
    instance.bluetoothDiscovery = bluetoothDiscovery;
  }
}
