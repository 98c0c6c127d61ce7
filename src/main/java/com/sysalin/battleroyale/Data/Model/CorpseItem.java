package com.sysalin.battleroyale.Data.Model;

public class CorpseItem {
    public String type;
    public int quantity;
    public WeaponItem item;

    public CorpseItem(String type, int itemId, Integer rarityId, int quantity, int ammo) {
        this.type = type;
        this.quantity = quantity;
        // The rarity id may be null and is handed to WeaponItem unchanged.
        item = new WeaponItem(itemId, rarityId, ammo);
    }
}
