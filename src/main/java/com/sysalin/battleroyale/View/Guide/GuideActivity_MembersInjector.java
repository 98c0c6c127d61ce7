/*
 * Fills the injectable fields of a GuideActivity from two providers. The Wi-Fi controller declared
 * on the base activity is set first, then the presenter. Each injectMembers call asks each
 * provider for a fresh get(), so whether instances are shared depends on the providers.
 */
package com.sysalin.battleroyale.View.Guide;

import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideActivity_MembersInjector implements MembersInjector<GuideActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<IGuidePresenter> presenterProvider;

  public GuideActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IGuidePresenter> presenterProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuideActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IGuidePresenter> presenterProvider) {
    return new GuideActivity_MembersInjector(wiFiControllerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GuideActivity instance) {
    // The base class field is filled through the base class's injector before this class's own
    // field.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so callers can set the presenter without an injector instance; it writes the
   * package-visible field directly.
   */
  public static void injectPresenter(GuideActivity instance, IGuidePresenter presenter) {
    instance.presenter = presenter;
  }
}
