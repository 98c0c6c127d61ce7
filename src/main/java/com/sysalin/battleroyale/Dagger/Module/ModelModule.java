/*
 * Binds the data side of the app as component-wide singletons: one Gson, one Retrofit over an
 * OkHttp client, the Retrofit API interfaces, an event bus, and the layer objects for auth, game,
 * chat, socket, location, data, Bluetooth, WiFi, wallet and store. Dagger resolves each provider's
 * parameters from the other bindings, so the layers are wired in dependency order. For example,
 * DataLayer is created before SharedWallet, then AuthLayer, then GameLayer. Because every provider
 * is @Singleton, a layer passed to several others is the same instance in all of them.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.BuildConfig;
import com.sysalin.battleroyale.Data.API.GameApi;
import com.sysalin.battleroyale.Data.API.GameMessageApi;
import com.sysalin.battleroyale.Data.API.GamePlayerApi;
import com.sysalin.battleroyale.Data.API.ItemApi;
import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.AuthLayer.AuthLayer;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.Bluetooth.BluetoothDiscovery;
import com.sysalin.battleroyale.Data.Bluetooth.BluetoothInteractorSPP;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothDiscovery;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothInteractor;
import com.sysalin.battleroyale.Data.ChatLayer.ChatLayer;
import com.sysalin.battleroyale.Data.ChatLayer.IChatLayer;
import com.sysalin.battleroyale.Data.DataLayer.DataLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.GameLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Location.LocationLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.SharedWallet.SharedWallet;
import com.sysalin.battleroyale.Data.SocketLayer.ISocketLayer;
import com.sysalin.battleroyale.Data.SocketLayer.SocketLayer;
import com.sysalin.battleroyale.Data.Store.IStore;
import com.sysalin.battleroyale.Data.Store.Store;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.Data.WiFi.WiFiController;
import com.google.gson.Gson;
import com.hwangjr.rxbus.Bus;

import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Context is not provided in this module, so another module of the component must bind it for the
 * Bluetooth, WiFi, game and chat providers to resolve.
 */
@dagger.Module
public class ModelModule {

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    /**
     * This converter is the one plugged into Retrofit below, so request and response bodies are
     * converted with Gson.
     */
    @Provides
    @Singleton
    Converter.Factory provideGsonConverter() {
        return GsonConverterFactory.create();
    }

    /**
     * The dataLayer parameter makes Dagger build IDataLayer before the Retrofit instance, although
     * the method body does not read it.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(Converter.Factory gsonConverter, IDataLayer dataLayer) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // With level NONE the interceptor logs nothing; raising the level is the switch that
        // exposes HTTP traffic in the logs.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        
        // Reads and connects each fail after 10 seconds. A ConnectionPool with zero idle
        // connections and a 1 ns keep-alive holds no connection open between calls, so each
        // request opens a fresh one.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS))
                .addInterceptor( interceptor )
                .build();

        // Retrofit requires a base URL ending in a slash, and API_URL ends with "/api/". Relative
        // endpoint paths therefore resolve under /api/, while a path with a leading slash would
        // replace the /api segment. The RxJava2 adapter lets the API interfaces return Rx types
        // instead of Call.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.API_URL)
                .addConverterFactory(gsonConverter)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    private String stringifyRequestBody(Request request) {

        String stringifiedRequestBody = "";

        if( request.body() != null ) {
            try {
                final Request copy = request.newBuilder().build();
                final Buffer buffer = new Buffer();
                copy.body().writeTo( buffer );
                stringifiedRequestBody = buffer.readUtf8();
            } catch(IOException e) {
                Timber.e("Failed to stringify request body: " + e.getMessage());
            }
        }

        return stringifiedRequestBody;

    }

    /**
     * One Bus is shared by the game and chat layers and by anything else that injects it, so
     * events posted by one are seen by all subscribers.
     */
    @Provides
    @Singleton
    Bus provideEventBus() {
        return new Bus();
    }

