/*
 * Adapts PresenterModule.provideJoinGamePresenter to the Factory<IJoinGamePresenter> interface.
 * The component can then build join-game presenters on request, each time with a Context taken
 * from contextProvider.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.JoinGame.IJoinGamePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideJoinGamePresenterFactory implements Factory<IJoinGamePresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideJoinGamePresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IJoinGamePresenter get() {
    // A null from the module triggers a NullPointerException with this message; a non-null
    // presenter passes through unchanged.
    return Preconditions.checkNotNull(
        module.provideJoinGamePresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IJoinGamePresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideJoinGamePresenterFactory(module, contextProvider);
  }

  /**
   * Uses the Context the caller supplies, with no provider call and no null check.
   */
  public static IJoinGamePresenter proxyProvideJoinGamePresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideJoinGamePresenter(mContext);
  }
}
