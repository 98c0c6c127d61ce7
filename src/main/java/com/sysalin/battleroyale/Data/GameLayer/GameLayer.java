/*
 * Connects the game's REST calls, the paired Bluetooth gun, the socket connection and the locally
 * stored player data. Each network call is an RxJava observable that is subscribed on the io
 * scheduler and observed on the Android main thread. Each result then goes to the caller's
 * callback with an error string that is empty on success. Join, rejoin and createGame store the
 * game and player ids in the data layer, and later calls such as ping, ready, died and the player
 * lists read those ids back. Gun messages and inventory changes are posted to the shared event
 * bus. Inventory edits are saved through the data layer and then sent to the gun, so the app and
 * the hardware stay in step.
 */
package com.sysalin.battleroyale.Data.GameLayer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.Location;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Pair;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.Callback.ErrAuthObjCallback;
import com.sysalin.battleroyale.Callback.ErrObjCallback;
import com.sysalin.battleroyale.Callback.ScanCallback;
import com.sysalin.battleroyale.Callback.SocketCallback;
import com.sysalin.battleroyale.Data.API.GameApi;
import com.sysalin.battleroyale.Data.API.GamePlayerApi;
import com.sysalin.battleroyale.Data.API.ItemApi;
import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.BaseNetworkLayer;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothDiscovery;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothInteractor;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.CorpseItem;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.Database.WeaponRarity;
import com.sysalin.battleroyale.Data.Model.Defaults;
import com.sysalin.battleroyale.Data.Model.Died;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.GameRequest;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.JoinRequest;
import com.sysalin.battleroyale.Data.Model.KilledWithGunRequest;
import com.sysalin.battleroyale.Data.Model.LootData;
import com.sysalin.battleroyale.Data.Model.MapRequest;
import com.sysalin.battleroyale.Data.Model.Messages.ALCD;
import com.sysalin.battleroyale.Data.Model.Messages.GameOver;
import com.sysalin.battleroyale.Data.Model.Messages.HIR;
import com.sysalin.battleroyale.Data.Model.Messages.HP;
import com.sysalin.battleroyale.Data.Model.Messages.LCD;
import com.sysalin.battleroyale.Data.Model.Messages.Pong;
import com.sysalin.battleroyale.Data.Model.Messages.SocketMessage;
import com.sysalin.battleroyale.Data.Model.Messages.TeamSetup;
import com.sysalin.battleroyale.Data.Model.ReadyRequest;
import com.sysalin.battleroyale.Data.Model.ReviveStateRequest;
import com.sysalin.battleroyale.Data.Model.SuccessResponse;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.Data.Model.UpdateTeam;
import com.sysalin.battleroyale.Data.Model.WeaponItem;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.SocketLayer.ISocketLayer;
import com.sysalin.battleroyale.R;
import com.google.gson.Gson;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.annotation.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Implements IGameLayer on top of BaseNetworkLayer, whose errorMessage overloads turn a throwable
 * or a response into the error text passed to callbacks.
 */
public class GameLayer extends BaseNetworkLayer implements IGameLayer {

    /**
     * Used only to load user-facing strings from resources.
     */
    private final Context context;
    private final GameApi gameApi;
    private final GamePlayerApi gamePlayerApi;
    private final PlayerApi playerApi;
    private final ItemApi itemApi;
    /**
     * Used only to start device discovery; the connected gun is driven through
     * bluetoothInteractor.
     */
    private final IBluetoothDiscovery bluetoothConnection;
    private final IBluetoothInteractor bluetoothInteractor;
    /**
     * Used only by initSocket to open the user's socket connection.
     */
    private final ISocketLayer socketLayer;
    /**
     * Read only in locationRequested, for the most recent known location.
     */
    private final ILocationLayer locationLayer;
    /**
     * Touched only on logout, where its current user is cleared.
     */
    private final ISharedWallet sharedWallet;

    /**
     * Event bus that receives gun messages, inventory lists and socket messages. It is
     * package-private and also used from inside the lambdas.
     */
    final Bus bus;
    final IDataLayer dataLayer;

    /**
     * Stores the collaborators and registers two listeners. From then on every gun message and
     * every inventory change is posted to the bus.
     */
    public GameLayer(final Context context, final Bus bus, final GameApi gameApi, final GamePlayerApi gamePlayerApi, final PlayerApi playerApi, final ItemApi itemApi, final IDataLayer dataLayer, final IBluetoothDiscovery bluetoothConnection, final IBluetoothInteractor bluetoothInteractor, final ISocketLayer socketLayer, final ILocationLayer locationLayer, final ISharedWallet sharedWallet) {
        this.context = context;
        this.bus = bus;
        this.gameApi = gameApi;
        this.gamePlayerApi = gamePlayerApi;
        this.playerApi = playerApi;
        this.itemApi = itemApi;
        this.dataLayer = dataLayer;
        this.bluetoothConnection = bluetoothConnection;
        this.bluetoothInteractor = bluetoothInteractor;
        this.socketLayer = socketLayer;
        this.locationLayer = locationLayer;
        this.sharedWallet = sharedWallet;

        final GameLayer layer = this;

        // For the five recognized message types, the data layer is updated before the message is
        // posted. Bus subscribers that read state during the post therefore already see the new
        // values.
        bluetoothInteractor.setListener((message) -> {
            if (message instanceof ALCD) {
                dataLayer.update((ALCD) message);
            } else if (message instanceof LCD) {
                dataLayer.update((LCD) message);
            } else if (message instanceof HIR) {
                dataLayer.update((HIR) message);
            } else if (message instanceof HP) {
                dataLayer.update((HP) message);
            } else if (message instanceof Pong) {
                dataLayer.update((Pong) message);
            }

            // Every message is posted, including message types that did not match any branch
            // above.
            layer.bus.post(message);
        });

        // Each inventory list the data layer reports is posted on the bus as it is.
        dataLayer.setInventoryListener((items) -> {
            layer.bus.post(items);
        });
    }

