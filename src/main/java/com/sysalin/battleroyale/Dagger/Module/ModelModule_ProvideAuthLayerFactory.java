/*
 * Adapts ModelModule.provideAuthLayer to Dagger's Factory interface. get pulls the data layer,
 * player API and wallet from their providers, passes them to the module method and rejects a null
 * result. The static create method builds such a factory. The proxy method calls the module method
 * directly with ready-made arguments.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideAuthLayerFactory implements Factory<IAuthLayer> {
  private final ModelModule module;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<PlayerApi> playerApiProvider;

  private final Provider<ISharedWallet> sharedWalletProvider;

  public ModelModule_ProvideAuthLayerFactory(
      ModelModule module,
      Provider<IDataLayer> dataLayerProvider,
      Provider<PlayerApi> playerApiProvider,
      Provider<ISharedWallet> sharedWalletProvider) {
    this.module = module;
    this.dataLayerProvider = dataLayerProvider;
    this.playerApiProvider = playerApiProvider;
    this.sharedWalletProvider = sharedWalletProvider;
  }

  @Override
  public IAuthLayer get() {
    return Preconditions.checkNotNull(module.provideAuthLayer(dataLayerProvider.get(), playerApiProvider.get(), sharedWalletProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAuthLayer> create(
      ModelModule module,
      Provider<IDataLayer> dataLayerProvider,
      Provider<PlayerApi> playerApiProvider,
      Provider<ISharedWallet> sharedWalletProvider) {
    return new ModelModule_ProvideAuthLayerFactory(module, dataLayerProvider, playerApiProvider, sharedWalletProvider);
  }

  /**
   * Unlike get, this skips the null check and returns whatever the module method produces.
   */
  public static IAuthLayer proxyProvideAuthLayer(ModelModule instance, IDataLayer dataLayer, PlayerApi playerApi, ISharedWallet sharedWallet) {
    return instance.provideAuthLayer(dataLayer, playerApi, sharedWallet);
  }
}
