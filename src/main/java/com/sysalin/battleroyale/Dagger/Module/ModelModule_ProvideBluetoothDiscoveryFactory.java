/*
 * Adapts ModelModule.provideBluetoothDiscovery to Dagger's Factory interface. get fetches a
 * Context from its provider and passes it to the module method, then fails fast if the result is
 * null. The proxy method makes the same call with a Context the caller already holds.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothDiscovery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideBluetoothDiscoveryFactory implements Factory<IBluetoothDiscovery> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ModelModule_ProvideBluetoothDiscoveryFactory(
      ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new BluetoothDiscovery, because the factory stores no instance itself.
   */
  @Override
  public IBluetoothDiscovery get() {
    return Preconditions.checkNotNull(
        module.provideBluetoothDiscovery(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBluetoothDiscovery> create(
      ModelModule module, Provider<Context> contextProvider) {
    return new ModelModule_ProvideBluetoothDiscoveryFactory(module, contextProvider);
  }

  /**
   * This path has no null check on the returned object.
   */
  public static IBluetoothDiscovery proxyProvideBluetoothDiscovery(
      ModelModule instance, Context context) {
    return instance.provideBluetoothDiscovery(context);
  }
}
