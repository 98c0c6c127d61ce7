/*
 * Keeps the current user's battle-coin balance and a persisted list of local coin transactions,
 * and pushes those transactions to the servers. init loads the stored transactions through the
 * data layer and must run before any transaction is added, because the list is null until then.
 * Adding a transaction saves the list and then starts or refreshes a SyncLocalTransactionsCommand.
 * That command writes sync flags back into the shared list and, on success, forces a balance
 * reload. Balance loads go through a single profile request command that retries until a player
 * arrives, and each change to the loading, syncing or balance state is announced through its
 * Event.
 */
package com.sysalin.battleroyale.Data.SharedWallet;

import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.Database.BattleCoinTransaction;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.Player;
import com.sysalin.battleroyale.Util.CommandForObservableRequest;
import com.sysalin.battleroyale.Util.Event;
import com.google.gson.Gson;

import java.util.ArrayList;

import timber.log.Timber;

public class SharedWallet implements ISharedWallet {
    private Event onIsBCBalanceForCurrentUserLoading_ChangedEvent = new Event();
    private boolean isBCBalanceForCurrentUserLoading;
    /**
     * Public so SyncLocalTransactionsCommand can set it and fire
     * onIsBCBalanceForCurrentUserSyncing_ChangedEvent when a sync pass starts and when it
     * finishes.
     */
    public boolean isBCBalanceForCurrentUserSyncing;
    /**
     * Boxed so that null means no balance is known yet for the current user; setCurrentUser and
     * clearCurrentUser reset it to null.
     */
    private Integer bCBalanceForCurrentUser;
    private Event onBCBalanceForCurrentUser_ChangedEvent = new Event();
    public Event onIsBCBalanceForCurrentUserSyncing_ChangedEvent = new Event();
    private final IDataLayer dataLayer;
    /**
     * Shared with SyncLocalTransactionsCommand, which reads this list and flips each transaction's
     * sync flags in place before SaveLocalTransactions persists the whole list.
     */
    public ArrayList<BattleCoinTransaction> localTransactions;
    /**
     * At most one profile request is kept here; a forced load cancels the previous one before
     * replacing it.
     */
    private CommandForObservableRequest<Player, Object> loadProfileCommand;
    private User currUser;
    private final PlayerApi playerApi;
    private SyncLocalTransactionsCommand syncLocalTransactionsCommand;

    public SharedWallet(IDataLayer dataLayer, PlayerApi playerApi) {
        this.playerApi = playerApi;
        this.dataLayer = dataLayer;
    }

    @Override
    public Event getOnIsBCBalanceForCurrentUserLoading_ChangedEvent() {
        return onIsBCBalanceForCurrentUserLoading_ChangedEvent;
    }
    @Override
    public boolean getIsBCBalanceForCurrentUserLoading() {
        return isBCBalanceForCurrentUserLoading;
    }

    @Override
    public int getBCBalanceForCurrentUser() {
        // An unknown balance reads as 0; callers that must tell a real 0 apart from not loaded use
        // getIsBCBalanceForCurrentUserExist.
        if (bCBalanceForCurrentUser==null)
            return 0;
        else
            return bCBalanceForCurrentUser;
    }
    @Override
    public Event getOnBCBalanceForCurrentUser_ChangedEvent() {
        return onBCBalanceForCurrentUser_ChangedEvent;
    }
    @Override
    public boolean getIsBCBalanceForCurrentUserExist() {
        return bCBalanceForCurrentUser != null;
    }
    @Override
    public boolean getIsBCBalanceForCurrentUserSyncing() {
        return isBCBalanceForCurrentUserSyncing;
    }
    @Override
    public Event getOnIsBCBalanceForCurrentUserSyncing_ChangedEvent() {
        return onIsBCBalanceForCurrentUserSyncing_ChangedEvent;
    }

    @Override
    public void init() {
        // Wraps the stored transactions in a new ArrayList, so additions change only this list
        // until SaveLocalTransactions writes it back.
        localTransactions = new ArrayList<BattleCoinTransaction>(dataLayer.getBattleCoinTransactions());
        Timber.d("Filter1. SharedWallet. Initialized.");
        Timber.d("Filter1. SharedWallet. Loaded local transactions: "+new Gson().toJson(this.localTransactions));
        // Resumes syncing for stored transactions whose sync flags are still false.
        tryToSyncLocalTransactions();
    }
    @Override
    public void addLocalTransaction(BattleCoinTransaction transaction) {
        if (transaction==null) {
            Timber.e("Filter1. SharedWallet. AddLocalTransaction. Can't add null Transaction.");
            return;
        }
        BattleCoinTransaction existTransaction = null;
        // Duplicates are detected by id, not by reference; a repeated id is only logged, and
        // nothing is saved or synced for it.
        for (BattleCoinTransaction t : localTransactions) {
            if (t.realmGet$id().equals(transaction.realmGet$id())) {
                existTransaction = transaction;
                break;
            }
        }
        if (existTransaction != null)
            Timber.w("Filter1. SharedWallet. AddLocalTransaction. Transaction already exist. Id: "+existTransaction.realmGet$id());
        else {
            localTransactions.add(transaction);
            Timber.w("Filter1. SharedWallet. AddLocalTransaction. Added new local transaction: "+new Gson().toJson(transaction));
            // Saving before syncing means the new transaction is already stored even if its sync
            // requests fail.
            SaveLocalTransactions();
            tryToSyncLocalTransactions();
        }
    }
    public void SaveLocalTransactions() {
        dataLayer.setBattleCoinTransactions(localTransactions);
    }

