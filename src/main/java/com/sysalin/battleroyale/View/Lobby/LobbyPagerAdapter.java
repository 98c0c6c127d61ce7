/*
 * Supplies the lobby's three tab fragments, one per TabType, and creates a new fragment for each
 * requested position.
 */
package com.sysalin.battleroyale.View.Lobby;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sysalin.battleroyale.View.LobbyChat.LobbyChatFragment;
import com.sysalin.battleroyale.View.LobbyGame.LobbyGameFragment;
import com.sysalin.battleroyale.View.LobbyTeams.LobbyTeamsFragment;

class LobbyPagerAdapter extends FragmentStatePagerAdapter {
    public LobbyPagerAdapter(LobbyActivity activity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // The position maps to a TabType by ordinal (0 chat, 1 game, 2 teams); a position above 2
        // throws ArrayIndexOutOfBoundsException before the switch.
        switch (LobbyActivity.TabType.values()[position]) {
            case PLAYER: return new LobbyChatFragment();
            case GAME: return new LobbyGameFragment();
            case PLAYERS: return new LobbyTeamsFragment();
        }
        // Reached only if a TabType value has no case above.
        return null;
    }

    @Override
    public int getCount() {
        // The page count is the number of TabType values, three.
        return LobbyActivity.TabType.values().length;
    }

}