    //region Items
    @Override
    public void fetchItems(final ErrObjCallback<Boolean> callback) {
        final GameLayer layer = this;

        // Each catalog request maps to whether its body was non-null, and it caches a non-null
        // body in the data layer as a side effect of the map.
        Observable<Boolean> weaponObservable = itemApi.weapons(dataLayer.getToken()).map((weapons) -> {
            if (weapons != null) {
                layer.dataLayer.setWeapons(weapons);
            }
            return weapons != null;
        });

        Observable<Boolean> consumableObservable = itemApi.consumables(dataLayer.getToken()).map((consumables) -> {
            if (consumables != null) {
                layer.dataLayer.setConsumables(consumables);
            }
            return consumables != null;
        });

        Observable<Boolean> rarityObservable = itemApi.weaponRarities(dataLayer.getToken()).map((rarities) -> {
            if (rarities != null) {
                layer.dataLayer.setRarities(rarities);
            }
            return rarities != null;
        });

        // concat subscribes to weapons, then consumables, then rarities, one after another, and
        // toList gathers their booleans. An error in any request stops the chain and goes to the
        // error branch. The result is true only if all three lists came back: for example, [true,
        // false, true] sends false.
        Observable.concat(weaponObservable, consumableObservable, rarityObservable).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((result) -> {
            // A list of any size other than three, which happens if a request emits zero items or
            // several, is reported as failure with no message.
            if (result != null && result.size() == 3) {
                callback.send("", result.get(0) && result.get(1) && result.get(2));
            } else {
                callback.send("", false);
            }
        }, (throwable) -> {
            // Only the message part of the error pair is used here; the boolean part is forwarded
            // only by nearbyGames.
            final String error = errorMessage(throwable).first;
            callback.send(error, false);
        });
    }
    //endregion

    //region Bluetooth
    @Override
    public BluetoothDevice getConnectedDevice() {
        return bluetoothInteractor.getConnectedDevice();
    }

    @Override
    public void connect(final BluetoothDevice device, final Callback<Boolean> callback) {
        final GameLayer layer = this;
        // On a successful connection the device is saved as the latest one, which is what
        // getLatestDeviceAddress later returns, and the gun plays its paired announcement. The
        // caller is told the result in both the success and the failure case.
        bluetoothInteractor.connect(device, (success) -> {
            if (success) {
                layer.dataLayer.setLatestDevice(device);
                layer.bluetoothInteractor.makeAnnouncement(IBluetoothInteractor.Announcement.GUN_PAIRED);
            }

            callback.send(success);
        });
    }

    @Override
    public boolean isGunConnected() {
        // The first call's result is discarded; only the second call's value is returned.
        this.bluetoothInteractor.isConnected();
        return this.bluetoothInteractor.isConnected();
    }

    @Override
    public String getLatestDeviceAddress() {
        return dataLayer.getLatestDeviceAddress();
    }

    @Override
    public void disconnectDevice() {
        this.bluetoothInteractor.disconnect();
    }

    @Override
    public void reconnect() {
        this.bluetoothInteractor.reconnect();
    }

    @Override
    public boolean startDiscovery(final ScanCallback callback) {
        // Discovery results reach the scan callback; the boolean comes straight from the discovery
        // layer.
        return bluetoothConnection.startDiscovery(callback);
    }
    //endregion

    //region Game
    @Override
    public void nearbyGames(final Location location, final ErrAuthObjCallback<List<GameMap>> callback) {
        // The fixed value 30 is passed as the third argument of the nearby query. On success the
        // callback gets an empty error, a false flag and the list.
        gameApi.nearby(location.getLatitude(), location.getLongitude(), 30, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((nearby) -> {
            callback.send("", false, nearby);
        }, (throwable) -> {
            Pair<String, Boolean> error = errorMessage(throwable);
            // The second element of the error pair becomes the callback's boolean flag, and the
            // list is null.
            callback.send(error.first, error.second, null);
        });
    }

    @Override
    public void games(final ErrObjCallback<List<GameMap>> callback) {
        gameApi.games(dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((games) -> {
            callback.send("", games);
        }, (throwable) -> {
            final String message = errorMessage(throwable).first;
            callback.send(message, null);
        });
    }

    @Override
    public void getPreviousGameData(final ErrObjCallback<Pair<GameMap, GamePlayer>> callback) {
        // Without a stored game id, the callback receives the same empty error and null pair as a
        // malformed result, so callers cannot tell the two apart.
        if (!hasPriorGame()) {
            callback.send("", null);
        } else {
            Observable<GameMap> mapObservable = gameApi.game(dataLayer.getGameId(), dataLayer.getToken());
            Observable<GamePlayer> playerObservable = gamePlayerApi.player(dataLayer.getGamePlayerId(), dataLayer.getToken());

            // concat keeps the order, so index 0 is the map and index 1 is the game player; the
            // casts depend on that order. A list with any size other than two, from a source that
            // emits none or extra items, yields null.
            Observable.concat(mapObservable, playerObservable).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (result != null && result.size() == 2) {
                    callback.send("", Pair.create((GameMap) result.get(0), (GamePlayer) result.get(1)));
                } else {
                    callback.send("", null);
                }
            }, (throwable) -> {
                final String error = errorMessage(throwable).first;
                callback.send(error, null);
            });
        }
    }

    @Override
    public void hasEnteredLobby() {
        // Stops the gun interactor when the lobby is entered; setupHardwareGun calls start again
        // later.
        bluetoothInteractor.stop();
    }

    @Override
    public boolean getPingUpdate() {
        // Reports the data layer's Bluetooth-connected flag and makes no network request.
        return dataLayer.isBlueToothConnected();
    }

    @Override
    public boolean isLobbyLeader() {
        return dataLayer.isLobbyLeader();
    }

