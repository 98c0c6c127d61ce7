/*
 * Callback through which the presenter reports a team change's outcome.
 */
package com.sysalin.battleroyale.View.SelectTeam;

import com.sysalin.battleroyale.Data.Model.GamePlayer;

public interface ISelectTeamView {

    void playerUpdated(String error, GamePlayer gamePlayer);
}
