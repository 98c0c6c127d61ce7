/*
 * Bluetooth message that parses health, armor, shield, the current weapon slot, its ammo and its
 * reserve ammo from a split device command.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.google.firebase.crash.FirebaseCrash;

import timber.log.Timber;

/**
 * Simple model class for new lcd model
 */
public class LCD extends BluetoothMessage {
    public int health;
    public int armor;
    public int shield;
    public int weaponSlot;
    public int weaponSlotAmmo;
    public int weaponSlotReserveAmmo;

    /**
     * Accepts only arrays of seven or more tokens, with token 0 as the command; extra tokens are
     * ignored. Parsing stops at the first non-numeric token, which is logged and reported, so
     * later fields keep 0.
     */
    public LCD(String[] command) {
        if (command != null && command.length >= 7) {
            this.command = command[0];

            try {
                this.health = Integer.parseInt(command[1]);
                this.armor = Integer.parseInt(command[2]);
                this.shield = Integer.parseInt(command[3]);
                this.weaponSlot = Integer.parseInt(command[4]);
                this.weaponSlotAmmo = Integer.parseInt(command[5]);
                this.weaponSlotReserveAmmo = Integer.parseInt(command[6]);
            } catch (NumberFormatException e) {
                Timber.e(e);
                FirebaseCrash.report(e);
            }
        }
    }
}
