/*
 * Declares the single application-wide Dagger graph, built from four modules, and the
 * members-injection entry points that fill @Inject fields in views, presenters, an adapter, a
 * receiver and a service. Callers obtain the component and pass themselves to the matching inject
 * overload. Dagger then sets each @Inject field from the module bindings. Singleton-scoped
 * bindings are shared across every object injected through the same component instance, so all
 * screens see the same layers and API clients.
 */
package com.sysalin.battleroyale.Dagger;

import com.sysalin.battleroyale.Dagger.Module.AppModule;
import com.sysalin.battleroyale.Dagger.Module.ModelModule;
import com.sysalin.battleroyale.Dagger.Module.PresenterModule;
import com.sysalin.battleroyale.Dagger.Module.ServiceModule;
import com.sysalin.battleroyale.OnClearFromRecentService;
import com.sysalin.battleroyale.Util.NetworkChangeReceiver;
import com.sysalin.battleroyale.View.CallSignLogin.CallSignLoginActivity;
import com.sysalin.battleroyale.View.Chat.ChatActivity;
import com.sysalin.battleroyale.View.Chat.ChatPresenter;
import com.sysalin.battleroyale.View.CreateGame.CreateGameActivity;
import com.sysalin.battleroyale.View.CreateGame.CreateGamePresenter;
import com.sysalin.battleroyale.View.Game.GameFragment;
import com.sysalin.battleroyale.View.Game.GamePresenter;
import com.sysalin.battleroyale.View.Game.HWSAdapter;
import com.sysalin.battleroyale.View.GameOver.GameOverActivity;
import com.sysalin.battleroyale.View.GameOver.GameOverPresenter;
import com.sysalin.battleroyale.View.GameStart.GameStartFragment;
import com.sysalin.battleroyale.View.GameStart.GameStartPresenter;
import com.sysalin.battleroyale.View.Guide.GuideActivity;
import com.sysalin.battleroyale.View.Guide.GuidePresenter;
import com.sysalin.battleroyale.View.Inventory.InventoryActivity;
import com.sysalin.battleroyale.View.Inventory.InventoryPresenter;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGamePresenter;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponPresenter;
import com.sysalin.battleroyale.View.Lobby.LobbyActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyPresenter;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatFragment;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatPresenter;
import com.sysalin.battleroyale.View.LobbyGame.LobbyGameFragment;
import com.sysalin.battleroyale.View.LobbyGame.LobbyGamePresenter;
import com.sysalin.battleroyale.View.LobbyTeams.LobbyTeamsFragment;
import com.sysalin.battleroyale.View.LobbyTeams.LobbyTeamsPresenter;
import com.sysalin.battleroyale.View.Login.LoginActivity;
import com.sysalin.battleroyale.View.Login.LoginPresenter;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.sysalin.battleroyale.View.Main.MainPresenter;
import com.sysalin.battleroyale.View.PostGame.PostGameActivity;
import com.sysalin.battleroyale.View.PostGame.PostGamePresenter;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamActivity;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamPresenter;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.sysalin.battleroyale.View.Splash.SplashPresenter;
import com.sysalin.battleroyale.View.Store.StoreActivity;
import com.sysalin.battleroyale.View.Store.StorePresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules={AppModule.class, ModelModule.class, PresenterModule.class, ServiceModule.class})
public interface AppComponent {

  // Activities
  void inject(CallSignLoginActivity callSignLoginActivity);
  // Overloads are chosen by the argument's static type, and only the fields Dagger knows for that
  // declared class are filled. Passing a subclass through a base-class overload leaves the
  // subclass's own @Inject fields unset. Each activity should call inject before it reads any
  // injected field.
  void inject(ChatActivity chatActivity);
  void inject(CreateGameActivity activity);
  void inject(GameOverActivity activity);


  void inject(GuideActivity activity);
  void inject(InventoryActivity activity);
  void inject(JoinGameActivity joinGameActivity);
  void inject(LinkWeaponActivity linkWeaponActivity);
  void inject(LobbyActivity lobbyActivity);
  void inject(LoginActivity loginActivity);
  void inject(MainActivity mainActivity);
  void inject(PostGameActivity postGameActivity);
  void inject(SelectTeamActivity selectTeamActivity);
  void inject(SplashActivity splashActivity);
  void inject(StoreActivity storeActivity);

  // Fragments
  void inject(GameFragment gameFragment);
  // Fragments are injected through the same graph as their host activities, so they receive the
  // same singleton layers.
  void inject(GameStartFragment gameStartFragment);
  void inject(LobbyChatFragment lobbyChatFragment);
  void inject(LobbyGameFragment lobbyGameFragment);
  void inject(LobbyTeamsFragment lobbyTeamsFragment);

  // Adapters
  void inject(HWSAdapter hwsAdapter);

  // Presenters
  void inject(ChatPresenter presenter);
  // Presenters are listed so that their @Inject fields can be filled by field injection, the same
  // way as for views. A presenter's fields stay null until inject has been called with it.
  void inject(CreateGamePresenter presenter);
  void inject(GameOverPresenter presenter);

  void inject(GamePresenter presenter);
  void inject(GameStartPresenter presenter);
  void inject(GuidePresenter presenter);
  void inject(InventoryPresenter presenter);
  void inject(JoinGamePresenter joinGamePresenter);
  void inject(LinkWeaponPresenter linkWeaponPresenter);
  void inject(LobbyPresenter lobbyPresenter);
  void inject(LoginPresenter loginPresenter);
  void inject(LobbyChatPresenter lobbyChatPresenter);
  void inject(LobbyGamePresenter lobbyGamePresenter);
  void inject(LobbyTeamsPresenter lobbyTeamsPresenter);
  void inject(MainPresenter mainPresenter);
  void inject(PostGamePresenter postGamePresenter);
  void inject(SplashPresenter splashPresenter);
  void inject(StorePresenter presenter);
  void inject(SelectTeamPresenter selectTeamPresenter);

  // Other
  void inject(NetworkChangeReceiver networkChangeReceiver);
  // For example, OnClearFromRecentService calls inject with itself in onStartCommand. This sets
  // its gameLayer field to the same IGameLayer singleton that the presenters use.
  void inject(OnClearFromRecentService onClearFromRecentService);
}
