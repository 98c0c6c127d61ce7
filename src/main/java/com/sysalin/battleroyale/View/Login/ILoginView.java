/*
 * Receives the login outcome as an error message and a success flag.
 */
package com.sysalin.battleroyale.View.Login;

public interface ILoginView {

    void loggedIn(String errorMessage, boolean success);
}
