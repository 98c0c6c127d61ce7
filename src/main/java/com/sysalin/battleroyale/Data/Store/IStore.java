/*
 * Contract for the in-app store: connecting to and disconnecting from Google Play for a player,
 * two state flags (purchases ready, consume processing) each paired with a change Event, and three
 * coin packs that each offer a buy method and a price string.
 */
package com.sysalin.battleroyale.Data.Store;

import android.app.Activity;
import android.content.Context;

import com.sysalin.battleroyale.Util.Event;

public interface IStore {
    void disconnectFromGooglePlay();

    boolean getIsPurchasesReady();
    Event getIsPurchasesReadyChanged_Event();

    boolean getIsPurchasesConsumeProcessing();
    Event getIsPurchasesConsumeProcessingChanged_Event();

    void updateState();

    void buyBattleCoinsMiniPack(Activity activity, String playerId);
    String getBattleCoinsMiniPackPrice();

    void buyBattleCoinsMediPack(Activity activity, String playerId);
    String getBattleCoinsMediPackPrice();

    void buyBattleCoinsMaxiPack(Activity activity, String playerId);
    String getBattleCoinsMaxiPackPrice();

    void connectToGooglePlay(Context context, String playerId);
}
