/*
 * Fills JoinGameActivity's five injected fields from providers. The WiFi controller field belongs
 * to the base activity and is set through BaseActivity_MembersInjector; the other four are set by
 * this class's static methods, which assign the package-visible fields directly. The constructor
 * and create only keep the providers, and each injectMembers call pulls a value from every
 * provider. The activity calls injection after ButterKnife.bind, so these fields are null until
 * then.
 */
package com.sysalin.battleroyale.View.JoinGame;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoinGameActivity_MembersInjector implements MembersInjector<JoinGameActivity> {
  private final Provider<IWiFiController> wiFiControllerProvider;

  private final Provider<IJoinGamePresenter> presenterProvider;

  private final Provider<ISharedWallet> sharedWalletProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<IGameLayer> gameLayerProvider;

  public JoinGameActivity_MembersInjector(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IJoinGamePresenter> presenterProvider,
      Provider<ISharedWallet> sharedWalletProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IGameLayer> gameLayerProvider) {
    this.wiFiControllerProvider = wiFiControllerProvider;
    this.presenterProvider = presenterProvider;
    this.sharedWalletProvider = sharedWalletProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.gameLayerProvider = gameLayerProvider;
  }

  public static MembersInjector<JoinGameActivity> create(
      Provider<IWiFiController> wiFiControllerProvider,
      Provider<IJoinGamePresenter> presenterProvider,
      Provider<ISharedWallet> sharedWalletProvider,
      Provider<IDataLayer> dataLayerProvider,
      Provider<IGameLayer> gameLayerProvider) {
    return new JoinGameActivity_MembersInjector(
        wiFiControllerProvider,
        presenterProvider,
        sharedWalletProvider,
        dataLayerProvider,
        gameLayerProvider);
  }

  @Override
  public void injectMembers(JoinGameActivity instance) {
    // The base activity's field is set first, then the activity's own four; none of the
    // assignments reads another.
    BaseActivity_MembersInjector.injectWiFiController(instance, wiFiControllerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSharedWallet(instance, sharedWalletProvider.get());
    injectDataLayer(instance, dataLayerProvider.get());
    injectGameLayer(instance, gameLayerProvider.get());
  }

  /**
   * Each static setter can also be called alone, with a given value, to set a single field without
   * a provider.
   */
  public static void injectPresenter(JoinGameActivity instance, IJoinGamePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedWallet(
      JoinGameActivity instance, ISharedWallet sharedWallet) {
    instance.sharedWallet = sharedWallet;
  }

  public static void injectDataLayer(JoinGameActivity instance, IDataLayer dataLayer) {
    instance.dataLayer = dataLayer;
  }

  public static void injectGameLayer(JoinGameActivity instance, IGameLayer gameLayer) {
    instance.gameLayer = gameLayer;
  }
}
