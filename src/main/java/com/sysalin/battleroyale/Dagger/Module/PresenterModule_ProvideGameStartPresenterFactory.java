/*
 * Lets the component obtain a game-start presenter through the Factory interface. The constructor
 * or create() stores the module and a Context provider, and get() combines them on each call.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.GameStart.IGameStartPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideGameStartPresenterFactory implements Factory<IGameStartPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideGameStartPresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IGameStartPresenter get() {
    // Order inside get(): Context first, then the module call, then the null check. An exception
    // from the provider stops the chain before any presenter is built.
    return Preconditions.checkNotNull(
        module.provideGameStartPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IGameStartPresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideGameStartPresenterFactory(module, contextProvider);
  }

  public static IGameStartPresenter proxyProvideGameStartPresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideGameStartPresenter(mContext);
  }
}
