/*
 * Response telling whether a player is active, together with a date string.
 */
package com.sysalin.battleroyale.Data.Model;

public class PlayerStatus extends BaseResponse{
    public boolean isActive;
    public String currDate;
}
