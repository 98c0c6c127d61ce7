/*
 * Getter and setter pairs for a battle-coin transaction's stored fields: id, owner user id, type,
 * amount, and one sync flag for each of two servers.
 */
package io.realm;

public interface BattleCoinTransactionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$ownerBRUserId();
    public void realmSet$ownerBRUserId(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public int realmGet$amount();
    public void realmSet$amount(int value);
    public boolean realmGet$isSyncedWithBRServer();
    public void realmSet$isSyncedWithBRServer(boolean value);
    public boolean realmGet$isSyncedWithCSServer();
    public void realmSet$isSyncedWithCSServer(boolean value);
}
