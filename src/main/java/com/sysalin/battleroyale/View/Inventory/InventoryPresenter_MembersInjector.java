/*
 * Fills the three @Inject fields of InventoryPresenter. The constructor and create only keep the
 * providers; each injectMembers call pulls one value from each provider and assigns it. The static
 * inject methods write the package-visible fields directly, so each field can also be set alone
 * with a given value.
 */
package com.sysalin.battleroyale.View.Inventory;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.hwangjr.rxbus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InventoryPresenter_MembersInjector implements MembersInjector<InventoryPresenter> {
  private final Provider<Bus> busProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  public InventoryPresenter_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider) {
    this.busProvider = busProvider;
    this.gameLayerProvider = gameLayerProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  public static MembersInjector<InventoryPresenter> create(
      Provider<Bus> busProvider,
      Provider<IGameLayer> gameLayerProvider,
      Provider<IDataLayer> dataLayerProvider) {
    return new InventoryPresenter_MembersInjector(
        busProvider, gameLayerProvider, dataLayerProvider);
  }

  @Override
  public void injectMembers(InventoryPresenter instance) {
    // The three assignments do not depend on each other. Whether get returns a new or a shared
    // object depends on how each binding is provided.
    injectBus(instance, busProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
  }

  public static void injectBus(InventoryPresenter instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectGameLayer(InventoryPresenter instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }

  public static void injectDataLayer(InventoryPresenter instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }
}
