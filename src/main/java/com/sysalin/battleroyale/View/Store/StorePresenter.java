/*
 * Presenter for the store screen that gets its data layer and store by injection and keeps the
 * attached view.
 */
package com.sysalin.battleroyale.View.Store;

import android.content.Context;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Store.IStore;

import javax.inject.Inject;

public class StorePresenter implements IStorePresenter {

    private IStoreView view;

    @Inject IDataLayer dataLayer;
    @Inject IStore store;

    /**
     * The context must be the App application object, or the cast throws.
     */
    public StorePresenter(Context context) {
        ((App)context).getAppComponent().inject(this);
    }

    @Override
    public void setView(IStoreView view) {
        this.view = view;
    }

}
