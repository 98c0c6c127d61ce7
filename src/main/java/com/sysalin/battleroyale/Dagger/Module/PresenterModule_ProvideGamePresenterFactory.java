/*
 * Builds IGamePresenter instances for injection by combining a stored PresenterModule with a
 * Provider of Context. get() resolves the Context, delegates to provideGamePresenter and rejects a
 * null return.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Game.IGamePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideGamePresenterFactory implements Factory<IGamePresenter> {
  private final PresenterModule module;

  /**
   * Held as a Provider rather than a Context so the lookup is deferred until get() runs.
   */
  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideGamePresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IGamePresenter get() {
    return Preconditions.checkNotNull(
        module.provideGamePresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IGamePresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideGamePresenterFactory(module, contextProvider);
  }

  /**
   * Static path for a caller that already has a Context: there is no Provider lookup and no null
   * check.
   */
  public static IGamePresenter proxyProvideGamePresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideGamePresenter(mContext);
  }
}