    @Override
    public void setCurrentUser(User currUser) {
        // The old balance is cleared and announced before the user switches, so observers never
        // show it against the new user.
        this.bCBalanceForCurrentUser = null;
        this.onBCBalanceForCurrentUser_ChangedEvent.setChangedAndNotifyObservers();
        this.currUser = currUser;
        // Does nothing if a profile request is already running.
        loadBCBalanceForCurrentUser();
    }
    @Override
    public User getCurrentUser() {
        return currUser;
    }
    @Override
    public void clearCurrentUser() {
        currUser = null;
        if (loadProfileCommand!=null) {
            loadProfileCommand.cancel();
        }
        this.bCBalanceForCurrentUser = null;
        onBCBalanceForCurrentUser_ChangedEvent.setChangedAndNotifyObservers();
    }

    @Override
    public void loadBCBalanceForCurrentUser() {
        if (this.loadProfileCommand!=null && this.loadProfileCommand.getIsRunning())
            return;
        loadBCBalanceForCurrentUser_Forced(0);
    }
    /**
     * Each error or null player starts a new command with timeout 2000, so loading repeats until a
     * player arrives; the loading flag drops to false between attempts and is set again when the
     * retry starts.
     */
    public void loadBCBalanceForCurrentUser_Forced(int timeout) {
        this.isBCBalanceForCurrentUserLoading = true;
        this.onIsBCBalanceForCurrentUserLoading_ChangedEvent.setChangedAndNotifyObservers();

        if (this.loadProfileCommand!=null)
            this.loadProfileCommand.cancel();
        SharedWallet com = this;
        this.loadProfileCommand = new CommandForObservableRequest<Player,Object>(timeout,
                (arg) -> com.playerApi.profile(com.currUser != null ? com.currUser.token : ""),
                (arg, player) -> {
                    com.isBCBalanceForCurrentUserLoading = false;
                    com.onIsBCBalanceForCurrentUserLoading_ChangedEvent.setChangedAndNotifyObservers();
                    Timber.d("Filter1. SharedWallet. loadBCBalanceForCurrentUser_Forced response: "+new Gson().toJson(player));
                    if (player != null) {
                        // Only a non-null player updates the balance; a null response is handled
                        // like an error and retried.
                        com.bCBalanceForCurrentUser = player.battleCoinsBalance;
                        com.onBCBalanceForCurrentUser_ChangedEvent.setChangedAndNotifyObservers();
                    }
                    else {
                        //continue try load
                        loadBCBalanceForCurrentUser_Forced(2000);
                    }
                }, (arg, e) -> {
                    com.isBCBalanceForCurrentUserLoading = false;
                    com.onIsBCBalanceForCurrentUserLoading_ChangedEvent.setChangedAndNotifyObservers();
                    Timber.e("Filter1. SharedWallet. loadBCBalanceForCurrentUser_Forced error: "+new Gson().toJson(e));
                    //continue try load
                    loadBCBalanceForCurrentUser_Forced(2000);
                });
        this.loadProfileCommand.start();
    }
    private void tryToSyncLocalTransactions() {
        ArrayList<BattleCoinTransaction> notSyncedTransactions = new ArrayList<>();
        // A transaction counts as unsynced if either its BR flag or its CS flag is still false;
        // the list is built only for the log line and the size check.
        for (BattleCoinTransaction transaction : localTransactions)
            if (!transaction.realmGet$isSyncedWithBRServer() || !transaction.realmGet$isSyncedWithCSServer())
                notSyncedTransactions.add(transaction);
        if (notSyncedTransactions.size()>0) {
            Timber.d("Filter1. SharedWallet. Found not synced local transactions: " + new Gson().toJson(notSyncedTransactions));
            syncLocalTransactions();
        }
        else {
            Timber.d("Filter1. SharedWallet. All local transactions synced.");
        }
    }
    private void syncLocalTransactions() {
        // Only one sync command runs at a time; while it runs, new transactions are picked up by
        // UpdateSyncingCommands instead of starting a second command.
        if (syncLocalTransactionsCommand==null || !syncLocalTransactionsCommand.getIsRunning()) {
            syncLocalTransactionsCommand = new SyncLocalTransactionsCommand(this, playerApi);
            syncLocalTransactionsCommand.start();
        }
        else {
            syncLocalTransactionsCommand.UpdateSyncingCommands();
        }
    }
}
