/*
 * Assembles the IGameLayer by pulling twelve dependencies from their providers: the Android
 * Context, the RxBus Bus, four API objects, the data layer, Bluetooth discovery and interaction,
 * the socket layer, the location layer and the shared wallet. It then hands them to
 * ModelModule.provideGameLayer. Every get resolves all twelve providers afresh, so whether two
 * calls share instances depends on the providers wired in, not on this class. get refuses a null
 * result, while the static proxy takes already-resolved values and skips that check.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.Data.API.GameApi;
import com.sysalin.battleroyale.Data.API.GamePlayerApi;
import com.sysalin.battleroyale.Data.API.ItemApi;
import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothDiscovery;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothInteractor;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.SocketLayer.ISocketLayer;
import com.hwangjr.rxbus.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideGameLayerFactory implements Factory<IGameLayer> {
  /**
   * Module whose provideGameLayer does the actual construction; this class only gathers the
   * arguments for it.
   */
  private final ModelModule module;

  /**
   * Providers are stored rather than their values, so no dependency is resolved until get is
   * called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<GameApi> gameApiProvider;

  private final Provider<GamePlayerApi> gamePlayerApiProvider;

  private final Provider<PlayerApi> playerApiProvider;

  private final Provider<ItemApi> itemApiProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<IBluetoothDiscovery> bluetoothDiscoveryProvider;

  private final Provider<IBluetoothInteractor> bluetoothInteractorProvider;

  private final Provider<ISocketLayer> socketLayerProvider;

  private final Provider<ILocationLayer> locationLayerProvider;

  private final Provider<ISharedWallet> sharedWalletProvider;

  /**
   * Only stores the thirteen references, without null checks. No provider is invoked here, so
   * constructing the factory resolves no dependency and cannot fail because one is unavailable.
   */
  public ModelModule_ProvideGameLayerFactory(ModelModule module,
      Provider<Context> contextProvider, Provider<Bus> busProvider,
      Provider<GameApi> gameApiProvider, Provider<GamePlayerApi> gamePlayerApiProvider,
      Provider<PlayerApi> playerApiProvider, Provider<ItemApi> itemApiProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IBluetoothDiscovery> bluetoothDiscoveryProvider,
      Provider<IBluetoothInteractor> bluetoothInteractorProvider,
      Provider<ISocketLayer> socketLayerProvider,
      Provider<ILocationLayer> locationLayerProvider,
      Provider<ISharedWallet> sharedWalletProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.gameApiProvider = gameApiProvider;
    this.gamePlayerApiProvider = gamePlayerApiProvider;
    this.playerApiProvider = playerApiProvider;
    this.itemApiProvider = itemApiProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.bluetoothDiscoveryProvider = bluetoothDiscoveryProvider;
    this.bluetoothInteractorProvider = bluetoothInteractorProvider;
    this.socketLayerProvider = socketLayerProvider;
    this.locationLayerProvider = locationLayerProvider;
    this.sharedWalletProvider = sharedWalletProvider;
  }

  @Override
  public IGameLayer get() {
    // Java evaluates the twelve provider calls left to right, context first and sharedWallet last,
    // before provideGameLayer runs. If any provider throws, the module method is never called. The
    // result then goes through Preconditions.checkNotNull, which throws NullPointerException with
    // this message on null.
    return Preconditions.checkNotNull(module.provideGameLayer(contextProvider.get(), busProvider.get(), gameApiProvider.get(), gamePlayerApiProvider.get(), playerApiProvider.get(), itemApiProvider.get(), dataLayerProvider.get(), bluetoothDiscoveryProvider.get(), bluetoothInteractorProvider.get(), socketLayerProvider.get(), locationLayerProvider.get(), sharedWalletProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory. The returned object adds no caching,
   * so each get on it calls the module again.
   */
  public static Factory<IGameLayer> create(ModelModule module, Provider<Context> contextProvider,
      Provider<Bus> busProvider, Provider<GameApi> gameApiProvider,
      Provider<GamePlayerApi> gamePlayerApiProvider, Provider<PlayerApi> playerApiProvider,
      Provider<ItemApi> itemApiProvider, Provider<IDataLayer> dataLayerProvider,
      Provider<IBluetoothDiscovery> bluetoothDiscoveryProvider,
      Provider<IBluetoothInteractor> bluetoothInteractorProvider,
      Provider<ISocketLayer> socketLayerProvider, Provider<ILocationLayer> locationLayerProvider,
      Provider<ISharedWallet> sharedWalletProvider) {
    return new ModelModule_ProvideGameLayerFactory(module, contextProvider, busProvider, gameApiProvider, gamePlayerApiProvider, playerApiProvider, itemApiProvider, dataLayerProvider, bluetoothDiscoveryProvider, bluetoothInteractorProvider, socketLayerProvider, locationLayerProvider, sharedWalletProvider);
  }

  /** Proxies {@link ModelModule#provideGameLayer(Context, Bus, GameApi, GamePlayerApi, PlayerApi, ItemApi, IDataLayer, IBluetoothDiscovery, IBluetoothInteractor, ISocketLayer, ILocationLayer, ISharedWallet)}. */
  public static IGameLayer proxyProvideGameLayer(ModelModule instance, Context context, Bus bus,
      GameApi gameApi, GamePlayerApi gamePlayerApi, PlayerApi playerApi, ItemApi itemApi,
      IDataLayer dataLayer, IBluetoothDiscovery bluetoothDiscovery,
      IBluetoothInteractor bluetoothInteractor, ISocketLayer socketLayer,
      ILocationLayer locationLayer, ISharedWallet sharedWallet) {
    // Direct call for callers that already hold the twelve values. Unlike get, it does no null
    // check on the result, so a null from the module passes straight through.
    return instance.provideGameLayer(context, bus, gameApi, gamePlayerApi, playerApi, itemApi, dataLayer, bluetoothDiscovery, bluetoothInteractor, socketLayer, locationLayer, sharedWallet);
  }
}
