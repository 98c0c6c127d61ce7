/*
 * Supplies chat presenters to the Dagger graph. get() asks the held Provider for a Context, passes
 * it to PresenterModule.provideChatPresenter and returns the result, so each call yields whatever
 * the module builds for that call.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Chat.IChatPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideChatPresenterFactory implements Factory<IChatPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideChatPresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IChatPresenter get() {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message, rather than handing null to an injection site.
    return Preconditions.checkNotNull(
        module.provideChatPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IChatPresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideChatPresenterFactory(module, contextProvider);
  }

  public static IChatPresenter proxyProvideChatPresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideChatPresenter(mContext);
  }
}
