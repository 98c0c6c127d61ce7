/*
 * Obtains an IWiFiController by calling ModelModule.provideWiFIController with the Android Context
 * from its provider. get resolves the Context and calls the module anew each time, and it turns a
 * null controller into a NullPointerException with a fixed message.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.Data.WiFi.IWiFiController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideWiFIControllerFactory implements Factory<IWiFiController> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  public ModelModule_ProvideWiFIControllerFactory(ModelModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IWiFiController get() {
    return Preconditions.checkNotNull(module.provideWiFIController(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IWiFiController> create(ModelModule module,
      Provider<Context> contextProvider) {
    return new ModelModule_ProvideWiFIControllerFactory(module, contextProvider);
  }

  /** Proxies {@link ModelModule#provideWiFIController(Context)}. */
  public static IWiFiController proxyProvideWiFIController(ModelModule instance, Context context) {
    // Takes the Context directly instead of from a provider. The controller the module returns is
    // not null-checked.
    return instance.provideWiFIController(context);
  }
}
