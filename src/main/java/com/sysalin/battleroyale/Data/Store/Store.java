/*
 * Wraps the Play Billing client to sell three coin packs and credits coins to a shared wallet once
 * a purchase is consumed. connectToGooglePlay must run first: it builds the client and starts a
 * connection whose setup callback queries the three SKU details, marks purchases ready, notifies
 * observers and then sweeps unconsumed purchases. Purchases from the purchase-updated callback,
 * the unconsumed sweep and the history query all go through consumePurchase. consumePurchase keeps
 * one ConsumePurchaseCommand per purchase token in a shared list, and the size of that list drives
 * the consume-processing flag. The establishConnection flag, also read by RetryHistoryTask, stops
 * callbacks and retries after disconnectFromGooglePlay.
 */
package com.sysalin.battleroyale.Data.Store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.sysalin.battleroyale.Data.Model.Database.BattleCoinTransaction;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Util.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import timber.log.Timber;

/**
 * Acts as the billing client's purchase listener, so completed buy flows arrive in
 * onPurchasesUpdated.
 */
public class Store implements IStore, PurchasesUpdatedListener {
    private final ISharedWallet sharedWallet;

    public Store(ISharedWallet sharedWallet)
    {
        this.sharedWallet = sharedWallet;
    }

    private Context context;
    /**
     * Filled only by a successful SKU details query; they stay null until then, and the price
     * getters return an empty string while null.
     */
    private SkuDetails miniPackSkuDetails, mediPackSkuDetails, maxiPackSkuDetails;
    private final String
            miniPackSku = "com.sysalin.battleroyalebeta.inapp.pack1",
            mediPackSku = "com.sysalin.battleroyalebeta.inapp.pack2",
            maxiPackSku = "com.sysalin.battleroyalebeta.inapp.pack3";
    /**
     * Coins credited per pack: the mini, medi and maxi SKUs map to 300, 500 and 1000 in
     * handleConsumedPurchase.
     */
    public static final int
            GAME_PRICE = 25,
            miniPackBC = 300,
            mediPackBC = 500,
            maxiPackBC = 1000;

    /**
     * Package-private so RetryHistoryTask can read it; set true only after SKU details load, and
     * cleared on disconnect or service loss.
     */
    boolean isPurchasesReady;
    private String battleCoinsRecieverUserId; // on this transactions it works as receiver, on purchase its just a current user id

    @Override
    public boolean getIsPurchasesReady() {
        return isPurchasesReady;
    }


    private Event isPurchasesReadyChanged_Event = new Event();

    @Override
    public Event getIsPurchasesReadyChanged_Event() {
        return isPurchasesReadyChanged_Event;
    }


    @Override
    public boolean getIsPurchasesConsumeProcessing() {
        // True while any consume command is held in the list; for example, two pending purchases
        // give size 2 and true.
        return consumePurchaseCommands.size() > 0;
    }


    private Event isPurchasesConsumeProcessingChanged_Event = new Event();

    @Override
    public Event getIsPurchasesConsumeProcessingChanged_Event() {
        return isPurchasesConsumeProcessingChanged_Event;
    }


    /**
     * Holds at most one command per purchase token, enforced by the search in consumePurchase;
     * entries leave through the completion callback or are cleared on disconnect.
     */
    private ArrayList<ConsumePurchaseCommand> consumePurchaseCommands = new ArrayList<>();


    public BillingClient billingClient;
    /**
     * Set true when a connection attempt starts and false on disconnect; the setup, SKU and retry
     * callbacks check it, so late responses after a disconnect return early and reconnection loops
     * stop.
     */
    public boolean establishConnection;

    @Override
    public void connectToGooglePlay(Context context, String userId) {
        Timber.d("Filter1. Store. connectToGooglePlay");
        this.context = context;
        // Only the first user id is kept; later connects do not overwrite an id set here or by a
        // buy call.
        if (battleCoinsRecieverUserId == null)
            battleCoinsRecieverUserId = userId;

        // A new client is built on every connect, replacing any previous instance.
        billingClient = BillingClient.newBuilder(context).setListener(this).build();
        startConnection();
    }

