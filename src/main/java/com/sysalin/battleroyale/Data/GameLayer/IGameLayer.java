/*
 * Declares the game layer for session and user info, lobby and team setup, match start and end,
 * hit, death and revival events, the Bluetooth gun, supply loot and inventory. Operations that
 * fetch or change game data return void and pass their outcome to an ErrObjCallback or
 * ErrAuthObjCallback argument. Local checks such as canAddItem and getItem return a value
 * directly. The constants set timings in milliseconds and the pickup and revive ranges in
 * kilometers.
 */
package com.sysalin.battleroyale.Data.GameLayer;

import android.bluetooth.BluetoothDevice;
import android.location.Location;
import android.util.Pair;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.Callback.ErrAuthObjCallback;
import com.sysalin.battleroyale.Callback.ErrObjCallback;
import com.sysalin.battleroyale.Callback.ScanCallback;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.Database.WeaponRarity;
import com.sysalin.battleroyale.Data.Model.Defaults;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Messages.GameOver;
import com.sysalin.battleroyale.Data.Model.ReviveStateRequest;
import com.sysalin.battleroyale.Data.Model.SuccessResponse;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.Data.Model.WeaponItem;

import java.util.ArrayList;
import java.util.List;

public interface IGameLayer
{
    int MINIMUM_NUMBER_OF_PLAYERS = 2;

    /**
     * Every MS_ constant is a duration in milliseconds; for example, MS_TO_START_GAME is 6
     * seconds.
     */
    long MS_TO_START_GAME = 6_000;
    long MS_TO_SHOW_DEATH_POPUP = 5_000;
    /**
     * 3 * 60 * 1_000 is 180,000 ms, which is three minutes; the int product fits before it is
     * widened to long.
     */
    long MS_CONNECTION_TIMEOUT = 3 * 60 * 1_000;
    long MS_BETWEEN_REVIVAL_PULSE = 3_000;
    long MS_REVIVAL_IR = 1_000;
    long MS_REVIVAL_STUN = 2_000;
    long MS_REVIVAL_TIME_WINDOW = 30_000;
    long MS_TO_REVIVE = 8_000;

    /**
     * The bandage time below is derived from this value, so changing it changes both.
     */
    long MS_TO_ENABLE_ARMOR = 8_000;
    long MS_TO_UNPACK_SUPPLIES = 5_000; // 5 seconds
    long MS_TO_ENABLE_MEDKIT = 12_000;
    /**
     * Integer arithmetic multiplies first: 8,000 * 5 = 40,000, then 40,000 / 8 = 5,000 ms.
     * Dividing first would lose precision for values that are not multiples of 8.
     */
    long MS_TO_ENABLE_BANDAGE = MS_TO_ENABLE_ARMOR * 5 / 8; // 5/8 of MS_TO_ENABLE_ARMOR;

    /**
     * Kilometers per foot, so a distance in feet times this constant gives kilometers.
     */
    double KM_IN_FT = .0003048;

    /**
     * Equals 30 ft in kilometers: 30 * .0003048 = .009144.
     */
    double MAX_DISTANCE_TO_REVIVAL_KM = .009144;
    /**
     * Equals 20 ft in kilometers: 20 * .0003048 = .006096. It is a literal, so changing KM_IN_FT
     * does not update it.
     */
    double MAX_DISTANCE_TO_SUPPLY_DROP_KM = .006096;

    boolean hasPriorGame();
    boolean isGunConnected();

    int getUserId();

    String getUserName();

    void initSocket();

    void getGamePlayer(ErrObjCallback<GamePlayer> callback);

    void leaveGameIfNeeded();

    void getPreviousGameData(ErrObjCallback<Pair<GameMap, GamePlayer>> callback);

    void rejoin(int gameId, ErrObjCallback<GamePlayer> callback);

    void createGame(Defaults defaults, String gameName, double latitude, double longitude, ErrObjCallback<GameMap> callback);

    void game(int gameId, ErrObjCallback<GameMap> callback);

