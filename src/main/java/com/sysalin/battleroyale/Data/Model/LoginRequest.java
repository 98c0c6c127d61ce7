/*
 * Immutable holder: both fields are set once in the constructor and read directly, with no
 * getters.
 */
package com.sysalin.battleroyale.Data.Model;

/**
 * Body of Players/cslogin: {"username": ..., "password": ...}.
 */
public class LoginRequest {
    public final String username;
    public final String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
