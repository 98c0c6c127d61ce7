/*
 * Groups an item, an ammo count and a supply drop entry in final fields that are set once by the
 * constructor.
 */
package com.sysalin.battleroyale.Data.Model;

public class Supply {

    public final Item item;
    public final SupplyDrop.SupplyItem supplyItem;
    public final int ammo;

    public Supply(Item item, int ammo, SupplyDrop.SupplyItem supplyItem) {
        this.item = item;
        this.supplyItem = supplyItem;
        this.ammo = ammo;
    }
}
