/*
 * Socket message carrying only an id, kept as received.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

public class TeamSetup extends SocketMessage {
    public int id;
}
