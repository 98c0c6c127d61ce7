/*
 * Fills a StorePresenter's store and data layer fields from two providers, calling get() on each
 * every time injectMembers runs; the static methods each assign one field directly.
 */
package com.sysalin.battleroyale.View.Store;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Store.IStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorePresenter_MembersInjector
    implements MembersInjector<StorePresenter> {
  private final Provider<IStore> storeProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  public StorePresenter_MembersInjector(
      Provider<IStore> storeProvider, Provider<IDataLayer> dataLayerProvider) {
    this.storeProvider = storeProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  /**
   * Equivalent to the constructor, with the store provider first and the data layer provider
   * second.
   */
  public static MembersInjector<StorePresenter> create(
      Provider<IStore> storeProvider, Provider<IDataLayer> dataLayerProvider) {
    return new StorePresenter_MembersInjector(storeProvider, dataLayerProvider);
  }

  @Override
  public void injectMembers(StorePresenter instance) {
    // Store is assigned before the data layer; neither assignment reads the other.
    injectStore(instance, storeProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
  }

  public static void injectStore(StorePresenter instance, IStore store) {
    instance.store = store;
  }

  public static void injectDataLayer(StorePresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }
}
