package com.sysalin.battleroyale.Data.GameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.View.Main.PreGame;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The death report's corpse items (GameLayer.gamePlayerDied): what the fallen player carried. */
@RunWith(RobolectricTestRunner.class)
public class CorpseItemsTest {
    private PreGame p;

    @After
    public void tearDown() throws InterruptedException {
        p.tearDown();
    }

    @Test
    public void theCorpseHoldsEachCarriedItemWithQuantityRarityAndClipPlusReserve() {
        // Reaches a game with the player in it; startGame runs it so a death is reported.
        p = PreGame.reach(34.6, "ci", false);
        p.startGame();
        IGameLayer g = p.gameLayer;
        IDataLayer d = p.dataLayer;
        g.addInventoryItem(d.getConsumable(60), null, false, null);
        g.addInventoryItem(d.getConsumable(60), null, false, null);
        // Weapon 3 is taken with no rarity and not from a drop, so it carries its starting clip
        // and reserve.
        g.addInventoryItem(d.getWeapon(3), null, false, null);
        p.gun.fire();
        // Waiting for a partly spent clip makes the later check prove that the corpse counts the
        // current clip, not a full one.
        AppHost.waitFor(() -> d.getCurrentWeapon().realmGet$currentAmmo() < d.getCurrentWeapon().realmGet$clipSize());
        Weapon rifle = d.getCurrentWeapon();

        // Damage equal to the gun's reported health makes this hit fatal.
        p.gun.hit(1, p.other().gunPlayerId, p.other().gunTeamId, p.gun.health());
        // A one-element array lets the polling lambda hand the found corpse back.
        JsonObject[] corpse = {null};
        AppHost.waitFor(() -> (corpse[0] = corpse()) != null);
        // Two empty slots are skipped; the two bandages lie as two items.
        Map<Integer, Integer> count = new HashMap<>();
        Map<Integer, JsonObject> byId = new HashMap<>();
        for (JsonElement e : corpse[0].getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int id = item.getAsJsonObject("item").get("id").getAsInt();
            count.merge(id, 1, Integer::sum);
            byId.put(id, item);
        }
        // The bandage, the held weapon and weapon 3 are the only distinct ids; empty slots add
        // nothing.
        assertEquals(3, count.size());
        assertEquals(2, (int) count.get(60));
        assertEquals("consumable", byId.get(60).get("type").getAsString());
        // Consumables carry an ammo of 0.
        assertEquals(0, byId.get(60).getAsJsonObject("item").get("ammo").getAsInt());
        JsonObject held = byId.get(rifle.realmGet$id()).getAsJsonObject("item");
        // A weapon's ammo is its clip plus its reserve at the time of death.
        assertEquals(rifle.realmGet$currentAmmo() + rifle.realmGet$remainingAmmo(), held.get("ammo").getAsInt());
        assertEquals(rifle.realmGet$rarity().id, held.get("rarityId").getAsInt());
        // A weapon taken without a rarity goes without one, with its full clip and reserve.
        JsonObject smg = byId.get(3).getAsJsonObject("item");
        assertTrue(!smg.has("rarityId") || smg.get("rarityId").isJsonNull());
        // Weapon 3's 30-round clip plus its 60-round starting reserve.
        assertEquals(30 + 60, smg.get("ammo").getAsInt());
        assertEquals("weapon", byId.get(3).get("type").getAsString());
    }

    /**
     * Searches every stage's supply drops and returns null until the corpse appears, which the
     * waitFor above polls for.
     */
    private JsonObject corpse() {
        for (JsonElement stage : p.serverGame().getAsJsonArray("maps")) {
            for (JsonElement drop : stage.getAsJsonObject().getAsJsonArray("supplyDrops")) {
                if (drop.getAsJsonObject().get("id").getAsString().equals("c" + p.dataLayer.getGamePlayerId())) {
                    return drop.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
