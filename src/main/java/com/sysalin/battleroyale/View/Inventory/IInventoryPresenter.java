/*
 * Operations the inventory screen calls on its presenter. They are setup with the view and the
 * decoded supply drop, removing, selecting and adding items, starting armor application, mapping a
 * drop entry to a Supply, and disconnecting when the screen is destroyed.
 */
package com.sysalin.battleroyale.View.Inventory;

import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Supply;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.Data.Model.WeaponItem;

public interface IInventoryPresenter {

    void setup(IInventoryView view, SupplyDrop drop);

    void remove(Item item);

    void itemSelected(Item item);

    void disconnect();

    void startArmorApplication();

    void addItemToInventory(Supply supply, Boolean isPlayerCorpse, WeaponItem weaponItem);

    Supply getItem(SupplyDrop.SupplyItem supplyItem);
}
