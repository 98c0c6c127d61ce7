/*
 * Socket message carrying a game id and the new list of map coordinates.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import com.sysalin.battleroyale.Data.Model.Coordinate;

import java.util.List;

public class MapUpdated extends SocketMessage {
    public int gameId;
    public List<Coordinate> map;
}
