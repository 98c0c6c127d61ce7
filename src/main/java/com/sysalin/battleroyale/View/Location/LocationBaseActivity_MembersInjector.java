/*
 * Dagger member injector for location screens. It fills only the WiFi controller declared on the
 * base activity, and reads the provider again on each injectMembers call.
 */
package com.sysalin.battleroyale.View.Location;

import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationBaseActivity_MembersInjector
    implements MembersInjector<LocationBaseActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  public LocationBaseActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
  }

  public static MembersInjector<LocationBaseActivity> create(
      Provider<IWiFiController> wiFiControllerProvider) {
    return new LocationBaseActivity_MembersInjector(wiFiControllerProvider);
  }

  /**
   * Delegates to the base activity's static injector, because this class adds no injected fields
   * of its own.
   */
  @Override
  public void injectMembers(LocationBaseActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
  }
}
