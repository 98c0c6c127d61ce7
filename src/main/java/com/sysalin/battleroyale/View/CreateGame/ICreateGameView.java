/*
 * Callbacks the create-game presenter uses to return a created map or loaded defaults, each paired
 * with an error string the view checks first.
 */
package com.sysalin.battleroyale.View.CreateGame;

import com.sysalin.battleroyale.Data.Model.Defaults;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.View.Location.ILocationView;

public interface ICreateGameView extends ILocationView {
    void createFinished(String error, GameMap map);
    void setDefaults(String error, Defaults defaults);
}
