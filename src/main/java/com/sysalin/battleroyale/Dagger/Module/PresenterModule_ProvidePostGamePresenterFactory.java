/*
 * Dagger factory that supplies the post-game presenter from PresenterModule. It holds the module
 * and a Context provider given to create or the constructor. On every get it fetches a fresh
 * Context from that provider and calls providePostGamePresenter again, so repeated calls may yield
 * different presenters.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.PostGame.IPostGamePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidePostGamePresenterFactory implements Factory<IPostGamePresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvidePostGamePresenterFactory(PresenterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPostGamePresenter get() {
    // The module must not return null: Preconditions turns a null into a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.providePostGamePresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPostGamePresenter> create(PresenterModule module, Provider<Context> contextProvider) {
    return new PresenterModule_ProvidePostGamePresenterFactory(module, contextProvider);
  }

  /** Proxies {@link PresenterModule#providePostGamePresenter(Context)}. */
  public static IPostGamePresenter proxyProvidePostGamePresenter(PresenterModule instance, Context context) {
    // Calls the module directly and leaves out the null check done in get.
    return instance.providePostGamePresenter(context);
  }
}
