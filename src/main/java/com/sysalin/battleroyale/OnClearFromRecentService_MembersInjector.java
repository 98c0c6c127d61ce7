/*
 * Sets OnClearFromRecentService's gameLayer field from a provider. The component calls
 * injectMembers when inject is called with the service. The static injectGameLayer method does the
 * field assignment, which the instance method reuses.
 */
package com.sysalin.battleroyale;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnClearFromRecentService_MembersInjector implements MembersInjector<OnClearFromRecentService> {
  private final Provider<IGameLayer> gameLayerProvider;

  public OnClearFromRecentService_MembersInjector(Provider<IGameLayer> gameLayerProvider) {
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<OnClearFromRecentService> create(
      Provider<IGameLayer> gameLayerProvider) {
    return new OnClearFromRecentService_MembersInjector(gameLayerProvider);
  }

  @Override
  public void injectMembers(OnClearFromRecentService instance) {
    // The provider is resolved at injection time, so the service receives whatever IGameLayer
    // instance the graph holds at that moment, which is the shared singleton.
    injectGameLayer(instance, gameLayerProvider.get());
  }

  public static void injectGameLayer(OnClearFromRecentService instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
