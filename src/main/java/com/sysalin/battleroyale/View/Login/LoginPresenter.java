/*
 * Presenter for the login screen. It passes credentials to the auth layer, opens the game socket
 * after a successful login and reports the result to its view. Input validation and the ping check
 * are delegated.
 */
package com.sysalin.battleroyale.View.Login;

import android.content.Context;
import android.text.TextUtils;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.LoginRequest;
import com.sysalin.battleroyale.Util.Validators;

import javax.inject.Inject;

public class LoginPresenter implements ILoginPresenter {

    @Inject
    IAuthLayer authLayer;

    @Inject
    IGameLayer gameLayer;

    private ILoginView view;

    /**
     * The context must be the App instance, because it is cast to reach the component that injects
     * both layers.
     */
    public LoginPresenter(Context context) {
        ((App)context).getAppComponent().inject(this);
    }

    @Override
    public void login(String username, String password, User.Gender gender) {
        authLayer.login(new LoginRequest(username, password), gender, (errorMessage, loggedInSuccess) -> {
            // A null success flag counts as a failure.
            boolean loggedIn = loggedInSuccess != null && loggedInSuccess ? true : false;
            if ((TextUtils.isEmpty(errorMessage) && loggedIn)) {
                // The socket is opened only on full success, and before the view is told.
                gameLayer.initSocket();
            }
            // setView must have been called before the login result arrives.
            view.loggedIn(errorMessage, loggedIn);
        });

    }

    @Override
    public void setView(ILoginView view) {
        this.view = view;
    }

    @Override
    public boolean isUsernameValid(String username) {
        return Validators.validateUsername(username);
    }

    @Override
    public boolean isPasswordValid(String password) {
        return Validators.validatePassword(password);
    }

    @Override
    public boolean getPingUpdate() {
        return gameLayer.getPingUpdate();
    }
}
