/*
 * Checks that Validators rejects empty and null usernames and passwords while accepting a plain
 * name and a one-character password.
 */
package com.sysalin.battleroyale.Util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorsTest {

    @Test
    public void emptyNamesAndPasswordsAreRefused() {
        assertFalse(Validators.validateUsername(""));
        assertFalse(Validators.validateUsername(null));
        assertTrue(Validators.validateUsername("ghost"));
        assertFalse(Validators.validatePassword(""));
        assertFalse(Validators.validatePassword(null));
        // A single character is enough for a password to pass.
        assertTrue(Validators.validatePassword("x"));
    }
}
