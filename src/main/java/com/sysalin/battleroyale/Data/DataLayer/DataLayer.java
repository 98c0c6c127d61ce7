/*
 * Keeps the signed-in user, their game membership, the weapon, consumable and rarity catalogues,
 * player details, coin transactions and the last paired Bluetooth device in the default Realm, and
 * answers queries over them. Reads query the default Realm and return detached copies made with
 * copyFromRealm, so changes a caller makes to a returned object persist only when it is passed
 * back through a create-or-update helper. The inventory is a five-element array built from stored
 * weapons and consumables whose itemState is below UNAVAILABLE's ordinal, each placed at its
 * slot's ordinal. updateItem and the ALCD handler push that array to the registered inventory
 * callback. Pong messages stamp a local time that decides Bluetooth connectivity, and a server
 * time offset is held in memory only.
 */
package com.sysalin.battleroyale.Data.DataLayer;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.Data.Model.Database.BattleCoinTransaction;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.LTPDevice;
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

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class DataLayer implements IDataLayer
{
    /**
     * Receives the inventory array from sendInventory; while it is null, inventory changes are
     * stored but not reported.
     */
    private Callback<Item[]> inventoryCallback;
    /**
     * Stays null until the first Pong arrives, so isBlueToothConnected reports false until then.
     */
    private DateTime lastPongReceived = null;
    /**
     * Held in memory only and never written to Realm, so it starts at zero with each new
     * DataLayer.
     */
    private long timeFromServerOffsetInMillis = 0;

    public DataLayer()
    {

    }

    /**
     * Only stores and logs the value; nothing in this class applies the offset to any time.
     */
    public void setTimeFromServerOffsetInMillis(long offsetValue)
    {
        timeFromServerOffsetInMillis = offsetValue;
        Timber.d("DataLayer.timeFromServerOffsetInMillis: " + timeFromServerOffsetInMillis);
    }

    public long getTimeFromServerOffsetInMillis()
    {
        return timeFromServerOffsetInMillis;
    }

    @Override
    public boolean isBlueToothConnected()
    {
        boolean isConnected = false;

        // Connected while the last pong is less than two seconds old
        if (lastPongReceived != null)
        {
            // The comparison is strict: with a pong at 10000 ms, a check at 11999 ms gives true
            // and a check at 12000 ms gives false.
            if (lastPongReceived.getMillis() + 2000 > new DateTime().getMillis())
            {
                isConnected = true;
            }
        }

        return isConnected;
    }

    @Override
    public void setInventoryListener(Callback<Item[]> inventoryListener)
    {
        inventoryCallback = inventoryListener;
    }

    @Override
    public String getToken()
    {
        // When no user is stored this yields an empty string rather than null.
        String token = "";

        User user = findFirst(User.class);
        if (user != null)
        {
            token = user.token;
        }

        return token;
    }

    /**
     * Reads a detached copy of the single stored user, overwrites its game fields and writes it
     * back; does nothing when no user is stored.
     */
    @Override
    public void updateUser(int inGameId, int newGamePlayerId, int newGunPlayerId, int newTeamId, boolean isLeader)
    {
        User user = findFirst(User.class);
        if (user != null)
        {
            user.gameId = inGameId;
            user.gamePlayerId = newGamePlayerId;
            user.gunPlayerId = newGunPlayerId;
            user.gunTeamId = newTeamId;
            user.isLobbyLeader = isLeader;
            // A new game assignment always starts as not started; only startGame sets this to
            // true.
            user.gameStarted = false;

            Timber.d("DataLayer set user.gameId: " + user.gameId);
            Timber.d("DataLayer set user.gamePlayerId: " + user.gamePlayerId);
            Timber.d("DataLayer set user.gunPlayerId: " + user.gunPlayerId);
            Timber.d("DataLayer set user.gunTeamId: " + user.gunTeamId);
            Timber.d("DataLayer set user.isLobbyLeader: " + user.isLobbyLeader);
            Timber.d("DataLayer set user.gameStarted: " + user.gameStarted);

            // The user is a detached copy, so the changes above reach Realm only through this
            // write.
            createOrUpdate(user);
        }
    }

    /**
     * Sets the stored user's gameStarted flag, which updateUser and leaveGame later reset to
     * false.
     */
    @Override
    public void startGame()
    {
        User user = findFirst(User.class);
        if (user != null)
        {
            user.gameStarted = true;
            createOrUpdate(user);
        }
    }

    @Override
    public void setUser (int userId, String token, String username, User.Gender gender)
    {
        // Deleting existing users first keeps exactly one User row, which findFirst-based getters
        // rely on.
        clear(User.class);
        createOrUpdate(new User(userId, token, username, gender));
    }

    @Override
    public User getUser()
    {
        return findFirst(User.class);
    }

    /**
     * A null or empty list leaves the stored weapons untouched; otherwise the whole Weapon table
     * is replaced.
     */
    @Override
    public void setWeapons(ArrayList<Weapon> weapons)
    {
        if (weapons != null && weapons.size() > 0)
        {
            for (Weapon weapon : weapons)
            {
                // Every incoming weapon loses any slot it arrived with, so slot assignments must
                // be made after this call.
                weapon.weaponSlot = Weapon.WEAPON_SLOT_UNASSIGNED;
            }

            clear(Weapon.class);
            batchCreateOrUpdate(weapons);
        }
    }

    /**
     * Converts each GamePlayer into a PlayerDetails row field by field and replaces the whole
     * table; a null or empty list changes nothing.
     */
    @Override
    public void setPlayerDetails(ArrayList<GamePlayer> a_gamePlayer)
    {
        if (a_gamePlayer != null && a_gamePlayer.size() > 0)
        {
            ArrayList<PlayerDetails> gamePlayerArrayList = new ArrayList<>();

            for (GamePlayer gamePlayer : a_gamePlayer)
            {
                PlayerDetails playerDetails = new PlayerDetails();

                playerDetails.player = gamePlayer.player;
                playerDetails.gameId = gamePlayer.gameId;
                playerDetails.gunPlayerId = gamePlayer.gunPlayerId;
                playerDetails.gunTeamId = gamePlayer.gunTeamId;
                playerDetails.id = gamePlayer.id;
                playerDetails.playerId = gamePlayer.playerId;
                playerDetails.state = gamePlayer.state;
                playerDetails.team = gamePlayer.team;

                gamePlayerArrayList.add(playerDetails);
            }

            clear(PlayerDetails.class);
            batchCreateOrUpdate(gamePlayerArrayList);
        }
    }

    @Override
    public void setConsumables(ArrayList<Consumable> consumables)
    {
        if (consumables != null && consumables.size() > 0)
        {
            clear(Consumable.class);
            batchCreateOrUpdate(consumables);
        }
    }

    /**
     * Replaces all rarities, then attaches to each stored weapon the rarity whose id equals its
     * weaponRarityId and rewrites the weapons. For example, a weapon with weaponRarityId 3
     * receives the rarity with id 3; a weapon with no matching id keeps the rarity it had.
     */
    @Override
    public void setRarities(ArrayList<WeaponRarity> rarities)
    {
        if (rarities != null && rarities.size() > 0)
        {
            clear(WeaponRarity.class);
            batchCreateOrUpdate(rarities);

            List<Weapon> weaponHolder = getWeapons();
            if (weaponHolder != null && weaponHolder.size() > 0)
            {
                for (Weapon weapon : weaponHolder)
                {
                    int rarityId = weapon.weaponRarityId;

                    for (WeaponRarity rarity : rarities)
                    {
                        if (rarity.id == rarityId)
                        {
                            weapon.rarity = rarity;
                        }
                    }
                }

                // Going through setWeapons replaces the Weapon table and resets every weapon's
                // weaponSlot to unassigned.
                setWeapons((ArrayList<Weapon>) weaponHolder);
            }
        }
    }

    @Override
    public Weapon getWeapon(int weaponId)
    {
        // Returns a detached copy of the row whose id matches, or null when none does.
        return find(Weapon.class,weaponId);
    }

    @Override
    public Consumable getConsumable(int consumableId)
    {
        return find(Consumable.class,consumableId);
    }

    @Override
    public WeaponRarity getRarity(int rarityId)
    {
        return find(WeaponRarity.class,rarityId);
    }

    @Override
    public List<Weapon> getWeapons()
    {
        return listAll(Weapon.class);
    }

    @Override
    public List<PlayerDetails> getPlayerDetails()
    {
        return listAll(PlayerDetails.class);
    }

    @Override
    public List<Weapon> getWeapons(List<Integer> ints)
    {
        return listAll(Weapon.class,ints);
    }

    /**
     * Takes the first weapon flagged isMelee and returns a copy with weaponSlot set to 7. Because
     * the slot is set on the copy, it is not stored.
     */
    @Override
    public Weapon getMelee()
    {
        Realm realm = Realm.getDefaultInstance();

        Weapon meleeWeapon = realm.where(Weapon.class).equalTo("isMelee", true).findFirst();

        if(meleeWeapon != null)
        {
            meleeWeapon = realm.copyFromRealm(meleeWeapon);

            meleeWeapon.weaponSlot = 7;

            return meleeWeapon;
        }

        return null;
    }

    @Override
    public Weapon getStartingWeapon()
    {
        Realm realm = Realm.getDefaultInstance();

        // Selects the first weapon whose starterWeapon field equals 0 and returns a detached copy,
        // or null when there is none.
        Weapon startingWeapon = realm.where(Weapon.class).equalTo("starterWeapon",0).findFirst();

        if(startingWeapon != null)
        {
            startingWeapon = realm.copyFromRealm(startingWeapon);

            return startingWeapon;
        }

        return null;
    }

    /**
     * Maps the index of the first empty inventory cell to the InventorySlot constant with that
     * ordinal. For example, if cells 0 and 1 hold items and cell 2 is empty, this returns
     * values()[2]; it returns null when all five cells are filled.
     */
    @Override
    public Item.InventorySlot getOpenInventorySlot()
    {
        Item[] items = getInventory();

        for (int i = 0; i < items.length; i++)
        {
            if (items[i] == null)
            {
                return Item.InventorySlot.values()[i];
            }
        }

        return null;
    }

    /**
     * Marks each weapon slot held by a weapon that is not UNAVAILABLE and returns the lowest free
     * index, or -1 when all are taken. For example, weapons in slots 0 and 2 give 1.
     */
    @Override
    public int getNextAvailableWeaponSlot()
    {
        List<Weapon> weapons = getWeapons();
        boolean slotIsAvailable[] = new boolean[Weapon.WEAPON_CAPACITY];
        Arrays.fill(slotIsAvailable, true);

        if (weapons != null)
        {
            for (Weapon weapon : weapons)
            {
                // Slot values outside 0 to WEAPON_CAPACITY - 1 are skipped, so they never index
                // past the array.
                if (weapon.getInventorySlot() != Item.InventorySlot.UNAVAILABLE && weapon.weaponSlot > -1 && weapon.weaponSlot < Weapon.WEAPON_CAPACITY)
                {
                    slotIsAvailable[weapon.weaponSlot] = false;
                }
            }
        }

        for (int i = 0; i < slotIsAvailable.length; i++)
        {
            if (slotIsAvailable[i])
            {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void leaveGame()
    {
        // Writes UNSET into every game id, clears the leader flag and resets gameStarted through
        // updateUser; afterwards hasGame returns false.
        updateUser(UNSET, UNSET, UNSET, UNSET, false);
    }

    @Override
    public PlayerDetails getPlayer(int id)
    {
        return find(PlayerDetails.class, id);
    }

    /**
     * Sets the rarity on the given object only. Storing it needs a separate write such as
     * updateItem.
     */
    @Override
    public void setWeaponRarity(Weapon weapon, WeaponRarity rarity)
    {
        if (rarity != null && weapon != null)
        {
            weapon.rarity = rarity;
        }
    }

    /**
     * Counts the null cells in the five-cell inventory: 5 when it is empty and 0 when it is full.
     */
    @Override
    public int getOpenSlotCount()
    {
        int count = 0;
        Item[] items = getInventory();

        for (int i = 0; i < items.length; i++)
        {
            if (items[i] == null)
            {
                count++;
            }
        }

        return count;
    }

    @Override
    public boolean isLobbyLeader()
    {
        boolean isLeader = false;

        User user = findFirst(User.class);
        if (user != null)
        {
            isLeader = user.isLobbyLeader;
        }

        return isLeader;
    }

    @Override
    public boolean gameIsStarted()
    {
        boolean started = false;

        User user = findFirst(User.class);
        if (user != null)
        {
            started = user.gameStarted;
        }

        return started;
    }

    /**
     * True only when a user exists and its gameId differs from UNSET.
     */
    @Override
    public boolean hasGame()
    {
        boolean active = false;

        User user = findFirst(User.class);
        if (user != null)
        {
            active = user.gameId != UNSET;
        }

        return active;
    }

    @Override
    public int getGamePlayerId()
    {
        // Each id getter below falls back to UNSET when no user is stored.
        int gamePlayerId = UNSET;

        User user = findFirst(User.class);
        if (user != null)
        {
            gamePlayerId = user.gamePlayerId;

            Timber.d("DataLayer get user.gamePlayerId: " + gamePlayerId);
        }

        return gamePlayerId;
    }

    @Override
    public int getGunPlayerId()
    {
        int gunPlayerId = UNSET;

        User user = findFirst(User.class);
        if (user != null)
        {
            gunPlayerId = user.gunPlayerId;
        }

        return gunPlayerId;
    }

    @Override
    public int getGunTeamId()
    {
        int gunTeamId = UNSET;

        User user = findFirst(User.class);
        if (user != null)
        {
            gunTeamId = user.gunTeamId;
        }

        return gunTeamId;
    }

    @Override
    public int getGameId()
    {
        int gameId = UNSET;

        User user = findFirst(User.class);
        if (user != null)
        {
            gameId = user.gameId;
        }

        return gameId;
    }

    @Override
    public int getUserId()
    {
        int userId = UNSET;

        User user = findFirst(User.class);
        if (user != null)
        {
            userId = user.id;
        }

        return userId;
    }

    @Override
    public User.Gender getGender()
    {
        // Falls back to FEMALE when no user is stored.
        User.Gender gender = User.Gender.FEMALE;

        User user = findFirst(User.class);
        if (user != null)
        {
            gender = user.getGender();
        }

        return gender;
    }

    @Override
    public String getUserName()
    {
        String username = "";

        User user = findFirst(User.class);
        if (user != null)
        {
            username = user.username;
        }

        return username;
    }

    @Override
    public void updateItem(Item item)
    {
        if (item instanceof Weapon)
        {
            // The active weapon is read before the new item is written, so the comparison below
            // sees the previous active weapon.
            Weapon activeWeapon = getCurrentWeapon();

            // A weapon moved to UNAVAILABLE also gives up its weapon slot.
            if (item.getInventorySlot() == Item.InventorySlot.UNAVAILABLE)
            {
                ((Weapon) item).weaponSlot = Weapon.WEAPON_SLOT_UNASSIGNED;
            }

            createOrUpdate((Weapon) item);

            // A newly activated weapon pushes the previously active one to an open slot
            if (item.getInventorySlot() == Item.InventorySlot.ACTIVE && activeWeapon != null && activeWeapon.id != ((Weapon) item).id)
            {
                // The open slot is looked up after the new active weapon has been written, so the
                // slot that weapon now holds counts as taken.
                activeWeapon.setInventorySlot(getOpenInventorySlot());
                createOrUpdate(activeWeapon);
            }
        }
        else if (item instanceof Consumable)
        {
            createOrUpdate((Consumable) item);
        }

        // The inventory is reported even when the item is neither a Weapon nor a Consumable and
        // nothing was written.
        sendInventory();
    }

    @Override
    public void sendInventory()
    {
        if (inventoryCallback != null)
        {
            inventoryCallback.send(getInventory());
        }
    }

    @Override
    public Item[] getInventory()
    {
        ArrayList<Item> items;
        ArrayList<Item> consumables;
        ArrayList<Item> weapons;
        // The array is indexed by slot ordinal, so each active item's slot ordinal must be below
        // 5.
        Item[] array = new Item[5];

        items = new ArrayList<>();
        weapons = listAllActiveItems(Weapon.class);
        consumables = listAllActiveItems(Consumable.class);

        items.addAll(weapons);
        items.addAll(consumables);

        // When two items share a slot, the later one wins. Consumables are added after weapons, so
        // a consumable overwrites a weapon in the same cell.
        for (int i = 0; i < items.size(); i++)
        {
            Item tempItem = items.get(i);
            array[tempItem.getInventorySlot().ordinal()] = tempItem;

        }

        return array;
    }

    @Override
    public void setLatestDevice(BluetoothDevice bluetoothDevice)
    {
        // Only one device is kept: the previous one is deleted before the new one is stored. A
        // null device leaves the stored one in place.
        if (bluetoothDevice != null)
        {
            clear(LTPDevice.class);
            createOrUpdate(new LTPDevice(bluetoothDevice.getAddress(), bluetoothDevice.getName()));
        }
    }

    @Override
    public String getLatestDeviceName()
    {
        // When no device is stored, this returns an empty string.
        String name = "";

        LTPDevice ltpDevice = findFirst(LTPDevice.class);
        if (ltpDevice != null)
        {
            name = ltpDevice.name;
        }

        return name;
    }

    @Override
    public String getLatestDeviceAddress()
    {
        String address = "";

        LTPDevice ltpDevice = findFirst(LTPDevice.class);
        if (ltpDevice != null)
        {
            address = ltpDevice.address;
        }

        return address;
    }

    @Override
    public void logout()
    {
        // Removes only the user and the device; weapons, consumables, rarities, player details and
        // transactions stay stored.
        clear(User.class);
        clear(LTPDevice.class);
    }

    @Override
    public void update(Pong pong)
    {
        // Records local device time, not the message's contents, for isBlueToothConnected.
        lastPongReceived = new DateTime();
    }

    @Override
    public void update(HP hp)
    {

    }

    @Override
    public void update(LCD lcd)
    {

    }

    @Override
    public void update(HIR hir)
    {

    }

    @Override
    public void update(ALCD alcd)
    {
        Realm realm = Realm.getDefaultInstance();
        // Edits the managed weapon in place inside the transaction, so no copy or separate write
        // is needed.
        realm.executeTransaction((realm1) ->
        {
            Log.d("WEAPON SLOT: ", String.valueOf(alcd.weaponSlot));
            // Matches the first weapon whose weaponSlot equals the message's slot. If none
            // matches, nothing changes, but the inventory is still sent.
            Weapon weapon = realm1.where(Weapon.class).equalTo("weaponSlot", alcd.weaponSlot).findFirst();

            if (weapon != null)
            {
                weapon.currentAmmo = alcd.currentAmmo;
                weapon.latestAccuracy = alcd.accuracy;
                weapon.remainingAmmo = alcd.remainingAmmo;
                weapon.heat = alcd.heat;
            }
        });

        sendInventory();
    }

    @Override
    public Weapon getCurrentWeapon()
    {
        Weapon activeWeapon = null;
        Realm realm = Realm.getDefaultInstance();

        Log.d("INVENT SLOT: ", String.valueOf(Item.InventorySlot.ACTIVE.ordinal()));

        // The active weapon is found by comparing itemState with ACTIVE's ordinal; this returns a
        // detached copy, or null when none is active.
        activeWeapon = realm.where(Weapon.class).equalTo("itemState", Item.InventorySlot.ACTIVE.ordinal()).findFirst();
        if (activeWeapon != null)
        {
            activeWeapon = realm.copyFromRealm(activeWeapon);
        }

        return activeWeapon;
    }

    /**
     * Unlike setWeapons, this upserts each weapon as given, without clearing the table or
     * resetting weapon slots, and uses one transaction per weapon.
     */
    @Override
    public void loadWeapons(ArrayList<Weapon> weapons)
    {
        if (weapons != null && weapons.size() > 0)
        {
            for (Weapon weapon : weapons)
            {
                createOrUpdate(weapon);
            }
        }
    }

    /**
     * Replaces all stored transactions; a null or empty list leaves them untouched.
     */
    @Override
    public void setBattleCoinTransactions(ArrayList<BattleCoinTransaction> battleCoinTransactions)
    {
        if (battleCoinTransactions != null && battleCoinTransactions.size() > 0)
        {
            clear(BattleCoinTransaction.class);
            batchCreateOrUpdate(battleCoinTransactions);
        }
    }

    @Override
    public List<BattleCoinTransaction> getBattleCoinTransactions()
    {
        return listAll(BattleCoinTransaction.class);
    }

    /**
     * Returns detached copies of rows whose itemState is below UNAVAILABLE's ordinal, skipping any
     * result that is not an Item.
     */
    private <T extends RealmObject>ArrayList<Item> listAllActiveItems(Class<T> clazz)
    {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<Item> ItemList = new ArrayList<>();

        RealmQuery<T> items = realm.where(clazz);
        items.lessThan("itemState", Item.InventorySlot.UNAVAILABLE.ordinal());

        List<T> results = realm.copyFromRealm(items.findAll());

        if (results != null && results.size() > 0)
        {
            for (T result : results)
            {
                if (result instanceof Item)
                {
                    ItemList.add((Item) result);
                }
            }
        }

        return ItemList;
    }

    /**
     * Deletes every row of the class in a single transaction.
     */
    private <T extends RealmObject>void clear(Class<T> clazz)
    {
        Realm realm = Realm.getDefaultInstance();
        if (realm != null)
        {
            RealmResults<T> results = realm.where(clazz).findAll();
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * copyToRealmOrUpdate inserts the object or replaces the row with the same primary key; Realm
     * rejects classes that have no primary key.
     */
    private <T extends RealmObject>void createOrUpdate(T object)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(thisRealm ->
        {
            thisRealm.copyToRealmOrUpdate(object);
        });
    }

    /**
     * All objects are written in one transaction, so either the whole batch is stored or none of
     * it is.
     */
    private <T extends RealmObject>void batchCreateOrUpdate(ArrayList<T> array)
    {
        if (Realm.getDefaultInstance() != null && array != null)
        {
            Realm.getDefaultInstance().executeTransaction(realm ->
            {
                for (T item : array)
                {
                    realm.copyToRealmOrUpdate(item);
                }
            });
        }
    }

    /**
     * Returns a copy of the first row in Realm's order. Callers use this for User and LTPDevice,
     * which are cleared before each insert so that only one row exists.
     */
    private <T extends RealmObject>T findFirst(Class<T> clazz)
    {
        Realm realm = Realm.getDefaultInstance();
        T item;

        item = realm.where(clazz).findFirst();

        if (item != null)
        {
            item = realm.copyFromRealm(item);
            return item;
        }

        return null;
    }

    /**
     * Looks up the row by its "id" field and returns a detached copy, or null when no row matches.
     */
    private <T extends RealmObject>T find(Class<T> clazz, int id)
    {
        Realm realm = Realm.getDefaultInstance();
        T item;

        item = realm.where(clazz).equalTo("id", id).findFirst();

        if (item != null)
        {
            item = realm.copyFromRealm(item);
            return item;
        }

        return null;
    }

    private <T extends RealmObject> List<T> listAll(Class<T> clazz)
    {
        return listAll(clazz, null);
    }

    /**
     * Builds an OR chain over the ids. For example, [4, 7, 9] becomes id == 4 OR id == 7 OR id ==
     * 9. A null or empty list adds no condition, so every row is returned.
     */
    private <T extends RealmObject> List<T> listAll(Class<T> clazz, List<Integer> ints)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<T> items = realm.where(clazz);

        if (ints != null)
        {
            if (ints.size() > 1)
            {
                items.equalTo("id", ints.get(0));
                for (Integer item : ints.subList(1, ints.size()))
                {
                    items.or().equalTo("id", item);
                }
            }
            else if (ints.size() == 1)
            {
                items.equalTo("id", ints.get(0));
            }

            items.findAll();

            return realm.copyFromRealm(items.findAll());
        }
        else
        {
            return realm.copyFromRealm(items.findAll());
        }
    }
}
