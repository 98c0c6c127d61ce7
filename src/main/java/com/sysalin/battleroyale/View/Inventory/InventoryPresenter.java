/*
 * Drives an inventory screen. setup stores the view, reads the game id, registers on the event
 * bus, asks the game layer for the inventory and hands the view the unclaimed entries of a supply
 * drop, each wrapped as a Supply. While registered, inventory arrays and button events from the
 * bus go straight to the view, until disconnect unregisters. Claiming loot runs a capacity check
 * in the game layer, then a loot-taken call, and adds the item only if that call succeeds. The
 * gameId and supplyDrop kept by setup are reused when claiming, so setup must run before
 * addItemToInventory.
 */
package com.sysalin.battleroyale.View.Inventory;

import android.content.Context;
import android.util.Pair;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Messages.Button;
import com.sysalin.battleroyale.Data.Model.Supply;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.Data.Model.WeaponItem;
import com.google.firebase.crash.FirebaseCrash;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.annotation.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class InventoryPresenter implements IInventoryPresenter {
    @Inject IDataLayer dataLayer;
    @Inject IGameLayer gameLayer;
    @Inject Bus bus;

    private IInventoryView view;
    private final Context context;
    private int gameId;
    private SupplyDrop supplyDrop;

    public InventoryPresenter(Context context) {
        ((App) context).getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void setup(IInventoryView view, SupplyDrop drop) {
        this.view = view;
        gameId = dataLayer.getGameId();
        // A failed registration is logged and reported, and setup carries on, so the supply list
        // is still shown.
        try {
            bus.register(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
        supplyDrop = drop;
        gameLayer.requestInventory();
        List<Supply> supplies = new ArrayList<>();
        // A null drop, null item list or empty list all give an empty list, so the view always
        // receives a list, never null.
        if (drop != null && drop.items != null && drop.items.size() > 0) {
            for (int i = 0; i < drop.items.size(); i++) {
                SupplyDrop.SupplyItem item = drop.items.get(i);
                // Only entries whose state is exactly "unclaimed" are offered; a null state is
                // skipped.
                if (item.state != null && item.state.equals("unclaimed")) {
                    supplies.add(getItem(item));
                }
            }
        }
        view.setSupplyData(supplies);
    }

    @Override
    public void remove(Item item) {
        gameLayer.removeInventoryItem(item);
    }

    @Override
    public Supply getItem(SupplyDrop.SupplyItem item) {
        Pair pair = gameLayer.getItem(item);
        // Only the pair's first element is used, cast to Item; the ammo count comes from the drop
        // entry, not from the game layer.
        return new Supply((Item) pair.first, item.item.ammo, item);
    }

    @Override
    public void addItemToInventory(Supply supply, Boolean equip, WeaponItem weaponItem) {
        Pair<Boolean, String> canAdd = gameLayer.canAddItem(supply.item);
        // A null pair or a null flag counts as a refusal, the same as false.
        if (canAdd != null && canAdd.first != null && canAdd.first) {
            gameLayer.lootTaken(gameId, supply.supplyItem.id, supplyDrop.id, (m,s)->{
                // The view hears the result first; the item joins the inventory only when the call
                // reports success.
                view.lootTaken(m,s,supply);
                if (s) {
                    gameLayer.addInventoryItem(supply.item, supply.item.getRarity(), equip, weaponItem);
                }
            });
        } else {
            // With no reason given, the view receives an empty message with the failure flag.
            view.lootTaken(canAdd != null && canAdd.second != null ? canAdd.second : "", false, supply);
        }
    }

    @Override
    public void itemSelected(Item item) {
        // instanceof is already false for null; only weapons change the current weapon, so
        // selecting any other item does nothing.
        if (item != null && item instanceof Weapon) {
            gameLayer.setCurrentWeapon((Weapon) item, false);
        }
    }

    @Override
    public void startArmorApplication() {
        gameLayer.stunPlayer(5000);
        gameLayer.playRustling(8);
    }

    @Override
    public void disconnect() {
        try {
            bus.unregister(this);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    /**
     * BUS SUBSCRIBERS
     */

    @Subscribe
    public void inventoryUpdated(Item[] items) {
        // Runs only between a successful register in setup and disconnect, and relies on the view
        // set there.
        view.setInventory(items);
    }

    @Subscribe
    public void buttonPressed(Button button) {
        view.buttonPressed(button);
    }
}
