/*
 * Presenter for the create-game screen: it turns view requests into calls on the game and location
 * layers and returns each result to the registered view through its callbacks. setView must
 * therefore run before any request whose answer arrives. It also parses the bundled settings file
 * on demand.
 */
package com.sysalin.battleroyale.View.CreateGame;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Model.Defaults;
import com.sysalin.battleroyale.Data.Model.Setting;
import com.sysalin.battleroyale.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class CreateGamePresenter implements ICreateGamePresenter {

    @Inject IGameLayer gameLayer;
    @Inject ILocationLayer locationLayer;

    private ICreateGameView view;

    private final Context context;

    /**
     * The context must be the App instance, since it is cast to App to inject the layers.
     */
    public CreateGamePresenter(Context context) {
        this.context = context;
        ((App)context).getAppComponent().inject(this);
    }

    public void setView(ICreateGameView view) {
        this.view = view;
    }

    public LinkedHashMap<String, Setting> getSettingsData() {
        Resources resources = context.getResources();
        // The file is re-read and parsed on every call; nothing is cached.
        InputStream inputStream = resources.openRawResource(R.raw.settings);

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];


            try {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                int n;
                // Copies the stream into a string in 1024-char chunks until read reports end of
                // stream.
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
                inputStream.close();
                String jsonString = writer.toString();

                Gson gson = new Gson();
                // The TypeToken keeps the generic type, so Gson builds a LinkedHashMap whose
                // iteration follows the key order of the file.
                return gson.fromJson(jsonString, new TypeToken<LinkedHashMap<String, Setting>>(){}.getType());
            } catch (Exception e) {
                Timber.e(e);
                // Any read or parse error is logged and yields null instead of a map.
                return null;
            }
    }

    public void createGame(Defaults defaults, Location location, String name) {
        gameLayer.createGame(defaults, name, location.getLatitude(), location.getLongitude(), (error, map) -> {
            if (map != null) {
                // The creator's user id is stamped as lobby leader before the map reaches the
                // view.
                map.lobbyleaderplayerid = gameLayer.getUserId();
            }
            view.createFinished(error, map);
        });
    }

    public void getDefaults() {
        gameLayer.defaults((error, defaults) -> view.setDefaults(error, defaults));
    }

    @Override
    public void startLocating() {
        locationLayer.startLocating(context, (error, location) -> view.locationUpdated(error, location));
    }

    @Override
    public void stopLocating() {
        locationLayer.stopLocating(context);
    }

    public boolean getPingUpdate(){
        return gameLayer.getPingUpdate();
    }

}
