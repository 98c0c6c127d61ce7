/*
 * Sets GameOverPresenter's data-layer field from one Dagger provider. injectMembers takes a value
 * from the provider on each call and assigns it through the static injectDataLayer. That method
 * writes the package-visible field directly, so it relies on both classes staying in the same
 * package.
 */
package com.sysalin.battleroyale.View.GameOver;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameOverPresenter_MembersInjector implements MembersInjector<GameOverPresenter> {
  private final Provider<IDataLayer> dataLayerProvider;

  public GameOverPresenter_MembersInjector(Provider<IDataLayer> dataLayerProvider) {
    this.dataLayerProvider = dataLayerProvider;
  }

  public static MembersInjector<GameOverPresenter> create(Provider<IDataLayer> dataLayerProvider) {
    return new GameOverPresenter_MembersInjector(dataLayerProvider);
  }

  @Override
  public void injectMembers(GameOverPresenter instance) {
    injectDataLayer(instance, dataLayerProvider.get());
  }

  public static void injectDataLayer(GameOverPresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }
}
