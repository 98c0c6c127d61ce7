/*
 * Request body carrying the team value to set.
 */
package com.sysalin.battleroyale.Data.Model;

public class UpdateTeam {

    public final String team;

    public UpdateTeam(String team) {
        this.team = team;
    }
}