    @Override
    public void disconnectFromGooglePlay() {
        Timber.d("Filter1. Store. disconnectFromGooglePlay");
        // Readiness is cleared and observers are notified first; the flag drops before the
        // connection ends, so pending callbacks return early.
        this.isPurchasesReady = false;
        this.isPurchasesReadyChanged_Event.setChangedAndNotifyObservers();
        this.establishConnection = false;
        // Each pending command is told finish(false), and the list is then emptied so
        // getIsPurchasesConsumeProcessing turns false.
        for (ConsumePurchaseCommand command :
                consumePurchaseCommands){
            command.finish(false);
        }
        consumePurchaseCommands.clear();
        this.isPurchasesConsumeProcessingChanged_Event.setChangedAndNotifyObservers();
        // The client is null if connectToGooglePlay never ran.
        if (billingClient == null) return;
        billingClient.endConnection();
    }

    @Override
    public void updateState(){
        // Sweeps unconsumed purchases only when connected and SKU details have loaded; otherwise
        // the setup path sweeps once ready.
        if (!establishConnection) return;
        if (!isPurchasesReady) return;
        TryToConsumeNotConsumedPurchases();
    }

    private void startConnection() {
        this.establishConnection = true;
        Timber.d("Filter1. Store. startConnection");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int code) {
                if (!establishConnection) return;
                Timber.d("Filter1. Store. onBillingSetupFinished. Code: " + code);
                // Any non-OK setup code retries the connection at once, with no delay, for as long
                // as the flag stays set.
                if (code == BillingClient.BillingResponse.OK) {
                    querySkuDetails();
                }
                else {
                    if (establishConnection){
                        startConnection();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Timber.d("Filter1. Store. onBillingServiceDisconnected");
                // Losing the service marks purchases not ready and reconnects unless a disconnect
                // was requested; on success the SKU query runs again.
                isPurchasesReady = false;
                isPurchasesReadyChanged_Event.setChangedAndNotifyObservers();
                if (establishConnection){
                    startConnection();
                }
            }
        });
    }

    private void querySkuDetails() {
        Timber.d("Filter1. Store. querySkuDetails");
        // All three pack SKUs are requested in one INAPP query.
        List<String> skuList = new ArrayList<>();
        skuList.add(miniPackSku);
        skuList.add(mediPackSku);
        skuList.add(maxiPackSku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int code, List<SkuDetails> skuDetailsList) {
                if (!establishConnection) return;
                Timber.d("Filter1. Store. querySkuDetails response. Code: " + code + "; skuDetailsList: " + skuDetailsList);
                if (code == BillingClient.BillingResponse.OK) {
                    if (skuDetailsList == null)
                        throw new NullPointerException("Filter1. Store. Sku skuDetailsList is null.");
                    // Details are matched by SKU string; a SKU missing from the response leaves
                    // its field unchanged.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails.getSku().equals(miniPackSku)) {
                            miniPackSkuDetails = skuDetails;
                        } else if (skuDetails.getSku().equals(mediPackSku)) {
                            mediPackSkuDetails = skuDetails;
                        } else if (skuDetails.getSku().equals(maxiPackSku)) {
                            maxiPackSkuDetails = skuDetails;
                        }
                    }
                    // Ready is set even if some packs were absent, and unconsumed purchases are
                    // then swept so coins from earlier sessions get credited.
                    isPurchasesReady = true;
                    isPurchasesReadyChanged_Event.setChangedAndNotifyObservers();
                    TryToConsumeNotConsumedPurchases();
                }
                else {
                    // A failed query is reissued at once while still connected.
                    if (establishConnection) {
                        querySkuDetails();
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int resultCode, @Nullable List<Purchase> purchases) {
        Timber.d("Filter1. Store. onPurchasesUpdated response. Code: " + resultCode + "; purchases: " + purchases);

        // OK hands each returned purchase to the consume path; a null list shows an error instead.
        if (resultCode == BillingClient.BillingResponse.OK) {
            if (purchases == null)
                ShowErrorDialog("Purchases not found");
            else {
                for (Purchase purchase : purchases)
                    handleNotConsumedPurchase(purchase);
            }
        } else if (resultCode == BillingClient.BillingResponse.USER_CANCELED) {
            // the user cancelled the purchase flow, nothing to report
        } else if (resultCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            // An already-owned item means an earlier purchase is still unconsumed, so the user is
            // told to retry and the whole purchase history is sent through the consume path.
            new AlertDialog.Builder(context)
                    .setTitle("Store")
                    .setMessage("Trying to complete previous transaction. Please try again later. Code 4.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();
            TryToConsumeAllHistoryPurchases();
        } else if (resultCode == BillingClient.BillingResponse.SERVICE_UNAVAILABLE) {
            ShowErrorDialog("Network connection is down.");
        } else {
            ShowErrorDialog("Error code: " + resultCode);
        }
    }

    /**
     * Single entry point for any purchase not yet credited, used by the update callback, the
     * unconsumed sweep and the history query.
     */
    private void handleNotConsumedPurchase(Purchase purchase){
        consumePurchase(purchase);
    }

    private void consumePurchase(Purchase purchase){
        // if a command for this purchase exists but isn't running, drop it and start a new one
        ConsumePurchaseCommand existingConsumePurchaseCommand = null;
        // Linear search by purchase token; the first match wins.
        for (ConsumePurchaseCommand searchCommand :
                consumePurchaseCommands) {
            if (searchCommand.purchase.getPurchaseToken().equals(purchase.getPurchaseToken())) {
                existingConsumePurchaseCommand = searchCommand;
                break;
            }
        }
        // A command that is not running is replaced, and a running one is left alone, so a token
        // never has two commands in the list.
        if (existingConsumePurchaseCommand != null && !existingConsumePurchaseCommand.getIsRunning()){
            Timber.d("Filter1. Store. existingConsumePurchaseCommand found. but not running. Removing. Sku: " + purchase.getSku() + "; token: " + purchase.getPurchaseToken());
            consumePurchaseCommands.remove(existingConsumePurchaseCommand);
            isPurchasesConsumeProcessingChanged_Event.setChangedAndNotifyObservers();
            existingConsumePurchaseCommand = null;
        }
        if (existingConsumePurchaseCommand == null){
            Store store = this;
            // The callback credits coins only when isPurchased is true, then removes the command
            // and notifies observers whether or not the consume succeeded.
            ConsumePurchaseCommand consumePurchaseCommand = new ConsumePurchaseCommand(store, purchase, (command, isPurchased) -> {
                if (isPurchased){
                    store.handleConsumedPurchase(purchase);
                }
                store.consumePurchaseCommands.remove(command);
                store.isPurchasesConsumeProcessingChanged_Event.setChangedAndNotifyObservers();
            });
            // The command is added and announced before start, so processing reads true while it
            // runs.
            consumePurchaseCommands.add(consumePurchaseCommand);
            isPurchasesConsumeProcessingChanged_Event.setChangedAndNotifyObservers();
            consumePurchaseCommand.start();
        }else {
            Timber.d("Filter1. Store. existingConsumePurchaseCommand found. Sku: " + purchase.getSku() + "; token: " + purchase.getPurchaseToken());
        }
    }

    private void handleConsumedPurchase(Purchase purchase){
        Timber.d("Filter1. Store. handleConsumedPurchase. Sku: " + purchase.getSku() + "; token: " + purchase.getPurchaseToken());
        // Maps the SKU to its coin amount; an unknown SKU credits nothing.
        if (purchase.getSku().equals(miniPackSku)){
            addAddTransactionToWalletForCurrentUser(miniPackBC);
        }else if (purchase.getSku().equals(mediPackSku)){
            addAddTransactionToWalletForCurrentUser(mediPackBC);
        }else if (purchase.getSku().equals(maxiPackSku)){
            addAddTransactionToWalletForCurrentUser(maxiPackBC);
        }
    }

    public void TryToConsumeNotConsumedPurchases(){
        // Synchronous query of owned INAPP purchases.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Timber.d("Filter1. Store. TryToConsumeNotConsumedPurchases purchasesResult. Code: " + purchasesResult.getResponseCode() + "; purchasesList: " + purchasesResult.getPurchasesList());
        // Any code other than OK and -1 shows a dialog, but the list is still processed if
        // present.
        if (purchasesResult.getResponseCode() != BillingClient.BillingResponse.OK &&
            purchasesResult.getResponseCode() != -1){
            new AlertDialog.Builder(context)
                    .setTitle("Store")
                    .setMessage("Failed to query not consumed purchases. Code: " + purchasesResult.getResponseCode())
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create().show();
        }
        List<Purchase> purchasesList = purchasesResult.getPurchasesList();
        if (purchasesList == null) return;
        for (Purchase purchase :
                purchasesList) {
            handleNotConsumedPurchase(purchase);
        }
    }

    public void TryToConsumeAllHistoryPurchases() {
        Timber.d("Filter1. Store. TryToConsumeAllHistoryPurchases.");
        Store store = this;
        // History is queried asynchronously, and the result is ignored if purchases stopped being
        // ready in the meantime.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, (responseCode, purchasesList) -> {
            if (!store.isPurchasesReady) return;
            Timber.d("Filter1. Store. TryToConsumeAllHistoryPurchases Result. Code: " + responseCode + "; purchasesList: " + purchasesList);
            if (responseCode == BillingClient.BillingResponse.OK) {
                if (purchasesList == null) return;
                for (Purchase purchase :
                        purchasesList) {
                    store.handleNotConsumedPurchase(purchase);
                }
            } else {
                // Any non-OK code schedules RetryHistoryTask on a new Timer 3000 ms later, and
                // that task re-queries history only if purchases are still ready and a connection
                // is still wanted.
                new Timer().schedule(new RetryHistoryTask(store), 3000);
            }
        });
    }

    @Override
    public String getBattleCoinsMiniPackPrice() {
        // Returns the price string from the loaded details, or empty before they load.
        return miniPackSkuDetails != null ? miniPackSkuDetails.getPrice() : "";
    }

    @Override
    public String getBattleCoinsMediPackPrice() {
        return mediPackSkuDetails != null ? mediPackSkuDetails.getPrice() : "";
    }

    @Override
    public String getBattleCoinsMaxiPackPrice() {
        return maxiPackSkuDetails != null ? maxiPackSkuDetails.getPrice() : "";
    }

    @Override
    public void buyBattleCoinsMiniPack(Activity activity, String forUserId) {
        // The chosen recipient replaces the stored id, so coins from this flow go to forUserId
        // when the purchase is later consumed.
        this.battleCoinsRecieverUserId = forUserId;
        Timber.d("Filter1. Store. buyBattleCoinsMiniPack. forUserId: " + forUserId + "; productId: " + miniPackSkuDetails.getSku());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(miniPackSkuDetails)
                .build();
        // The result arrives later in onPurchasesUpdated, not here.
        billingClient.launchBillingFlow(activity, flowParams);
    }

    @Override
    public void buyBattleCoinsMediPack(Activity activity, String forUserId) {
        // Same flow as the mini pack, but with the medi SKU details.
        this.battleCoinsRecieverUserId = forUserId;
        Timber.d("Filter1. Store. buyBattleCoinsMiniPack. forUserId: " + forUserId + "; productId: " + mediPackSkuDetails.getSku());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(mediPackSkuDetails)
                .build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    @Override
    public void buyBattleCoinsMaxiPack(Activity activity, String forUserId) {
        // Same flow as the mini pack, with the maxi SKU details.
        this.battleCoinsRecieverUserId = forUserId;
        Timber.d("Filter1. Store. buyBattleCoinsMiniPack. forUserId: " + forUserId + "; productId: " + maxiPackSkuDetails.getSku());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(maxiPackSkuDetails)
                .build();
        billingClient.launchBillingFlow(activity, flowParams);
    }





    /**
     * Records a local wallet transaction crediting battleCoins to the stored recipient; with no
     * recipient, the credit is logged and dropped.
     */
    private void addAddTransactionToWalletForCurrentUser(int battleCoins) {
        if (battleCoinsRecieverUserId == null) {
            Timber.e("Filter1. Store. battleCoinsReciever is null.");
            return;
        }
        sharedWallet.addLocalTransaction(new BattleCoinTransaction(battleCoinsRecieverUserId, battleCoins));
    }

    private void ShowErrorDialog(String message){
        // All error dialogs share this non-cancelable, single-button form and need the context set
        // by connectToGooglePlay.
        new AlertDialog.Builder(context)
                .setTitle("Google Play Billing")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }
}
