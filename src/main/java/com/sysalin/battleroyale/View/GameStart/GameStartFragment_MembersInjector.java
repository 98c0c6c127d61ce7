/*
 * Supplies GameStartFragment with its presenter. The constructor and create only keep the
 * Provider, and injectMembers takes one presenter from it per call and assigns it through
 * injectPresenter to the fragment's non-private presenter field.
 */
package com.sysalin.battleroyale.View.GameStart;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameStartFragment_MembersInjector implements MembersInjector<GameStartFragment> {
  private final Provider<IGameStartPresenter> presenterProvider;

  public GameStartFragment_MembersInjector(Provider<IGameStartPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GameStartFragment> create(
      Provider<IGameStartPresenter> presenterProvider) {
    return new GameStartFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GameStartFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GameStartFragment instance, IGameStartPresenter presenter) {
    instance.presenter = presenter;
  }
}
