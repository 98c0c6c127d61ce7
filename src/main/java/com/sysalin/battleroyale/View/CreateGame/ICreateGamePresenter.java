/*
 * Create-game presenter contract: location handling plus view registration, settings file parsing,
 * game creation from defaults, location and name, loading defaults and a ping status query.
 */
package com.sysalin.battleroyale.View.CreateGame;

import android.location.Location;

import com.sysalin.battleroyale.Data.Model.Defaults;
import com.sysalin.battleroyale.Data.Model.Setting;
import com.sysalin.battleroyale.View.Location.ILocationPresenter;

import java.util.LinkedHashMap;

public interface ICreateGamePresenter extends ILocationPresenter {
    void setView(ICreateGameView view);
    LinkedHashMap<String, Setting> getSettingsData();
    void createGame(Defaults defaults, Location location, String name);
    void getDefaults();
    boolean getPingUpdate();
}
