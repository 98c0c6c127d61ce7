/*
 * Dagger module that gives the graph the Context passed to its constructor; App passes itself, so
 * consumers receive the application.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Provides;

@dagger.Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }
}
