/*
 * Dagger factory that supplies the main-screen presenter from PresenterModule. create wraps a
 * module and a Context provider. Each get then asks the provider for a Context and calls
 * provideMainPresenter again, so this class caches no presenter.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Main.IMainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideMainPresenterFactory implements Factory<IMainPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideMainPresenterFactory(PresenterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IMainPresenter get() {
    // A null from the module throws a NullPointerException with the message below, because the
    // provides method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideMainPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMainPresenter> create(PresenterModule module, Provider<Context> contextProvider) {
    return new PresenterModule_ProvideMainPresenterFactory(module, contextProvider);
  }

  /** Proxies {@link PresenterModule#provideMainPresenter(Context)}. */
  public static IMainPresenter proxyProvideMainPresenter(PresenterModule instance, Context context) {
    // Returns the module's result without the null check that get applies.
    return instance.provideMainPresenter(context);
  }
}
