/*
 * Sets ChatActivity's injected fields: first the WiFi controller declared on BaseActivity through
 * BaseActivity_MembersInjector, then the chat presenter. Each injectMembers call takes a fresh get
 * from each provider, so the provider's scope decides whether activities share a presenter.
 */
package com.sysalin.battleroyale.View.Chat;

import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<IChatPresenter> presenterProvider;

  public ChatActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IChatPresenter> presenterProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IChatPresenter> presenterProvider) {
    return new ChatActivity_MembersInjector(wiFiControllerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter in ChatActivity must stay visible within the package.
   */
  public static void injectPresenter(ChatActivity instance, IChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
