/*
 * Turns PresenterModule.provideLobbyGamePresenter into a reusable Factory. Every get() produces a
 * new lobby-game presenter built from a Context resolved at that moment.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.LobbyGame.ILobbyGamePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only the module and the Context provider, both set once and never reassigned.
 */
public final class PresenterModule_ProvideLobbyGamePresenterFactory implements Factory<ILobbyGamePresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideLobbyGamePresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILobbyGamePresenter get() {
    // The steps run in order: provider lookup, module call, null check. A null result throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLobbyGamePresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILobbyGamePresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideLobbyGamePresenterFactory(module, contextProvider);
  }

  public static ILobbyGamePresenter proxyProvideLobbyGamePresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideLobbyGamePresenter(mContext);
  }
}
