/*
 * Builds lobby-teams presenters on request. get() takes a Context from the stored provider, passes
 * it to provideLobbyTeamsPresenter on the module and checks that the result is not null before
 * returning it.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.LobbyTeams.ILobbyTeamsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideLobbyTeamsPresenterFactory implements Factory<ILobbyTeamsPresenter> {
  private final PresenterModule module;

  /**
   * Resolved lazily inside get(), not at construction.
   */
  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideLobbyTeamsPresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILobbyTeamsPresenter get() {
    return Preconditions.checkNotNull(
        module.provideLobbyTeamsPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILobbyTeamsPresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideLobbyTeamsPresenterFactory(module, contextProvider);
  }

  /**
   * Calls the module directly with an explicit Context; unlike get(), it does not null-check the
   * result.
   */
  public static ILobbyTeamsPresenter proxyProvideLobbyTeamsPresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideLobbyTeamsPresenter(mContext);
  }
}
