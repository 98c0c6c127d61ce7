/*
 * Supplies inventory presenters. get() asks contextProvider for a Context, feeds it to
 * provideInventoryPresenter on the held module and returns the non-null result. create() has the
 * same effect as the public constructor.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Inventory.IInventoryPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideInventoryPresenterFactory implements Factory<IInventoryPresenter> {
  /**
   * The same module object may be shared with other factories; this class only calls into it.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideInventoryPresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IInventoryPresenter get() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying the message
    // below, so injection never receives null.
    return Preconditions.checkNotNull(
        module.provideInventoryPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInventoryPresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideInventoryPresenterFactory(module, contextProvider);
  }

  public static IInventoryPresenter proxyProvideInventoryPresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideInventoryPresenter(mContext);
  }
}
