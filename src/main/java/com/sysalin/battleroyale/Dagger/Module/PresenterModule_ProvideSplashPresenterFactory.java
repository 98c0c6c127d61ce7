/*
 * Dagger factory that supplies the splash presenter from PresenterModule. create pairs a module
 * with a Context provider. Each get then reads a Context from that provider and calls
 * provideSplashPresenter again, so this class holds no presenter between calls.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Splash.ISplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideSplashPresenterFactory implements Factory<ISplashPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideSplashPresenterFactory(PresenterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISplashPresenter get() {
    // A null from provideSplashPresenter throws a NullPointerException with the message below,
    // because the method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideSplashPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISplashPresenter> create(PresenterModule module, Provider<Context> contextProvider) {
    return new PresenterModule_ProvideSplashPresenterFactory(module, contextProvider);
  }

  /** Proxies {@link PresenterModule#provideSplashPresenter(Context)}. */
  public static ISplashPresenter proxyProvideSplashPresenter(PresenterModule instance, Context context) {
    // Passes the module's result straight back, without get's null check.
    return instance.provideSplashPresenter(context);
  }
}
