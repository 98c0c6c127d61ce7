/*
 * Adapts ModelModule.provideChatLayer to Dagger's Factory interface. It holds the module plus
 * providers for the context, event bus, message API and data layer. get resolves all four and
 * passes them to the module method, rejecting a null result. The static create and proxy methods
 * offer construction of the factory and a direct, unchecked call to the module.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.Data.API.GameMessageApi;
import com.sysalin.battleroyale.Data.ChatLayer.IChatLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.hwangjr.rxbus.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The providers are stored rather than the values, so dependencies are fetched only when get runs,
 * not when the factory is built.
 */
public final class ModelModule_ProvideChatLayerFactory implements Factory<IChatLayer> {
  private final ModelModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<GameMessageApi> gameMessageApiProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  public ModelModule_ProvideChatLayerFactory(
      ModelModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<GameMessageApi> gameMessageApiProvider,
      Provider<IDataLayer> dataLayerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.gameMessageApiProvider = gameMessageApiProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  /**
   * The arguments are resolved in declaration order: context, bus, message API, data layer. That
   * order must match provideChatLayer's parameter list, since the types alone would not catch a
   * swap of two same-typed arguments.
   */
  @Override
  public IChatLayer get() {
    return Preconditions.checkNotNull(module.provideChatLayer(
        contextProvider.get(),
        busProvider.get(),
        gameMessageApiProvider.get(),
        dataLayerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This just forwards to the constructor; the argument order matches the constructor's
   * parameters.
   */
  public static Factory<IChatLayer> create(
      ModelModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<GameMessageApi> gameMessageApiProvider,
      Provider<IDataLayer> dataLayerProvider) {
    return new ModelModule_ProvideChatLayerFactory(
        module, contextProvider, busProvider, gameMessageApiProvider, dataLayerProvider);
  }

  /**
   * This lets a caller that already holds the four dependencies build the chat layer without
   * providers and without the null check.
   */
  public static IChatLayer proxyProvideChatLayer(
      ModelModule instance,
      Context context,
      Bus bus,
      GameMessageApi gameMessageApi,
      IDataLayer dataLayer) {
    return instance.provideChatLayer(context, bus, gameMessageApi, dataLayer);
  }
}
