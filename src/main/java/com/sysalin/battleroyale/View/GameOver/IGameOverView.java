/*
 * Callback for pushing winner texts, names and timeout/team flags to the screen.
 */
package com.sysalin.battleroyale.View.GameOver;

import java.util.ArrayList;

public interface IGameOverView {

    void setWinners(String title, String header, ArrayList<String> names, boolean isTimeout, boolean isTeam);
}
