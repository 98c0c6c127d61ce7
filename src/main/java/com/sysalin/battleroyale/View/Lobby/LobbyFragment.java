/*
 * Base lobby tab fragment that keeps its host LobbyActivity from onCreate; the cast throws
 * ClassCastException under any other activity.
 */
package com.sysalin.battleroyale.View.Lobby;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class LobbyFragment extends Fragment {
    protected LobbyActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (LobbyActivity)getActivity();
    }


}
