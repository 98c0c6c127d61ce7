/*
 * Shows the current user's coin balance with a loading spinner, and opens StoreActivity when
 * either of its two image buttons is tapped. listenToWallet and listenToStore register this view
 * on a wallet's and a store's change events and refresh at once. Every notification then runs
 * update, which rewrites the balance text and recomputes the spinner from wallet and store state.
 * The stop methods remove those registrations from the wallet or store passed in last. openStore
 * passes whatever activity setActivity last stored.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.Store.IStore;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.Store.StoreActivity;

import java.util.Observable;
import java.util.Observer;

public class StoreButton extends ConstraintLayout implements Observer {
    @BindView(R.id.coins_txt) TextView coins_txt;
    @BindView(R.id.loader) ProgressBar loader;
    @BindView(R.id.basket_button) ImageButton basket_button;
    @BindView(R.id.coin_button) ImageButton coin_button;
    private ISharedWallet sharedWallet;
    private IStore store;
    private Activity activity;

    public StoreButton(Context context){
        super(context);
        init(context, null, 0);
    }

    public StoreButton(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs, 0);
    }

    public StoreButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.store_button, this, true);
        ButterKnife.bind(this, view);

        // The spinner starts hidden and stays so until a wallet is attached and update runs.
        setLoadingState(false);
    }

    public void setActivity(Activity currentActivity)
    {
        activity = currentActivity;
    }

    /**
     * Does not call super, so only the two buttons change; this layout's own clickable flag is
     * untouched.
     */
    @Override
    public void setClickable(boolean clickable)
    {
        basket_button.setClickable(clickable);
        coin_button.setClickable(clickable);
    }

    public void listenToWallet(ISharedWallet sharedWallet)
    {
        // Replacing the reference does not unregister from a previously passed wallet;
        // stopWalletListening detaches only from the latest one.
        this.sharedWallet = sharedWallet;

        sharedWallet.getOnBCBalanceForCurrentUser_ChangedEvent().addObserver(this);
        sharedWallet.getOnIsBCBalanceForCurrentUserLoading_ChangedEvent().addObserver(this);
        sharedWallet.getOnIsBCBalanceForCurrentUserSyncing_ChangedEvent().addObserver(this);

        // update ignores its arguments, so null ones give an immediate refresh from the new
        // wallet's state.
        update(null, null);
    }

    public void stopWalletListening()
    {
        // Does nothing when no wallet was ever attached.
        if (sharedWallet == null)
        {
            return;
        }

        sharedWallet.getOnBCBalanceForCurrentUser_ChangedEvent().deleteObserver(this);
        sharedWallet.getOnIsBCBalanceForCurrentUserLoading_ChangedEvent().deleteObserver(this);
        sharedWallet.getOnIsBCBalanceForCurrentUserSyncing_ChangedEvent().deleteObserver(this);
    }
    public void listenToStore(IStore store)
    {
        // As with the wallet, a previously passed store stays registered after being replaced
        // here.
        this.store = store;

        store.getIsPurchasesReadyChanged_Event().addObserver(this);
        store.getIsPurchasesConsumeProcessingChanged_Event().addObserver(this);

        update(null, null);
    }

    public void stopStoreListening()
    {
        if (store == null)
        {
            return;
        }

        store.getIsPurchasesReadyChanged_Event().deleteObserver(this);
        store.getIsPurchasesConsumeProcessingChanged_Event().deleteObserver(this);
    }

    @Override
    public void update(Observable obs, Object obj)
    {
        // Shows "0" when there is no wallet or the wallet reports no balance for the current user.
        coins_txt.setText( sharedWallet != null && sharedWallet.getIsBCBalanceForCurrentUserExist()? Integer.toString(sharedWallet.getBCBalanceForCurrentUser()) : "0" );

        // The first clause reads as (sharedWallet != null) == false. The spinner shows when there
        // is no wallet, when the wallet is loading or syncing, or when a store is attached and its
        // purchases are not ready or a consume is processing. A missing store never adds loading.
        // For example, with an idle wallet and no store the result is false, and with an idle
        // wallet and a store whose purchases are not ready it is true.
        boolean isLoading = sharedWallet != null == false ||
                            sharedWallet.getIsBCBalanceForCurrentUserLoading() ||
                            sharedWallet.getIsBCBalanceForCurrentUserSyncing() ||
                            store != null && (
                                    store.getIsPurchasesReady() == false ||
                                            store.getIsPurchasesConsumeProcessing()
                            );
        setLoadingState(isLoading);
    }

    private void setLoadingState(boolean isLoading)
    {
        // GONE removes the spinner from layout entirely rather than just hiding it.
        loader.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.basket_button)
    public void basketButtonClicked()
    {
        openStore();
    }

    @OnClick(R.id.coin_button)
    public void coinButtonClicked()
    {
        openStore();
    }

    /**
     * Both button handlers end here, so the basket and coin buttons behave the same.
     */
    public void openStore()
    {
        UiUtil.startActivity(activity, StoreActivity.class, false);
    }
}
