/*
 * Callbacks the inventory presenter makes on the screen: fill the inventory and supply slots,
 * report the result of a pickup, and forward a hardware button event.
 */
package com.sysalin.battleroyale.View.Inventory;

import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Messages.Button;
import com.sysalin.battleroyale.Data.Model.Supply;

import java.util.List;

interface IInventoryView {
    void setInventory(Item[] inventory);

    void setSupplyData(List<Supply> supplyData);

    void lootTaken(String message, Boolean success, Supply supply);

    void buttonPressed(Button button);
}
