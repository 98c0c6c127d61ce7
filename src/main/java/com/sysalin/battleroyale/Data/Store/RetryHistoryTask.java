/*
 * Timer task that reruns the store's purchase history query, but only while purchases are ready
 * and a connection is still wanted.
 */
package com.sysalin.battleroyale.Data.Store;

import java.util.TimerTask;

import timber.log.Timber;

class RetryHistoryTask extends TimerTask {
    RetryHistoryTask(Store store){
        this.store = store;
    }
    final Store store;
    @Override
    public void run() {
        if (!store.isPurchasesReady) return;
        if (!store.establishConnection) return;
        Timber.d("Filter1. Store. TryToConsumeAllHistoryPurchases retrying.");
        store.TryToConsumeAllHistoryPurchases();
    }
}
