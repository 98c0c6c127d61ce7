/*
 * Dagger factory that supplies the store presenter from PresenterModule. create stores a module
 * and a Context provider. Every get fetches a Context from the provider and calls
 * provideStorePresenter afresh, so this class keeps no presenter of its own.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Store.IStorePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideStorePresenterFactory implements Factory<IStorePresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideStorePresenterFactory(PresenterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IStorePresenter get() {
    // Throws NullPointerException with the message below if the module returns null, since the
    // provides method is not @Nullable.
    return Preconditions.checkNotNull(
        module.provideStorePresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IStorePresenter> create(PresenterModule module, Provider<Context> contextProvider) {
    return new PresenterModule_ProvideStorePresenterFactory(module, contextProvider);
  }

  /** Proxies {@link PresenterModule#provideStorePresenter(Context)}. */
  public static IStorePresenter proxyProvideStorePresenter(PresenterModule instance, Context context) {
    // Same module call as get, but the result is not null-checked.
    return instance.provideStorePresenter(context);
  }
}
