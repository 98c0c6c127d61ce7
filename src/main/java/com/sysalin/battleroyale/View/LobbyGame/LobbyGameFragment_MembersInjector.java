/*
 * Assigns the lobby fragment's presenter field from a provider. Each injectMembers call asks the
 * provider anew, so whether the fragment gets a shared or a fresh presenter depends on how that
 * provider was built. The static injectPresenter sets the field directly.
 */
package com.sysalin.battleroyale.View.LobbyGame;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyGameFragment_MembersInjector implements MembersInjector<LobbyGameFragment> {

  private final Provider<ILobbyGamePresenter> presenterProvider;

  public LobbyGameFragment_MembersInjector(Provider<ILobbyGamePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LobbyGameFragment> create(Provider<ILobbyGamePresenter> presenterProvider) {
    return new LobbyGameFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LobbyGameFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LobbyGameFragment instance, ILobbyGamePresenter presenter) {
    instance.presenter = presenter;
  }
}
