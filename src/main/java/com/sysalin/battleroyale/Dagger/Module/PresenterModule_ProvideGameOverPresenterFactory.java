/*
 * Wraps PresenterModule.provideGameOverPresenter as a javax.inject Provider, so the component can
 * request an IGameOverPresenter lazily and repeatedly. Each get() pulls the Context first and then
 * builds the presenter.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.GameOver.IGameOverPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideGameOverPresenterFactory implements Factory<IGameOverPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideGameOverPresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IGameOverPresenter get() {
    // checkNotNull returns its argument unchanged when it is non-null. A null result fails at once
    // with the message shown, instead of surfacing later at the injection site.
    return Preconditions.checkNotNull(
        module.provideGameOverPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IGameOverPresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideGameOverPresenterFactory(module, contextProvider);
  }

  public static IGameOverPresenter proxyProvideGameOverPresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideGameOverPresenter(mContext);
  }
}