    @Override
    public void getGamePlayer(final ErrObjCallback<GamePlayer> callback) {
        gamePlayerApi.player(dataLayer.getGamePlayerId(), dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(player -> {
            callback.send("", player);
        }, throwable -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public String getPlayerUsername() {
        return dataLayer.getUserName();
    }

    @Override
    public boolean hasPriorGame() {
        // A prior game exists when the stored game id differs from the data layer's UNSET marker.
        return dataLayer.getGameId() != IDataLayer.UNSET;
    }

    @Override
    public void players(final ErrObjCallback<ArrayList<GamePlayer>> callback) {
        // The server filter excludes game players whose state is "left" and asks for the related
        // player record to be included.
        getPlayers("{\"where\": {\"state\": {\"neq\": \"left\"}},\"include\": \"player\"}", callback);
    }

    @Override
    public void alivePlayers(final ErrObjCallback<ArrayList<GamePlayer>> callback) {
        // Same as players, but it also requires eliminatedDate to be null, so only players who
        // have not been eliminated are returned.
        getPlayers("{\"where\": {\"and\": [{\"eliminatedDate\": null},{\"state\": {\"neq\": \"left\"}}]},\"include\": \"player\"}", callback);
    }

    @Override
    public void game(final int gameId, final ErrObjCallback<GameMap> callback) {
        gameApi.game(gameId, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(game -> {
            callback.send("", game);
        }, throwable -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void gameData(final int gameId, final ErrObjCallback<Pair<GameMap, GamePlayer>> callback) {
        final Observable<GameMap> mapObservable = gameApi.game(gameId, dataLayer.getToken());
        // The second element comes from the game's lobby leader, not from the current user's game
        // player.
        final Observable<GamePlayer> playerObservable = gameApi.lobbyLeader(gameId, dataLayer.getToken());

        // Same two-item concat as in getPreviousGameData: index 0 is the map and index 1 is the
        // leader, and any other list size gives null.
        Observable.concat(mapObservable, playerObservable).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((result) -> {
            if (result != null && result.size() == 2) {
                callback.send("", Pair.create((GameMap) result.get(0), (GamePlayer) result.get(1)));
            } else {
                callback.send("", null);
            }
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void createTeam(final int gameId, final GamePlayer player, final ErrObjCallback<GamePlayer> callback) {
        final GameLayer layer = this;

        // Fetch a team name for the game, then assign it to the player
        gameApi.teamName(gameId, dataLayer.getToken()).flatMap((teamName) -> {
            // The passed player object is changed in place. If no team name comes back, its
            // current team is sent unchanged.
            if (teamName != null) {
                player.team = teamName.teamName;
            }

            return layer.gamePlayerApi.updateTeam(player.id, new UpdateTeam(player.team), layer.dataLayer.getToken());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            callback.send("", response);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    /**
     * Always queries the game id stored in the data layer. On success the list is cached through
     * setPlayerDetails before the callback runs.
     */
    private void getPlayers(final String filter, final ErrObjCallback<ArrayList<GamePlayer>> callback) {
        final int gameId = dataLayer.getGameId();
        final GameLayer layer = this;

        gameApi.players(gameId, filter, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            layer.dataLayer.setPlayerDetails(response);
            callback.send("", response);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void updatePlayerTeam(final GamePlayer player, final ErrObjCallback<GamePlayer> callback) {
        gamePlayerApi.updateTeam(player.id, new UpdateTeam(player.team), dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            callback.send("", response);
        }, throwable -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void ping(final ErrObjCallback<GamePlayer> callback) {
        gamePlayerApi.ping(dataLayer.getGamePlayerId(), dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            callback.send("", response);
        }, throwable -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void join(final double latitude, final double longitude, final int gameId, final boolean asLeader, final ErrObjCallback<GamePlayer> callback) {
        // The token is read once, when the call is made, and not when the request runs.
        final String token = dataLayer.getToken();
        final JoinRequest request = new JoinRequest(latitude, longitude, asLeader);
        final GameLayer layer = this;

        gameApi.join(request, gameId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            // The returned game, player, gun and leader ids are saved so that later calls made
            // without ids use this game.
            if (response != null) {
                layer.dataLayer.updateUser(response.gameId, response.id, response.gunPlayerId, response.gunTeamId, response.isLobbyLeader);
            }

            // The error text is built from the response by the base class overload; the response
            // itself is passed on whether it is null or not.
            callback.send(layer.errorMessage(response), response);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void rejoin(final int gameId, final ErrObjCallback<GamePlayer> callback) {
        final String token = dataLayer.getToken();
        // Rejoining sends no coordinates and repeats the leader flag already stored, so the user
        // keeps the role they had.
        final JoinRequest request = new JoinRequest(dataLayer.isLobbyLeader());
        final GameLayer layer = this;

        gameApi.join(request, gameId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            if (response != null) {
                layer.dataLayer.updateUser(response.gameId, response.id, response.gunPlayerId, response.gunTeamId, response.isLobbyLeader);
            }

            callback.send(layer.errorMessage(response), response);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void createGame(final Defaults defaults, final String gameName, final double latitude, final double longitude, final ErrObjCallback<GameMap> callback) {
        final String token = dataLayer.getToken();
        final GameRequest request = new GameRequest();
        // A one-element array lets the flatMap lambda record the created map, because a captured
        // local variable must be effectively final.
        final GameMap[] map = new GameMap[1];
        request.allowTeams = defaults.allowTeams;
        request.startingHealth = defaults.startingHealth;
        request.playAreaType = defaults.playAreaType;
        request.startingWeapon = defaults.startingWeapon;
        request.supplyDropFrequency = defaults.supplyDropFrequency;
        request.showRemainingPlayers = defaults.showRemainingPlayers;
        request.outboundsDamage = defaults.outboundsDamage;
        request.soundEffectsVolume = defaults.soundEffectsVolume;
        request.shrinkIntensity = defaults.shrinkIntensity;
        request.shrinkInterval = defaults.shrinkInterval;
        request.gameTimeout = defaults.gameTimeout;
        request.name = gameName;
        request.location = new Coordinate(latitude, longitude);

        final GameLayer layer = this;
        // The game is created first, and then the creator joins it as leader at the same
        // coordinates. If creation fails, the join never runs and the error branch gets the
        // failure.
        gameApi.create(request, token).flatMap((response) -> {
            map[0] = response;
            final JoinRequest joinRequest = new JoinRequest(latitude, longitude, true);
            return layer.gameApi.join(joinRequest, map[0].id, token);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            if (response != null) {
                layer.dataLayer.updateUser(response.gameId, response.id, response.gunPlayerId, response.gunTeamId, response.isLobbyLeader);
            }

            // The caller receives the created map, while the error text and the stored user ids
            // come from the join response.
            callback.send(layer.errorMessage(response), map[0]);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void createMap(final int gameId, final boolean isPolygon, final ErrObjCallback<GameMap> callback) {
        final String token = dataLayer.getToken();
        // The flag chooses whether the server builds a polygon play area.
        final MapRequest request = new MapRequest(isPolygon);
        final GameLayer layer = this;

        gameApi.map(gameId, request, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            callback.send(layer.errorMessage(response), response);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void leaveOrDisband(final ErrObjCallback<SuccessResponse> callback) {
        // The lobby leader disbands the game and everyone else leaves it. On success, local game
        // data is cleared after the callback runs in both branches.
        if (dataLayer.isLobbyLeader()) {
            final GameLayer layer = this;
            gameApi.disband(dataLayer.getGameId(), dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
                callback.send(layer.errorMessage(response), response);
                layer.dataLayer.leaveGame();
            }, (throwable) -> {
                final String error = errorMessage(throwable).first;
                callback.send(error, null);
            });
        } else {
            final GameLayer layer = this;
            gameApi.leave(dataLayer.getGameId(), dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
                callback.send(layer.errorMessage(response), response);
                layer.dataLayer.leaveGame();
            }, (throwable) -> {
                final String error = errorMessage(throwable).first;
                callback.send(error, null);
                // If leaving fails, the local game data is still cleared.
                layer.dataLayer.leaveGame();
            });
        }
    }

    @Override
    public void gamePlayerDied(final double latitude, final double longitude, final int latestHitShotType, final Integer killerGunPlayerId, final Integer killerGunTeamId, final boolean isGameOver) {
        // Turns the inventory into corpse items for the death report. Empty slots are skipped, and
        // every other entry that is not a Consumable is treated as a Weapon.
        final Item[] inventory = dataLayer.getInventory();
        final ArrayList<CorpseItem> items = new ArrayList<>();

        for (int i = 0; i < inventory.length; i++) {
            final Item inventoryItem = inventory[i];

            if (inventoryItem == null) {
                continue;
            }

            // Weapons are reported with quantity 1 and their total ammo. Consumables are reported
            // with their stored quantity and ammo 0.
            int quantity = 1;
            int ammo = 0;
            int itemId = 0;
            Integer rarityId = null;
            String type = "weapon";

            if (inventoryItem instanceof Consumable) {
                Consumable consumable = ((Consumable) inventoryItem);
                quantity = consumable.realmGet$quantity();
                itemId = consumable.realmGet$id();
                type = "consumable";
            } else {
                Weapon weapon = ((Weapon) inventoryItem);
                // Ammo is the loaded clip plus the reserve: for example, 12 current plus 30
                // remaining is reported as 42.
                ammo = weapon.realmGet$currentAmmo() + weapon.realmGet$remainingAmmo();
                itemId = weapon.realmGet$id();
                WeaponRarity rarity = weapon.realmGet$rarity();

                if (rarity != null) {
                    rarityId = rarity.id;
                }
            }

            items.add(new CorpseItem(type, itemId, rarityId, quantity, ammo));
        }

        final Died died = new Died(latitude, longitude, latestHitShotType, killerGunPlayerId, killerGunTeamId, items);

        // Logs the full death payload as JSON before it is sent.
        Timber.d("Calling Died with %s", new Gson().toJson(died));

        // The death report is fire-and-forget: its result and any error are ignored, and the gun
        // is told below without waiting for the server.
        gamePlayerApi.died(dataLayer.getGamePlayerId(), died, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {

        }, (throwable) -> {

        });

        if (isGameOver) {
            // A death that ends the game is reported to the gun as a game over that this player
            // did not win.
            bluetoothInteractor.gameOver(false);
        } else {
            bluetoothInteractor.playerDied();
        }
    }

    @Override
    public void gameOver(final GameOver gameOver) {
        // Finds this user's entry by the stored game player id and passes its winner flag to the
        // gun. If there is no entry, the gun is not told.
        final int id = dataLayer.getGamePlayerId();
        for (GamePlayer player : gameOver.players) {
            if (player.id == id) {
                bluetoothInteractor.gameOver(player.isWinner);
                break;
            }
        }
    }

    @Override
    public void startGame(final boolean giveSecondWeapon) {
        // The gun spawns first. The melee weapon is always loaded, and a starting weapon is added
        // only when one is requested and one exists.
        bluetoothInteractor.spawn();

        final List<Weapon> weapons = new ArrayList<>();
        weapons.add(dataLayer.getMelee());

        final Weapon weapon = giveSecondWeapon ? dataLayer.getStartingWeapon() : null;

        if (weapon != null) {
            // The starting weapon takes weapon slot 0, is marked ACTIVE and is saved before the
            // weapons are sent to the gun.
            weapon.realmSet$weaponSlot(0);
            weapon.setInventorySlot(Item.InventorySlot.ACTIVE);
            dataLayer.updateItem(weapon);
            weapons.add(weapon);
        }

        bluetoothInteractor.loadWeapons(weapons);
        // The data layer is marked as started only after the gun has its weapons.
        dataLayer.startGame();
    }

    @Override
    public void ready(final double latitude, final double longitude, final ErrObjCallback<Boolean> callback) {
        final ReadyRequest request = new ReadyRequest(latitude, longitude);
        final GameLayer layer = this;

        gamePlayerApi.ready(dataLayer.getGamePlayerId(), request, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            // The callback reports true whenever a response body came back.
            callback.send(layer.errorMessage(response), response != null);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, false);
        });
    }

    /**
     * RxBus calls this for each TeamSetup event posted to a bus this object is registered on. The
     * event's contents are not read; it only triggers a location upload.
     */
    @Subscribe
    public void locationRequested(TeamSetup teamSetup) {
        final Location location = locationLayer.getLatestLocation();

        // With no known location, nothing is sent. The upload's result is ignored.
        if (location != null) {
            final ReadyRequest request = new ReadyRequest(location.getLatitude(), location.getLongitude());
            gamePlayerApi.sendLocation(dataLayer.getGamePlayerId(), request, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {

            }, (throwable) -> {

            });
        }
    }

    @Override
    public void notifyShrink() {
        this.bluetoothInteractor.makeAnnouncement(IBluetoothInteractor.Announcement.MAP_SHRINK);
    }

    @Override
    public void requestPlayerLocations(final int gameId, final ErrObjCallback<SuccessResponse> callback) {
        final GameLayer layer = this;
        // subscribeOn still moves the request to io even though it comes after observeOn, and
        // results arrive on the main thread.
        gameApi.requestPlayerLocations(gameId, dataLayer.getToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((response) -> {
            callback.send(layer.errorMessage(response), response);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void sendLocation(final Double latitude, final Double longitude, final ErrObjCallback<SuccessResponse> callback) {
        final GameLayer layer = this;
        // Uses the same ReadyRequest shape as ready to carry the coordinates, sent for the stored
        // game player.
        gamePlayerApi.sendLocation(dataLayer.getGamePlayerId(), new ReadyRequest(latitude, longitude), dataLayer.getToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((response) -> {
            callback.send(layer.errorMessage(response), response);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void defaults(final ErrObjCallback<Defaults> callback) {
        final GameLayer layer = this;
        gameApi.defaults(dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            callback.send(layer.errorMessage(response), response);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void setupGame(final int gameId, final ErrObjCallback<SuccessResponse> callback) {
        final GameLayer layer = this;
        // Asks the server to start the given game. The gun is set up separately, in
        // setupHardwareGun and startGame.
        gameApi.start(gameId, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            callback.send(layer.errorMessage(response), response);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, null);
        });
    }

    @Override
    public void setupHardwareGun(final GameMap game) {
        // The interactor is cleared and restarted before any setting is sent, so each game begins
        // from a fresh gun state.
        bluetoothInteractor.clear();
        bluetoothInteractor.start();

        // "low" maps to 70 and "high" to 100. Any other value, an empty value or a null game
        // leaves 0: for example, "medium" sends 0.
        int volume = 0;

        if (game != null && !TextUtils.isEmpty(game.soundEffectsVolume)) {
            switch (game.soundEffectsVolume) {
                case "low":
                    volume = 70;
                    break;
                case "high":
                    volume = 100;
                    break;
            }
        }

        bluetoothInteractor.setVolume(volume);
        // Without a game, the game type and the player are not set.
        if (game != null) {
            bluetoothInteractor.setGameType(game.getGameType());
            // The gun player and team ids saved at join, the gender and the game's starting health
            // are sent together.
            bluetoothInteractor.setupPlayer(dataLayer.getGunPlayerId(), dataLayer.getGunTeamId(), dataLayer.getGender(), game.getStartingHealth());
        }
        // IR setup and the default button mapping are sent even when there is no game.
        bluetoothInteractor.setupIR();
        bluetoothInteractor.mapButtonDefaults();
    }

    @Override
    public void sendIRPulse() {
        // Fires with whatever weapon the data layer holds as current, together with this user's
        // gun player and team ids.
        bluetoothInteractor.sendIRPulse(this.getCurrentWeapon(), dataLayer.getGunPlayerId(), dataLayer.getGunTeamId());
    }

    @Override
    public void killPlayer(final int damage) {
        // Passes damage to bump with its sign unchanged. outOfBounds below negates it before the
        // same call.
        bluetoothInteractor.bump(damage);
    }

    @Override
    public void revivePlayer() {
        // Revives with the player's gender, a fixed argument of 30 and the player's gun team id.
        bluetoothInteractor.revive(dataLayer.getGender(), 30, dataLayer.getGunTeamId());
    }

    @Override
    public void changeReviveState(final int gamePlayerId, final ReviveStateRequest.ReviveState state, final double latitude, final double longitude) {
        // The short overload sends -1 for both the gun player id and the gun team id.
        changeReviveState(gamePlayerId, -1, -1, state, latitude, longitude);
    }

    @Override
    public void changeReviveState(final int gamePlayerId, final int gunPlayerId, final int gunTeamId, final ReviveStateRequest.ReviveState state, final double latitude, final double longitude) {
        final ReviveStateRequest request = new ReviveStateRequest(latitude, longitude, gunPlayerId, gunTeamId, state);
        gamePlayerApi.changeReviveState(gamePlayerId, request, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {

        }, (throwable) -> {

        });
    }

    @Override
    public void killedWithGun(final int gamePlayerId, final int killedGamePlayerId, final int weaponId) {
        // The kill confirmation plays before the report is sent. The server result and errors are
        // ignored.
        bluetoothInteractor.makeAnnouncement(IBluetoothInteractor.Announcement.KILL_CONFIRMATION_SCOPE);
        final KilledWithGunRequest request = new KilledWithGunRequest(killedGamePlayerId, weaponId);
        gamePlayerApi.killedWithGun(gamePlayerId, request, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {

        }, (throwable) -> {

        });
    }

    @Override
    public void playRustling(final int seconds) {
        bluetoothInteractor.playRustling(seconds);
    }

    @Override
    public void lootTaken(final int gameId, final String itemId, final String supplyDropId, final ErrObjCallback<Boolean> callback) {
        final LootData data = new LootData(itemId, supplyDropId);
        final GameLayer layer = this;
        gameApi.looted(gameId, data, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            callback.send(layer.errorMessage(response), response != null);
        }, (throwable) -> {
            final String error = errorMessage(throwable).first;
            callback.send(error, false);
        });
    }

    @Override
    public Pair<Item, WeaponRarity> getItem(final SupplyDrop.SupplyItem item) {
        Pair<Item, WeaponRarity> pair = null;

        // Returns null when the supply item or its inner item is missing. A "weapon" entry looks
        // up the weapon, with its rarity only when a rarity id is set; any other type is looked up
        // as a consumable.
        if (item != null && item.item != null) {
            if (item.type.equals("weapon")) {
                if (item.item.rarityId == null) {
                    pair = Pair.create(dataLayer.getWeapon(item.item.id), null);
                } else {
                    pair = Pair.create(dataLayer.getWeapon(item.item.id), dataLayer.getRarity(item.item.rarityId));
                }
            } else {
                pair = Pair.create(dataLayer.getConsumable(item.item.id), null);
            }
        }

        return pair;
    }

    @Override
    public void forceMapShrink(final int gameId) {
        // Fire-and-forget request to shrink the map; the response and errors are ignored.
        gameApi.shrink(gameId, dataLayer.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {

        }, (throwable) -> {

        });
    }
    //endregion

    //region Account
    @Override
    public void logout() {
        // Local account data is cleared first, and then the shared wallet's current user.
        dataLayer.logout();
        sharedWallet.clearCurrentUser();
    }

    @Override
    public String getUserName() {
        return dataLayer.getUserName();
    }
    //endregion

    //region User
    @Override
    public int getUserId() {
        return dataLayer.getUserId();
    }

    @Override
    public int getPlayerId() {
        return dataLayer.getGamePlayerId();
    }

    @Override
    public int getGameId() {
        return dataLayer.getGameId();
    }

    @Override
    public void leaveGameIfNeeded() {
        // Leaves only when the user is not the lobby leader, the game has not started and a game
        // is stored; otherwise only a log line is written.
        if (!this.dataLayer.isLobbyLeader() && !this.dataLayer.gameIsStarted() && this.dataLayer.hasGame()) {
            // The current thread's StrictMode policy is relaxed to permitAll, because the call
            // below has no subscribeOn and so is subscribed on the calling thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

            gameApi.leave(this.dataLayer.getGameId(), this.dataLayer.getToken()).subscribe((response) -> {
                Timber.d("left game");
            }, (throwable) -> {
                Timber.e("failed to leave game: %s", throwable);
            });
            // Local game data is cleared right after subscribing, whatever the server answers.
            this.dataLayer.leaveGame();
        } else {
            Timber.d("No need to leave a game");
        }
    }
    //endregion

    //region Items
    @Override
    public Weapon getCurrentWeapon() {
        return this.dataLayer.getCurrentWeapon();
    }

    @Override
    public void setCurrentWeapon(final Weapon weapon, final boolean loadWeapon) {
        // A null weapon slot is first set to the unassigned marker, so the next check also assigns
        // a free slot to weapons that had none.
        if (weapon.realmGet$weaponSlot() == null) {
            weapon.realmSet$weaponSlot(Weapon.WEAPON_SLOT_UNASSIGNED);
        }

        if (weapon.realmGet$weaponSlot() == Weapon.WEAPON_SLOT_UNASSIGNED) {
            weapon.realmSet$weaponSlot(this.dataLayer.getNextAvailableWeaponSlot());
        }

        // The weapon is saved as ACTIVE before it is sent to the gun. loadWeapon tells the
        // interactor whether to load it as well.
        weapon.setInventorySlot(Item.InventorySlot.ACTIVE);
        this.dataLayer.updateItem(weapon);
        this.bluetoothInteractor.setCurrentWeapon(weapon, loadWeapon);
    }

    @Override
    public void requestInventory() {
        this.dataLayer.sendInventory();
    }

    @Override
    public void removeInventoryItem(final Item item) {
        if (item == null) {
            return;
        }

        // Removing the active item first clears the gun's current weapon.
        if (item.getInventorySlot() == Item.InventorySlot.ACTIVE) {
            this.bluetoothInteractor.setCurrentWeapon(null, false);
        }

        // The item is kept but marked UNAVAILABLE and saved.
        item.setInventorySlot(Item.InventorySlot.UNAVAILABLE);
        this.dataLayer.updateItem(item);
    }

    @Override
    public Pair<Boolean, String> addInventoryItem(final Item item, final WeaponRarity rarity, final Boolean fromWeaponItem, final WeaponItem weaponItem) {
        // Only consumables and weapons other than the one named "Knife" can be picked up; anything
        // else returns the cannot-add message.
        boolean isAnyWeapon = item instanceof Weapon;
        boolean isKnife = isAnyWeapon && item.getName().equals("Knife");
        boolean isWeapon = isAnyWeapon && !isKnife;
        boolean isConsumable = item instanceof Consumable;

        if (!isConsumable && !isWeapon) {
            return Pair.create(false, context.getString(R.string.cannot_add));
        }

        // check if already holding
        final boolean alreadyHolding = alreadyHolding(item);
        final Weapon currentWeapon = this.dataLayer.getCurrentWeapon();

        if (isWeapon) {
            // An existing copy is found by id, and its ammo and slots are merged into the new
            // weapon.
            final Weapon existingItem = (Weapon) alreadyHoldingItem(item);
            final Weapon weapon = (Weapon) item;
            weapon.realmSet$rarity(rarity);

            // Ammo starts from the weapon's startingMagazines. When fromWeaponItem is true, the
            // WeaponItem's ammo replaces it, so weaponItem must then be non-null.
            int ammo = weapon.realmGet$startingMagazines();

            if (fromWeaponItem) {
                ammo = weaponItem.ammo;
            }

            if (existingItem != null) {
                // The new weapon takes the held copy's reserve ammo and both of its slots, so
                // picking up a duplicate replaces it in place.
                ammo = ammo + existingItem.realmGet$remainingAmmo();
                weapon.setInventorySlot(existingItem.getInventorySlot());
                weapon.realmSet$weaponSlot(existingItem.realmGet$weaponSlot());
            }

            // Reserve ammo is capped at ammoMax: for example, 20 picked up plus 50 held with a
            // maximum of 60 stores 60. The clip is then refilled to clipSize.
            weapon.realmSet$remainingAmmo(ammo > weapon.realmGet$ammoMax() ? weapon.realmGet$ammoMax() : ammo);
            weapon.realmSet$currentAmmo(weapon.realmGet$clipSize());

            if (currentWeapon == null) {
                // With no current weapon, the pickup becomes the active weapon and is loaded
                // through setCurrentWeapon, which assigns its slot.
                this.setCurrentWeapon(weapon, true);
            } else {
                if (weapon.getInventorySlot() == Item.InventorySlot.UNAVAILABLE) {
                    // A weapon not yet in the inventory takes an open slot. If there is none and
                    // no copy is held, the pickup is refused.
                    Item.InventorySlot inventorySlot = this.dataLayer.getOpenInventorySlot();

                    if (inventorySlot == null && !alreadyHolding) {
                        return Pair.create(false, context.getString(R.string.no_open_slots));
                    }

                    weapon.setInventorySlot(inventorySlot);

                    if (weapon.realmGet$weaponSlot() == Weapon.WEAPON_SLOT_UNASSIGNED) {
                        weapon.realmSet$weaponSlot(dataLayer.getNextAvailableWeaponSlot());
                    }
                }

                this.dataLayer.updateItem(weapon);
                // The weapon is saved and loaded onto the gun whether or not it became the current
                // one.
                this.bluetoothInteractor.loadWeapon(weapon);
            }

            // Every accepted weapon ends by sending its slot, clip and reserve to the gun as a
            // NEW_VALUE update.
            bluetoothInteractor.setAmmo(weapon.realmGet$weaponSlot(), weapon.realmGet$currentAmmo(), weapon.realmGet$remainingAmmo(), Weapon.AmmoType.NEW_VALUE);
        } else {
            final Consumable consumable = (Consumable) item;
            final Consumable existingItem = (Consumable) alreadyHoldingItem(item);
            // The open slot is read once, before any merge, and is used only for a new stack.
            Item.InventorySlot inventorySlot = this.dataLayer.getOpenInventorySlot();

            // Only these four consumable types are stored. Any other type falls through and
            // returns success without changing anything.
            switch (consumable.getType()) {
                case BANDAGE:
                case AMMO:
                case MED_PACK:
                case ARMOR:
                    if (inventorySlot == null && !alreadyHolding) {
                        return Pair.create(false, context.getString(R.string.no_open_slots));
                    }

                    // A new consumable starts a stack of 1 in the open slot.
                    if (consumable.getInventorySlot() == Item.InventorySlot.UNAVAILABLE && !alreadyHolding) {
                        consumable.realmSet$quantity(1);
                        consumable.setInventorySlot(inventorySlot);
                    } else {
                        // A held stack keeps its slot and grows by one while it is below
                        // stackSize: for example, 3 of 5 becomes 4. A full stack stays the same
                        // but the call still reports success.
                        if (existingItem != null) {
                            consumable.setInventorySlot(existingItem.getInventorySlot());
                            consumable.realmSet$quantity(existingItem.realmGet$quantity());

                            if (existingItem.realmGet$quantity() < consumable.realmGet$stackSize()) {
                                consumable.realmSet$quantity(consumable.realmGet$quantity() + 1);
                            }
                        }
                    }

                    // item and consumable are the same object, so this saves the merged stack.
                    this.dataLayer.updateItem(item);
                    break;
            }
        }

        return Pair.create(true, "");
    }

    @Override
    public Pair<Boolean, String> canAddItem(final Item item) {
        boolean isAnyWeapon = item instanceof Weapon;
        boolean isKnife = isAnyWeapon && item.getName().equals("Knife");
        boolean isWeapon = isAnyWeapon && !isKnife;
        boolean isConsumable = item instanceof Consumable;

        if (!isConsumable && !isWeapon) {
            return Pair.create(false, context.getString(R.string.cannot_add));
        }

        final boolean alreadyHolding = alreadyHolding(item);
        final Weapon currentWeapon = this.dataLayer.getCurrentWeapon();
        Item.InventorySlot inventorySlot = this.dataLayer.getOpenInventorySlot();

        if (isWeapon) {
            // A weapon is refused only if it is not already in the inventory, no slot is open and
            // no copy is held.
            if (item.getInventorySlot() == Item.InventorySlot.UNAVAILABLE && inventorySlot == null && !alreadyHolding) {
                return Pair.create(false, context.getString(R.string.no_open_slots));
            }
        } else {
            Consumable existingConsumable = (Consumable) alreadyHoldingItem(item);
            Consumable consumable = (Consumable) item;

            switch (consumable.getType()) {
                case BANDAGE:
                case AMMO:
                case MED_PACK:
                case ARMOR:
                    // A consumable is refused when the held stack exactly equals stackSize. This
                    // message is built from the item's name instead of a string resource.
                    if (alreadyHolding && existingConsumable != null && existingConsumable.realmGet$quantity() == consumable.realmGet$stackSize()) {
                        return Pair.create(false, "You have too many " + consumable.realmGet$name() + "'s");
                    }

                    if (inventorySlot == null && !alreadyHolding) {
                        return Pair.create(false, context.getString(R.string.no_open_slots));
                    }
                    break;
            }
        }

        return Pair.create(true, "");
    }

    @Override
    public void startCountdown() {
        this.bluetoothInteractor.makeAnnouncement(IBluetoothInteractor.Announcement.GAME_START_COUNTDOWN);
    }
    //endregion

    //region Bluetooth Commands
    @Override
    public void query() {
        this.bluetoothInteractor.query();
    }

    @Override
    public void life() {
        this.bluetoothInteractor.life();
    }

    @Override
    public void stunPlayer(final int duration) {
        this.bluetoothInteractor.stun(duration);
    }

    @Override
    public void applyMedKit(final Consumable consumable) {
        // Sends the consumable's value to the gun, uses up one, and marks the item UNAVAILABLE
        // when none are left: for example, quantity 1 becomes 0 and is removed. The change is then
        // saved.
        this.bluetoothInteractor.applyMedKit(consumable.realmGet$value());
        consumable.realmSet$quantity(consumable.realmGet$quantity() - 1);

        if (consumable.realmGet$quantity() <= 0) {
            consumable.setInventorySlot(Item.InventorySlot.UNAVAILABLE);
        }

        this.dataLayer.updateItem(consumable);
    }

    @Override
    public void applyBandage(final Consumable consumable) {
        // Same use-one-and-save steps as applyMedKit, but it sends the bandage command to the gun.
        this.bluetoothInteractor.applyBandage(consumable.realmGet$value());
        consumable.realmSet$quantity(consumable.realmGet$quantity() - 1);

        if (consumable.realmGet$quantity() <= 0) {
            consumable.setInventorySlot(Item.InventorySlot.UNAVAILABLE);
        }

        this.dataLayer.updateItem(consumable);
    }

    @Override
    public void applyArmor(final Consumable consumable) {
        // Same use-one-and-save steps as applyMedKit, but it adds the value as armor on the gun.
        this.bluetoothInteractor.addArmor(consumable.realmGet$value());
        consumable.realmSet$quantity(consumable.realmGet$quantity() - 1);

        if (consumable.realmGet$quantity() <= 0) {
            consumable.setInventorySlot(Item.InventorySlot.UNAVAILABLE);
        }

        this.dataLayer.updateItem(consumable);
    }

    @Override
    public String applyAmmo(final Consumable consumable) {
        // Returns an error message when there is nothing to load, or null when the ammo was
        // applied.
        Weapon currentWeapon = this.dataLayer.getCurrentWeapon();

        if (currentWeapon == null) {
            return context.getString(R.string.you_cannot_apply_ammo_for_empty_weapon);
        }
        // A weapon whose reserve is already at or above ammoMax is refused, and the consumable is
        // not used up.
        if (currentWeapon.realmGet$remainingAmmo() >= currentWeapon.realmGet$ammoMax()) {
            return context.getString(R.string.you_cannot_carry_more_ammo);
        }

        // Adds one set of startingMagazines to the reserve and caps it: for example, 40 plus 30
        // with a maximum of 60 stores 60.
        int totalAmmo = currentWeapon.realmGet$remainingAmmo();
        totalAmmo = totalAmmo + currentWeapon.realmGet$startingMagazines();

        int value = totalAmmo > currentWeapon.realmGet$ammoMax() ? currentWeapon.realmGet$ammoMax() : totalAmmo;
        currentWeapon.realmSet$remainingAmmo(value);
        // The gun gets the new reserve and the ammo sound before the weapon is saved; one ammo
        // consumable is then used up in the same way as the other items.
        bluetoothInteractor.setAmmo(currentWeapon.realmGet$weaponSlot(), currentWeapon.realmGet$currentAmmo(), currentWeapon.realmGet$remainingAmmo(), Weapon.AmmoType.NEW_VALUE);
        this.bluetoothInteractor.applyAmmoSound();
        this.dataLayer.updateItem(currentWeapon);

        consumable.realmSet$quantity(consumable.realmGet$quantity() - 1);

        if (consumable.realmGet$quantity() <= 0) {
            consumable.setInventorySlot(Item.InventorySlot.UNAVAILABLE);
        }

        this.dataLayer.updateItem(consumable);
        return null;
    }

    @Override
    public void outOfBounds(final int damage) {
        // Out-of-bounds damage is negated before bump, the opposite sign from killPlayer.
        this.bluetoothInteractor.bump(-damage);
    }
    //endregion

    //region Socket
    @Override
    public void initSocket() {
        final GameLayer layer = this;
        // Opens the user's socket connection with the stored token and user id. Each incoming
        // message is logged and posted to the bus.
        socketLayer.connectUser(dataLayer.getToken(), dataLayer.getUserId(), new SocketCallback() {
            @Override
            public void send(final SocketMessage message) {
                Timber.d("Received message from socket: " + message.toString());
                bus.post(message);
            }

            @Override
            public void reconnectGame() {
                // When the socket asks for a reconnect, the stored game is rejoined. The outcome
                // is only logged, with the error text logged when there is one.
                layer.rejoin(dataLayer.getGameId(), ((error, player) -> {
                    if (player != null) {
                        Timber.d("Successfully reconnected User:%d to Game:%d", layer.dataLayer.getUserId(), layer.dataLayer.getGameId());
                    } else {
                        Timber.d("Failed to reconnect User:%d to Game:%d", layer.dataLayer.getUserId(), layer.dataLayer.getGameId());

                        if (!TextUtils.isEmpty(error)) {
                            Timber.e(error);
                        }
                    }
                }));
            }
        });
    }
    //endregion

    //region Utilities
    private boolean alreadyHolding(final Item item) {
        // An item counts as held when an inventory entry of the same kind, weapon or consumable,
        // has the same id. A weapon and a consumable that share an id never match.
        Item[] inventory = this.dataLayer.getInventory();

        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] == null) {
                continue;
            }

            if (inventory[i] instanceof Weapon && item instanceof Weapon && ((Weapon) inventory[i]).realmGet$id() == ((Weapon) item).realmGet$id()) {
                return true;
            }

            if (inventory[i] instanceof Consumable && item instanceof Consumable && ((Consumable) inventory[i]).realmGet$id() == ((Consumable) item).realmGet$id()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same matching as alreadyHolding, but it returns the first matching entry, or null when there
     * is none.
     */
    private Item alreadyHoldingItem(final Item item) {
        Item[] inventory = this.dataLayer.getInventory();

        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] == null) {
                continue;
            }

            if (inventory[i] instanceof Weapon && item instanceof Weapon && ((Weapon) inventory[i]).realmGet$id() == ((Weapon) item).realmGet$id()) {
                return inventory[i];
            }

            if (inventory[i] instanceof Consumable && item instanceof Consumable && ((Consumable) inventory[i]).realmGet$id() == ((Consumable) item).realmGet$id()) {
                return inventory[i];
            }
        }

        return null;
    }

    @Override
    public void removeConnectionCallback() {
        // Removes the interactor's connection callback.
        this.bluetoothInteractor.removeConnectionCallback();
    }
    //endregion
}
