/*
 * Holds supply drop loot: the list starts with exactly the one item id passed in, alongside the
 * drop id.
 */
package com.sysalin.battleroyale.Data.Model;

import java.util.ArrayList;

public class LootData {
    private final ArrayList<String> itemIds = new ArrayList<>();
    private final String supplyDropId;

    public LootData(String itemId, String droplId) {
        itemIds.add(itemId);
        this.supplyDropId = droplId;
    }
}
