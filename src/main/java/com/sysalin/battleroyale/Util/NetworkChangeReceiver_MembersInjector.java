/*
 * Dagger members injector that fills the `gameLayer` field of a `NetworkChangeReceiver` from a
 * stored `IGameLayer` provider. Each `injectMembers` call asks the provider for one instance and
 * hands it to the static setter, which writes the field directly.
 */
package com.sysalin.battleroyale.Util;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkChangeReceiver_MembersInjector implements MembersInjector<NetworkChangeReceiver> {
  private final Provider<IGameLayer> gameLayerProvider;

  public NetworkChangeReceiver_MembersInjector(Provider<IGameLayer> gameLayerProvider) {
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<NetworkChangeReceiver> create(
      Provider<IGameLayer> gameLayerProvider) {
    return new NetworkChangeReceiver_MembersInjector(gameLayerProvider);
  }

  @Override
  public void injectMembers(NetworkChangeReceiver instance) {
    injectGameLayer(instance, gameLayerProvider.get());
  }

  /**
   * Static, so a component that already holds an `IGameLayer` can set the field without going
   * through a provider.
   */
  public static void injectGameLayer(NetworkChangeReceiver instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
