/*
 * Checks Defaults, which reads and writes its settings fields by key through setDefault and
 * getDefault. Text and boolean keys round-trip under their own names, and timing keys, unknown
 * keys, null keys and null values leave the fields as they were, with getDefault returning null
 * for any key it does not handle.
 */
package com.sysalin.battleroyale.Data.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultsTest {

    @Test
    public void everySettingKeyIsSetAndReadBackUnderItsOwnName() {
        Defaults defaults = new Defaults();
        // Each of these keys takes a String value.
        String[] texts = {"startingWeapon", "supplyDropFrequency", "shrinkIntensity", "outboundsDamage",
                "playAreaType", "startingHealth", "soundEffectsVolume"};
        for (String key : texts) {
            defaults.setDefault(key, key + "-value");
        }
        defaults.setDefault("allowTeams", true);
        defaults.setDefault("showRemainingPlayers", true);
        for (String key : texts) {
            assertEquals(key + "-value", defaults.getDefault(key));
        }
        assertEquals(true, defaults.getDefault("allowTeams"));
        assertEquals(true, defaults.getDefault("showRemainingPlayers"));
        // setDefault writes the same public field that code can read directly.
        assertEquals("supplyDropFrequency-value", defaults.supplyDropFrequency);
    }

    @Test
    public void timingKeysUnknownKeysAndNullsAreIgnored() {
        Defaults defaults = new Defaults();
        defaults.shrinkInterval = 2;
        defaults.startingHealth = "high";
        // Timing keys are not set through setDefault, so the fields keep 2 and 0.
        defaults.setDefault("shrinkInterval", 5.0);
        defaults.setDefault("gameTimeout", 5.0);
        // A null value does not overwrite "high".
        defaults.setDefault("startingHealth", null);
        defaults.setDefault(null, "low");
        defaults.setDefault("unknown", "low");
        assertEquals(2, defaults.shrinkInterval, 0);
        assertEquals(0, defaults.gameTimeout, 0);
        assertEquals("high", defaults.getDefault("startingHealth"));
        // getDefault gives null for timing keys even though their fields hold values.
        assertNull(defaults.getDefault("shrinkInterval"));
        assertNull(defaults.getDefault("gameTimeout"));
        assertNull(defaults.getDefault("unknown"));
        assertNull(defaults.getDefault(null));
    }

    @Test(expected = ClassCastException.class)
    public void aValueOfTheWrongTypeIsRefused() {
        // The value is cast to the field's type, so a String for a boolean key throws
        // ClassCastException.
        new Defaults().setDefault("allowTeams", "true");
    }
}
