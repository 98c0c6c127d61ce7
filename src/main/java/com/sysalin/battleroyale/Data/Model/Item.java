/*
 * Declares what an inventory entry exposes for display (name, image and rarity visuals). It lets
 * callers place the entry in one of four numbered slots or the active slot, or mark it
 * unavailable.
 */
package com.sysalin.battleroyale.Data.Model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sysalin.battleroyale.Data.Model.Database.WeaponRarity;

public interface Item {
    String getName();

    Drawable getImage(Context context);

    int getRarityColor(Context context);

    Drawable getRarityImage(Context c);

    WeaponRarity getRarity();

    enum InventorySlot {
        SLOT_0,
        SLOT_1,
        SLOT_2,
        SLOT_3,

        ACTIVE,
        UNAVAILABLE,
    }

    void setInventorySlot(InventorySlot inventorySlot);

    InventorySlot getInventorySlot(); //TODO:  Rename to something better
}
