/*
 * Supplies an ISharedWallet built by ModelModule.provideSharedWallet from an IDataLayer and a
 * PlayerApi, each resolved from its provider when get runs. Because get calls the module every
 * time, whether the store and game layer factories share one wallet depends on the ISharedWallet
 * provider they receive, not on this class.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideSharedWalletFactory implements Factory<ISharedWallet> {
  private final ModelModule module;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<PlayerApi> playerApiProvider;

  public ModelModule_ProvideSharedWalletFactory(ModelModule module,
      Provider<IDataLayer> dataLayerProvider, Provider<PlayerApi> playerApiProvider) {
    this.module = module;
    this.dataLayerProvider = dataLayerProvider;
    this.playerApiProvider = playerApiProvider;
  }

  @Override
  public ISharedWallet get() {
    // The data layer is resolved before the PlayerApi. If either provider throws, no wallet is
    // created, and a null wallet triggers NullPointerException.
    return Preconditions.checkNotNull(module.provideSharedWallet(dataLayerProvider.get(), playerApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISharedWallet> create(ModelModule module,
      Provider<IDataLayer> dataLayerProvider, Provider<PlayerApi> playerApiProvider) {
    return new ModelModule_ProvideSharedWalletFactory(module, dataLayerProvider, playerApiProvider);
  }

  /** Proxies {@link ModelModule#provideSharedWallet(IDataLayer, PlayerApi)}. */
  public static ISharedWallet proxyProvideSharedWallet(ModelModule instance,
      IDataLayer dataLayer, PlayerApi playerApi) {
    return instance.provideSharedWallet(dataLayer, playerApi);
  }
}
