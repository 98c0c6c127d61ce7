/*
 * Fills the presenter's game-layer and data-layer fields from providers, either both at once or
 * one at a time.
 */
package com.sysalin.battleroyale.View.SelectTeam;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTeamPresenter_MembersInjector implements MembersInjector<SelectTeamPresenter> {
  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  /**
   * Holds the providers; none is called until injectMembers.
   */
  public SelectTeamPresenter_MembersInjector(
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider) {
    this.gameLayerProvider = gameLayerProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<SelectTeamPresenter> create(
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider) {
    return new SelectTeamPresenter_MembersInjector(gameLayerProvider, dataLayerProvider);
  }

  @Override
  public void injectMembers(SelectTeamPresenter instance) {
    // Calls get on each provider once per injection and assigns the results straight to the
    // package-visible fields.
    instance.gameLayer = gameLayerProvider.get();
    instance.dataLayer = dataLayerProvider.get();
  }

  /**
   * Sets a single dependency directly, without a provider.
   */
  public static void injectGameLayer(
      SelectTeamPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectDataLayer(
      SelectTeamPresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }
}
