/*
 * Fills the fragment's injected presenter field. injectMembers takes one presenter from the
 * provider on each call and writes it straight into the field, which is why that field must be
 * visible within the package rather than private.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyTeamsFragment_MembersInjector implements MembersInjector<LobbyTeamsFragment> {
  private final Provider<ILobbyTeamsPresenter> presenterProvider;

  public LobbyTeamsFragment_MembersInjector(Provider<ILobbyTeamsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LobbyTeamsFragment> create(
      Provider<ILobbyTeamsPresenter> presenterProvider) {
    return new LobbyTeamsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LobbyTeamsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      LobbyTeamsFragment instance, ILobbyTeamsPresenter presenter) {
    instance.presenter = presenter;
  }
}
