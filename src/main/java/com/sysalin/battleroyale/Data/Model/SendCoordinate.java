/*
 * Response carrying a player's location in a game, with creation and modification stamps.
 */
package com.sysalin.battleroyale.Data.Model;

public class SendCoordinate extends BaseResponse{
    public int gameId;
    public int playerId;
    public Coordinate location;
    public String createddate;
    public int createdby;
    public String modifieddate;
    public int modifiedby;
}
