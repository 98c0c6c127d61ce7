/*
 * Builds the application's object graph and fills the fields of screens, presenters, a service and
 * a network receiver from it. The Builder collects an AppModule plus optional model and presenter
 * modules, and the constructor runs initialize once to wire a provider for each model-layer
 * object. Those objects are the context, data layer, Retrofit and its APIs, wallet, auth, bus,
 * Bluetooth, socket, location, game, store and chat. Each is wrapped in DoubleCheck, so it is
 * built on first use and then shared by every target this component injects. Presenters are not
 * cached here; each presenter getter calls the presenter module again with the shared Context. The
 * public inject overloads delegate to private helpers that read these providers in a fixed order.
 */
package com.sysalin.battleroyale.Dagger;

import android.content.Context;

import com.sysalin.battleroyale.Dagger.Module.AppModule;
import com.sysalin.battleroyale.Dagger.Module.AppModule_ProvideContextFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideAuthLayerFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideBluetoothDiscoveryFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideBluetoothInteractorFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideChatLayerFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideDataLayerFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideEventBusFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideGameApiFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideGameLayerFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideGameMessageApiFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideGamePlayerApiFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideGsonConverterFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideLocationLayerFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvidePlayerApiFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideRetrofitFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideSharedWalletFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideSocketLayerFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideStoreFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideWeaponApiFactory;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideWiFIControllerFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideChatPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideCreateGamePresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideGameOverPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideGamePresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideGameStartPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideGuidePresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideInventoryPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideJoinGamePresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideLinkWeaponPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideLobbyChatPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideLobbyGamePresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideLobbyPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideLobbyTeamsPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideLoginPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideMainPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvidePostGamePresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideSelectTeamPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideSplashPresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule_ProvideStorePresenterFactory;
import com.sysalin.battleroyale.Dagger.Module.ServiceModule;
import com.sysalin.battleroyale.Data.API.GameApi;
import com.sysalin.battleroyale.Data.API.GameMessageApi;
import com.sysalin.battleroyale.Data.API.GamePlayerApi;
import com.sysalin.battleroyale.Data.API.ItemApi;
import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothDiscovery;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothInteractor;
import com.sysalin.battleroyale.Data.ChatLayer.IChatLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Data.SocketLayer.ISocketLayer;
import com.sysalin.battleroyale.Data.Store.IStore;
import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.OnClearFromRecentService;
import com.sysalin.battleroyale.OnClearFromRecentService_MembersInjector;
import com.sysalin.battleroyale.Util.NetworkChangeReceiver;
import com.sysalin.battleroyale.Util.NetworkChangeReceiver_MembersInjector;
import com.sysalin.battleroyale.View.BaseActivity_MembersInjector;
import com.sysalin.battleroyale.View.CallSignLogin.CallSignLoginActivity;
import com.sysalin.battleroyale.View.CallSignLogin.CallSignLoginActivity_MembersInjector;
import com.sysalin.battleroyale.View.Chat.ChatActivity;
import com.sysalin.battleroyale.View.Chat.ChatActivity_MembersInjector;
import com.sysalin.battleroyale.View.Chat.ChatPresenter;
import com.sysalin.battleroyale.View.Chat.ChatPresenter_MembersInjector;
import com.sysalin.battleroyale.View.Chat.IChatPresenter;
import com.sysalin.battleroyale.View.CreateGame.CreateGameActivity;
import com.sysalin.battleroyale.View.CreateGame.CreateGameActivity_MembersInjector;
import com.sysalin.battleroyale.View.CreateGame.CreateGamePresenter;
import com.sysalin.battleroyale.View.CreateGame.CreateGamePresenter_MembersInjector;
import com.sysalin.battleroyale.View.CreateGame.ICreateGamePresenter;
import com.sysalin.battleroyale.View.Game.GameFragment;
import com.sysalin.battleroyale.View.Game.GameFragment_MembersInjector;
import com.sysalin.battleroyale.View.Game.GamePresenter;
import com.sysalin.battleroyale.View.Game.GamePresenter_MembersInjector;
import com.sysalin.battleroyale.View.Game.HWSAdapter;
import com.sysalin.battleroyale.View.Game.IGamePresenter;
import com.sysalin.battleroyale.View.GameOver.GameOverActivity;
import com.sysalin.battleroyale.View.GameOver.GameOverActivity_MembersInjector;
import com.sysalin.battleroyale.View.GameOver.GameOverPresenter;
import com.sysalin.battleroyale.View.GameOver.GameOverPresenter_MembersInjector;
import com.sysalin.battleroyale.View.GameOver.IGameOverPresenter;
import com.sysalin.battleroyale.View.GameStart.GameStartFragment;
import com.sysalin.battleroyale.View.GameStart.GameStartFragment_MembersInjector;
import com.sysalin.battleroyale.View.GameStart.GameStartPresenter;
import com.sysalin.battleroyale.View.GameStart.GameStartPresenter_MembersInjector;
import com.sysalin.battleroyale.View.GameStart.IGameStartPresenter;
import com.sysalin.battleroyale.View.Guide.GuideActivity;
import com.sysalin.battleroyale.View.Guide.GuideActivity_MembersInjector;
import com.sysalin.battleroyale.View.Guide.GuidePresenter;
import com.sysalin.battleroyale.View.Guide.IGuidePresenter;
import com.sysalin.battleroyale.View.Inventory.IInventoryPresenter;
import com.sysalin.battleroyale.View.Inventory.InventoryActivity;
import com.sysalin.battleroyale.View.Inventory.InventoryActivity_MembersInjector;
import com.sysalin.battleroyale.View.Inventory.InventoryPresenter;
import com.sysalin.battleroyale.View.Inventory.InventoryPresenter_MembersInjector;
import com.sysalin.battleroyale.View.JoinGame.IJoinGamePresenter;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity_MembersInjector;
import com.sysalin.battleroyale.View.JoinGame.JoinGamePresenter;
import com.sysalin.battleroyale.View.JoinGame.JoinGamePresenter_MembersInjector;
import com.sysalin.battleroyale.View.LinkWeapon.ILinkWeaponPresenter;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity_MembersInjector;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponPresenter;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponPresenter_MembersInjector;
import com.sysalin.battleroyale.View.Lobby.ILobbyPresenter;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity_MembersInjector;
import com.sysalin.battleroyale.View.Lobby.LobbyPresenter;
import com.sysalin.battleroyale.View.Lobby.LobbyPresenter_MembersInjector;
import com.sysalin.battleroyale.View.LobbyChat.ILobbyChatPresenter;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatFragment;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatFragment_MembersInjector;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatPresenter;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatPresenter_MembersInjector;
import com.sysalin.battleroyale.View.LobbyGame.ILobbyGamePresenter;
import com.sysalin.battleroyale.View.LobbyGame.LobbyGameFragment;
import com.sysalin.battleroyale.View.LobbyGame.LobbyGameFragment_MembersInjector;
import com.sysalin.battleroyale.View.LobbyGame.LobbyGamePresenter;
import com.sysalin.battleroyale.View.LobbyGame.LobbyGamePresenter_MembersInjector;
import com.sysalin.battleroyale.View.LobbyTeams.ILobbyTeamsPresenter;
import com.sysalin.battleroyale.View.LobbyTeams.LobbyTeamsFragment;
import com.sysalin.battleroyale.View.LobbyTeams.LobbyTeamsFragment_MembersInjector;
import com.sysalin.battleroyale.View.LobbyTeams.LobbyTeamsPresenter;
import com.sysalin.battleroyale.View.LobbyTeams.LobbyTeamsPresenter_MembersInjector;
import com.sysalin.battleroyale.View.Login.ILoginPresenter;
import com.sysalin.battleroyale.View.Login.LoginActivity;
import com.sysalin.battleroyale.View.Login.LoginActivity_MembersInjector;
import com.sysalin.battleroyale.View.Login.LoginPresenter;
import com.sysalin.battleroyale.View.Login.LoginPresenter_MembersInjector;
import com.sysalin.battleroyale.View.Main.IMainPresenter;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.sysalin.battleroyale.View.Main.MainActivity_MembersInjector;
import com.sysalin.battleroyale.View.Main.MainPresenter;
import com.sysalin.battleroyale.View.Main.MainPresenter_MembersInjector;
import com.sysalin.battleroyale.View.PostGame.IPostGamePresenter;
import com.sysalin.battleroyale.View.PostGame.PostGameActivity;
import com.sysalin.battleroyale.View.PostGame.PostGameActivity_MembersInjector;
import com.sysalin.battleroyale.View.PostGame.PostGamePresenter;
import com.sysalin.battleroyale.View.PostGame.PostGamePresenter_MembersInjector;
import com.sysalin.battleroyale.View.SelectTeam.ISelectTeamPresenter;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamActivity;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamActivity_MembersInjector;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamPresenter;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamPresenter_MembersInjector;
import com.sysalin.battleroyale.View.Splash.ISplashPresenter;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.sysalin.battleroyale.View.Splash.SplashActivity_MembersInjector;
import com.sysalin.battleroyale.View.Splash.SplashPresenter;
import com.sysalin.battleroyale.View.Splash.SplashPresenter_MembersInjector;
import com.sysalin.battleroyale.View.Store.IStorePresenter;
import com.sysalin.battleroyale.View.Store.StoreActivity;
import com.sysalin.battleroyale.View.Store.StoreActivity_MembersInjector;
import com.sysalin.battleroyale.View.Store.StorePresenter;
import com.sysalin.battleroyale.View.Store.StorePresenter_MembersInjector;
import com.hwangjr.rxbus.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Implements AppComponent; every build() call creates a separate instance with its own providers,
 * so two components never share their cached model-layer objects.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached Context taken from AppModule; it is passed to the model factories that need Android
   * access and directly into every presenter provide call.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Shared data layer with no inputs of its own, yet it feeds Retrofit, the wallet, auth, game and
   * chat layers and many screens and presenters.
   */
  private Provider<IDataLayer> provideDataLayerProvider;

  /**
   * Wi-Fi controller built from the cached Context; it reaches every activity through the
   * BaseActivity injector and also the splash presenter.
   */
  private Provider<IWiFiController> provideWiFIControllerProvider;

  /**
   * Converter factory whose only consumer is the Retrofit provider below.
   */
  private Provider<Converter.Factory> provideGsonConverterProvider;

  /**
   * One Retrofit instance built from the converter and the data layer; all five API providers
   * derive from it.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Player API shared by the wallet, auth and game layer factories.
   */
  private Provider<PlayerApi> providePlayerApiProvider;

  /**
   * Game message API whose only consumer is the chat layer factory.
   */
  private Provider<GameMessageApi> provideGameMessageApiProvider;

  /**
   * Wallet built from the data layer and player API; the auth, game and store providers receive
   * this same cached instance, as do several screens and presenters.
   */
  private Provider<ISharedWallet> provideSharedWalletProvider;

  /**
   * Auth layer built from data layer, player API and wallet; injected into the Main, LinkWeapon,
   * Splash and Login presenters and the call-sign login screen.
   */
  private Provider<IAuthLayer> provideAuthLayerProvider;

  /**
   * Single Bus instance; the game and chat layers and every presenter that takes a bus receive the
   * same object.
   */
  private Provider<Bus> provideEventBusProvider;

  /**
   * Game API consumed only by the game layer factory.
   */
  private Provider<GameApi> provideGameApiProvider;

  /**
   * Game player API consumed only by the game layer factory.
   */
  private Provider<GamePlayerApi> provideGamePlayerApiProvider;

  /**
   * Bluetooth discovery built from the Context; used by the game layer and injected directly into
   * the LinkWeapon and Splash presenters.
   */
  private Provider<IBluetoothDiscovery> provideBluetoothDiscoveryProvider;

  /**
   * Bluetooth interactor built from the Context; the game layer is its only consumer.
   */
  private Provider<IBluetoothInteractor> provideBluetoothInteractorProvider;

  /**
   * Socket layer with no inputs; only the game layer receives it.
   */
  private Provider<ISocketLayer> provideSocketLayerProvider;

  /**
   * Location layer with no inputs; shared by the game layer and several presenters.
   */
  private Provider<ILocationLayer> provideLocationLayerProvider;

  /**
   * Game layer, the object with the widest set of inputs here (twelve providers); it is injected
   * into more targets than any other provider.
   */
  private Provider<IGameLayer> provideGameLayerProvider;

  /**
   * Holds the ItemApi built from Retrofit; the game layer is its only consumer.
   */
  private Provider<ItemApi> provideWeaponApiProvider;

  /**
   * Store built only from the shared wallet; injected into the store screen and store presenter.
   */
  private Provider<IStore> provideStoreProvider;

  /**
   * Chat layer built from Context, bus, message API and data layer; used by the lobby chat and
   * chat presenters.
   */
  private Provider<IChatLayer> provideChatLayerProvider;

  /**
   * Kept as a plain module reference because the presenter getters call it directly instead of
   * through providers; it is assigned in initialize, which finishes before any inject method can
   * run.
   */
  private PresenterModule presenterModule;

  /**
   * Reachable only from Builder.build, so initialize always runs exactly once per component before
   * the instance is handed out.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for assembling a component; the returned Builder needs at least an AppModule
   * before build succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls the presenter module on each invocation with the cached Context, so nothing here reuses
   * an earlier presenter. A null result becomes a NullPointerException carrying the given message.
   * The presenter's own fields are not filled here; that happens only when inject(MainPresenter)
   * is called.
   */
  private IMainPresenter getIMainPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideMainPresenterFactory.proxyProvideMainPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same uncached module call, used only by injectLinkWeaponActivity; each activity injection asks
   * the module for a presenter again.
   */
  private ILinkWeaponPresenter getILinkWeaponPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideLinkWeaponPresenterFactory.proxyProvideLinkWeaponPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Called from injectSplashActivity; every splash activity injection triggers a new module call
   * with the shared Context.
   */
  private ISplashPresenter getISplashPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideSplashPresenterFactory.proxyProvideSplashPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Module call for the login screen; a null return fails immediately through checkNotNull rather
   * than leaving a null presenter field.
   */
  private ILoginPresenter getILoginPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideLoginPresenterFactory.proxyProvideLoginPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Supplies the join-game screen's presenter; its members arrive separately through
   * inject(JoinGamePresenter).
   */
  private IJoinGamePresenter getIJoinGamePresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideJoinGamePresenterFactory.proxyProvideJoinGamePresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Guide presenter from the module; inject(GuidePresenter) does nothing, so this object gets no
   * graph dependencies at all.
   */
  private IGuidePresenter getIGuidePresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideGuidePresenterFactory.proxyProvideGuidePresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Store presenter from the module; its store and data layer arrive only through
   * inject(StorePresenter).
   */
  private IStorePresenter getIStorePresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideStorePresenterFactory.proxyProvideStorePresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Create-game presenter for the create-game screen; one module call per activity injection.
   */
  private ICreateGamePresenter getICreateGamePresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideCreateGamePresenterFactory.proxyProvideCreateGamePresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lobby chat presenter requested by injectLobbyChatFragment, the only fragment helper that also
   * injects a wallet.
   */
  private ILobbyChatPresenter getILobbyChatPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideLobbyChatPresenterFactory.proxyProvideLobbyChatPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lobby presenter used by injectLobbyActivity; obtained fresh on every call.
   */
  private ILobbyPresenter getILobbyPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideLobbyPresenterFactory.proxyProvideLobbyPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Game-start presenter for the game-start fragment, the fragment's only injected member.
   */
  private IGameStartPresenter getIGameStartPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideGameStartPresenterFactory.proxyProvideGameStartPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Game presenter for the game fragment; the fragment's data layer comes from the cached
   * provider, but this presenter is produced anew each call.
   */
  private IGamePresenter getIGamePresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideGamePresenterFactory.proxyProvideGamePresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Inventory presenter for the inventory screen, its only subclass member.
   */
  private IInventoryPresenter getIInventoryPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideInventoryPresenterFactory.proxyProvideInventoryPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lobby teams presenter, the lobby teams fragment's only injected member.
   */
  private ILobbyTeamsPresenter getILobbyTeamsPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideLobbyTeamsPresenterFactory.proxyProvideLobbyTeamsPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Select-team presenter for the select-team screen.
   */
  private ISelectTeamPresenter getISelectTeamPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideSelectTeamPresenterFactory.proxyProvideSelectTeamPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lobby game presenter, the lobby game fragment's only injected member.
   */
  private ILobbyGamePresenter getILobbyGamePresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideLobbyGamePresenterFactory.proxyProvideLobbyGamePresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Chat presenter for the chat screen; its chat layer and bus come later through
   * inject(ChatPresenter).
   */
  private IChatPresenter getIChatPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideChatPresenterFactory.proxyProvideChatPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Game-over presenter; the game-over screen receives its data layer before this presenter is
   * requested.
   */
  private IGameOverPresenter getIGameOverPresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvideGameOverPresenterFactory.proxyProvideGameOverPresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Post-game presenter for the post-game screen, requested before that screen's game and data
   * layers.
   */
  private IPostGamePresenter getIPostGamePresenter() {
    return Preconditions.checkNotNull(
        PresenterModule_ProvidePostGamePresenterFactory.proxyProvidePostGamePresenter(
            presenterModule, provideContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Assigns providers so that every provider handed to a factory is already set; a factory given a
   * still-null field would keep that null and fail only when its get() later runs. DoubleCheck
   * makes the first get() build and cache the object, so this method constructs no model objects
   * itself; they appear the first time an inject helper asks for them.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Set first because the Wi-Fi, Bluetooth, game and chat factories and every presenter getter
    // read it.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // Depends only on the Context assigned just above.
    this.provideWiFIControllerProvider =
        DoubleCheck.provider(
            ModelModule_ProvideWiFIControllerFactory.create(
                builder.modelModule, provideContextProvider));

    // Has no dependencies, but must precede Retrofit, wallet, auth, game and chat, which all take
    // it.
    this.provideDataLayerProvider =
        DoubleCheck.provider(ModelModule_ProvideDataLayerFactory.create(builder.modelModule));

    // Copied here so the presenter getters, which read the field rather than the builder, have a
    // module to call.
    this.presenterModule = builder.presenterModule;

    // Must exist before Retrofit, its only consumer.
    this.provideGsonConverterProvider =
        DoubleCheck.provider(ModelModule_ProvideGsonConverterFactory.create(builder.modelModule));

    // Both of its inputs were assigned above; every API provider after this line is built on this
    // one cached Retrofit.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ModelModule_ProvideRetrofitFactory.create(
                builder.modelModule, provideGsonConverterProvider, provideDataLayerProvider));

    // Placed before the wallet and auth providers, which take it as input.
    this.providePlayerApiProvider =
        DoubleCheck.provider(
            ModelModule_ProvidePlayerApiFactory.create(builder.modelModule, provideRetrofitProvider));

    // Needs the data layer and player API; must come before auth, game and store, which all take
    // the wallet.
    this.provideSharedWalletProvider =
        DoubleCheck.provider(
            ModelModule_ProvideSharedWalletFactory.create(
                builder.modelModule, provideDataLayerProvider, providePlayerApiProvider));

    // Because its three inputs are cached, the auth layer holds the very same data layer, player
    // API and wallet objects that other consumers receive.
    this.provideAuthLayerProvider =
        DoubleCheck.provider(
            ModelModule_ProvideAuthLayerFactory.create(
                builder.modelModule,
                provideDataLayerProvider,
                providePlayerApiProvider,
                provideSharedWalletProvider));

    // No inputs; assigned before the game and chat factories that take it.
    this.provideEventBusProvider =
        DoubleCheck.provider(ModelModule_ProvideEventBusFactory.create(builder.modelModule));

    // Uses the shared Retrofit, so this API and the player API share one Retrofit configuration.
    this.provideGameApiProvider =
        DoubleCheck.provider(ModelModule_ProvideGameApiFactory.create(builder.modelModule, provideRetrofitProvider));

    // Another Retrofit-derived API consumed only by the game layer.
    this.provideGamePlayerApiProvider =
        DoubleCheck.provider(
            ModelModule_ProvideGamePlayerApiFactory.create(builder.modelModule, provideRetrofitProvider));

    // Retrofit-derived ItemApi, assigned before the game layer that needs it.
    this.provideWeaponApiProvider =
        DoubleCheck.provider(ModelModule_ProvideWeaponApiFactory.create(builder.modelModule, provideRetrofitProvider));

    // Needs the Context; used by the game layer and two presenters.
    this.provideBluetoothDiscoveryProvider =
        DoubleCheck.provider(
            ModelModule_ProvideBluetoothDiscoveryFactory.create(builder.modelModule, provideContextProvider));

    // Needs the Context; placed before the game layer, its only consumer.
    this.provideBluetoothInteractorProvider =
        DoubleCheck.provider(
            ModelModule_ProvideBluetoothInteractorFactory.create(builder.modelModule, provideContextProvider));

    // No inputs; must exist before the game layer is created.
    this.provideSocketLayerProvider =
        DoubleCheck.provider(ModelModule_ProvideSocketLayerFactory.create(builder.modelModule));

    // No inputs; must exist before the game layer is created.
    this.provideLocationLayerProvider =
        DoubleCheck.provider(ModelModule_ProvideLocationLayerFactory.create(builder.modelModule));

    // Assigned after all twelve of its inputs. The first get(), for example from
    // injectMainPresenter, builds the game layer; through its factory this also builds whichever
    // inputs have not been used yet. Later calls return the same game layer.
    this.provideGameLayerProvider =
        DoubleCheck.provider(
            ModelModule_ProvideGameLayerFactory.create(
                builder.modelModule,
                provideContextProvider,
                provideEventBusProvider,
                provideGameApiProvider,
                provideGamePlayerApiProvider,
                providePlayerApiProvider,
                provideWeaponApiProvider,
                provideDataLayerProvider,
                provideBluetoothDiscoveryProvider,
                provideBluetoothInteractorProvider,
                provideSocketLayerProvider,
                provideLocationLayerProvider,
                provideSharedWalletProvider));

    // Depends only on the wallet, so its position after the game layer is not required by any
    // dependency.
    this.provideStoreProvider =
            DoubleCheck.provider(
                    ModelModule_ProvideStoreFactory.create(
                            builder.modelModule,
                            provideSharedWalletProvider));

    // Assigned late but still before the chat layer, its only consumer.
    this.provideGameMessageApiProvider =
            DoubleCheck.provider(
                    ModelModule_ProvideGameMessageApiFactory.create(builder.modelModule, provideRetrofitProvider));

    // Last provider; every input it takes, including the message API, is assigned above it.
    this.provideChatLayerProvider =
            DoubleCheck.provider(
                    ModelModule_ProvideChatLayerFactory.create(
                            builder.modelModule,
                            provideContextProvider,
                            provideEventBusProvider,
                            provideGameMessageApiProvider,
                            provideDataLayerProvider));
  }

  /**
   * Public overloads like this one only delegate to a private helper that reads the providers and
   * returns the same instance.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * Fills the presenter that a MainActivity received from getIMainPresenter; this class never
   * makes that call itself.
   */
  @Override
  public void inject(MainPresenter presenter) {
    injectMainPresenter(presenter);
  }

  @Override
  public void inject(LinkWeaponActivity activity) {
    injectLinkWeaponActivity(activity);
  }

  @Override
  public void inject(LinkWeaponPresenter presenter) {
    injectLinkWeaponPresenter(presenter);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(SplashPresenter presenter) {
    injectSplashPresenter(presenter);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(LoginPresenter presenter) {
    injectLoginPresenter(presenter);
  }

  @Override
  public void inject(JoinGameActivity activity) {
    injectJoinGameActivity(activity);
  }

  @Override
  public void inject(JoinGamePresenter presenter) {
    injectJoinGamePresenter(presenter);
  }

  @Override
  public void inject(GuideActivity activity) {
    injectGuideActivity(activity);
  }

  /**
   * A no-op, so a guide presenter from getIGuidePresenter keeps whatever state the presenter
   * module gave it.
   */
  @Override
  public void inject(GuidePresenter presenter) {
    // This presenter has no dependencies
  }

  /**
   * Store presenter members come only from here, separately from the store screen's injection.
   */
  @Override
  public void inject(StorePresenter presenter) {
    injectStorePresenter(presenter);
  }

  @Override
  public void inject(StoreActivity activity) {
    injectStoreActivity(activity);
  }

  @Override
  public void inject(CreateGameActivity activity) {
    injectCreateGameActivity(activity);
  }

  @Override
  public void inject(CreateGamePresenter presenter) {
    injectCreateGamePresenter(presenter);
  }

  /**
   * Fragments skip the BaseActivity Wi-Fi step that every activity helper performs.
   */
  @Override
  public void inject(LobbyChatFragment fragment) {
    injectLobbyChatFragment(fragment);
  }

  @Override
  public void inject(LobbyChatPresenter presenter) {
    injectLobbyChatPresenter(presenter);
  }

  @Override
  public void inject(LobbyPresenter presenter) {
    injectLobbyPresenter(presenter);
  }

  @Override
  public void inject(LobbyActivity activity) {
    injectLobbyActivity(activity);
  }

  @Override
  public void inject(GameStartFragment fragment) {
    injectGameStartFragment(fragment);
  }

  @Override
  public void inject(GameStartPresenter presenter) {
    injectGameStartPresenter(presenter);
  }

  /**
   * The game fragment gets its presenter and data layer, but the presenter's own members need a
   * separate inject(GamePresenter) call.
   */
  @Override
  public void inject(GameFragment fragment) {
    injectGameFragment(fragment);
  }

  @Override
  public void inject(GamePresenter presenter) {
    injectGamePresenter(presenter);
  }

  @Override
  public void inject(InventoryActivity activity) {
    injectInventoryActivity(activity);
  }

  @Override
  public void inject(InventoryPresenter presenter) {
    injectInventoryPresenter(presenter);
  }

  @Override
  public void inject(LobbyTeamsPresenter presenter) {
    injectLobbyTeamsPresenter(presenter);
  }

  @Override
  public void inject(LobbyTeamsFragment fragment) {
    injectLobbyTeamsFragment(fragment);
  }

  @Override
  public void inject(SelectTeamActivity activity) {
    injectSelectTeamActivity(activity);
  }

  @Override
  public void inject(SelectTeamPresenter presenter) {
    injectSelectTeamPresenter(presenter);
  }

  /**
   * A no-op kept so callers can call inject on an adapter uniformly.
   */
  @Override
  public void inject(HWSAdapter adapter) {
    // This adapter has no dependencies
  }

  @Override
  public void inject(LobbyGameFragment fragment) {
    injectLobbyGameFragment(fragment);
  }

  @Override
  public void inject(LobbyGamePresenter presenter) {
    injectLobbyGamePresenter(presenter);
  }

  @Override
  public void inject(ChatActivity activity) {
    injectChatActivity(activity);
  }

  @Override
  public void inject(ChatPresenter presenter) {
    injectChatPresenter(presenter);
  }

  /**
   * The service receives only the cached game layer, the same object the activities and presenters
   * hold.
   */
  @Override
  public void inject(OnClearFromRecentService service) {
    injectOnClearFromRecentService(service);
  }

  @Override
  public void inject(GameOverActivity activity) {
    injectGameOverActivity(activity);
  }

  @Override
  public void inject(GameOverPresenter presenter) {
    injectGameOverPresenter(presenter);
  }

  @Override
  public void inject(PostGameActivity activity) {
    injectPostGameActivity(activity);
  }

  @Override
  public void inject(PostGamePresenter presenter) {
    injectPostGamePresenter(presenter);
  }

  @Override
  public void inject(CallSignLoginActivity activity) {
    injectCallSignLoginActivity(activity);
  }

  /**
   * The network receiver receives only the cached game layer, so it shares state with every screen
   * that holds it.
   */
  @Override
  public void inject(NetworkChangeReceiver receiver) {
    injectNetworkChangeReceiver(receiver);
  }

  /**
   * Wi-Fi controller goes in first through BaseActivity's injector, then the data layer, and
   * finally a presenter that is new for each call.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
        instance, provideWiFIControllerProvider.get());
    MainActivity_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    MainActivity_MembersInjector.injectPresenter(instance, getIMainPresenter());
    return instance;
  }

  /**
   * Receives auth, game, location, data layer and bus; asking for the game layer here is enough to
   * create it, with its inputs, if nothing else has yet.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenter_MembersInjector.injectAuthModelLayer(
        instance, provideAuthLayerProvider.get());
    MainPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    MainPresenter_MembersInjector.injectLocationLayer(
        instance, provideLocationLayerProvider.get());
    MainPresenter_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    MainPresenter_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Base Wi-Fi controller, then a fresh LinkWeapon presenter; no model layer is injected into the
   * activity itself.
   */
  private LinkWeaponActivity injectLinkWeaponActivity(LinkWeaponActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
        instance, provideWiFIControllerProvider.get());
    LinkWeaponActivity_MembersInjector.injectPresenter(instance, getILinkWeaponPresenter());
    return instance;
  }

  /**
   * Besides the shared layers, this presenter gets the cached Bluetooth discovery, the same
   * instance the game layer uses.
   */
  private LinkWeaponPresenter injectLinkWeaponPresenter(LinkWeaponPresenter instance) {
    LinkWeaponPresenter_MembersInjector.injectAuthModelLayer(
        instance, provideAuthLayerProvider.get());
    LinkWeaponPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    LinkWeaponPresenter_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    LinkWeaponPresenter_MembersInjector.injectBluetoothDiscovery(
        instance, provideBluetoothDiscoveryProvider.get());
    return instance;
  }

  /**
   * The presenter is set before the game layer; both are ready when the method returns.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
        instance, provideWiFIControllerProvider.get());
    SplashActivity_MembersInjector.injectPresenter(instance, getISplashPresenter());
    SplashActivity_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * The splash presenter takes the most inputs of any presenter here, six, including the Wi-Fi
   * controller and wallet that activities also hold.
   */
  private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
    SplashPresenter_MembersInjector.injectAuthLayer(
        instance, provideAuthLayerProvider.get());
    SplashPresenter_MembersInjector.injectGameLayer(
        instance, provideGameLayerProvider.get());
    SplashPresenter_MembersInjector.injectDataLayer(
        instance, provideDataLayerProvider.get());
    SplashPresenter_MembersInjector.injectBluetoothDiscovery(
        instance, provideBluetoothDiscoveryProvider.get());
    SplashPresenter_MembersInjector.injectWifiController(
        instance, provideWiFIControllerProvider.get());
    SplashPresenter_MembersInjector.injectSharedWallet(
        instance, provideSharedWalletProvider.get());
    return instance;
  }

  /**
   * Same activity pattern: base Wi-Fi, fresh presenter, then the shared game layer.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    LoginActivity_MembersInjector.injectPresenter(instance, getILoginPresenter());
    LoginActivity_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * Only auth and game layer; both are cached, so the login flow and the splash presenter see the
   * same auth layer.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectAuthLayer(instance, provideAuthLayerProvider.get());
    LoginPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * The join-game screen holds the wallet, data layer and game layer directly alongside its
   * presenter.
   */
  private JoinGameActivity injectJoinGameActivity(JoinGameActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    JoinGameActivity_MembersInjector.injectPresenter(instance, getIJoinGamePresenter());
    JoinGameActivity_MembersInjector.injectSharedWallet(instance, provideSharedWalletProvider.get());
    JoinGameActivity_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    JoinGameActivity_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * Game, location and wallet; no data layer or bus is injected into this presenter.
   */
  private JoinGamePresenter injectJoinGamePresenter(JoinGamePresenter instance) {
    JoinGamePresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    JoinGamePresenter_MembersInjector.injectLocationLayer(instance, provideLocationLayerProvider.get());
    JoinGamePresenter_MembersInjector.injectSharedWallet(instance, provideSharedWalletProvider.get());
    return instance;
  }

  /**
   * Guide screen gets only the base Wi-Fi controller and an uncached presenter.
   */
  private GuideActivity injectGuideActivity(GuideActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    GuideActivity_MembersInjector.injectPresenter(instance, getIGuidePresenter());
    return instance;
  }

  /**
   * The store and data layer are the same cached objects the store screen receives below.
   */
  private StorePresenter injectStorePresenter(StorePresenter instance) {
    StorePresenter_MembersInjector.injectStore(instance, this.provideStoreProvider.get());
    StorePresenter_MembersInjector.injectDataLayer(instance, this.provideDataLayerProvider.get());
    return instance;
  }

  /**
   * The store screen holds its presenter plus wallet, data layer and store, which overlap with
   * what the presenter itself gets.
   */
  private StoreActivity injectStoreActivity(StoreActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    StoreActivity_MembersInjector.injectPresenter(instance, getIStorePresenter());
    StoreActivity_MembersInjector.injectSharedWallet(instance, provideSharedWalletProvider.get());
    StoreActivity_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    StoreActivity_MembersInjector.injectStore(instance, provideStoreProvider.get());
    return instance;
  }

  /**
   * Base Wi-Fi, fresh presenter, then the shared game layer.
   */
  private CreateGameActivity injectCreateGameActivity(CreateGameActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    CreateGameActivity_MembersInjector.injectPresenter(instance, getICreateGamePresenter());
    CreateGameActivity_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * Only game and location layers; the create-game presenter gets no bus.
   */
  private CreateGamePresenter injectCreateGamePresenter(CreateGamePresenter instance) {
    CreateGamePresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    CreateGamePresenter_MembersInjector.injectLocationLayer(instance, provideLocationLayerProvider.get());
    return instance;
  }

  /**
   * The wallet is injected before the presenter in this fragment.
   */
  private LobbyChatFragment injectLobbyChatFragment(LobbyChatFragment instance) {
    LobbyChatFragment_MembersInjector.injectSharedWallet(instance, provideSharedWalletProvider.get());
    LobbyChatFragment_MembersInjector.injectPresenter(instance, getILobbyChatPresenter());
    return instance;
  }

  /**
   * Asking for the chat layer here builds it on first use, together with the message API, which is
   * consumed nowhere else.
   */
  private LobbyChatPresenter injectLobbyChatPresenter(LobbyChatPresenter instance) {
    LobbyChatPresenter_MembersInjector.injectLocationLayer(instance, provideLocationLayerProvider.get());
    LobbyChatPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    LobbyChatPresenter_MembersInjector.injectChatLayer(instance, provideChatLayerProvider.get());
    LobbyChatPresenter_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    LobbyChatPresenter_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * The lobby presenter receives only location and game layers.
   */
  private LobbyPresenter injectLobbyPresenter(LobbyPresenter instance) {
    LobbyPresenter_MembersInjector.injectLocationLayer(instance, provideLocationLayerProvider.get());
    LobbyPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * Base Wi-Fi, fresh lobby presenter, shared game layer.
   */
  private LobbyActivity injectLobbyActivity(LobbyActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    LobbyActivity_MembersInjector.injectPresenter(instance, getILobbyPresenter());
    LobbyActivity_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * Only a presenter; its members need a separate inject(GameStartPresenter).
   */
  private GameStartFragment injectGameStartFragment(GameStartFragment instance) {
    GameStartFragment_MembersInjector.injectPresenter(instance, getIGameStartPresenter());
    return instance;
  }

  /**
   * Game layer, bus and location layer, all cached and shared.
   */
  private GameStartPresenter injectGameStartPresenter(GameStartPresenter instance) {
    GameStartPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    GameStartPresenter_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    GameStartPresenter_MembersInjector.injectLocationLayer(instance, provideLocationLayerProvider.get());
    return instance;
  }

  /**
   * The presenter is set before the shared data layer.
   */
  private GameFragment injectGameFragment(GameFragment instance) {
    GameFragment_MembersInjector.injectPresenter(instance, getIGamePresenter());
    GameFragment_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    return instance;
  }

  /**
   * Bus first, then game, data and location layers.
   */
  private GamePresenter injectGamePresenter(GamePresenter instance) {
    GamePresenter_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    GamePresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    GamePresenter_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    GamePresenter_MembersInjector.injectLocationLayer(instance, provideLocationLayerProvider.get());
    return instance;
  }

  /**
   * Base Wi-Fi and a fresh inventory presenter only.
   */
  private InventoryActivity injectInventoryActivity(InventoryActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    InventoryActivity_MembersInjector.injectPresenter(instance, getIInventoryPresenter());
    return instance;
  }

  /**
   * Bus, game layer and data layer.
   */
  private InventoryPresenter injectInventoryPresenter(InventoryPresenter instance) {
    InventoryPresenter_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    InventoryPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    InventoryPresenter_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    return instance;
  }

  /**
   * Four shared inputs: game layer, bus, location and data layer.
   */
  private LobbyTeamsPresenter injectLobbyTeamsPresenter(LobbyTeamsPresenter instance) {
    LobbyTeamsPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    LobbyTeamsPresenter_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    LobbyTeamsPresenter_MembersInjector.injectLocationLayer(instance, provideLocationLayerProvider.get());
    LobbyTeamsPresenter_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    return instance;
  }

  /**
   * Only a presenter is injected into this fragment.
   */
  private LobbyTeamsFragment injectLobbyTeamsFragment(LobbyTeamsFragment instance) {
    LobbyTeamsFragment_MembersInjector.injectPresenter(instance, getILobbyTeamsPresenter());
    return instance;
  }

  /**
   * Base Wi-Fi and a fresh select-team presenter.
   */
  private SelectTeamActivity injectSelectTeamActivity(SelectTeamActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    SelectTeamActivity_MembersInjector.injectPresenter(instance, getISelectTeamPresenter());
    return instance;
  }

  /**
   * Game and data layers only; no bus.
   */
  private SelectTeamPresenter injectSelectTeamPresenter(SelectTeamPresenter instance) {
    SelectTeamPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    SelectTeamPresenter_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    return instance;
  }

  /**
   * Only a presenter is injected into this fragment.
   */
  private LobbyGameFragment injectLobbyGameFragment(LobbyGameFragment instance) {
    LobbyGameFragment_MembersInjector.injectPresenter(instance, getILobbyGamePresenter());
    return instance;
  }

  /**
   * Bus, game layer and data layer.
   */
  private LobbyGamePresenter injectLobbyGamePresenter(LobbyGamePresenter instance) {
    LobbyGamePresenter_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    LobbyGamePresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    LobbyGamePresenter_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    return instance;
  }

  /**
   * Base Wi-Fi and a fresh chat presenter.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    ChatActivity_MembersInjector.injectPresenter(instance, getIChatPresenter());
    return instance;
  }

  /**
   * Gets the same cached chat layer as the lobby chat presenter, so both work on one chat layer
   * object.
   */
  private ChatPresenter injectChatPresenter(ChatPresenter instance) {
    ChatPresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    ChatPresenter_MembersInjector.injectChatLayer(instance, provideChatLayerProvider.get());
    ChatPresenter_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    ChatPresenter_MembersInjector.injectLocationLayer(instance, provideLocationLayerProvider.get());
    return instance;
  }

  /**
   * A single member: the shared game layer.
   */
  private OnClearFromRecentService injectOnClearFromRecentService(
      OnClearFromRecentService instance) {
    OnClearFromRecentService_MembersInjector.injectGameLayer(
        instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * The data layer goes in before the presenter, unlike most activity helpers.
   */
  private GameOverActivity injectGameOverActivity(GameOverActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    GameOverActivity_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    GameOverActivity_MembersInjector.injectPresenter(instance, getIGameOverPresenter());
    return instance;
  }

  /**
   * The data layer is its only input.
   */
  private GameOverPresenter injectGameOverPresenter(GameOverPresenter instance) {
    GameOverPresenter_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    return instance;
  }

  /**
   * Presenter first, then game and data layers.
   */
  private PostGameActivity injectPostGameActivity(PostGameActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
            instance, provideWiFIControllerProvider.get());
    PostGameActivity_MembersInjector.injectPresenter(instance, getIPostGamePresenter());
    PostGameActivity_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    PostGameActivity_MembersInjector.injectDataLayer(instance, provideDataLayerProvider.get());
    return instance;
  }

  /**
   * The game layer is its only input.
   */
  private PostGamePresenter injectPostGamePresenter(PostGamePresenter instance) {
    PostGamePresenter_MembersInjector.injectGameLayer(instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * Has no presenter; the activity holds the auth and game layers directly after the base Wi-Fi
   * controller.
   */
  private CallSignLoginActivity injectCallSignLoginActivity(CallSignLoginActivity instance) {
    BaseActivity_MembersInjector.injectWiFiController(
        instance, provideWiFIControllerProvider.get());
    CallSignLoginActivity_MembersInjector.injectAuthLayer(
        instance, provideAuthLayerProvider.get());
    CallSignLoginActivity_MembersInjector.injectGameLayer(
        instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * A single member: the shared game layer.
   */
  private NetworkChangeReceiver injectNetworkChangeReceiver(NetworkChangeReceiver instance) {
    NetworkChangeReceiver_MembersInjector.injectGameLayer(
        instance, provideGameLayerProvider.get());
    return instance;
  }

  /**
   * Collects modules before a component exists; the only way to obtain a DaggerAppComponent is
   * build().
   */
  public static final class Builder {
    /**
     * Required: without it build() throws, because the Context comes only from this module.
     */
    private AppModule appModule;

    /**
     * Optional; replaced by a new ModelModule when unset at build time.
     */
    private ModelModule modelModule;

    /**
     * Optional; replaced by a new PresenterModule when unset at build time.
     */
    private PresenterModule presenterModule;

    /**
     * Private, so builders come only from DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * AppModule is the only module without a fallback. For example, builder().appModule(m).build()
     * yields a component using m plus a new ModelModule and a new PresenterModule. Leaving out
     * appModule throws IllegalStateException, with a message naming the class, before any provider
     * is made.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (modelModule == null) {
        this.modelModule = new ModelModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once; calling again replaces the earlier
     * module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Rejects null immediately; supplying one overrides the default made in build.
     */
    public Builder modelModule(ModelModule modelModule) {
      this.modelModule = Preconditions.checkNotNull(modelModule);
      return this;
    }

    /**
     * Rejects null immediately; the module given here is the one every presenter getter calls.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder serviceModule(ServiceModule serviceModule) {
      // A null module still throws here, even though the value is then discarded and never reaches
      // the component.
      Preconditions.checkNotNull(serviceModule);
      return this;
    }
  }
}
