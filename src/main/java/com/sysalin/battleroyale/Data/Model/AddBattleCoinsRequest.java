/*
 * Holds a coin-credit request. The constructor parses the player id string, so a non-numeric id
 * throws NumberFormatException.
 */
package com.sysalin.battleroyale.Data.Model;

public class AddBattleCoinsRequest {
    public final int playerId;
    public final String transactionId;
    public final int amount;

    public AddBattleCoinsRequest(String playerId, String transactionId, int amount) {
        this.playerId = Integer.valueOf(playerId);
        this.transactionId = transactionId;
        this.amount = amount;
    }
}
