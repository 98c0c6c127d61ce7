/*
 * Creates link-weapon presenters for injection. get() resolves a Context from the stored provider,
 * hands it to provideLinkWeaponPresenter and returns the result after a null check; create() and
 * the constructor only store the two references.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.LinkWeapon.ILinkWeaponPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideLinkWeaponPresenterFactory implements Factory<ILinkWeaponPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideLinkWeaponPresenterFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILinkWeaponPresenter get() {
    // The module method has no scope, so every get() builds a separate presenter; a caller that
    // needs a shared one must keep its own reference.
    return Preconditions.checkNotNull(
        module.provideLinkWeaponPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILinkWeaponPresenter> create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideLinkWeaponPresenterFactory(module, contextProvider);
  }

  public static ILinkWeaponPresenter proxyProvideLinkWeaponPresenter(PresenterModule instance,
      Context mContext) {
    return instance.provideLinkWeaponPresenter(mContext);
  }
}
