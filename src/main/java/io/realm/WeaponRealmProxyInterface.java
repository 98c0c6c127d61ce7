/*
 * Declares the accessor contract for a weapon record stored through Realm. Every property is
 * exposed as a realmGet$ and realmSet$ pair with matching types, so an implementing class backs
 * both reads and writes of each property. Most numeric properties are boxed Integer and may be
 * null, while id, itemState and isMelee are primitives that always hold a value. Only rarity holds
 * a WeaponRarity object rather than a number or text. No call order is imposed between the pairs.
 */
package io.realm;

import com.sysalin.battleroyale.Data.Model.Database.WeaponRarity;

/**
 * The interface carries no logic or validation, so nothing here checks ranges or keeps related
 * values consistent, such as currentAmmo against clipSize.
 */
public interface WeaponRealmProxyInterface {
    /**
     * id is a primitive int, so unlike most properties below it can never read back as null.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * Integer getters like this one may return null, so unboxing the result directly, for example
     * int max = realmGet$ammoMax(), throws NullPointerException whenever null comes back.
     */
    public Integer realmGet$ammoMax();
    public void realmSet$ammoMax(Integer value);
    public Integer realmGet$irSource();
    public void realmSet$irSource(Integer value);
    public Integer realmGet$startingMagazines();
    public void realmSet$startingMagazines(Integer value);
    public Integer realmGet$minimumWeaponAccuracy();
    public void realmSet$minimumWeaponAccuracy(Integer value);
    public Integer realmGet$weaponTypeId();
    public void realmSet$weaponTypeId(Integer value);
    /**
     * weaponRarityId is a plain number, while rarity further down is a WeaponRarity object.
     * Nothing in this interface ties the two together, so setting one gives no guarantee about the
     * value of the other.
     */
    public Integer realmGet$weaponRarityId();
    public void realmSet$weaponRarityId(Integer value);
    public String realmGet$specialSoundA();
    public void realmSet$specialSoundA(String value);
    public String realmGet$specialSoundB();
    public void realmSet$specialSoundB(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Integer realmGet$remainingAmmo();
    public void realmSet$remainingAmmo(Integer value);
    /**
     * isMelee is a primitive boolean, so its getter yields only true or false and never null.
     */
    public boolean realmGet$isMelee();
    public void realmSet$isMelee(boolean value);
    public String realmGet$fireSound();
    public void realmSet$fireSound(String value);
    public String realmGet$fireMixSound();
    public void realmSet$fireMixSound(String value);
    public String realmGet$emptyClipSound();
    public void realmSet$emptyClipSound(String value);
    public String realmGet$reloadPartOneSound();
    public void realmSet$reloadPartOneSound(String value);
    public String realmGet$reloadPartTwoSound();
    public void realmSet$reloadPartTwoSound(String value);
    public String realmGet$reloadPartThreeSound();
    public void realmSet$reloadPartThreeSound(String value);
    public Integer realmGet$weaponMuzzleFlash();
    public void realmSet$weaponMuzzleFlash(Integer value);
    /**
     * itemState is a primitive int like id, so this setter cannot clear it to null the way the
     * Integer setters can.
     */
    public int realmGet$itemState();
    public void realmSet$itemState(int value);
    /**
     * Unlike every other property, rarity is typed as a WeaponRarity object, so reading it yields
     * that object rather than a number or text.
     */
    public WeaponRarity realmGet$rarity();
    public void realmSet$rarity(WeaponRarity value);
    public Integer realmGet$currentAmmo();
    public void realmSet$currentAmmo(Integer value);
    public Integer realmGet$primaryDamageType();
    public void realmSet$primaryDamageType(Integer value);
    public Integer realmGet$primaryDamage();
    public void realmSet$primaryDamage(Integer value);
    public Integer realmGet$primaryCriticalChance();
    public void realmSet$primaryCriticalChance(Integer value);
    public Integer realmGet$primaryAbilityPower();
    public void realmSet$primaryAbilityPower(Integer value);
    public Integer realmGet$secondaryDamageType();
    public void realmSet$secondaryDamageType(Integer value);
    public Integer realmGet$secondaryDamage();
    public void realmSet$secondaryDamage(Integer value);
    public Integer realmGet$secondaryAbilityPower();
    public void realmSet$secondaryAbilityPower(Integer value);
    public Integer realmGet$secondaryChanceToCritical();
    public void realmSet$secondaryChanceToCritical(Integer value);
    public Integer realmGet$secondaryDamageChanceToFire();
    public void realmSet$secondaryDamageChanceToFire(Integer value);
    public Integer realmGet$clipSize();
    public void realmSet$clipSize(Integer value);
    public Integer realmGet$reloadBehaviorType();
    public void realmSet$reloadBehaviorType(Integer value);
    public Integer realmGet$overheatRate();
    public void realmSet$overheatRate(Integer value);
    public Integer realmGet$heat();
    public void realmSet$heat(Integer value);
    public Integer realmGet$rateOfFire();
    public void realmSet$rateOfFire(Integer value);
    public Integer realmGet$reloadSpeed();
    public void realmSet$reloadSpeed(Integer value);
    public Integer realmGet$deploySpeed();
    public void realmSet$deploySpeed(Integer value);
    public Integer realmGet$weaponShootingBehaviorType();
    public void realmSet$weaponShootingBehaviorType(Integer value);
    public Integer realmGet$irRange();
    public void realmSet$irRange(Integer value);
    public Integer realmGet$irRangeIndoor();
    public void realmSet$irRangeIndoor(Integer value);
    public String realmGet$chargeUpSound();
    public void realmSet$chargeUpSound(String value);
    public String realmGet$chargeDownSound();
    public void realmSet$chargeDownSound(String value);
    public Integer realmGet$burstDelay();
    public void realmSet$burstDelay(Integer value);
    public Integer realmGet$startingClipAmmo();
    public void realmSet$startingClipAmmo(Integer value);
    public Integer realmGet$weaponVolume();
    public void realmSet$weaponVolume(Integer value);
    public Integer realmGet$weaponSlot();
    public void realmSet$weaponSlot(Integer value);
    public Integer realmGet$maximumWeaponAccuracy();
    public void realmSet$maximumWeaponAccuracy(Integer value);
    /**
     * latestAccuracy sits beside minimumWeaponAccuracy and maximumWeaponAccuracy, but nothing here
     * keeps it between those two bounds.
     */
    public Integer realmGet$latestAccuracy();
    public void realmSet$latestAccuracy(Integer value);
    public Integer realmGet$starterWeapon();
    public void realmSet$starterWeapon(Integer value);
    public Integer realmGet$extraHeadsetDamage();
    public void realmSet$extraHeadsetDamage(Integer value);
    public Integer realmGet$extraHeadsetRange();
    public void realmSet$extraHeadsetRange(Integer value);
    public Integer realmGet$extraHeadsetRangeIndoor();
    public void realmSet$extraHeadsetRangeIndoor(Integer value);
    public String realmGet$extraHeadsetDirection();
    public void realmSet$extraHeadsetDirection(String value);
    public String realmGet$extraHeadsetRepeat();
    public void realmSet$extraHeadsetRepeat(String value);
    /**
     * Creation and modification dates are typed as String, so this interface does no date parsing
     * or format checking on them.
     */
    public String realmGet$createddate();
    public void realmSet$createddate(String value);
    /**
     * createdby and modifiedby are Integer, so each may be null independently of the date string
     * beside it.
     */
    public Integer realmGet$createdby();
    public void realmSet$createdby(Integer value);
    public String realmGet$modifieddate();
    public void realmSet$modifieddate(String value);
    public Integer realmGet$modifiedby();
    public void realmSet$modifiedby(Integer value);
}
