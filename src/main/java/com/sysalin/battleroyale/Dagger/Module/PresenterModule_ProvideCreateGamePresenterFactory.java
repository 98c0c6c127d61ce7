/*
 * Hands out create-game presenters on demand. Each get() reads a Context from contextProvider,
 * calls provideCreateGamePresenter on the stored module and null-checks the result. Because the
 * module method is unscoped, two get() calls give two separate presenters.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.CreateGame.ICreateGamePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreateGamePresenterFactory implements Factory<ICreateGamePresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideCreateGamePresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ICreateGamePresenter get() {
    // The Context is fetched anew on every call rather than cached at construction, so it reflects
    // the provider's current binding. Null output from the module raises a NullPointerException
    // here.
    return Preconditions.checkNotNull(
        module.provideCreateGamePresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICreateGamePresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideCreateGamePresenterFactory(module, contextProvider);
  }

  public static ICreateGamePresenter proxyProvideCreateGamePresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideCreateGamePresenter(mContext);
  }
}
