/*
 * Maps the presenter interface of each app screen to a concrete presenter built from an Android
 * Context. Dagger calls these @Provides methods, through a Factory class per method, whenever a
 * component needs one of the interfaces. The Context comes from whatever Context binding the
 * component supplies. None of the methods carries a scope annotation, so each request constructs a
 * new presenter instead of reusing one, and two injection sites never share presenter state
 * through this module.
 */
package com.sysalin.battleroyale.Dagger.Module;

import android.content.Context;

import com.sysalin.battleroyale.View.Chat.ChatPresenter;
import com.sysalin.battleroyale.View.Chat.IChatPresenter;
import com.sysalin.battleroyale.View.CreateGame.CreateGamePresenter;
import com.sysalin.battleroyale.View.CreateGame.ICreateGamePresenter;
import com.sysalin.battleroyale.View.Game.GamePresenter;
import com.sysalin.battleroyale.View.Game.IGamePresenter;
import com.sysalin.battleroyale.View.GameOver.GameOverPresenter;
import com.sysalin.battleroyale.View.GameOver.IGameOverPresenter;
import com.sysalin.battleroyale.View.GameStart.GameStartPresenter;
import com.sysalin.battleroyale.View.GameStart.IGameStartPresenter;
import com.sysalin.battleroyale.View.Guide.GuidePresenter;
import com.sysalin.battleroyale.View.Guide.IGuidePresenter;
import com.sysalin.battleroyale.View.Inventory.IInventoryPresenter;
import com.sysalin.battleroyale.View.Inventory.InventoryPresenter;
import com.sysalin.battleroyale.View.JoinGame.IJoinGamePresenter;
import com.sysalin.battleroyale.View.JoinGame.JoinGamePresenter;
import com.sysalin.battleroyale.View.LinkWeapon.ILinkWeaponPresenter;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponPresenter;
import com.sysalin.battleroyale.View.Lobby.ILobbyPresenter;
import com.sysalin.battleroyale.View.Lobby.LobbyPresenter;
import com.sysalin.battleroyale.View.LobbyChat.ILobbyChatPresenter;
import com.sysalin.battleroyale.View.LobbyChat.LobbyChatPresenter;
import com.sysalin.battleroyale.View.LobbyGame.ILobbyGamePresenter;
import com.sysalin.battleroyale.View.LobbyGame.LobbyGamePresenter;
import com.sysalin.battleroyale.View.LobbyTeams.ILobbyTeamsPresenter;
import com.sysalin.battleroyale.View.LobbyTeams.LobbyTeamsPresenter;
import com.sysalin.battleroyale.View.Login.ILoginPresenter;
import com.sysalin.battleroyale.View.Login.LoginPresenter;
import com.sysalin.battleroyale.View.Main.IMainPresenter;
import com.sysalin.battleroyale.View.Main.MainPresenter;
import com.sysalin.battleroyale.View.PostGame.IPostGamePresenter;
import com.sysalin.battleroyale.View.PostGame.PostGamePresenter;
import com.sysalin.battleroyale.View.SelectTeam.ISelectTeamPresenter;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamPresenter;
import com.sysalin.battleroyale.View.Splash.ISplashPresenter;
import com.sysalin.battleroyale.View.Splash.SplashPresenter;
import com.sysalin.battleroyale.View.Store.IStorePresenter;
import com.sysalin.battleroyale.View.Store.StorePresenter;

import dagger.Provides;

/**
 * The module has no fields and no constructor arguments, so one instance can back every factory;
 * the factories hold it and call its methods on that instance.
 */
@dagger.Module
public class PresenterModule {

    @Provides
    IMainPresenter provideMainPresenter(Context mContext) {return new MainPresenter(mContext);}

    @Provides
    ILoginPresenter provideLoginPresenter(Context mContext) { return new LoginPresenter(mContext); }

    @Provides
    ILinkWeaponPresenter provideLinkWeaponPresenter(Context mContext) { return new LinkWeaponPresenter(mContext); }

    @Provides
    ISplashPresenter provideSplashPresenter(Context mContext) { return new SplashPresenter(mContext); }

    @Provides
    IJoinGamePresenter provideJoinGamePresenter(Context mContext) { return new JoinGamePresenter(mContext); }

    @Provides
    IGuidePresenter provideGuidePresenter(Context mContext) { return new GuidePresenter(mContext);  }

    @Provides
    IStorePresenter provideStorePresenter(Context mContext) { return new StorePresenter(mContext); }

    @Provides
    ICreateGamePresenter provideCreateGamePresenter(Context mContext) { return new CreateGamePresenter(mContext); }

    @Provides
    ILobbyChatPresenter provideLobbyChatPresenter(Context mContext) { return new LobbyChatPresenter(mContext); }

    @Provides
    ILobbyGamePresenter provideLobbyGamePresenter(Context mContext) { return new LobbyGamePresenter(mContext); }

    @Provides
    ILobbyPresenter provideLobbyPresenter(Context mContext) { return new LobbyPresenter(mContext); }

    @Provides
    IGameStartPresenter provideGameStartPresenter(Context mContext) { return new GameStartPresenter(mContext); }

    /**
     * Swapping the concrete class here changes what every injection site of IGamePresenter
     * receives, as long as the new class implements that interface.
     */
    @Provides
    IGamePresenter provideGamePresenter(Context mContext) { return new GamePresenter(mContext); }

    @Provides
    IInventoryPresenter provideInventoryPresenter(Context mContext) { return new InventoryPresenter(mContext); }

    @Provides
    ISelectTeamPresenter provideSelectTeamPresenter(Context mContext) { return new SelectTeamPresenter(mContext); }

    @Provides
    ILobbyTeamsPresenter provideLobbyTeamsPresenter(Context mContext) { return new LobbyTeamsPresenter(mContext); }

    /**
     * PresenterModule_ProvideChatPresenterFactory calls this method by name from both get() and
     * proxyProvideChatPresenter, so renaming it or changing its parameters means updating that
     * class too.
     */
    @Provides
    IChatPresenter provideChatPresenter(Context mContext) { return new ChatPresenter(mContext); }

    @Provides
    IGameOverPresenter provideGameOverPresenter(Context mContext) { return new GameOverPresenter(mContext); }

    /**
     * As with the others, the Context is passed straight through, so which kind of Context the
     * presenter holds depends entirely on the component's binding.
     */
    @Provides
    IPostGamePresenter providePostGamePresenter(Context mContext) { return new PostGamePresenter(mContext); }
}
