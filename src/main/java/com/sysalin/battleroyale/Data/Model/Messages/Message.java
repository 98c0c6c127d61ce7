package com.sysalin.battleroyale.Data.Model.Messages;

/**
 * Root of all messages. origin is set only by the BluetoothMessage and SocketMessage constructors.
 */
public abstract class Message {

    // The origin of this message
    public Origin origin;

    // enum with all possible origins
    public enum Origin {
        BLUETOOTH, SOCKET
    }
}
