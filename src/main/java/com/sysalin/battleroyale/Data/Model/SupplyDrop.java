/*
 * A supply drop or player corpse at a location, with rarity, status and items.
 */
package com.sysalin.battleroyale.Data.Model;

import java.util.List;

public class SupplyDrop {

    public String id;
    public Coordinate location;
    public List<SupplyItem> items = null;
    public boolean isPlayerCorpse;
    public String rarity;
    public String status;

    /**
     * This is a non-static inner class, so code that creates one with new needs an enclosing
     * SupplyDrop.
     */
    public class SupplyItem {
        public String id;
        public String type;
        public String state;
        public WeaponItem item;
    }
}
