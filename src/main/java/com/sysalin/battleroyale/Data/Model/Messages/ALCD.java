/*
 * Bluetooth message that parses a split device command into ammo, accuracy, weapon slot and heat
 * values.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.google.firebase.crash.FirebaseCrash;

import timber.log.Timber;

/**
 * Simple model class for new alcd model
 *
 */
public class ALCD extends BluetoothMessage {
    public int accuracy;
    public int currentAmmo;
    public int remainingAmmo;
    public int weaponSlot;
    public int heat;

    /**
     * Needs at least six tokens, with token 0 as the command; a null or shorter array leaves every
     * field at 0 and command unset. Tokens 1 to 5 go to currentAmmo, accuracy, weaponSlot,
     * remainingAmmo and heat, an order that differs from the field order. A bad number stops
     * parsing there: earlier values stay, later ones stay 0, and the error is logged and reported
     * instead of thrown.
     */
    public ALCD(String[] command) {
        if (command != null && command.length >= 6) {
            this.command = command[0];

            try {
                this.currentAmmo = Integer.parseInt(command[1]);
                this.accuracy = Integer.parseInt(command[2]);
                this.weaponSlot = Integer.parseInt(command[3]);
                this.remainingAmmo = Integer.parseInt(command[4]);
                this.heat = Integer.parseInt(command[5]);
            } catch (NumberFormatException e) {
                Timber.e(e);
                FirebaseCrash.report(e);
            }
        }
    }
}
