/*
 * Static input checks: a username passes when it is non-empty, and a password when it is non-empty
 * and at least `PASSWORD_MINIMUM_LENGTH` characters long; null fails both checks.
 */
package com.sysalin.battleroyale.Util;

import android.text.TextUtils;

public class Validators {
  public static final int PASSWORD_MINIMUM_LENGTH = 1;

  public static boolean validateUsername(String username) {
    return !TextUtils.isEmpty(username);
  }

  public static boolean validatePassword(String password) {
    return !TextUtils.isEmpty(password) && password.length() >= PASSWORD_MINIMUM_LENGTH;
  }
}
