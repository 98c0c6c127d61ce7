/*
 * Fills the injectable fields of an InventoryActivity from two providers. The Wi-Fi controller
 * declared on the base activity is set first, then the inventory presenter. Each injectMembers
 * call asks each provider for a fresh get(), so whether the presenter is shared depends on its
 * provider.
 */
package com.sysalin.battleroyale.View.Inventory;

import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InventoryActivity_MembersInjector implements MembersInjector<InventoryActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<IInventoryPresenter> presenterProvider;

  public InventoryActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IInventoryPresenter> presenterProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InventoryActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IInventoryPresenter> presenterProvider) {
    return new InventoryActivity_MembersInjector(wiFiControllerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(InventoryActivity instance) {
    // The base class field is filled through the base class's injector before this class's own
    // field.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so callers can set the presenter without an injector instance; it writes the
   * package-visible field directly.
   */
  public static void injectPresenter(InventoryActivity instance, IInventoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
