/*
 * Contract for signing in by credentials or call sign, checking subscription status, and testing
 * for a stored session.
 */
package com.sysalin.battleroyale.Data.AuthLayer;

import com.sysalin.battleroyale.Callback.ErrObjCallback;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.LoginRequest;

public interface IAuthLayer {
    /**
     * Each async result reaches its callback as a message string plus a success flag.
     */
    void verifySubscription(ErrObjCallback<Boolean> callback);

    void login(LoginRequest body, User.Gender gender, ErrObjCallback<Boolean> resCallback);

    void loginWithCallSign(String callSign, User.Gender gender, ErrObjCallback<Boolean> resCallback);

    boolean isLoggedIn();
}
