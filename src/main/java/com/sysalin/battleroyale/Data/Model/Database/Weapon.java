/*
 * Stores one weapon's stats, sound names and inventory state as a Realm object, and presents it to
 * the rest of the app through the Item interface. Each persisted field has a realmGet$/realmSet$
 * pair. The class's own logic calls those accessors rather than the fields, so when Realm
 * substitutes a managed proxy that overrides them, the same code reads and writes the database
 * instead. The constructor seeds ammo, accuracy, heat and inventory state. getInventorySlot and
 * setInventorySlot convert between the stored int and Item.InventorySlot. getImage picks a
 * drawable from the weapon's name and tints it with the color from the linked WeaponRarity, which
 * the other rarity helpers also read.
 */
package com.sysalin.battleroyale.Data.Model.Database;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.R;

import io.realm.RealmObject;
import io.realm.WeaponRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Weapon extends RealmObject implements Item, WeaponRealmProxyInterface {

    public static final int WEAPON_CAPACITY = 7;

    public static final int WEAPON_SLOT_UNASSIGNED = -1;

    public enum AmmoType {
        ADD,
        NEW_VALUE,
        TEMP_VALUE
    }

    public String chargeDownSound;
    public String chargeUpSound;
    public String createddate;
    public String description;
    public String emptyClipSound;
    public String extraHeadsetDirection;
    public String extraHeadsetRepeat;
    public String fireMixSound;
    public String fireSound;
    /**
     * Boxed Integer fields can hold null, unlike the primitive id, itemState and isMelee. The
     * constructor gives a value only to currentAmmo, latestAccuracy, remainingAmmo and heat, so
     * code that unboxes any other Integer here must expect null first.
     */
    public Integer createdby;
    public Integer deploySpeed;
    public Integer extraHeadsetDamage;
    public Integer extraHeadsetRange;
    public Integer extraHeadsetRangeIndoor;
    public Integer maximumWeaponAccuracy;
    public Integer minimumWeaponAccuracy;
    public Integer modifiedby;
    public String modifieddate;
    public String reloadPartOneSound;
    public String reloadPartThreeSound;
    public String reloadPartTwoSound;
    public String specialSoundA;
    public String specialSoundB;
    public Integer burstDelay;
    public Integer starterWeapon;
    public Integer weaponMuzzleFlash;
    public Integer weaponRarityId;
    public Integer weaponShootingBehaviorType;
    public Integer weaponTypeId;
    public Integer weaponVolume;

    /**
     * Realm primary key. As a primitive int it defaults to 0 until set, so every new instance
     * starts with the same key 0 until a caller assigns a distinct one.
     */
    @PrimaryKey
    public int id;
    /**
     * Stores the ordinal of an Item.InventorySlot, not the enum itself. getInventorySlot indexes
     * values() with it, so reordering or removing that enum's constants silently changes what
     * every stored value means.
     */
    public int itemState;
    public boolean isMelee;
    public Integer ammoMax;
    public Integer clipSize;
    public Integer currentAmmo;
    public Integer heat;
    public Integer irRange;
    public Integer irRangeIndoor;
    public Integer irSource;
    public Integer latestAccuracy;
    public Integer overheatRate;
    public Integer primaryAbilityPower;
    public Integer primaryCriticalChance;
    public Integer primaryDamage;
    public Integer primaryDamageType;
    public Integer rateOfFire;
    public Integer reloadBehaviorType;
    public Integer reloadSpeed;
    public Integer remainingAmmo;
    public Integer secondaryAbilityPower;
    public Integer secondaryChanceToCritical;
    public Integer secondaryDamage;
    public Integer secondaryDamageChanceToFire;
    public Integer secondaryDamageType;
    public Integer startingClipAmmo;
    public Integer startingMagazines;
    public Integer weaponSlot;
    public String name;
    /**
     * Link to a WeaponRarity object. It may be null, and every rarity helper below checks for that
     * before delegating.
     */
    public WeaponRarity rarity;

    public Weapon() {
        // Managed proxies need their Realm context before the defaults below are set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Counters start at zero rather than null, so code that unboxes them right after
        // construction does not throw. These calls go through the setters so that a managed proxy
        // writes them to its row.
        realmSet$currentAmmo(0);
        realmSet$latestAccuracy(0);
        realmSet$remainingAmmo(0);
        realmSet$heat(0);
        // A new weapon starts in the UNAVAILABLE slot until a caller moves it with
        // setInventorySlot.
        realmSet$itemState(Item.InventorySlot.UNAVAILABLE.ordinal());
    }

    @Override
    public Item.InventorySlot getInventorySlot() {
        // Throws ArrayIndexOutOfBoundsException when itemState is negative or not below the number
        // of InventorySlot constants. For example, a stored 0 maps to the first constant and a
        // stored 2 to the third.
        return Item.InventorySlot.values()[realmGet$itemState()];
    }

    @Override
    public void setInventorySlot(Item.InventorySlot slot) {
        // A null slot is ignored, so the previous state stays rather than being cleared or reset
        // to UNAVAILABLE.
        if (slot != null) {
            realmSet$itemState(slot.ordinal());
        }
    }

    @Override
    public String getName() {
        return realmGet$name();
    }


    @Override
    public Drawable getImage(Context context) {
        // Returns null when the weapon has no name. The check has to come first because switching
        // on a null String throws NullPointerException.
        if (realmGet$name() != null) {
            int drawableId;

            // Matching is exact and case sensitive. Any name not listed, including a different
            // spelling or spacing, falls through to default and gets the assault rifle image. The
            // two laser tracking variants reuse the image of their base weapon.
            switch (realmGet$name()) {
                case "0.22 Long Rifle":
                    drawableId = R.drawable.long_rifle;
                    break;
                case "Silenced Carbine":
                    drawableId = R.drawable.silenced_carbine;
                    break;
                case "Burst Rifle":
                    drawableId = R.drawable.burst_rifle;
                    break;
                case "Shotgun":
                    drawableId = R.drawable.shotgun;
                    break;
                case "Sniper Rifle":
                case "Sniper Rifle - Laser Tracking":
                    drawableId = R.drawable.sniper_rifle;
                    break;
                case "Tracking Rifle":
                    drawableId = R.drawable.tracking_rifle;
                    break;
                case "Armor Piercing Rifle":
                    drawableId = R.drawable.armor_piercing_rifle;
                    break;
                case "Grenade Launcher":
                case "Grenade Launcher - Laser Tracking":
                    drawableId = R.drawable.grenade_launcher;
                    break;
                case "Submachine Gun":
                    drawableId = R.drawable.smg;
                    break;
                case "SCAR":
                    drawableId = R.drawable.scar;
                    break;
                case "Assault Rifle":
                default:
                    drawableId = R.drawable.assault_rifle;
            }
            // The drawable comes from the resource id chosen above, so every branch yields an
            // image before tinting is considered.
            Drawable image = ContextCompat.getDrawable(context, drawableId);
            // Drawable.setTint exists only from API 21, so older devices always get the untinted
            // image whatever the rarity.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only tint when the rarity gives a real color
                if (getRarityColor(context) != ContextCompat.getColor(context, R.color.white) &&
                        getRarityColor(context) != ContextCompat.getColor(context, R.color.transparent)) {
                    // mutate gives this drawable its own state, so the tint does not carry over to
                    // other drawables loaded from the same resource. Example: a weapon with no
                    // rarity gets white from getRarityColor, the check above fails, and the image
                    // keeps its own colors. getRarityColor is evaluated up to three times here,
                    // once per comparison and once for the tint.
                    image.mutate().setTint(getRarityColor(context));
                }
            }
            return image;
        }
        return null;
    }

    @Override
    public Drawable getRarityImage(Context context) {
        // Delegates to the linked rarity's own image. Returns null when no rarity is linked, so
        // callers must handle a missing image.
        if (realmGet$rarity() != null) {
            return realmGet$rarity().getImage(context);
        }
        return null;
    }

    @Override
    public int getRarityColor(Context context) {
        // The rarity supplies its own color. When none is linked the method falls back to white,
        // which getImage reads as "do not tint".
        if (realmGet$rarity() != null) {
            return realmGet$rarity().getColor(context);
        }
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public WeaponRarity getRarity() {
        // Returns the same value as realmGet$rarity. The explicit null branch only spells out that
        // a weapon may have no rarity.
        if (realmGet$rarity() != null) {
            return realmGet$rarity();
        } else {
            return null;
        }
    }

    //Getters
    //=================================
    @Override
    public WeaponRarity realmGet$rarity() {
        // On an unmanaged object these getters return the plain field. A managed Realm proxy
        // overrides them to read the stored column, so the logic above stays correct only if it
        // keeps calling the getters rather than the fields.
        return rarity;
    }

    @Override
    public String realmGet$chargeDownSound() {
        return chargeDownSound;
    }

    @Override
    public String realmGet$chargeUpSound() {
        return chargeUpSound;
    }

    @Override
    public String realmGet$createddate() {
        return createddate;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$emptyClipSound() {
        return emptyClipSound;
    }

    @Override
    public String realmGet$extraHeadsetDirection() {
        return extraHeadsetDirection;
    }

    @Override
    public String realmGet$extraHeadsetRepeat() {
        return extraHeadsetRepeat;
    }

    @Override
    public String realmGet$fireMixSound() {
        return fireMixSound;
    }

    @Override
    public String realmGet$fireSound() {
        return fireSound;
    }

    @Override
    public String realmGet$modifieddate() {
        return modifieddate;
    }

    @Override
    public String realmGet$reloadPartOneSound() {
        return reloadPartOneSound;
    }

    @Override
    public String realmGet$reloadPartThreeSound() {
        return reloadPartThreeSound;
    }

    @Override
    public String realmGet$reloadPartTwoSound() {
        return reloadPartTwoSound;
    }

    @Override
    public String realmGet$specialSoundA() {
        return specialSoundA;
    }

    @Override
    public String realmGet$specialSoundB() {
        return specialSoundB;
    }

    @Override
    public Integer realmGet$ammoMax() {
        return ammoMax;
    }

    @Override
    public Integer realmGet$burstDelay() {
        return burstDelay;
    }

    @Override
    public Integer realmGet$clipSize() {
        return clipSize;
    }

    @Override
    public Integer realmGet$createdby() {
        return createdby;
    }

    @Override
    public Integer realmGet$currentAmmo() {
        // Set to 0 by the constructor, but it can become null later through realmSet$currentAmmo.
        return currentAmmo;
    }

    @Override
    public Integer realmGet$deploySpeed() {
        return deploySpeed;
    }

    @Override
    public Integer realmGet$extraHeadsetDamage() {
        return extraHeadsetDamage;
    }

    @Override
    public Integer realmGet$extraHeadsetRange() {
        return extraHeadsetRange;
    }

    @Override
    public Integer realmGet$extraHeadsetRangeIndoor() {
        return extraHeadsetRangeIndoor;
    }

    @Override
    public Integer realmGet$heat() {
        return heat;
    }

    @Override
    public int realmGet$id() {
        // Primitive, so never null. It reads 0 until a caller assigns an id.
        return id;
    }

    @Override
    public Integer realmGet$irRange() {
        return irRange;
    }

    @Override
    public Integer realmGet$irRangeIndoor() {
        return irRangeIndoor;
    }

    @Override
    public Integer realmGet$irSource() {
        return irSource;
    }

    @Override
    public int realmGet$itemState() {
        // Raw InventorySlot ordinal. Use getInventorySlot for the enum value, which also fails
        // fast on an out-of-range number.
        return itemState;
    }

    @Override
    public Integer realmGet$latestAccuracy() {
        return latestAccuracy;
    }

    @Override
    public Integer realmGet$maximumWeaponAccuracy() {
        return maximumWeaponAccuracy;
    }

    @Override
    public Integer realmGet$minimumWeaponAccuracy() {
        return minimumWeaponAccuracy;
    }

    @Override
    public Integer realmGet$modifiedby() {
        return modifiedby;
    }

    @Override
    public Integer realmGet$overheatRate() {
        return overheatRate;
    }

    @Override
    public Integer realmGet$primaryAbilityPower() {
        return primaryAbilityPower;
    }

    @Override
    public Integer realmGet$primaryCriticalChance() {
        return primaryCriticalChance;
    }

    @Override
    public Integer realmGet$primaryDamage() {
        return primaryDamage;
    }

    @Override
    public Integer realmGet$primaryDamageType() {
        return primaryDamageType;
    }

    @Override
    public Integer realmGet$rateOfFire() {
        return rateOfFire;
    }

    @Override
    public Integer realmGet$reloadBehaviorType() {
        return reloadBehaviorType;
    }

    @Override
    public Integer realmGet$reloadSpeed() {
        return reloadSpeed;
    }

    @Override
    public Integer realmGet$remainingAmmo() {
        return remainingAmmo;
    }

    @Override
    public Integer realmGet$secondaryAbilityPower() {
        return secondaryAbilityPower;
    }

    @Override
    public Integer realmGet$secondaryChanceToCritical() {
        return secondaryChanceToCritical;
    }

    @Override
    public Integer realmGet$secondaryDamage() {
        return secondaryDamage;
    }

    @Override
    public Integer realmGet$secondaryDamageChanceToFire() {
        return secondaryDamageChanceToFire;
    }

    @Override
    public Integer realmGet$secondaryDamageType() {
        return secondaryDamageType;
    }

    @Override
    public Integer realmGet$starterWeapon() {
        return starterWeapon;
    }

    @Override
    public Integer realmGet$startingClipAmmo() {
        return startingClipAmmo;
    }

    @Override
    public Integer realmGet$startingMagazines() {
        return startingMagazines;
    }

    @Override
    public Integer realmGet$weaponMuzzleFlash() {
        return weaponMuzzleFlash;
    }

    @Override
    public Integer realmGet$weaponRarityId() {
        return weaponRarityId;
    }

    @Override
    public Integer realmGet$weaponShootingBehaviorType() {
        return weaponShootingBehaviorType;
    }

    @Override
    public Integer realmGet$weaponSlot() {
        return weaponSlot;
    }

    @Override
    public Integer realmGet$weaponTypeId() {
        return weaponTypeId;
    }

    @Override
    public Integer realmGet$weaponVolume() {
        return weaponVolume;
    }

    @Override
    public String realmGet$name() {
        // Also the key that getImage switches on, so changing a stored name's spelling changes
        // which image the weapon shows.
        return name;
    }

    //Setters
    //=================================
    @Override
    public void realmSet$rarity(WeaponRarity rarity) {
        // Nothing caches the rarity, so relinking it changes the tint and rarity image from the
        // next getImage or getRarityImage call. Passing null removes the tint.
        this.rarity = rarity;
    }

    @Override
    public void realmSet$chargeDownSound(String chargeDownSound) {
        this.chargeDownSound = chargeDownSound;
    }

    @Override
    public void realmSet$chargeUpSound(String chargeUpSound) {
        this.chargeUpSound = chargeUpSound;
    }

    @Override
    public void realmSet$createddate(String createddate) {
        this.createddate = createddate;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$emptyClipSound(String emptyClipSound) {
        this.emptyClipSound = emptyClipSound;
    }

    @Override
    public void realmSet$extraHeadsetDirection(String extraHeadsetDirection) {
        this.extraHeadsetDirection = extraHeadsetDirection;
    }

    @Override
    public void realmSet$extraHeadsetRepeat(String extraHeadsetRepeat) {
        this.extraHeadsetRepeat = extraHeadsetRepeat;
    }

    @Override
    public void realmSet$fireMixSound(String fireMixSound) {
        this.fireMixSound = fireMixSound;
    }

    @Override
    public void realmSet$fireSound(String fireSound) {
        this.fireSound = fireSound;
    }

    @Override
    public void realmSet$modifieddate(String modifieddate) {
        this.modifieddate = modifieddate;
    }

    @Override
    public void realmSet$reloadPartOneSound(String reloadPartOneSound) {
        this.reloadPartOneSound = reloadPartOneSound;
    }

    @Override
    public void realmSet$reloadPartThreeSound(String reloadPartThreeSound) {
        this.reloadPartThreeSound = reloadPartThreeSound;
    }

    @Override
    public void realmSet$reloadPartTwoSound(String reloadPartTwoSound) {
        this.reloadPartTwoSound = reloadPartTwoSound;
    }

    @Override
    public void realmSet$specialSoundA(String specialSoundA) {
        this.specialSoundA = specialSoundA;
    }

    @Override
    public void realmSet$specialSoundB(String specialSoundB) {
        this.specialSoundB = specialSoundB;
    }

    @Override
    public void realmSet$ammoMax(Integer ammoMax) {
        this.ammoMax = ammoMax;
    }

    @Override
    public void realmSet$burstDelay(Integer burstDelay) {
        this.burstDelay = burstDelay;
    }

    @Override
    public void realmSet$clipSize(Integer clipSize) {
        this.clipSize = clipSize;
    }

    @Override
    public void realmSet$createdby(Integer createdby) {
        this.createdby = createdby;
    }

    @Override
    public void realmSet$currentAmmo(Integer currentAmmo) {
        // Accepts null, which would undo the constructor's zero default for callers that unbox
        // this value.
        this.currentAmmo = currentAmmo;
    }

    @Override
    public void realmSet$deploySpeed(Integer deploySpeed) {
        this.deploySpeed = deploySpeed;
    }

    @Override
    public void realmSet$extraHeadsetDamage(Integer extraHeadsetDamage) {
        this.extraHeadsetDamage = extraHeadsetDamage;
    }

    @Override
    public void realmSet$extraHeadsetRange(Integer extraHeadsetRange) {
        this.extraHeadsetRange = extraHeadsetRange;
    }

    @Override
    public void realmSet$extraHeadsetRangeIndoor(Integer extraHeadsetRangeIndoor) {
        this.extraHeadsetRangeIndoor = extraHeadsetRangeIndoor;
    }

    @Override
    public void realmSet$heat(Integer heat) {
        this.heat = heat;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$irRange(Integer irRange) {
        this.irRange = irRange;
    }

    @Override
    public void realmSet$irRangeIndoor(Integer irRangeIndoor) {
        this.irRangeIndoor = irRangeIndoor;
    }

    @Override
    public void realmSet$irSource(Integer irSource) {
        this.irSource = irSource;
    }

    @Override
    public void realmSet$itemState(int itemState) {
        // No range check is done here. A value outside the InventorySlot ordinals is stored as
        // given and only fails later, inside getInventorySlot.
        this.itemState = itemState;
    }

    @Override
    public void realmSet$latestAccuracy(Integer latestAccuracy) {
        this.latestAccuracy = latestAccuracy;
    }

    @Override
    public void realmSet$maximumWeaponAccuracy(Integer maximumWeaponAccuracy) {
        this.maximumWeaponAccuracy = maximumWeaponAccuracy;
    }

    @Override
    public void realmSet$minimumWeaponAccuracy(Integer minimumWeaponAccuracy) {
        this.minimumWeaponAccuracy = minimumWeaponAccuracy;
    }

    @Override
    public void realmSet$modifiedby(Integer modifiedby) {
        this.modifiedby = modifiedby;
    }

    @Override
    public void realmSet$overheatRate(Integer overheatRate) {
        this.overheatRate = overheatRate;
    }

    @Override
    public void realmSet$primaryAbilityPower(Integer primaryAbilityPower) {
        this.primaryAbilityPower = primaryAbilityPower;
    }

    @Override
    public void realmSet$primaryCriticalChance(Integer primaryCriticalChance) {
        this.primaryCriticalChance = primaryCriticalChance;
    }

    @Override
    public void realmSet$primaryDamage(Integer primaryDamage) {
        this.primaryDamage = primaryDamage;
    }

    @Override
    public void realmSet$primaryDamageType(Integer primaryDamageType) {
        this.primaryDamageType = primaryDamageType;
    }

    @Override
    public void realmSet$rateOfFire(Integer rateOfFire) {
        this.rateOfFire = rateOfFire;
    }

    @Override
    public void realmSet$reloadBehaviorType(Integer reloadBehaviorType) {
        this.reloadBehaviorType = reloadBehaviorType;
    }

    @Override
    public void realmSet$reloadSpeed(Integer reloadSpeed) {
        this.reloadSpeed = reloadSpeed;
    }

    @Override
    public void realmSet$remainingAmmo(Integer remainingAmmo) {
        // Like the other boxed counters, this stores null as given, with no fallback to the
        // constructor's zero.
        this.remainingAmmo = remainingAmmo;
    }

    @Override
    public void realmSet$secondaryAbilityPower(Integer secondaryAbilityPower) {
        this.secondaryAbilityPower = secondaryAbilityPower;
    }

    @Override
    public void realmSet$secondaryChanceToCritical(Integer secondaryChanceToCritical) {
        this.secondaryChanceToCritical = secondaryChanceToCritical;
    }

    @Override
    public void realmSet$secondaryDamage(Integer secondaryDamage) {
        this.secondaryDamage = secondaryDamage;
    }

    @Override
    public void realmSet$secondaryDamageChanceToFire(Integer secondaryDamageChanceToFire) {
        this.secondaryDamageChanceToFire = secondaryDamageChanceToFire;
    }

    @Override
    public void realmSet$secondaryDamageType(Integer secondaryDamageType) {
        this.secondaryDamageType = secondaryDamageType;
    }

    @Override
    public void realmSet$starterWeapon(Integer starterWeapon) {
        this.starterWeapon = starterWeapon;
    }

    @Override
    public void realmSet$startingClipAmmo(Integer startingClipAmmo) {
        this.startingClipAmmo = startingClipAmmo;
    }

    @Override
    public void realmSet$startingMagazines(Integer startingMagazines) {
        this.startingMagazines = startingMagazines;
    }

    @Override
    public void realmSet$weaponMuzzleFlash(Integer weaponMuzzleFlash) {
        this.weaponMuzzleFlash = weaponMuzzleFlash;
    }

    @Override
    public void realmSet$weaponRarityId(Integer weaponRarityId) {
        this.weaponRarityId = weaponRarityId;
    }

    @Override
    public void realmSet$weaponShootingBehaviorType(Integer weaponShootingBehaviorType) {
        this.weaponShootingBehaviorType = weaponShootingBehaviorType;
    }

    @Override
    public void realmSet$weaponSlot(Integer weaponSlot) {
        this.weaponSlot = weaponSlot;
    }

    @Override
    public void realmSet$weaponTypeId(Integer weaponTypeId) {
        this.weaponTypeId = weaponTypeId;
    }

    @Override
    public void realmSet$weaponVolume(Integer weaponVolume) {
        this.weaponVolume = weaponVolume;
    }

    @Override
    public void realmSet$name(String name) {
        // Any string is stored. getImage gives names it does not list the default image, and
        // returns null for a null name.
        this.name = name;
    }

    @Override
    public boolean realmGet$isMelee() {
        // Primitive boolean, so it defaults to false and can never be null, unlike the boxed stat
        // fields.
        return isMelee;
    }

    @Override
    public void realmSet$isMelee(boolean isMelee) {
        this.isMelee = isMelee;
    }
}
