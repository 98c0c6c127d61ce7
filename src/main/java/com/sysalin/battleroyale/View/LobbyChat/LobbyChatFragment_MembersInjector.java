/*
 * Member injector for LobbyChatFragment. It holds one provider per injected field, and on
 * injectMembers it takes a value from each and writes it straight into the fragment's
 * package-visible fields.
 */
package com.sysalin.battleroyale.View.LobbyChat;

import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyChatFragment_MembersInjector
    implements MembersInjector<LobbyChatFragment> {
  private final Provider<ISharedWallet> sharedWalletProvider;

  private final Provider<ILobbyChatPresenter> presenterProvider;

  public LobbyChatFragment_MembersInjector(
      Provider<ISharedWallet> sharedWalletProvider,
      Provider<ILobbyChatPresenter> presenterProvider) {
    this.sharedWalletProvider = sharedWalletProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LobbyChatFragment> create(
      Provider<ISharedWallet> sharedWalletProvider,
      Provider<ILobbyChatPresenter> presenterProvider) {
    return new LobbyChatFragment_MembersInjector(sharedWalletProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LobbyChatFragment instance) {
    // Whether get returns a new or a shared instance depends on how each provider is scoped.
    injectSharedWallet(instance, sharedWalletProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The static setters only assign the field, so a single dependency can be set without building
   * providers.
   */
  public static void injectSharedWallet(
      LobbyChatFragment instance, ISharedWallet sharedWallet) {
    instance.sharedWallet = sharedWallet;
  }

  public static void injectPresenter(
      LobbyChatFragment instance, ILobbyChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
