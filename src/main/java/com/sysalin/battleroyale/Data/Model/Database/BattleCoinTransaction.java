package com.sysalin.battleroyale.Data.Model.Database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class BattleCoinTransaction extends RealmObject {

    @PrimaryKey
    public String id;
    public String ownerBRUserId;
    public int amount;
    public String type;

    public boolean isSyncedWithCSServer;
    public boolean isSyncedWithBRServer;

    public BattleCoinTransaction(String ownerBRUserId , int amount) {
        // A random UUID key gives each new transaction its own Realm row.
        this.id = UUID.randomUUID().toString();
        this.type = "add";

        // Starts unsynced with both servers; the two flags are tracked independently.
        this.isSyncedWithBRServer = false;
        this.isSyncedWithCSServer = false;

        this.ownerBRUserId = ownerBRUserId;
        this.amount = amount;
    }

    /**
     * Realm needs this public no-argument constructor.
     */
    public BattleCoinTransaction() {
    }
}