    /**
     * Each API interface is a Retrofit proxy built from the single Retrofit instance, so all of
     * them share the same base URL, converter and HTTP client.
     */
    @Provides
    @Singleton
    PlayerApi providePlayerApi(Retrofit retrofit ){
        return retrofit.create(PlayerApi.class);
    }

    @Provides
    @Singleton
    GamePlayerApi provideGamePlayerApi(Retrofit retrofit ){
        return retrofit.create(GamePlayerApi.class);
    }

    @Provides
    @Singleton
    GameApi provideGameApi(Retrofit retrofit ){ return retrofit.create(GameApi.class);}

    @Provides
    @Singleton
    ItemApi provideWeaponApi(Retrofit retrofit ){ return retrofit.create(ItemApi.class);}

    @Provides
    @Singleton
    GameMessageApi provideGameMessageApi(Retrofit retrofit ){
        return retrofit.create(GameMessageApi.class);
    }

    /**
     * AuthLayer receives the same DataLayer and SharedWallet instances that GameLayer and the
     * store use.
     */
    @Provides
    @Singleton
    IAuthLayer provideAuthLayer(IDataLayer dataLayer, PlayerApi playerApi, ISharedWallet sharedWallet){
        return new AuthLayer(dataLayer, playerApi, sharedWallet);
    }

    /**
     * GameLayer is the widest consumer: it takes four API clients, the data layer, both Bluetooth
     * objects, the socket and location layers and the wallet. Constructing it forces all of those
     * to be created first.
     */
    @Provides
    @Singleton
    IGameLayer provideGameLayer(Context context, Bus bus, GameApi gameApi, GamePlayerApi gamePlayerApi, PlayerApi playerApi, ItemApi itemApi, IDataLayer dataLayer, IBluetoothDiscovery bluetoothDiscovery, IBluetoothInteractor bluetoothInteractor, ISocketLayer socketLayer, ILocationLayer locationLayer, ISharedWallet sharedWallet){
        return new GameLayer(context, bus, gameApi, gamePlayerApi, playerApi, itemApi, dataLayer, bluetoothDiscovery, bluetoothInteractor, socketLayer, locationLayer, sharedWallet);
    }

    @Provides
    @Singleton
    IChatLayer provideChatLayer(Context context, Bus bus, GameMessageApi gameMessageApi, IDataLayer dataLayer){
        return new ChatLayer(context, bus, gameMessageApi, dataLayer);
    }

    @Provides
    @Singleton
    ISocketLayer provideSocketLayer(){
        return new SocketLayer();
    }

    @Provides
    @Singleton
    ILocationLayer provideLocationLayer(){
        return new LocationLayer();
    }

    /**
     * A single DataLayer is handed to auth, game, chat, wallet and Retrofit, so any state it keeps
     * is shared among them.
     */
    @Provides
    @Singleton
    IDataLayer provideDataLayer(){
        return new DataLayer();
    }

    @Provides
    @Singleton
    IBluetoothDiscovery provideBluetoothDiscovery(Context context){
        return new BluetoothDiscovery(context);
    }

    /**
     * The IBluetoothInteractor binding is BluetoothInteractorSPP; swapping the interactor
     * implementation means changing only this line.
     */
    @Provides
    @Singleton
    IBluetoothInteractor provideBluetoothInteractor(Context context){
        return new BluetoothInteractorSPP(context);
    }

    @Provides
    @Singleton
    IWiFiController provideWiFIController(Context context){ return new WiFiController(context); }

    /**
     * SharedWallet depends on DataLayer and PlayerApi, and Store depends on SharedWallet, so the
     * store and the game and auth layers all work against the same wallet.
     */
    @Provides
    @Singleton
    ISharedWallet provideSharedWallet(IDataLayer dataLayer, PlayerApi playerApi){ return new SharedWallet(dataLayer, playerApi); }

    @Provides
    @Singleton
    IStore provideStore(ISharedWallet sharedWallet){ return new Store(sharedWallet); }

}
