/*
 * Creates an IStore by passing an ISharedWallet from the provider to ModelModule.provideStore. The
 * wallet is the store's only dependency: each get first resolves the wallet, then calls the
 * module, and throws NullPointerException if the store comes back null.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.Store.IStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideStoreFactory implements Factory<IStore> {
  private final ModelModule module;

  private final Provider<ISharedWallet> sharedWalletProvider;

  public ModelModule_ProvideStoreFactory(ModelModule module,
      Provider<ISharedWallet> sharedWalletProvider) {
    this.module = module;
    this.sharedWalletProvider = sharedWalletProvider;
  }

  @Override
  public IStore get() {
    return Preconditions.checkNotNull(module.provideStore(sharedWalletProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IStore> create(ModelModule module,
      Provider<ISharedWallet> sharedWalletProvider) {
    return new ModelModule_ProvideStoreFactory(module, sharedWalletProvider);
  }

  /** Proxies {@link ModelModule#provideStore(ISharedWallet)}. */
  public static IStore proxyProvideStore(ModelModule instance, ISharedWallet sharedWallet) {
    // Takes an already-resolved wallet and returns the module's IStore without any null check.
    return instance.provideStore(sharedWallet);
  }
}
