/*
 * Weapon rarity record stored in Realm and keyed by id. Its name string is matched without regard
 * to case to pick an enum value, a drawable and a color resource. Each of the three accessors
 * switches on the lowercased name on its own, so they agree only on the names they share: "common"
 * maps to a type and to a white color but to no image.
 */
package com.sysalin.battleroyale.Data.Model.Database;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.sysalin.battleroyale.R;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WeaponRarity extends RealmObject {
    /**
     * Realm uses id as the primary key, so each stored rarity needs a distinct id.
     */
    @PrimaryKey
    public int id;
    public int weaponId;
    public String name;
    public int createdby;
    public String createddate;
    public int modifiedby;
    public String modifieddate;

    public enum Type {COMMON, UNCOMMON, EPIC, LEGENDARY}

    /**
     * The result starts at COMMON, so a null name or an unmatched name such as "rare" also gives
     * COMMON; matching ignores case, so "Epic" gives EPIC.
     */
    public Type getType() {
        Type type = Type.COMMON;

        if (name != null) {
            switch (name.toLowerCase()) {
                case "uncommon":
                    type = Type.UNCOMMON;
                    break;
                case "common":
                    type = Type.COMMON;
                    break;
                case "epic":
                    type = Type.EPIC;
                    break;
                case "legendary":
                    type = Type.LEGENDARY;
                    break;
            }
        }

        return type;
    }

    /**
     * A drawable comes back only for uncommon, epic (the elite resource) and legendary; -1 marks
     * no match, so a null name, "common" or any other name returns null, and callers must handle
     * that.
     */
    public Drawable getImage(Context context) {
        if (name != null) {
            int drawableResId = -1;

            switch (name.toLowerCase()) {
                case "uncommon":
                    drawableResId = R.drawable.uncommon;
                    break;
                case "epic":
                    drawableResId = R.drawable.elite;
                    break;
                case "legendary":
                    drawableResId = R.drawable.legendary;
                    break;
            }

            if (drawableResId != -1) {
                return ContextCompat.getDrawable(context, drawableResId);
            }
        }

        return null;
    }

    /**
     * Falls back to the transparent color when the name is null or unmatched, so unlike getImage
     * it yields a color for every input; "common" gives white and "epic" gives the elite color.
     */
    public int getColor(Context context) {
        if (name != null) {
            int colorResId = -1;

            switch (name.toLowerCase()) {
                case "uncommon":
                    colorResId = R.color.uncommon;
                    break;
                case "epic":
                    colorResId = R.color.elite;
                    break;
                case "legendary":
                    colorResId = R.color.legendary;
                    break;
                case "common":
                    colorResId = R.color.white;
                    break;
            }

            if (colorResId != -1) {
                return ContextCompat.getColor(context, colorResId);
            }
        }

        return ContextCompat.getColor(context, R.color.transparent);
    }
}
