package com.sysalin.battleroyale.Data.GameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.WeaponItem;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Main.PreGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GameLayer's canAddItem, addInventoryItem, removeInventoryItem and DataLayer's slot assignment. */
@RunWith(RobolectricTestRunner.class)
public class InventoryRulesTest {
    private PreGame p;

    @After
    public void tearDown() throws InterruptedException {
        p.tearDown();
    }

    @Test
    public void weaponsTakeTheLowestFreeSlotsTopUpTheirReserveAndTheKnifeIsRefused() {
        p = PreGame.signedIn(34.1, "iw");
        IGameLayer g = p.gameLayer;
        IDataLayer d = p.dataLayer;
        String cannotAdd = p.app.getString(R.string.cannot_add);
        // Weapon 1 is refused alike by the check and by the add itself, with the cannot_add text.
        assertEquals(cannotAdd, g.canAddItem(d.getWeapon(1)).second);
        assertEquals(cannotAdd, g.addInventoryItem(d.getWeapon(1), null, false, null).second);

        // With no weapon held, the first becomes active in gun slot 0 with its starting magazines in reserve.
        assertTrue(g.addInventoryItem(d.getWeapon(2), d.getRarity(1), false, null).first);
        Weapon rifle = d.getCurrentWeapon();
        assertEquals(2, rifle.realmGet$id());
        assertEquals(0, (int) rifle.realmGet$weaponSlot());
        assertEquals(30, (int) rifle.realmGet$remainingAmmo());
        AppHost.waitFor(() -> p.gun.sent().contains("$AMMO,0,10,30,1,*"));
        // Taken again from a dropped weapon with 45 rounds: same slots, reserve 30 + 45 capped at ammoMax 60.
        assertTrue(g.addInventoryItem(d.getWeapon(2), d.getRarity(1), true, new WeaponItem(2, 1, 45)).first);
        assertEquals(60, (int) d.getCurrentWeapon().realmGet$remainingAmmo());
        assertEquals(0, (int) d.getCurrentWeapon().realmGet$weaponSlot());
        // The active weapon stays out of the inventory array, so slot 0 is still empty.
        assertNull(d.getInventory()[0]);

        // Further weapons take the lowest free inventory slot and gun slot; removing one frees both.
        g.addInventoryItem(d.getWeapon(3), d.getRarity(1), false, null);
        g.addInventoryItem(d.getWeapon(4), d.getRarity(2), false, null);
        assertEquals(1, (int) ((Weapon) d.getInventory()[0]).realmGet$weaponSlot());
        assertEquals(2, (int) ((Weapon) d.getInventory()[1]).realmGet$weaponSlot());
        // Removing weapon 3 empties its inventory slot and sets its gun slot to -1.
        g.removeInventoryItem(d.getInventory()[0]);
        assertNull(d.getInventory()[0]);
        assertEquals(-1, (int) d.getWeapon(3).realmGet$weaponSlot());
        // Weapon 5 takes the freed inventory slot 0 and the freed gun slot 1.
        g.addInventoryItem(d.getWeapon(5), d.getRarity(2), false, null);
        assertEquals(5, ((Weapon) d.getInventory()[0]).realmGet$id());
        assertEquals(1, (int) ((Weapon) d.getInventory()[0]).realmGet$weaponSlot());
        // The gun is told about gun slot 1 with a WEAP frame.
        AppHost.waitFor(() -> p.gun.sent().stream().anyMatch(f -> f.startsWith("$WEAP,1,")));

        // Equipping a held weapon moves the active one into the slot it left.
        g.setCurrentWeapon((Weapon) d.getInventory()[0], false);
        assertEquals(5, ((Weapon) d.getInventory()[4]).realmGet$id());
        assertEquals(2, ((Weapon) d.getInventory()[0]).realmGet$id());
        AppHost.waitFor(() -> p.gun.sent().contains("$BMAP,0,1,,,,,*"));
        // Removing the active weapon tells the gun there is none.
        g.removeInventoryItem(d.getCurrentWeapon());
        assertNull(d.getCurrentWeapon());
        AppHost.waitFor(() -> p.gun.sent().contains("$BMAP,0,-1,,,,,*"));
    }

    @Test
    public void consumablesStackToTheirSizeAndAFullInventoryRefusesWithTheAppsReason() {
        p = PreGame.signedIn(34.2, "ic");
        IGameLayer g = p.gameLayer;
        IDataLayer d = p.dataLayer;
        g.addInventoryItem(d.getWeapon(2), d.getRarity(1), false, null);
        // Each bandage passes the check and the add, and all stack in one slot.
        for (int i = 0; i < 5; i++) {
            assertTrue(g.canAddItem(d.getConsumable(60)).first);
            assertTrue(g.addInventoryItem(d.getConsumable(60), null, false, null).first);
        }
        assertEquals(Item.InventorySlot.SLOT_0, d.getConsumable(60).getInventorySlot());
        assertEquals(5, d.getConsumable(60).realmGet$quantity());
        // A full stack refuses more; adding anyway keeps the stack size.
        assertEquals("You have too many Bandage's", g.canAddItem(d.getConsumable(60)).second);
        // Adding past the stack size is not an error here but leaves the quantity at 5.
        g.addInventoryItem(d.getConsumable(60), null, false, null);
        assertEquals(5, d.getConsumable(60).realmGet$quantity());

        // These three fill the remaining slots, leaving no open one.
        g.addInventoryItem(d.getConsumable(61), null, false, null);
        g.addInventoryItem(d.getConsumable(62), null, false, null);
        g.addInventoryItem(d.getWeapon(3), d.getRarity(1), false, null);
        assertEquals(0, d.getOpenSlotCount());
        assertNull(d.getOpenInventorySlot());

        // Full: new items are refused with the app's reason and nothing reaches the gun; held ones still stack.
        String noSlots = p.app.getString(R.string.no_open_slots);
        // Both a new consumable and a new weapon get the no_open_slots text.
        assertEquals(noSlots, g.canAddItem(d.getConsumable(63)).second);
        assertEquals(noSlots, g.addInventoryItem(d.getConsumable(63), null, false, null).second);
        assertEquals(noSlots, g.canAddItem(d.getWeapon(4)).second);
        assertFalse(g.addInventoryItem(d.getWeapon(4), d.getRarity(2), false, null).first);
        // The refused weapon is left without a slot.
        assertEquals(Item.InventorySlot.UNAVAILABLE, d.getWeapon(4).getInventorySlot());
        // A consumable already held still stacks when the inventory is full.
        assertTrue(g.canAddItem(d.getConsumable(61)).first);
        g.addInventoryItem(d.getConsumable(61), null, false, null);
        assertEquals(2, ((Consumable) d.getInventory()[1]).realmGet$quantity());
        // Waiting for weapon 3's WEAP frame first makes the absence of one for gun slot 2
        // meaningful, since the refused weapon 4 never reaches the gun.
        AppHost.waitFor(() -> p.gun.sent().stream().anyMatch(f -> f.startsWith("$WEAP,1,")));
        assertFalse(p.gun.sent().stream().anyMatch(f -> f.startsWith("$WEAP,2,")));
    }
}
