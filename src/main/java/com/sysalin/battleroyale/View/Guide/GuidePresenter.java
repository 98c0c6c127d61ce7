/*
 * Holds the view passed to setView. The constructor casts the context to App and injects itself,
 * so it must receive the application object.
 */
package com.sysalin.battleroyale.View.Guide;

import android.content.Context;

import com.sysalin.battleroyale.App;

public class GuidePresenter implements IGuidePresenter {
    private IGuideView view;

    public GuidePresenter(Context context) {
        ((App) context).getAppComponent().inject(this);

    }

    @Override
    public void setView(IGuideView view) {
        this.view = view;
    }
}
