/*
 * Socket message with an id, an index and a string next value.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

public class Shrink extends SocketMessage {
    public int id;
    public String next;
    public int index;
}
