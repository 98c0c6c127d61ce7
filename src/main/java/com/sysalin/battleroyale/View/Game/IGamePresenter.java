package com.sysalin.battleroyale.View.Game;

import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Messages.HIR;

/**
 * Calls the game screen makes into its presenter. HWSAdapter calls setWeapon with the weapon of
 * the tapped row.
 */
public interface IGamePresenter {

    /**
     * setup hands over the IGameView the presenter reports to, together with the map, the player
     * and the next shrink time.
     */
    void setup(IGameView view, GameMap map, GamePlayer player, String nextShrink);

    void startUnpack(int unpackTime);

    void setWeapon(Weapon weapon);

    /**
     * If a player selects an item.
     *
     * @param item the {@link Item} selected
     */
    void itemSelected(Item item);

    void resetItemSelected();

    void applyBandage(Consumable bandage);
    void applyMedKit(Consumable medKit);
    void applyArmor(Consumable armor);
    void applyAmmo(Consumable ammo);

    void leaveGame();

    boolean isSelf(int id);

    void setArmor();

    boolean outOfBoundsDamageEnabled();

    void getHiddenWeapons();

    void disconnect();

    void forceKillMyself();

    void recieveFakeHir(HIR hir);

    boolean getPingUpdate();
}
