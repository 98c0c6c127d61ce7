/*
 * Dagger factory that supplies the team-selection presenter from PresenterModule. It is built
 * through create from a module and a Context provider. Each get call pulls a Context from the
 * provider and runs provideSelectTeamPresenter again, so the factory keeps no instance of its own.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.SelectTeam.ISelectTeamPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideSelectTeamPresenterFactory implements Factory<ISelectTeamPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideSelectTeamPresenterFactory(PresenterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISelectTeamPresenter get() {
    // The provides method is not @Nullable, so a null result fails here with a
    // NullPointerException and the message below instead of being injected.
    return Preconditions.checkNotNull(
        module.provideSelectTeamPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISelectTeamPresenter> create(PresenterModule module, Provider<Context> contextProvider) {
    return new PresenterModule_ProvideSelectTeamPresenterFactory(module, contextProvider);
  }

  /** Proxies {@link PresenterModule#provideSelectTeamPresenter(Context)}. */
  public static ISelectTeamPresenter proxyProvideSelectTeamPresenter(PresenterModule instance, Context context) {
    // Direct call into the module with no null check, unlike get.
    return instance.provideSelectTeamPresenter(context);
  }
}
