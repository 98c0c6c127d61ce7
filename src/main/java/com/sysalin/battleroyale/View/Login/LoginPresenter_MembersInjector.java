/*
 * Dagger member injector for the login presenter. It sets the auth layer and the game layer from
 * providers that are read on each injection.
 */
package com.sysalin.battleroyale.View.Login;

import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector
    implements MembersInjector<LoginPresenter> {
  private final Provider<IAuthLayer> authLayerProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  public LoginPresenter_MembersInjector(
      Provider<IAuthLayer> authLayerProvider,
      Provider<IGameLayer> gameLayerProvider) {
    this.authLayerProvider = authLayerProvider;
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<IAuthLayer> authLayerProvider,
      Provider<IGameLayer> gameLayerProvider) {
    return new LoginPresenter_MembersInjector(authLayerProvider, gameLayerProvider);
  }

  /**
   * The auth layer is set first, then the game layer. Each call fetches fresh values from the
   * providers, and their scoping decides whether instances are shared.
   */
  @Override
  public void injectMembers(LoginPresenter instance) {
    injectAuthLayer(instance, authLayerProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
  }

  /**
   * These static setters let a component fill a single field directly, which the package-private
   * field allows.
   */
  public static void injectAuthLayer(
      LoginPresenter instance, IAuthLayer authLayer) {
    instance.authLayer = authLayer;
  }

  public static void injectGameLayer(
      LoginPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
