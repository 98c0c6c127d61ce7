package com.sysalin.battleroyale.Data.Model;

public class CorpseItem {
    public String type;
    public int quantity;
    public WeaponItem item;

    public CorpseItem(String type, int itemId, Integer ammo, int quantity, int rarity) {
        this.type = type;
        this.quantity = quantity;
        // Ammo may be null and is handed to WeaponItem unchanged.
        item = new WeaponItem(itemId, ammo, rarity);
    }
}
