/*
 * Request body that logs in with a single token, fixed at construction.
 */
package com.sysalin.battleroyale.Data.Model;

public class TokenLoginRequest {

    public final String token;

    public TokenLoginRequest(String token) {
        this.token = token;
    }
}
