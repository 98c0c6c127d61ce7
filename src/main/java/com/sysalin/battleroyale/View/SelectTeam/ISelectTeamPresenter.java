/*
 * Contract the team-selection screen calls: setup supplies the view, player and team map that
 * createTeam and updateTeam act on.
 */
package com.sysalin.battleroyale.View.SelectTeam;

import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface ISelectTeamPresenter {

    void setup(ISelectTeamView view, GamePlayer gamePlayer, LinkedHashMap<String, ArrayList<GamePlayer>> teamMap);

    void createTeam();

    void updateTeam(String team);
}
