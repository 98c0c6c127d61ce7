/*
 * Supplies ILobbyPresenter instances to injection sites. On each get() it calls the stored
 * module's provideLobbyPresenter with a Context pulled from contextProvider.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Lobby.ILobbyPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideLobbyPresenterFactory implements Factory<ILobbyPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideLobbyPresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILobbyPresenter get() {
    // checkNotNull hands back the presenter unchanged or throws a NullPointerException with the
    // message, so null never leaves this factory.
    return Preconditions.checkNotNull(
        module.provideLobbyPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Has the same effect as calling the constructor, but returns the object as the Factory
   * interface.
   */
  public static Factory<ILobbyPresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideLobbyPresenterFactory(module, contextProvider);
  }

  public static ILobbyPresenter proxyProvideLobbyPresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideLobbyPresenter(mContext);
  }
}
