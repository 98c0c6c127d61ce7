/*
 * Records one battle coin change for a user as a Realm object keyed by a string id, with two flags
 * for whether it has been synced to each of two servers. The two-argument constructor fills every
 * field for a new record. The empty constructor is the one Realm uses to build instances itself.
 * The realmGet$/realmSet$ pairs implement the proxy interface by reading and writing the public
 * fields directly.
 */
package com.sysalin.battleroyale.Data.Model.Database;

import io.realm.BattleCoinTransactionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class BattleCoinTransaction extends RealmObject implements BattleCoinTransactionRealmProxyInterface {

    @PrimaryKey
    public String id;
    public String ownerBRUserId;
    public int amount;
    public String type;

    public boolean isSyncedWithCSServer;
    public boolean isSyncedWithBRServer;

    public BattleCoinTransaction(String ownerBRUserId , int amount) {
        // A fresh random UUID for each transaction keeps primary keys unique, so two transactions
        // with the same owner and amount are still stored as separate records.
        this.id = UUID.randomUUID().toString();
        // Every transaction built here starts as "add"; any other type has to be written
        // afterwards through the field or realmSet$type.
        this.type = "add";

        this.isSyncedWithBRServer = false;
        this.isSyncedWithCSServer = false;

        this.ownerBRUserId = ownerBRUserId;
        this.amount = amount;
    }

    public BattleCoinTransaction() {
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$ownerBRUserId() {
        return ownerBRUserId;
    }

    @Override
    public void realmSet$ownerBRUserId(String ownerBRUserId) {
        this.ownerBRUserId = ownerBRUserId;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public int realmGet$amount() {
        return amount;
    }

    @Override
    public void realmSet$amount(int amount) {
        this.amount = amount;
    }

    @Override
    public boolean realmGet$isSyncedWithBRServer() {
        return isSyncedWithBRServer;
    }

    @Override
    public void realmSet$isSyncedWithBRServer(boolean isSyncedWithBRServer) {
        this.isSyncedWithBRServer = isSyncedWithBRServer;
    }

    @Override
    public boolean realmGet$isSyncedWithCSServer() {
        return isSyncedWithCSServer;
    }

    @Override
    public void realmSet$isSyncedWithCSServer(boolean isSyncedWithCSServer) {
        this.isSyncedWithCSServer = isSyncedWithCSServer;
    }
}
