/*
 * Fills a ChatPresenter's four collaborator fields from providers. injectMembers asks each
 * provider for a value in turn: game layer, chat layer, bus, then location layer. It hands each
 * value to the matching static setter, which writes the presenter's field directly, so those
 * fields have to be visible within this package. The static setters can also set a single field
 * alone, and create is a plain factory that forwards to the constructor.
 */
package com.sysalin.battleroyale.View.Chat;

import com.sysalin.battleroyale.Data.ChatLayer.IChatLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.hwangjr.rxbus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPresenter_MembersInjector implements MembersInjector<ChatPresenter> {
  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<IChatLayer> chatLayerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ILocationLayer> locationLayerProvider;

  public ChatPresenter_MembersInjector(
      Provider<IGameLayer> gameLayerProvider,
      Provider<IChatLayer> chatLayerProvider,
      Provider<Bus> busProvider,
      Provider<ILocationLayer> locationLayerProvider) {
    this.gameLayerProvider = gameLayerProvider;
    this.chatLayerProvider = chatLayerProvider;
    this.busProvider = busProvider;
    this.locationLayerProvider = locationLayerProvider;
  }

  public static MembersInjector<ChatPresenter> create(
      Provider<IGameLayer> gameLayerProvider,
      Provider<IChatLayer> chatLayerProvider,
      Provider<Bus> busProvider,
      Provider<ILocationLayer> locationLayerProvider) {
    return new ChatPresenter_MembersInjector(
        gameLayerProvider, chatLayerProvider, busProvider, locationLayerProvider);
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    // Each get() runs on every injection. Whether two presenters share a layer or bus therefore
    // depends on how the provider is scoped, not on this class.
    injectGameLayer(instance, gameLayerProvider.get());
    injectChatLayer(instance, chatLayerProvider.get());
    injectBus(instance, busProvider.get());
    injectLocationLayer(instance, locationLayerProvider.get());
  }

  public static void injectGameLayer(ChatPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectChatLayer(ChatPresenter instance, IChatLayer chatLayer) {
    instance.chatLayer = chatLayer;
  }

  public static void injectBus(ChatPresenter instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectLocationLayer(ChatPresenter instance, ILocationLayer locationLayer) {
    instance.locationLayer = locationLayer;
  }
}
