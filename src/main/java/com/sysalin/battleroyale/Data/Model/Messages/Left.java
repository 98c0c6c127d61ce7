/*
 * Socket message with no payload; only its type carries meaning.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

public class Left extends SocketMessage {
}
