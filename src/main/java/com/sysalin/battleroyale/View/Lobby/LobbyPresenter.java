/*
 * Lobby presenter that forwards screen actions to the game and location layers and passes their
 * callbacks on to the attached view. The constructor injects dependencies from the application
 * component, so the context must be the App instance. setView must be called before location or
 * player callbacks fire, since they call view directly.
 */
package com.sysalin.battleroyale.View.Lobby;

import android.content.Context;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;

import javax.inject.Inject;

public class LobbyPresenter implements ILobbyPresenter {

    @Inject
    ILocationLayer locationLayer;

    @Inject
    IGameLayer gameLayer;

    private ILobbyView view;
    private final Context context;

    public LobbyPresenter(Context context) {
        this.context = context;

        ((App) context).getAppComponent().inject(this);
    }

    @Override
    public void setView(ILobbyView view) {
        this.view = view;
    }

    @Override
    public void leaveIfNeeded() {
        gameLayer.leaveGameIfNeeded();
    }

    @Override
    public boolean getPingUpdate(){ return gameLayer.getPingUpdate();}

    @Override
    public void hasEnteredLobby() {
        gameLayer.hasEnteredLobby();
    }

    @Override
    public void startLocating() {
        // Each location update goes to whichever view is attached when that update arrives.
        locationLayer.startLocating(context, (message, location) -> view.locationUpdated(message, location));
    }

    @Override
    public void stopLocating() {
        locationLayer.stopLocating(context);
    }

    @Override
    public void getGamePlayer(){
        gameLayer.getGamePlayer((message, gamePlayer) -> view.gotGamePlayer(message, gamePlayer));
    }

}
