/*
 * Consumes one Google Play purchase through the store's BillingClient as a Command and reports the
 * outcome to a listener. Starting the command sends consumeAsync. An OK response finishes with
 * success and ITEM_NOT_OWNED finishes with failure. Any other response is retried every three
 * seconds until the command stops running or the store's establishConnection is off, which
 * finishes with failure.
 */
package com.sysalin.battleroyale.Data.Store;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.sysalin.battleroyale.Util.Command;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class ConsumePurchaseCommand extends Command {
    public interface OnFinishedListener {
        void  onFinished(ConsumePurchaseCommand command, boolean succeeded);
    }

    public ConsumePurchaseCommand(Store store, Purchase purchase, OnFinishedListener onFinishedListener){
        // The start and finish lambdas receive the command as a parameter and cast it back to this
        // class, because arguments to super cannot refer to this.
        super(0, (command) -> {
            ConsumePurchaseCommand concreteCommand = (ConsumePurchaseCommand)command;

            Timber.d("Filter1. Store. ConsumePurchaseCommand start. Sku: " + purchase.getSku() + "; token: " + purchase.getPurchaseToken());

            concreteCommand.sendRequest();
        }, (command, success) -> {
            ConsumePurchaseCommand concreteCommand = (ConsumePurchaseCommand)command;

            concreteCommand.onFinishedListener.onFinished(concreteCommand, success);
        });

        this.store = store;
        this.purchase = purchase;
        this.onFinishedListener = onFinishedListener;
    }

    final void sendRequest() {
        ConsumePurchaseCommand command = this;

        Timber.d("Filter1. Store. ConsumePurchaseCommand billingClient.consumeAsync start. Sku: " + purchase.getSku() + "; token: " + purchase.getPurchaseToken());

        store.billingClient.consumeAsync(purchase.getPurchaseToken(), (code, token) -> {
            Timber.d("Filter1. Store. ConsumePurchaseCommand billingClient.consumeAsync result. Sku: " + command.purchase.getSku() + "; Code: " + code + "; token: " + token);

            if (code == BillingClient.BillingResponse.OK) {
                // The consume succeeded.
                command.finish(true);
            } else if (code == BillingClient.BillingResponse.ITEM_NOT_OWNED) {
                // The user doesn't own the item.
                command.finish(false);
            } else {
                // Any other response: retry after three seconds.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's thread after the delay. If the command is no longer
                        // running or establishConnection is off, it finishes with failure instead
                        // of retrying.
                        if (!command.getIsRunning() || !command.store.establishConnection) {
                            command.finish(false);
                            return;
                        }

                        Timber.d("Filter1. Store. ConsumePurchaseCommand retrying billingClient.consumeAsync. Sku: " + command.purchase.getSku() + "; token: " + command.purchase.getPurchaseToken());

                        command.sendRequest();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Package-private so sendRequest and its retry task can read billingClient and
     * establishConnection from it.
     */
    Store store;
    public Purchase purchase;
    private OnFinishedListener onFinishedListener;
}
