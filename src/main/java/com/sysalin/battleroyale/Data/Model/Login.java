/*
 * Models a login response with a string id, ttl, user id and creation string.
 */
package com.sysalin.battleroyale.Data.Model;

public class Login extends BaseResponse
{
    public String id;

    public int ttl;

    public int userId;

    public String created;
}
