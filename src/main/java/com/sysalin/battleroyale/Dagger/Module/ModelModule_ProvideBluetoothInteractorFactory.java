/*
 * Adapts ModelModule.provideBluetoothInteractor to Dagger's Factory interface. get resolves a
 * Context from its provider and hands it to the module method, throwing if the result is null. The
 * static proxy method calls the module directly with a Context supplied by the caller.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideBluetoothInteractorFactory implements Factory<IBluetoothInteractor> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ModelModule_ProvideBluetoothInteractorFactory(
      ModelModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call constructs a new BluetoothInteractorSPP; keeping a single instance is left to the
   * wrapper around this factory.
   */
  @Override
  public IBluetoothInteractor get() {
    return Preconditions.checkNotNull(
        module.provideBluetoothInteractor(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBluetoothInteractor> create(
      ModelModule module, Provider<Context> contextProvider) {
    return new ModelModule_ProvideBluetoothInteractorFactory(module, contextProvider);
  }

  /**
   * The result is returned as is, without the null check that get performs.
   */
  public static IBluetoothInteractor proxyProvideBluetoothInteractor(
      ModelModule instance, Context context) {
    return instance.provideBluetoothInteractor(context);
  }
}
