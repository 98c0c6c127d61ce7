/*
 * Socket message holding one success flag set at construction; as a Boolean it may also be null.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

public class AuthMessage extends SocketMessage {
    private final Boolean success;

    // Constructor
    public AuthMessage(Boolean success) {
        this.success = success;
    }

}
