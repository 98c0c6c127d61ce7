package com.sysalin.battleroyale.Data.Model.Messages;

import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothInteractor;

/**
 * One button event. It keeps the raw command string alongside the decoded type and state, and both
 * of those may be null.
 */
public class Button extends BluetoothMessage {
    // The type of button that this message contains
    public IBluetoothInteractor.ButtonType buttonType;
    // The state of ths button that this message contains
    public ButtonState state;

    // Constructor
    public Button(String command, IBluetoothInteractor.ButtonType buttonType, ButtonState state) {
        this.buttonType = buttonType;
        this.state = state;
        this.command = command;
    }


    // state of a button
    public enum ButtonState {
        RELEASED,
        PRESSED,
        LONG_PRESSED
    }

}
