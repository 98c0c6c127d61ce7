/*
 * Bluetooth message that parses health, armor and shield from a split device command.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.google.firebase.crash.FirebaseCrash;

import timber.log.Timber;

/**
 * Simple model class for new hp model
 */
public class HP extends BluetoothMessage {
    public int health;
    public int armor;
    public int shield;

    /**
     * Needs at least four tokens, with token 0 as the command; otherwise all fields stay 0. A
     * non-numeric token is logged and reported, and the values after it stay 0.
     */
    public HP(String[] command) {
        if (command != null && command.length >= 4) {
            this.command = command[0];

            try {
                this.health = Integer.parseInt(command[1]);
                this.armor = Integer.parseInt(command[2]);
                this.shield = Integer.parseInt(command[3]);
            } catch (NumberFormatException e) {
                Timber.e(e);
                FirebaseCrash.report(e);
            }
        }
    }
}