    void createTeam(int gameId, GamePlayer gamePlayer, ErrObjCallback<GamePlayer> callback);

    void players(ErrObjCallback<ArrayList<GamePlayer>> callback);

    void alivePlayers(ErrObjCallback<ArrayList<GamePlayer>> callback);

    void logout();

    void removeConnectionCallback();

    void hasEnteredLobby();

    void ping(ErrObjCallback<GamePlayer> callback);

    void requestPlayerLocations(int gameId, final ErrObjCallback<SuccessResponse> callback);

    void gamePlayerDied(double lat, double lng, int latestHitShotType, Integer killerGunPlayerId, Integer killerGunTeamId, boolean isGameOver);

    void fetchItems(ErrObjCallback<Boolean> callback);

    BluetoothDevice getConnectedDevice();

    void outOfBounds(int damage);

    void stunPlayer(int duration);

    void killPlayer(int damage);

    void revivePlayer();

    void sendIRPulse();

    void life();

    void killedWithGun(int gamePlayerId, int killedGamePlayerId, int weaponId);

    boolean startDiscovery(ScanCallback callback);

    void connect(BluetoothDevice device, Callback<Boolean> onConnectionEstablished);

    void ready(double lat, double lng, ErrObjCallback<Boolean> callback);

    void defaults(ErrObjCallback<Defaults> callback);

    void playRustling(int seconds);

    int getGameId();

    void sendLocation(Double lat, Double lng, ErrObjCallback<SuccessResponse> callback);

    void startGame(boolean giveSecondWeapon);

    void query();

    String applyAmmo(Consumable item);

    void applyArmor(Consumable consumable);

    void applyMedKit(Consumable item);

    void applyBandage(Consumable item);

    void setupGame(int gameId, ErrObjCallback<SuccessResponse> callback);

    boolean isLobbyLeader();

    void setupHardwareGun(GameMap game);

    void forceMapShrink(int gameId);

    void gameOver(GameOver gameOver);

    void join(double latitude, double longitude, int gameId, boolean asLeader, ErrObjCallback<GamePlayer> callback);

    void nearbyGames(Location location, final ErrAuthObjCallback<List<GameMap>> callback);

    void notifyShrink();

    String getPlayerUsername();

    int getPlayerId();

    void leaveOrDisband(ErrObjCallback<SuccessResponse> callback);

    void games(ErrObjCallback<List<GameMap>> callback);


    void createMap(int gameId, boolean isPolygon, ErrObjCallback<GameMap> callback);

    boolean getPingUpdate();

    Pair<Item, WeaponRarity> getItem(SupplyDrop.SupplyItem supplyItem);

    Pair<Boolean, String> canAddItem(Item i);

    void startCountdown();

    void setCurrentWeapon(Weapon weapon, boolean loadWeapon);

    /**
     * Returns the same flag-and-string pair shape as canAddItem.
     */
    Pair<Boolean, String> addInventoryItem(Item item, WeaponRarity rarity, Boolean fromWeaponItem, WeaponItem weaponItem);

    void removeInventoryItem(Item i);

    void updatePlayerTeam(GamePlayer gamePlayer, ErrObjCallback<GamePlayer> callback);

    /**
     * There are two overloads: this one takes only the player id, and the other adds gun player
     * and gun team ids.
     */
    void changeReviveState(int playerId, ReviveStateRequest.ReviveState state, double lat, double lng);

    void changeReviveState(final int gamePlayerId, int gunPlayerId, int gunTeamId, ReviveStateRequest.ReviveState state, double lat, double lng);

    void requestInventory();

    void gameData(int gameId, ErrObjCallback<Pair<GameMap, GamePlayer>> callback);

    Weapon getCurrentWeapon();

    String getLatestDeviceAddress();

    void reconnect();

    void lootTaken(int gameId, String itemId, String droplId, ErrObjCallback<Boolean> callback);

    void disconnectDevice();

    /**
     * Although it is declared last, it is implicitly public static final like every interface
     * field, so it is a constant like those above.
     */
    double AMMO_MULTIPLIER = .5;
}
