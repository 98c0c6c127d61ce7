package com.sysalin.battleroyale.View.Game;

import android.util.Pair;

import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Messages.Button;
import com.sysalin.battleroyale.Data.Model.Messages.GameOver;
import com.sysalin.battleroyale.Data.Model.Messages.PlayerDied;
import com.sysalin.battleroyale.Data.Model.Messages.PlayerDying;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only code in this package can implement or call it. The presenter pushes
 * game-screen updates through these methods, and none of them returns a value.
 */
interface IGameView {

    void setHiddenWeapons(List<Weapon> weapons);

    /**
     * Have the {@link GameFragment} update the map with the players that are alive,
     * the safe zone, the out of bounds zone and the supply drops.
     *
     * @param safeZoneList         A list of the safe zone border
     * @param outOfBoundsList      A list of the out of bounds border
     * @param supplyDropList       A list of the supply drops
     * @param playerCoordinateList A list of the players that are alive
     */
    void updateMap(List<Coordinate> safeZoneList,
                   List<Coordinate> outOfBoundsList,
                   List<SupplyDrop> supplyDropList,
                   ArrayList<GamePlayer> playerCoordinateList);

    /**
     * Have the {@link GameFragment} add a message so that the user will notice.
     *
     * @param message The message to show to the user
     */
    void addMessage(String message);

    /**
     * To show that someone else's player has died.
     *
     * @param playerDeath A PlayerDied object that includes all of the information needed to display
     */
    void setPlayerDied(PlayerDied playerDeath);

    /**
     * Receives the whole PlayerDying message, while setDyingValues gets only the timings.
     */
    void setDyingPlayer(PlayerDying playerDying);

    void updateHealth(float health, int currentHealth);

    void updateArmor(float armor, int currentArmor);


    /**
     * Have the {@link GameFragment} show the game-over screen.
     *
     * @param gameOverResult A GameOver object that includes all of the information needed to display
     */
    void gameOver(GameOver gameOverResult);

    /**
     * Have the {@link GameFragment} update how many players are alive.
     *
     * @param alivePlayers The number formatted as a String to show to the user
     */
    void updatePlayersAlive(String alivePlayers);

    /**
     * Updates who's dying
     *
     * @param redPercentage   share of the dying time left
     * @param greenPercentage revival progress
     */
    void setDyingValues(float redPercentage, float greenPercentage, boolean finished);

    /**
     * Updates who's reviving and how long they're revived for
     *
     * @param greenPercentage revival progress
     * @param finished        whether the revival is over
     */
    void setRevivingValues(float greenPercentage, boolean finished);

    /**
     * Updates the game timer on the screen.
     *
     * @param time The time formatted as a String to show to the user
     * @param urgent if the shrink is close
     */
    void updateShrinkTime(String time, boolean urgent);

    /**
     * Have the {@link GameFragment} announce that the connection between the device and
     * the internet has been lost.
     *
     * @param remainingTime The time left, shown with the notice
     */
    void internetConnectionLost(String remainingTime);

    /**
     * Have the {@link GameFragment} announce that the connection between the device and
     * the internet has been detected.
     */
    void internetDetected();

    /**
     * Have the {@link GameFragment} announce that the connection between the device and
     * the tracking gun has been lost.
     *
     * @param remainingTime The time left, shown with the notice
     */
    void gunConnectionLost(String remainingTime);

    /**
     * Have the {@link GameFragment} announce that the connection between the device and
     * the tracking gun has been detected.
     */
    void gunConnectionDetected();

    /**
     * Have the {@link GameFragment} show or hide that the user is out of bounds.
     */
    void outOfBounds(boolean outOfBounds);

    /**
     * Button is the message model from the Messages package, not an Android widget.
     */
    void buttonPressed(Button input);

    /**
     * The caller supplies every text and the image, so the wording is chosen outside the view.
     */
    void showDeathPopUp(String title, String message, String imagePath, String weaponName);

    /**
     * The pair is android.util.Pair. Its second element is a boxed Double.
     */
    void supplyDropDetected(Pair<SupplyDrop, Double> dropDistance);

    /**
     * The direction arrives as a whole number, while updateHealth and updateArmor take floats.
     */
    void playerHit(int direction);

    void weaponFired(Weapon weaponFiredFrom);

    void userFinished();

    /**
     * Each of these four passes the chosen Consumable. IGamePresenter has a matching apply method
     * for each kind.
     */
    void bandageSelected(Consumable bandage);
    void medKitSelected(Consumable medKit);
    void armorSelected(Consumable armor);
    void ammoSelected(Consumable ammo);

    /**
     * The inventory arrives as an array, unlike the List parameters used elsewhere here.
     */
    void setInventory(Item[] itemArray);
}
