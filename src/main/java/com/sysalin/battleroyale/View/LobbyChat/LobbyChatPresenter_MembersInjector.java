/*
 * Member injector for LobbyChatPresenter. It keeps one provider for each of the five injected
 * fields, and injectMembers takes a value from each in a fixed order and assigns it to the
 * presenter's package-visible field.
 */
package com.sysalin.battleroyale.View.LobbyChat;

import com.sysalin.battleroyale.Data.ChatLayer.IChatLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.hwangjr.rxbus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyChatPresenter_MembersInjector
    implements MembersInjector<LobbyChatPresenter> {
  /**
   * Providers are held rather than values, so each injectMembers call asks for its dependencies
   * again.
   */
  private final Provider<ILocationLayer> locationLayerProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<IChatLayer> chatLayerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<Bus> busProvider;

  public LobbyChatPresenter_MembersInjector(
      Provider<ILocationLayer> locationLayerProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IChatLayer> chatLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<Bus> busProvider) {
    this.locationLayerProvider = locationLayerProvider;
    this.gameLayerProvider = gameLayerProvider;
    this.chatLayerProvider = chatLayerProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<LobbyChatPresenter> create(
      Provider<ILocationLayer> locationLayerProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IChatLayer> chatLayerProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<Bus> busProvider) {
    return new LobbyChatPresenter_MembersInjector(
        locationLayerProvider,
        gameLayerProvider,
        chatLayerProvider,
        dataLayerProvider,
        busProvider);
  }

  @Override
  public void injectMembers(LobbyChatPresenter instance) {
    // Each step is a plain assignment, so the order only sets when each provider is queried; no
    // field reads another during injection.
    injectLocationLayer(instance, locationLayerProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
    injectChatLayer(instance, chatLayerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Each static setter only assigns its field, so other code can set one dependency directly
   * without building providers.
   */
  public static void injectLocationLayer(
      LobbyChatPresenter instance, ILocationLayer locationLayer) {
    instance.locationLayer = locationLayer;
  }

  public static void injectGameLayer(
      LobbyChatPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectChatLayer(
      LobbyChatPresenter instance, IChatLayer chatLayer) {
    instance.chatLayer = chatLayer;
  }

  public static void injectDataLayer(
      LobbyChatPresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }

  public static void injectBus(LobbyChatPresenter instance, Bus bus) {
    instance.bus = bus;
  }
}
