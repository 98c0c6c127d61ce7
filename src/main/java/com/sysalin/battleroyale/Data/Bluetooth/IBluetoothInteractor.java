/*
 * Contract for the connected Bluetooth peripheral the game drives: connecting, reconnecting and
 * disconnecting a device, receiving its messages through one listener, and pushing game events to
 * it. Events cover weapons and ammo, health, armor and healing, spawn and death, stuns, sounds,
 * volume and IR pulses. The nested enumerations name the spoken announcements, menu navigation
 * inputs and physical buttons that the methods accept.
 */
package com.sysalin.battleroyale.Data.Bluetooth;

import android.bluetooth.BluetoothDevice;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.Messages.Message;

import java.util.List;

public interface IBluetoothInteractor {
    /**
     * Values passed to makeAnnouncement; kill confirmation comes in male, female and scope
     * variants.
     */
    enum Announcement {
        GUN_PAIRED,
        GAME_START_COUNTDOWN,
        TEN_SECONDS_REMAIN,
        TWO_MINUTES_REMAIN,
        SIXTY_SECONDS_REMAIN,
        THIRTY_SECONDS_REMAIN,
        KILL_CONFIRMATION_MALE,
        KILL_CONFIRMATION_FEMALE,
        KILL_CONFIRMATION_SCOPE,
        MAP_SHRINK
    }

    /**
     * Navigation inputs passed to menuOptionPressed.
     */
    enum MenuOption{
        NEXT,
        BACK,
        CONFIRM,
        POPUP
    }

    /**
     * Buttons that mapDefaultButton remaps one at a time; mapButtonDefaults takes no argument.
     */
    enum ButtonType {
        TRIGGER,
        ALT_FIRE,
        RELOAD,
        SELECT,
        LEFT,
        RIGHT,
        NONE_1,
        NONE_2,
        MELEE
    }

    int LONG_PRESS_DURATION = 2500;
    int HIR_SHOT_TYPE_SABER = 12;
    int HIR_SHOT_TYPE_MELEE = 13;
    int IR_REVIVAL_ID = 14;

    void connect(BluetoothDevice device, Callback<Boolean> callback);
    void disconnect();
    boolean isConnected();
    BluetoothDevice getConnectedDevice();

    /**
     * Takes a single listener rather than adding one to a list.
     */
    void setListener(Callback<Message> listener);
    void start();
    void stop();
    void removeConnectionCallback();

    void mapDefaultButton(ButtonType buttonType);

    void life();

    void spawn();

    void sendIRPulse(Weapon weapon, int teamId, int pulseId);

    void setCurrentWeapon(Weapon currentWeapon, boolean isCommandInitialization);

    void makeAnnouncement(Announcement announcement);

    void revive(User.Gender gender, int userId, int teamId);

    void reconnect();

    void mapButtonDefaults();

    void menuOptionPressed(MenuOption option);

    void playRustling(int seconds);

    void gameOver(boolean isWinner);

    /**
     * Overload of life() that takes an explicit heart count.
     */
    void life(int hearts);

    void playerDied();

    void setGameType(GameMap.GameType gameType);

    void addArmor(int armor);

    void clear();

    void setupIR();

    void stun(int duration);

    void applyAmmoSound();

    void applyMedKit(int healAmount);

    void applyBandage(int healAmount);

    void setVolume(int volume);

    void loadWeapons(List<Weapon> weapons);

    void loadWeapon(Weapon weapon);

    /**
     * Clip and reserve counts are passed separately for one weapon slot, together with the ammo
     * type.
     */
    void setAmmo(int weaponSlot, int ammoInCurrentClip, int remainingAmmo, Weapon.AmmoType ammoType);

    /**
     * Sets ids, gender and starting health in one call.
     */
    void setupPlayer(int playerId, int teamId, User.Gender gender, int health);

    void bump(int power);

    void query();
}
