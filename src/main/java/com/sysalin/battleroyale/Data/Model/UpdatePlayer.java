/*
 * Request body carrying a player's last active date as a string.
 */
package com.sysalin.battleroyale.Data.Model;

public class UpdatePlayer {

    public final String lastActiveDate;

    public UpdatePlayer(String lastActiveDate) {
        this.lastActiveDate = lastActiveDate;
    }
}
