/*
 * Fills a GameFragment's presenter and dataLayer fields from two Providers. injectMembers asks
 * each Provider for a value on every call and assigns the presenter first, then the data layer.
 * The static inject methods do the same single assignment when the caller already holds a value.
 */
package com.sysalin.battleroyale.View.Game;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameFragment_MembersInjector implements MembersInjector<GameFragment> {
  private final Provider<IGamePresenter> presenterProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  public GameFragment_MembersInjector(
      Provider<IGamePresenter> presenterProvider, Provider<IDataLayer> dataLayerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  public static MembersInjector<GameFragment> create(
      Provider<IGamePresenter> presenterProvider, Provider<IDataLayer> dataLayerProvider) {
    return new GameFragment_MembersInjector(presenterProvider, dataLayerProvider);
  }

  @Override
  public void injectMembers(GameFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
  }

  public static void injectPresenter(GameFragment instance, IGamePresenter presenter) {
    // These direct writes need GameFragment's presenter and dataLayer fields to stay reachable
    // from this package; making them private would break this class.
    instance.presenter = presenter;
  }

  public static void injectDataLayer(GameFragment instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }
}
