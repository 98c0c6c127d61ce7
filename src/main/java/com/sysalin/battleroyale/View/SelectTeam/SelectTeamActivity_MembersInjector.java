/*
 * Fills the activity's injected fields from providers: the base class's WiFi controller and this
 * screen's presenter.
 */
package com.sysalin.battleroyale.View.SelectTeam;

import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTeamActivity_MembersInjector implements MembersInjector<SelectTeamActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<ISelectTeamPresenter> presenterProvider;

  public SelectTeamActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ISelectTeamPresenter> presenterProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<SelectTeamActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<ISelectTeamPresenter> presenterProvider) {
    return new SelectTeamActivity_MembersInjector(wiFiControllerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectTeamActivity instance) {
    // Sets the base class field first, then the presenter, calling get on each provider once per
    // injection.
    BaseActivity_MembersInjector.injectWiFiController(
        instance, wiFiControllerProvider.get());
    instance.presenter = presenterProvider.get();
  }

  /**
   * Assigns the presenter directly, without going through a provider.
   */
  public static void injectPresenter(
      SelectTeamActivity instance, ISelectTeamPresenter presenter) {
    instance.presenter = presenter;
  }
}
