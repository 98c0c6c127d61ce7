/*
 * Produces IGuidePresenter objects for the Dagger graph. get() passes a newly resolved Context to
 * PresenterModule.provideGuidePresenter and refuses a null result.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Guide.IGuidePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds nothing beyond its two final references, so one instance can serve repeated requests; each
 * request still yields a new presenter from the module.
 */
public final class PresenterModule_ProvideGuidePresenterFactory implements Factory<IGuidePresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideGuidePresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IGuidePresenter get() {
    return Preconditions.checkNotNull(
        module.provideGuidePresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IGuidePresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideGuidePresenterFactory(module, contextProvider);
  }

  /**
   * Unlike get(), takes the Context as an argument and returns the module's result as it is.
   */
  public static IGuidePresenter proxyProvideGuidePresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideGuidePresenter(mContext);
  }
}
