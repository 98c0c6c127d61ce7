/*
 * Describes a stackable consumable item as a Realm object that also fulfils the Item contract. Its
 * inventory placement is stored as an int ordinal of InventorySlot in itemState, and
 * getInventorySlot and setInventorySlot convert it back and forth; moving it to UNAVAILABLE also
 * empties the stack. The name field picks both the shown name and the picture, while the separate
 * type field is mapped to the Type enum. Rarity has no meaning for consumables, so the rarity
 * getters return null or a fixed white colour.
 */
package com.sysalin.battleroyale.Data.Model.Database;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.R;

import io.realm.ConsumableRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Consumable extends RealmObject implements Item, ConsumableRealmProxyInterface {

    /**
     * Categories parsed from the stored type string by getType; UNKNOWN covers both null and any
     * unlisted value.
     */
    public enum Type {
        MED_PACK,
        ARMOR,
        BANDAGE,
        AMMO,
        UNKNOWN
    }

    @PrimaryKey
    public int id;
    public int value;
    public String name;
    public String description;
    public int quantity;
    public int stackSize;
    public String createddate;
    public int createdby;
    public String modifieddate;
    public int modifiedby;
    public String type;
    /**
     * Ordinal of InventorySlot; it must stay within the range of InventorySlot.values(), or
     * getInventorySlot throws an ArrayIndexOutOfBoundsException.
     */
    public int itemState;

    public Consumable() {
        // A new consumable starts in the UNAVAILABLE slot until another slot is set.
        itemState = InventorySlot.UNAVAILABLE.ordinal();
    }

    @Override
    public int getRarityColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public InventorySlot getInventorySlot() {
        // Decoding depends on the declaration order of InventorySlot, so reordering its constants
        // would change the meaning of every stored itemState.
        return InventorySlot.values()[itemState];
    }

    @Override
    public void setInventorySlot(InventorySlot inventorySlot) {
        // A null slot leaves itemState as it was instead of throwing.
        if (inventorySlot != null) {
            itemState = inventorySlot.ordinal();
        }

        // UNAVAILABLE also zeroes quantity, so a stack taken out of use keeps no leftover count;
        // every other slot keeps the current quantity.
        if (inventorySlot == InventorySlot.UNAVAILABLE) quantity = 0;
    }

    @Override
    public WeaponRarity getRarity() {
        return null;
    }

    @Override
    public String getName() {

        // Shows the stored Med Pack name as Medkit, leaving the stored name as it is. Throws if
        // name is null.
        if (name.equals("Med Pack")) {
            return "Medkit";
        }

        return name;
    }

    @Override
    public Drawable getImage(Context context) {
        if (name != null) {
            // -1 is the no-match marker; only a matched case below replaces it with a drawable id.
            int itemImage = -1;
            // Names not listed here produce null.
            switch (name) {
                case "Bandage" :
                    itemImage = R.drawable.bandage;
                    break;
                case "Ammunition" :
                    itemImage = R.drawable.rifle_ammo;
                    break;
                // The stored name and the shown name map to the same picture, so a name already
                // passed through getName still finds its image.
                case "Med Pack":
                case "Medkit":
                    itemImage = R.drawable.medkit;
                    break;
                case "Body Armor":
                    itemImage = R.drawable.shield;
                    break;
            }

            if (itemImage != -1) {
                return ContextCompat.getDrawable(context, itemImage);
            }
        }
        return null;
    }

    @Override
    public Drawable getRarityImage(Context context) {
        return null;
    }

    public Type getType() {
        // Matching is exact and case-sensitive: type "medpack" gives MED_PACK, while "MedPack" or
        // "Med Pack" gives UNKNOWN.
        if (type != null) {
            switch (type) {
                case "armor":
                    return Type.ARMOR;
                case "medpack":
                    return Type.MED_PACK;
                case "bandage":
                    return Type.BANDAGE;
                case "ammo":
                    return Type.AMMO;
            }
        }
        return Type.UNKNOWN;
    }

    /**
     * realmSet$itemState writes the ordinal directly, so unlike setInventorySlot it neither skips
     * null nor zeroes quantity for UNAVAILABLE.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public int realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(int value) {
        this.value = value;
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public int realmGet$createdby() {
        return createdby;
    }

    @Override
    public void realmSet$createdby(int createdby) {
        this.createdby = createdby;
    }

    @Override
    public String realmGet$createddate() {
        return createddate;
    }

    @Override
    public void realmSet$createddate(String createddate) {
        this.createddate = createddate;
    }

    @Override
    public int realmGet$modifiedby() {
        return modifiedby;
    }

    @Override
    public void realmSet$modifiedby(int modifiedby) {
        this.modifiedby = modifiedby;
    }

    @Override
    public String realmGet$modifieddate() {
        return modifieddate;
    }

    @Override
    public void realmSet$modifieddate(String modifieddate) {
        this.modifieddate = modifieddate;
    }

    @Override
    public int realmGet$itemState() {
        return itemState;
    }

    @Override
    public void realmSet$itemState(int itemState) {
        this.itemState = itemState;
    }

    @Override
    public int realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$quantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int realmGet$stackSize() {
        return stackSize;
    }

    @Override
    public void realmSet$stackSize(int stackSize) {
        this.stackSize = stackSize;
    }
}
