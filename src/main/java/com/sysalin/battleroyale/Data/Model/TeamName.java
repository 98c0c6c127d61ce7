/*
 * Response body carrying the name of a team.
 */
package com.sysalin.battleroyale.Data.Model;

public class TeamName extends BaseResponse {

    public String teamName;
}
