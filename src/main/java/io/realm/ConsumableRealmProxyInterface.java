/*
 * Getter and setter pairs, one pair per stored field, for reading and writing a consumable record.
 * The fields cover id, value, type, name, description, creator and modifier ids with their dates,
 * item state, quantity and stack size; both dates are kept as strings rather than date types.
 */
package io.realm;

public interface ConsumableRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$value();
    public void realmSet$value(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public int realmGet$createdby();
    public void realmSet$createdby(int value);
    public String realmGet$createddate();
    public void realmSet$createddate(String value);
    public int realmGet$modifiedby();
    public void realmSet$modifiedby(int value);
    public String realmGet$modifieddate();
    public void realmSet$modifieddate(String value);
    public int realmGet$itemState();
    public void realmSet$itemState(int value);
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    public int realmGet$stackSize();
    public void realmSet$stackSize(int value);
}
