/*
 * A Dagger members injector that sets the presenter's three @Inject fields. Each injectMembers
 * call takes one instance from every provider, so whether objects are shared depends on how those
 * providers are scoped. The static inject methods each set one field and can be used on their own.
 * They write the package-visible fields directly, so they must stay in the presenter's package.
 */
package com.sysalin.battleroyale.View.JoinGame;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoinGamePresenter_MembersInjector implements MembersInjector<JoinGamePresenter> {
  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<ILocationLayer> locationLayerProvider;

  private final Provider<ISharedWallet> sharedWalletProvider;

  public JoinGamePresenter_MembersInjector(Provider<IGameLayer> gameLayerProvider,
      Provider<ILocationLayer> locationLayerProvider,
      Provider<ISharedWallet> sharedWalletProvider) {
    this.gameLayerProvider = gameLayerProvider;
    this.locationLayerProvider = locationLayerProvider;
    this.sharedWalletProvider = sharedWalletProvider;
  }

  public static MembersInjector<JoinGamePresenter> create(
      Provider<IGameLayer> gameLayerProvider,
      Provider<ILocationLayer> locationLayerProvider,
      Provider<ISharedWallet> sharedWalletProvider) {
    return new JoinGamePresenter_MembersInjector(gameLayerProvider, locationLayerProvider, sharedWalletProvider);
  }

  @Override
  public void injectMembers(JoinGamePresenter instance) {
    // The fields are set in the order game, location, wallet. None of these setters reads another
    // field, so the order does not matter here.
    injectGameLayer(instance, gameLayerProvider.get());
    injectLocationLayer(instance, locationLayerProvider.get());
    injectSharedWallet(instance, sharedWalletProvider.get());
  }

  public static void injectGameLayer(JoinGamePresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectLocationLayer(JoinGamePresenter instance, ILocationLayer locationLayer) {
    instance.locationLayer = locationLayer;
  }

  public static void injectSharedWallet(JoinGamePresenter instance, ISharedWallet sharedWallet) {
    instance.sharedWallet = sharedWallet;
  }
}
