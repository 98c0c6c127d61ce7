/*
 * Bluetooth message that parses a split device command into direction, type, player and team ids,
 * damage, critical and power values, and accepts arrays of any length.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.google.firebase.crash.FirebaseCrash;

import timber.log.Timber;

/**
 * Simple model class for new hir model
 */
public class HIR extends BluetoothMessage {
    public int direction;
    public int type;
    public int playerId;
    public int teamId;
    public int damage;
    public int critical;
    public int power;

    /**
     * Player and team ids start at -1 so they read as unset even for a null array, where the other
     * fields stay 0.
     */
    public HIR(String[] command) {
        this.playerId = -1;
        this.teamId = -1;

        if (command != null) {

            this.command = command.length > 0 ? command[0] : "";

            // Each field reads its own token only if the array is long enough, and otherwise gets
            // -1; for example, a three-token array sets direction and type and leaves the rest at
            // -1. A bad number stops the remaining parses, which leaves later fields at 0 except
            // playerId and teamId, which keep -1.
            try {
                this.direction = command.length > 1 ? Integer.parseInt(command[1]) : -1;
                this.type = command.length > 2 ? Integer.parseInt(command[2]) : -1;
                this.playerId = command.length > 3 ? Integer.parseInt(command[3]) : -1;
                this.teamId = command.length > 4 ? Integer.parseInt(command[4]) : -1;
                this.damage = command.length > 5 ? Integer.parseInt(command[5]) : -1;
                this.critical = command.length > 6 ? Integer.parseInt(command[6]) : -1;
                this.power = command.length > 7 ? Integer.parseInt(command[7]) : -1;
            } catch (NumberFormatException e) {
                Timber.e(e);
                FirebaseCrash.report(e);
            }
        }
    }
}
