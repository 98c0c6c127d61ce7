/*
 * Presenter for the post-game screen. Its constructor injects the game layer through the App's
 * component, so the context passed in must have an App as its application. getPingUpdate returns
 * the game layer's ping result unchanged.
 */
package com.sysalin.battleroyale.View.PostGame;

import android.content.Context;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.GamePlayer;

import java.util.List;

import javax.inject.Inject;

public class PostGamePresenter implements IPostGamePresenter {

    @Inject IGameLayer gameLayer;
    private IPostGameView view;
    private final Context context;

    public PostGamePresenter(Context context) {
        this.context = context;
        ((App)context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void setView(IPostGameView iPostGameView, List<GamePlayer> players, String start, String end) {

    }

    @Override
    public boolean getPingUpdate()
    {
        // The activity calls this from its timer thread, so the game layer call runs off the UI
        // thread.
        return gameLayer.getPingUpdate();
    }
}
