/*
 * Provides ILobbyChatPresenter values. get() looks up the Context, delegates to
 * PresenterModule.provideLobbyChatPresenter and guards against a null return.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.LobbyChat.ILobbyChatPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideLobbyChatPresenterFactory implements Factory<ILobbyChatPresenter> {
  private final PresenterModule module;

  /**
   * Queried on every get(), so this factory never caches the Context.
   */
  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideLobbyChatPresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILobbyChatPresenter get() {
    // A null presenter becomes a NullPointerException with the message shown, raised here rather
    // than at the screen that injects it.
    return Preconditions.checkNotNull(
        module.provideLobbyChatPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILobbyChatPresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideLobbyChatPresenterFactory(module, contextProvider);
  }

  /**
   * Skips both the provider and the null check.
   */
  public static ILobbyChatPresenter proxyProvideLobbyChatPresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideLobbyChatPresenter(mContext);
  }
}
