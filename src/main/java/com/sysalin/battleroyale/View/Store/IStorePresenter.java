/*
 * A presenter contract whose single method attaches the store view.
 */
package com.sysalin.battleroyale.View.Store;

public interface IStorePresenter {
    void setView(IStoreView view);
}
