/*
 * Socket message holding an id and a string next value, both left unparsed.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

public class GameStart extends SocketMessage {
    public int id;
    public String next;
}
