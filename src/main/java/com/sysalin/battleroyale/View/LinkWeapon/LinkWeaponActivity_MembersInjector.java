/*
 * A Dagger members injector for the link-weapon screen. It sets the Wi-Fi controller field
 * declared on the base activity through the base class's own injector, then sets the presenter.
 * Each call takes fresh values from the providers.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkWeaponActivity_MembersInjector implements MembersInjector<LinkWeaponActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<ILinkWeaponPresenter> presenterProvider;

  public LinkWeaponActivity_MembersInjector(Provider<IWiFiController> wiFiControllerProvider,
      Provider<ILinkWeaponPresenter> presenterProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LinkWeaponActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ILinkWeaponPresenter> presenterProvider) {
    return new LinkWeaponActivity_MembersInjector(wiFiControllerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LinkWeaponActivity instance) {
    // The base class's field is set first, then this class's own field, following the class
    // hierarchy.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LinkWeaponActivity instance, ILinkWeaponPresenter presenter) {
    instance.presenter = presenter;
  }
}
