/*
 * Declares the calls a splash view makes on its presenter.
 */
package com.sysalin.battleroyale.View.Splash;

public interface ISplashPresenter {

    void init(ISplashView view);

    void startDiscovery();

    boolean isLoggedIn();

    void connect();

    void disconnect();
}
