/*
 * Contract for the app's local data store. It covers the user session and game membership, the
 * inventory and equipment catalogues, player details, coin transactions, the last Bluetooth
 * device, a server time offset and handlers for incoming device messages.
 */
package com.sysalin.battleroyale.Data.DataLayer;

import android.bluetooth.BluetoothDevice;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.Data.Model.Database.BattleCoinTransaction;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.Database.WeaponRarity;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Messages.ALCD;
import com.sysalin.battleroyale.Data.Model.Messages.HIR;
import com.sysalin.battleroyale.Data.Model.Messages.HP;
import com.sysalin.battleroyale.Data.Model.Messages.LCD;
import com.sysalin.battleroyale.Data.Model.Messages.Pong;
import com.sysalin.battleroyale.Data.Model.PlayerDetails;

import java.util.ArrayList;
import java.util.List;

public interface IDataLayer
{
    /**
     * Value of -1 that marks an id as not set. leaveGame writes it into every game id, hasGame
     * compares gameId with it, and the id getters in DataLayer return it when no user is stored.
     */
    int UNSET = -1;

    /**
     * The callback receives the five-cell inventory array each time sendInventory runs, including
     * after updateItem and after ALCD updates.
     */
    void setInventoryListener(Callback<Item[]> inventoryListener);
    void updateItem(Item item);
    Item[] getInventory();
    void sendInventory();
    void setLatestDevice(BluetoothDevice bluetoothDevice);
    String getLatestDeviceName();
    String getLatestDeviceAddress();
    String getToken();
    void setUser (int userId, String token, String username, User.Gender gender);
    User getUser();
    void updateUser(int inGameId, int newGamePlayerId, int newGunPlayerId, int newTeamId, boolean isLeader);
    void leaveGame();
    void startGame();

    void setWeapons(ArrayList<Weapon> weapons);
    void setPlayerDetails(ArrayList<GamePlayer> gamePlayers);
    void setConsumables(ArrayList<Consumable> consumables);
    void setRarities(ArrayList<WeaponRarity> rarities);
    Weapon getWeapon(int weaponId);
    Consumable getConsumable(int consumableId);
    WeaponRarity getRarity(int rarityId);
    List<Weapon> getWeapons();
    List<PlayerDetails> getPlayerDetails();
    PlayerDetails getPlayer(int id);
    List<Weapon> getWeapons(List<Integer> ints);
    Weapon getMelee();
    Weapon getStartingWeapon();
    void setWeaponRarity(Weapon weapon, WeaponRarity rarity);
    /**
     * Returns null when every inventory cell is filled.
     */
    Item.InventorySlot getOpenInventorySlot();
    /**
     * Returns -1 when every weapon slot is taken.
     */
    int getNextAvailableWeaponSlot();
    int getOpenSlotCount();
    boolean gameIsStarted();
    boolean isBlueToothConnected();
    boolean hasGame();
    int getGamePlayerId();
    int getGunPlayerId();
    int getGunTeamId();
    int getGameId();
    int getUserId();
    String getUserName();
    User.Gender getGender();
    boolean isLobbyLeader();
    void logout();
    /**
     * In DataLayer, only Pong and ALCD have effects: Pong refreshes connectivity and ALCD updates
     * a weapon's ammunition, accuracy and heat; the HP, LCD and HIR handlers do nothing.
     */
    void update(Pong message);
    void update(HP message);
    void update(LCD message);
    void update(HIR message);
    void update(ALCD message);
    Weapon getCurrentWeapon();
    void loadWeapons(ArrayList<Weapon> weapons);
    void setTimeFromServerOffsetInMillis(long offsetTime);
    long getTimeFromServerOffsetInMillis();

    void setBattleCoinTransactions(ArrayList<BattleCoinTransaction> battleCoinTransactions);
    List<BattleCoinTransaction> getBattleCoinTransactions();
}
