/*
 * Sets PostGamePresenter's single injected field, gameLayer, from a provider. injectMembers calls
 * the provider's get on every call, and the static injectGameLayer performs the same assignment
 * without needing an injector instance.
 */
package com.sysalin.battleroyale.View.PostGame;

import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostGamePresenter_MembersInjector implements MembersInjector<PostGamePresenter> {
  private final Provider<IGameLayer> gameLayerProvider;

  public PostGamePresenter_MembersInjector(Provider<IGameLayer> gameLayerProvider) {
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<PostGamePresenter> create(Provider<IGameLayer> gameLayerProvider) {
    return new PostGamePresenter_MembersInjector(gameLayerProvider);
  }

  @Override
  public void injectMembers(PostGamePresenter instance) {
    injectGameLayer(instance, gameLayerProvider.get());
  }

  public static void injectGameLayer(PostGamePresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
