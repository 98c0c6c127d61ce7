/*
 * Exposes PresenterModule.provideLoginPresenter as a Factory<ILoginPresenter>. Each get() resolves
 * a Context, constructs a login presenter through the module and rejects null.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Login.ILoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideLoginPresenterFactory implements Factory<ILoginPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideLoginPresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILoginPresenter get() {
    // The module method is unscoped, so repeated get() calls return distinct presenters. A null
    // return throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut with the same effect as the constructor.
   */
  public static Factory<ILoginPresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideLoginPresenterFactory(module, contextProvider);
  }

  public static ILoginPresenter proxyProvideLoginPresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideLoginPresenter(mContext);
  }
}
