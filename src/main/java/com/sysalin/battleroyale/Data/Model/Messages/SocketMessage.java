/*
 * Base for socket messages; its constructor stamps each subclass instance with the SOCKET origin.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

public abstract class SocketMessage extends Message {

    public SocketMessage() {
        this.origin = Origin.SOCKET;
    }
}
