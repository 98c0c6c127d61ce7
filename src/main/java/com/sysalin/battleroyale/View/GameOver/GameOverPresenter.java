/*
 * Presenter for the game-over screen, holding the view and game map passed to setView. Its
 * constructor casts the given Context to App to reach the injector, so it must receive the
 * application object. The player list and timeout flag it gets are not stored.
 */
package com.sysalin.battleroyale.View.GameOver;

import android.content.Context;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.List;

import javax.inject.Inject;

public class GameOverPresenter implements IGameOverPresenter {

    @Inject
    IDataLayer dataLayer;

    private IGameOverView view;
    private GameMap game;
    private final Context context;

    public GameOverPresenter(Context context) {
        this.context = context;
        ((App) context).getAppComponent().inject(this);
    }

    @Override
    public void setView(IGameOverView view, List<GamePlayer> gamePlayers, GameMap game, boolean isTimeout) {
        this.view = view;
        this.game = game;
    }
}
