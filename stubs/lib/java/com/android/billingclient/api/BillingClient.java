// Stands in for the Google Play billing 1.x BillingClient. It answers unpaid: it connects, lists
// the coin packs with their price texts, and a purchase flow ends with the user cancelling, so no
// purchase is ever owned. Only test code may switch it to paid, by setting the private static
// field "paid" through reflection; then a launched flow buys the pack and the purchase can be
// consumed. Purchases belong to the application (one account per Application object).
// Callbacks come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static boolean paid;

    // The in-app products this store lists, with their price texts.
    private static final Map<String, String> PRICES = new HashMap<>();

    static {
        PRICES.put("com.sysalin.battleroyalebeta.inapp.pack1", "$2.99");
        PRICES.put("com.sysalin.battleroyalebeta.inapp.pack2", "$4.99");
        PRICES.put("com.sysalin.battleroyalebeta.inapp.pack3", "$8.99");
    }

    private static Context account;
    /**
     * Purchases live only in these static lists, so they are gone once the process ends, whereas
     * Google Play keeps them with the user's Google account.
     */
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<Purchase> history = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener is accepted here, unlike Google Play billing, whose build() throws
         * IllegalArgumentException without a purchases-updated listener.
         */
        public BillingClient build() {
            synchronized (BillingClient.class) {
                Context app = context.getApplicationContext();
                if (app != account) {
                    account = app;
                    owned.clear();
                    history.clear();
                }
            }
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            connected = true;
            stateListener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public void endConnection() {
        connected = false;
    }

    /**
     * Price texts come from the fixed table as written, while Google Play gives each price
     * formatted in the user's own currency.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        main.post(() -> {
            if (!connected) {
                detailsListener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.skus) {
                if (SkuType.INAPP.equals(params.type) && PRICES.containsKey(sku)) {
                    details.add(new SkuDetails(sku, PRICES.get(sku)));
                }
            }
            detailsListener.onSkuDetailsResponse(BillingResponse.OK, details);
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        String sku = params.skuDetails.getSku();
        main.post(() -> {
            if (!paid) {
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                return;
            }
            Purchase purchase;
            synchronized (BillingClient.class) {
                for (Purchase p : owned) {
                    if (p.getSku().equals(sku)) {
                        listener.onPurchasesUpdated(BillingResponse.ITEM_ALREADY_OWNED, null);
                        return;
                    }
                }
                purchase = new Purchase(sku, UUID.randomUUID().toString(),
                        "order-" + (history.size() + 1), System.currentTimeMillis());
                owned.add(purchase);
                history.add(purchase);
            }
            List<Purchase> bought = new ArrayList<>();
            bought.add(purchase);
            listener.onPurchasesUpdated(BillingResponse.OK, bought);
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        main.post(() -> {
            int code = BillingResponse.SERVICE_DISCONNECTED;
            if (connected) {
                synchronized (BillingClient.class) {
                    code = owned.removeIf(p -> p.getPurchaseToken().equals(purchaseToken))
                            ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
                }
            }
            consumeListener.onConsumeResponse(code, purchaseToken);
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(BillingResponse.OK,
                    SkuType.INAPP.equals(skuType) ? new ArrayList<>(owned) : new ArrayList<>());
        }
    }

    /**
     * Every purchase in this account is returned, oldest first and repeats included, whereas
     * Google Play returns only the most recent purchase for each product.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        main.post(() -> {
            if (!connected) {
                historyListener.onPurchaseHistoryResponse(BillingResponse.SERVICE_DISCONNECTED, null);
                return;
            }
            List<Purchase> purchases;
            synchronized (BillingClient.class) {
                purchases = SkuType.INAPP.equals(skuType) ? new ArrayList<>(history) : new ArrayList<>();
            }
            historyListener.onPurchaseHistoryResponse(BillingResponse.OK, purchases);
        });
    }
}
