/*
 * Declares the wallet contract for the current user's battle-coin balance: loading and syncing
 * flags, each paired with a change event, a balance that may be absent, local transactions to
 * record, and the current user whose balance is loaded.
 */
package com.sysalin.battleroyale.Data.SharedWallet;

import com.sysalin.battleroyale.Data.Model.Database.BattleCoinTransaction;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Util.Event;

public interface ISharedWallet {
    void init();
    Event getOnIsBCBalanceForCurrentUserLoading_ChangedEvent();
    boolean getIsBCBalanceForCurrentUserLoading();
    int getBCBalanceForCurrentUser();
    Event getOnBCBalanceForCurrentUser_ChangedEvent();
    boolean getIsBCBalanceForCurrentUserExist();
    boolean getIsBCBalanceForCurrentUserSyncing();
    Event getOnIsBCBalanceForCurrentUserSyncing_ChangedEvent();
    void addLocalTransaction(BattleCoinTransaction transaction);
    void setCurrentUser(User currUser);
    User getCurrentUser();
    void clearCurrentUser();
    void loadBCBalanceForCurrentUser();
}
