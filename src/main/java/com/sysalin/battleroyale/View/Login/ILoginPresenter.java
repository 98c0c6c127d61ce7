/*
 * Calls the login screen makes: submit credentials with a gender, attach its view, check each
 * input's validity and poll the ping state.
 */
package com.sysalin.battleroyale.View.Login;

import com.sysalin.battleroyale.Data.Model.Database.User;

public interface ILoginPresenter {

    void login(String username, String password, User.Gender gender);

    void setView(ILoginView view);

    boolean isUsernameValid(String username);

    boolean isPasswordValid(String password);

    boolean getPingUpdate();
}
