/*
 * Dagger members injector for `BaseActivity`. It keeps a provider of `IWiFiController`, and on
 * each `injectMembers` call it takes one instance from the provider and assigns it to the
 * activity's `wiFiController` field. That field must be set before `onResume`, which uses it.
 */
package com.sysalin.battleroyale.View;

import com.sysalin.battleroyale.Data.WiFi.IWiFiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  public BaseActivity_MembersInjector(Provider<IWiFiController> wiFiControllerProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<IWiFiController> wiFiControllerProvider) {
    return new BaseActivity_MembersInjector(wiFiControllerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectWiFiController(instance, wiFiControllerProvider.get());
  }

  /**
   * Static so a component holding an instance can assign it without a provider.
   */
  public static void injectWiFiController(BaseActivity instance,
      IWiFiController wiFiController) {
    instance.wiFiController = wiFiController;
  }
}
