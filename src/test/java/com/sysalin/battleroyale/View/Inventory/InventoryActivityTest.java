/*
 * Drives the inventory screen from a started game. Moving onto the server's first supply drop
 * shows the supply button, which opens InventoryActivity with that drop's items. The one test
 * takes the first item and checks that the server marks it claimed and that the gun gets a $WEAP
 * frame. It then equips the item and checks the $BMAP switch and the slot swap, discards the
 * replaced starting weapon, and fills four slots so that a second take is refused. The item helper
 * reads server state back by finding the drop's id in the server's current game JSON.
 */
package com.sysalin.battleroyale.View.Inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.CustomViews.InventoryItemView;
import com.sysalin.battleroyale.View.CustomViews.SupplyView;
import com.sysalin.battleroyale.View.Main.PreGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest {
    /**
     * Set by the test; tearDown releases it only when the test got far enough to assign it.
     */
    private PreGame p;

    @After
    public void tearDown() throws InterruptedException {
        if (p != null) {
            p.tearDown();
        }
    }

    @Test
    public void nearADropTheSupplyButtonOpensItsItemsAndATakenWeaponIsClaimedAndEquipped() {
        p = PreGame.reach(31.5, "iv", false);
        p.startGame();
        // The drop comes from the server's copy of the game (first map, first drop), so the move
        // below uses its real coordinates, and its id is what item() matches later.
        JsonObject drop = p.serverGame().getAsJsonArray("maps").get(0).getAsJsonObject().getAsJsonArray("supplyDrops").get(0).getAsJsonObject();
        View supplyButton = p.screen().getView().findViewById(R.id.supply_button);
        // The button is expected to stay GONE until the position is moved onto the drop's lat/lng.
        assertEquals(View.GONE, supplyButton.getVisibility());
        p.moveTo(drop.getAsJsonObject("location").get("lat").getAsDouble(), drop.getAsJsonObject("location").get("lng").getAsDouble());
        AppHost.waitFor(() -> supplyButton.getVisibility() == View.VISIBLE);

        supplyButton.findViewById(R.id.button).performClick();
        InventoryActivity inventory = AppHost.next(InventoryActivity.class);
        SupplyView first = inventory.findViewById(R.id.supply_view_0);
        // The cast assumes supply slot 0 holds a Weapon; the next two asserts expect slot 1 filled
        // and slot 2 empty.
        Weapon weapon = (Weapon) first.getSupply().item;
        assertTrue(((SupplyView) inventory.findViewById(R.id.supply_view_1)).getSupply() != null);
        assertNull(((SupplyView) inventory.findViewById(R.id.supply_view_2)).getSupply());

        // Taking the weapon claims it on the server (the others get suppliesPickedUp) and loads it into the gun.
        first.findViewById(R.id.button).performClick();
        // Taking completes asynchronously: the SupplyView clears its supply once the take is done,
        // and only then is the server state read.
        AppHost.waitFor(() -> first.getSupply() == null);
        assertEquals("claimed", item(drop, 0).get("state").getAsString());
        View slot = inventory.findViewById(R.id.discard_view_0);
        InventoryItemView held = slot.findViewById(R.id.item_view);
        // Matched by realmGet$id, not by reference, against the weapon taken from the supply view.
        AppHost.waitFor(() -> held.getItem() instanceof Weapon && ((Weapon) held.getItem()).realmGet$id() == weapon.realmGet$id());
        int gunSlot = ((Weapon) held.getItem()).realmGet$weaponSlot();
        // For example, a weapon whose realmGet$weaponSlot is 3 needs some sent frame starting with
        // "$WEAP,3,".
        assertTrue(p.gun.sent().stream().anyMatch(f -> f.startsWith("$WEAP," + gunSlot + ",")));

        // Equip: the gun switches to the weapon's slot.
        held.findViewById(R.id.button).performClick();
        // The exact frame carries the slot in its third field, e.g. "$BMAP,0,3,,,,,*" for slot 3.
        AppHost.waitFor(() -> p.gun.sent().contains("$BMAP,0," + gunSlot + ",,,,,*"));
        // The equipped weapon shows in the active (fifth) slot, the one it replaced in the slot it left.
        InventoryItemView active = inventory.findViewById(R.id.discard_view_4).findViewById(R.id.item_view);
        AppHost.waitFor(() -> active.getItem() instanceof Weapon && ((Weapon) active.getItem()).realmGet$id() == weapon.realmGet$id());
        Weapon starting = p.dataLayer.getStartingWeapon();
        // Equipping swaps the weapons, so slot 0 now shows the starting weapon that left the
        // active slot.
        assertEquals(starting.realmGet$id(), ((Weapon) held.getItem()).realmGet$id());

        // Discarding the replaced weapon empties its slot and takes it out of the inventory.
        AppHost.waitFor(() -> true);
        // ex_button is tapped before the discard button inside the same slot; the asserts follow
        // the discard tap with no wait.
        slot.findViewById(R.id.ex_button).performClick();
        AppHost.waitFor(() -> true);
        slot.findViewById(R.id.discard_button).findViewById(R.id.button).performClick();
        assertNull(held.getItem());
        // Inventory index 0 is the slot shown by discard_view_0.
        assertNull(p.dataLayer.getInventory()[0]);

        // With the four slots full, taking the other supply is refused with the app's reason and it stays.
        SupplyView second = inventory.findViewById(R.id.supply_view_1);
        // Keeps the second supply's weapon id (-1 when it is not a Weapon), so the fill loop skips
        // it along with the taken weapon.
        int other = second.getSupply().item instanceof Weapon ? ((Weapon) second.getSupply().item).realmGet$id() : -1;
        // Adds weapons by id from 2 upward, skipping the two excluded ids, until four are added;
        // with excluded ids 3 and 5 it adds 2, 4, 6 and 7.
        for (int id = 2, filled = 0; filled < 4; id++) {
            if (id != weapon.realmGet$id() && id != other) {
                p.gameLayer.addInventoryItem(p.dataLayer.getWeapon(id), null, false, null);
                filled++;
            }
        }
        AppHost.waitFor(() -> true);
        second.findViewById(R.id.button).performClick();
        // The refusal shows as a snackbar, so the wait runs until its text view exists.
        AppHost.waitFor(() -> inventory.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(p.app.getString(R.string.no_open_slots),
                ((TextView) inventory.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertTrue(second.getSupply() != null);
        // The refused item keeps the state "unclaimed" on the server.
        assertEquals("unclaimed", item(drop, 1).get("state").getAsString());
    }

    /**
     * Re-reads serverGame() on every call, so the result reflects the server now and not the drop
     * object captured earlier; returns null when no drop on any map has the same id.
     */
    private JsonObject item(JsonObject drop, int index) {
        for (JsonElement stage : p.serverGame().getAsJsonArray("maps")) {
            for (JsonElement d : stage.getAsJsonObject().getAsJsonArray("supplyDrops")) {
                if (d.getAsJsonObject().get("id").equals(drop.get("id"))) {
                    return d.getAsJsonObject().getAsJsonArray("items").get(index).getAsJsonObject();
                }
            }
        }
        return null;
    }
}
