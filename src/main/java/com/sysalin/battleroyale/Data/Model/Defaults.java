/*
 * Holds game setting defaults and gives string-keyed get and set access to them, where each key
 * matches a field name. The keyed accessors pass over gameTimeout and shrinkInterval: getDefault
 * returns null for them and setDefault does nothing. Those two doubles can therefore only be read
 * and written directly.
 */
package com.sysalin.battleroyale.Data.Model;

public class Defaults extends BaseResponse{
    public double gameTimeout;
    public double shrinkInterval;

    public String supplyDropFrequency;
    public String shrinkIntensity;
    public String outboundsDamage;
    public String playAreaType;
    public String startingWeapon;
    public String startingHealth;
    public String soundEffectsVolume;

    public boolean allowTeams;
    public boolean showRemainingPlayers;

    /**
     * Returns the field as an Object, boxing the two booleans. It returns null for a null key, an
     * unknown key, either double setting, or an unset string field.
     */
    public Object getDefault(String key){
        if (key == null)
            return null;
        switch (key){
            // Falls through with shrinkInterval to return null, the same result as an unknown key.
            case "gameTimeout":
            case "shrinkInterval":
                return null;
            case "allowTeams":
                return allowTeams;
            case "showRemainingPlayers":
                return showRemainingPlayers;
            case "startingWeapon":
                return startingWeapon;
            case "supplyDropFrequency":
                return supplyDropFrequency;
            case "shrinkIntensity":
                return shrinkIntensity;
            case "outboundsDamage":
                return outboundsDamage;
            case "playAreaType":
                return playAreaType;
            case "startingHealth":
                return startingHealth;
            case "soundEffectsVolume":
                return soundEffectsVolume;
            default:
                return null;
        }
    }

    public void setDefault(String key, Object value){
        // A null key or value leaves every field untouched, so this method cannot clear a string
        // setting to null.
        if (key != null && value != null){
            // There is no default branch, so an unknown key is silently ignored.
            switch (key){
                case "gameTimeout":
                case "shrinkInterval":
                    break;
                case "allowTeams":
                    // The cast unboxes, so a value of another type, such as the String "true",
                    // throws ClassCastException.
                    allowTeams = (boolean) value;
                    break;
                case "showRemainingPlayers":
                    showRemainingPlayers = (boolean) value;
                    break;
                case "startingWeapon":
                    // Any value that is not a String throws ClassCastException here and in the
                    // cases below.
                    startingWeapon = (String) value;
                    break;
                case "supplyDropFrequency":
                    supplyDropFrequency = (String) value;
                    break;
                case "shrinkIntensity":
                    shrinkIntensity = (String) value;
                    break;
                case "outboundsDamage":
                    outboundsDamage = (String) value;
                    break;
                case "playAreaType":
                    playAreaType = (String) value;
                    break;
                case "startingHealth":
                    startingHealth = (String) value;
                    break;
                case "soundEffectsVolume":
                    soundEffectsVolume = (String) value;
                    break;
            }
        }
    }
}
