/*
 * Extends the game request fields with the game's numeric id.
 */
package com.sysalin.battleroyale.Data.Model;

public class Game extends GameRequest{
    public int id;
}
