package com.sysalin.battleroyale.View.Main;

import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.View.Location.ILocationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks the main presenter drives. gameUpdated receives the message and game handed back by
 * the game layer lookup.
 */
public interface IMainView extends ILocationView {

    /**
     * Call this when a game is received
     *
     * @param message The message
     * @param game    The game model
     */
    void gameUpdated(String message, GameMap game);

    /**
     * Marks a single supply drop on the map.
     */
    void highlightSupplyDrop(SupplyDrop supplyDrop);

    /**
     * Update the map with data
     *
     * @param safeZone       Safe zone
     * @param dangerZone     Danger zone
     * @param supplyDropList Supply drop list
     */
    void updateMap(List<Coordinate> safeZone, List<Coordinate> dangerZone, List<SupplyDrop> supplyDropList, ArrayList<GamePlayer> mArrayPlayerList);

    /**
     * Show the death popup
     *
     * @param title    Title
     * @param subtitle Subtitle (big)
     * @param message  Message
     * @param footer   Footer (Small)
     */
    void showDeathPopUp(String title, String subtitle, String message, String footer);
}
