/*
 * Lobby screen shown while waiting for a game to begin. Each resume hands the presenter this view,
 * the host activity's game, and the activity as location source. Each pause detaches it, so start
 * events arrive only while the screen is resumed. The presenter pushes details back through
 * setDetails. On start, this fragment launches the main screen with the player, map and first
 * shrink time as JSON extras. The single button leaves or disbands after the user confirms.
 */
package com.sysalin.battleroyale.View.LobbyGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Lobby.LobbyFragment;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.google.gson.Gson;

import javax.inject.Inject;

public class LobbyGameFragment extends LobbyFragment implements ILobbyGameView {

    @BindView(R.id.settings_text_view)
    TextView settingsTextView;

    @BindView(R.id.disband_button)
    Button disbandButton;

    @BindView(R.id.game_name_text_view)
    TextView gameNameTextView;

    @Inject ILobbyGamePresenter presenter;

    private boolean lobbyLeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lobby_game, container, false);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setup(this, activity.getGame(), activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.disconnect();
    }

    public void setDetails(String name, String settings, boolean isLobbyLeader) {
        lobbyLeader = isLobbyLeader;
        // The leader flag is kept even when detached, so a later dialog shows the right wording.
        // The views are touched only while attached, because the presenter's callback can arrive
        // after removal.
        if (isAdded()) {
            gameNameTextView.setText(name);
            settingsTextView.setText(settings);
            disbandButton.setText(getString(isLobbyLeader ? R.string.disband_game : R.string.leave_game));
        }
    }

    public void gameStarted(String firstShrinkTime, GameMap gameMap) {
        Intent intent = new Intent(activity, MainActivity.class);
        // When the activity holds no player, the player extra is left out rather than sent as
        // null.
        if (activity.gamePlayer != null) {
            intent.putExtra("com.sysalin.battleroyale.game_player", new Gson().toJson(activity.gamePlayer));
        }
        intent.putExtra("com.sysalin.battleroyale.game", new Gson().toJson(gameMap));
        intent.putExtra("com.sysalin.battleroyale.first_shrink_time", firstShrinkTime);

        UiUtil.startActivity(getActivity(), intent, false);
    }

    public void leftGame() {
        UiUtil.startActivity(getActivity(), JoinGameActivity.class, true);
    }

    @OnClick(R.id.disband_button)
    public void disbandClicked() {
        UiUtil.showOkCancel(getFragmentManager(),
                getString(lobbyLeader ? R.string.disband_this_game : R.string.leave_this_game),
                getString(lobbyLeader ? R.string.players_will_be_booted : R.string.leave),
                getString(R.string.cancel),
                getString(R.string.ok), didSelect -> {
                    // Cancel does nothing; only a confirmed choice reaches the presenter.
                    if (didSelect) {
                        presenter.leaveOrDisband();
                    }
                });
    }
}
