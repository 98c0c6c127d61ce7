/*
 * A weapon reference holding its id, ammo count and rarity id.
 */
package com.sysalin.battleroyale.Data.Model;

public class WeaponItem {
    public int id;
    /**
     * Boxed, so a weapon can have no rarity (null).
     */
    public Integer rarityId;
    public int ammo;

    public WeaponItem(int id, Integer rarityId, int ammo) {
        this.id = id;
        this.rarityId = rarityId;
        this.ammo = ammo;
    }
}
