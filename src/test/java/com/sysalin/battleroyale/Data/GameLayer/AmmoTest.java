package com.sysalin.battleroyale.Data.GameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.WeaponItem;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Main.PreGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GameLayer.applyAmmo: one pickup adds the weapon's starting magazines to its reserve, up to ammoMax. */
@RunWith(RobolectricTestRunner.class)
public class AmmoTest {
    private PreGame p;

    @After
    public void tearDown() throws InterruptedException {
        p.tearDown();
    }

    @Test
    public void ammoFillsTheReserveUpToTheMaxAndIsKeptWhenRefused() {
        p = PreGame.signedIn(34.3, "am");
        IGameLayer g = p.gameLayer;
        IDataLayer d = p.dataLayer;
        for (int i = 0; i < 3; i++) {
            g.addInventoryItem(d.getConsumable(62), null, false, null);
        }
        assertEquals(p.app.getString(R.string.you_cannot_apply_ammo_for_empty_weapon), g.applyAmmo(ammo()));
        assertEquals(3, ammo().realmGet$quantity());

        // Submachine gun: clip 30, 60 per pickup, ammoMax 180; taken from a drop with 100 rounds.
        g.addInventoryItem(d.getWeapon(3), d.getRarity(1), true, new WeaponItem(3, 1, 100));
        assertNull(g.applyAmmo(ammo()));
        assertEquals(160, (int) d.getCurrentWeapon().realmGet$remainingAmmo());
        assertEquals(2, ammo().realmGet$quantity());
        AppHost.waitFor(() -> p.gun.sent().contains("$AMMO,0,30,160,1,*") && p.gun.sent().contains("$PLAY,W69,1,9,,,,,*"));
        assertNull(g.applyAmmo(ammo()));
        assertEquals(180, (int) d.getCurrentWeapon().realmGet$remainingAmmo());
        AppHost.waitFor(() -> p.gun.sent().contains("$AMMO,0,30,180,1,*"));
        // At the max the pickup is refused and kept.
        assertEquals(p.app.getString(R.string.you_cannot_carry_more_ammo), g.applyAmmo(ammo()));
        assertEquals(1, ammo().realmGet$quantity());

        // The gun reports the reserve spent down to 20; the last pickup brings it to 80 and frees its slot.
        p.gun.send("$ALCD,30,100,0,20,0*");
        AppHost.waitFor(() -> d.getCurrentWeapon().realmGet$remainingAmmo() == 20);
        assertNull(g.applyAmmo(ammo()));
        assertEquals(80, (int) d.getCurrentWeapon().realmGet$remainingAmmo());
        assertNull(d.getInventory()[0]);
    }

    private Consumable ammo() {
        return (Consumable) p.dataLayer.getInventory()[0];
    }
}
