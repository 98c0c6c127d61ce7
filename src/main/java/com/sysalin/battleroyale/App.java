/*
 * Application startup: on creation it keeps itself as a static Context, plants a debug log tree,
 * initialises Realm, Fresco and Calligraphy's default font, then builds the Dagger component
 * around an AppModule holding this application. Screens reach the graph through getAppComponent,
 * which stays null until onCreate has run.
 */
package com.sysalin.battleroyale;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sysalin.battleroyale.Dagger.AppComponent;
import com.sysalin.battleroyale.Dagger.DaggerAppComponent;
import com.sysalin.battleroyale.Dagger.Module.AppModule;

import io.realm.Realm;
import timber.log.Timber;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: builds the Dagger graph once and sets up the libraries the screens use.
 */
public class App extends Application {

    /**
     * Set in onCreate, so getContext returns null before the application is created.
     */
    private static Context context;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        Timber.plant(new Timber.DebugTree());
        Realm.init(this);
        Fresco.initialize(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/TitilliumWeb-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getContext() {
        return context;
    }
}
