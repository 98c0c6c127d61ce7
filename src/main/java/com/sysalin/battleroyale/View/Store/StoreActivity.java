/*
 * Shows the battle-coin shop with three packs and starts a purchase when one is tapped. onCreate
 * binds views, fills the injected fields, hands itself to the presenter and connects the store to
 * Google Play, and onDestroy disconnects it. onResume subscribes to the store's purchases-ready
 * event, the wallet, the store and item clicks, and onPause undoes each of these, so callbacks
 * arrive only while the screen is in the foreground. Each purchase request first checks three
 * store and wallet states and shows a dialog instead of buying when any of them blocks it.
 */
package com.sysalin.battleroyale.View.Store;

import android.app.AlertDialog;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.Store.IStore;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity;
import com.sysalin.battleroyale.View.CustomViews.StoreButton;
import com.sysalin.battleroyale.View.CustomViews.StoreItem;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class StoreActivity extends BaseActivity implements IStoreView, Observer {

    @BindView(R.id.store_button)
    StoreButton storeButton;

    @BindViews({R.id.store_item_0, R.id.store_item_1, R.id.store_item_2})
    List<StoreItem> storeItems;

    @BindString(R.string.battle_coin_shop)
    String toolbarTitle;

    @Inject
    IStorePresenter presenter;

    @Inject
    ISharedWallet sharedWallet;

    @Inject
    IDataLayer dataLayer;

    @Inject
    IStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        // Views must be bound before the lines below touch storeButton or storeItems, which stay
        // null until then.
        ButterKnife.bind(this);

        ((App)getApplication()).getAppComponent().inject(this);

        // Relies on the injection call above, since presenter, store and dataLayer are null before
        // it.
        presenter.setView(this);

        // A user id of -1 means no known user, so null is passed instead of an id; otherwise the
        // id goes as a decimal string, e.g. 42 becomes "42".
        store.connectToGooglePlay(this, dataLayer.getUserId() != -1 ? Integer.toString(dataLayer.getUserId()) : null);

        setToolbar(toolbarTitle, true, false);

        storeButton.setActivity(this);
        storeButton.setClickable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        store.getIsPurchasesReadyChanged_Event().addObserver(this);
        // update is called directly after refreshing the store so the items show prices at once,
        // without waiting for the event to fire.
        store.updateState();
        update(null, null);

        storeButton.listenToWallet(sharedWallet);
        storeButton.listenToStore(store);

        // Each item forwards its own index, which is the pack number onBuyPackClicked expects.
        storeItems.get(0).setOnClickListener(()->{
            onBuyPackClicked(0);
        });
        storeItems.get(1).setOnClickListener(()->{
            onBuyPackClicked(1);
        });
        storeItems.get(2).setOnClickListener(()->{
            onBuyPackClicked(2);
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removes exactly what onResume added, so a paused screen gets no event, wallet, store or
        // click callbacks.
        store.getIsPurchasesReadyChanged_Event().deleteObserver(this);

        storeButton.stopWalletListening();
        storeButton.stopStoreListening();

        storeItems.get(0).releaseOnClickListener();
        storeItems.get(1).releaseOnClickListener();
        storeItems.get(2).releaseOnClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        store.disconnectFromGooglePlay();
    }

    private void onBuyPackClicked(int pack) {                       // 0 = mini, 1 = medi, 2 = maxi
        // Checks run in order: connection ready, wallet balance not syncing, no consume in
        // progress; the first that fails shows a non-cancelable dialog and returns without buying.
        if (!store.getIsPurchasesReady()) {
            new AlertDialog.Builder(this)
                    .setTitle("Google Play")
                    .setMessage("Google Play connection not established. Please try again later.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (di, i) -> {
                        di.dismiss();
                    })
                    .create()
                    .show();
            return;
        }

        if (sharedWallet.getIsBCBalanceForCurrentUserSyncing())
        {
            new AlertDialog.Builder(this)
                    .setTitle("Store")
                    .setMessage("Trying to complete previous transaction. Please try again later. Code 2.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (di, i) -> {
                        di.dismiss();
                    })
                    .create()
                    .show();
            return;
        }

        if (store.getIsPurchasesConsumeProcessing())
        {
            new AlertDialog.Builder(this)
                    .setTitle("Store")
                    .setMessage("Trying to complete previous transaction. Please try again later. Code 3.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (di, i) -> {
                        di.dismiss();
                    })
                    .create()
                    .show();
            return;
        }

        // Same -1 rule as in onCreate: with no user the payload stays null.
        String developerPayload = null;
        if (dataLayer.getUserId() != -1) {
            developerPayload = Integer.toString(dataLayer.getUserId());
        }

        // A pack number outside 0 to 2 passes every check above and then buys nothing.
        if (pack == 0)
            store.buyBattleCoinsMiniPack(this, developerPayload);
        else if (pack == 1)
            store.buyBattleCoinsMediPack(this, developerPayload);
        else if (pack == 2)
            store.buyBattleCoinsMaxiPack(this, developerPayload);
    }

    // ****************************************************************************************************************
    // Observer's implementation

    @Override
    public void update(Observable observable, Object o) {       // Observer's implementation
        // Leaves the items untouched while the store field has not been set.
        if (store == null)
            return;

        // Each item gets a label, a fixed coin amount, the store's current price and its index;
        // prices are read fresh from the store on every call.
        storeItems.get(0).configure("MINI\nPACK", Integer.toString(300), store.getBattleCoinsMiniPackPrice(), 0);
        storeItems.get(1).configure("MEDI\nPACK", Integer.toString(500), store.getBattleCoinsMediPackPrice(), 1);
        storeItems.get(2).configure("MAXI\nPACK", Integer.toString(1000), store.getBattleCoinsMaxiPackPrice(), 2);
    }

}
