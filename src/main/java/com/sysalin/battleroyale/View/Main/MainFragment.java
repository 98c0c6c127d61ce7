/*
 * Base fragment that keeps its host activity, cast to MainActivity in onCreate, for subclasses to
 * call.
 */
package com.sysalin.battleroyale.View.Main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class MainFragment extends Fragment {

    protected MainActivity activity; // Main activity, for easy access in child

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fails with ClassCastException under any other host activity.
        activity = (MainActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

}
