package com.sysalin.battleroyale.Data.Model.Messages;

public abstract class BluetoothMessage extends Message {

    // The command this message contains
    String command;

    /**
     * Gives every subclass the BLUETOOTH origin. Subclasses set command themselves.
     */
    public BluetoothMessage() {
        this.origin = Origin.BLUETOOTH;
    }

}
