/*
 * Lobby screen that shows the chat, the player's team and the count of ready players, and lets the
 * player pay to mark themselves ready. onCreateView injects dependencies, binds views, hands
 * itself and the hosting activity's game to the presenter and starts item loading. The presenter
 * then calls back through the ILobbyChatView methods. The ready button appears only once
 * itemsFetched reports success. After a successful location send, the screen opens MainActivity
 * with the game and player serialized as JSON. Wallet listening starts on create and resume and
 * stops on pause, and the presenter is disconnected on destroy.
 */
package com.sysalin.battleroyale.View.LobbyChat;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GameMessage;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.Chat.ChatActivity;
import com.sysalin.battleroyale.View.CustomViews.StoreButton;
import com.sysalin.battleroyale.View.Lobby.LobbyFragment;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.sysalin.battleroyale.View.SelectTeam.SelectTeamActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class LobbyChatFragment extends LobbyFragment implements ILobbyChatView {
    @Inject ILobbyChatPresenter presenter;
    @Inject ISharedWallet sharedWallet;

    @BindView(R.id.ready_button) Button readyButton;
    @BindView(R.id.arrow_orange) ImageView arrow_orange;
    @BindView(R.id.coin) ImageView coin;
    @BindView(R.id.game_price_txt) TextView game_price_txt;

    @BindView(R.id.main_layout) ConstraintLayout mainLayout;
    @BindView(R.id.team_name_text_view) TextView teamNameTextView;
    @BindView(R.id.username_text_view) TextView usernameTextView;
    @BindView(R.id.num_ready_text_view) TextView numReadyTextView;

    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.chat_text_view) TextView chatTextView;

    @BindString(R.string.ready_to_send) String readyToSend;
    @BindString(R.string.your_position_is) String yourPositionIs;
    @BindString(R.string.send_coordinates) String sendCoordinates;
    @BindString(R.string.not_ready) String notReady;

    @BindView(R.id.store_button) StoreButton storeButton;
    /**
     * Holds the last ready flag from itemsFetched; onResume re-shows the ready button whenever it
     * is true, including after readyClicked hid it.
     */
    private boolean ready;
    /**
     * Set only at the end of onCreateView, so setUserVisibleHint does not ask the presenter for
     * messages before setView has given it this view.
     */
    private boolean created;
    /**
     * Own team member from the last setTeamNames call; teamClicked passes it to allowTeamEdit and
     * serializes it for SelectTeamActivity. It stays null until the presenter reports teams.
     */
    private GamePlayer self;
    private GameMap gameMap;
    /**
     * Team grouping from the last setTeamNames call, sent as JSON to SelectTeamActivity; it is
     * null until teams are reported.
     */
    private LinkedHashMap<String,ArrayList<GamePlayer>> teamMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lobby_chat, container, false);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
        // Binding fills the view and string fields; storeButton and game_price_txt are used a few
        // lines later, so this has to come first.
        ButterKnife.bind(this, view);
        gameMap = activity.getGame();
        // setView also registers the presenter on the event bus, so player and message updates
        // start reaching this fragment after this call.
        presenter.setView(this, gameMap);
        // Starts the item load; itemsFetched decides when the ready button appears and retries on
        // failure.
        presenter.fetchItems();
        created = true;
        storeButton.setActivity(activity);
        storeButton.listenToWallet(sharedWallet);
        // Shows the join price; the same 25 is the balance threshold checked in readyClicked.
        game_price_txt.setText(Integer.toString(25));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        storeButton.listenToWallet(sharedWallet);
        if (ready) setReadyBtnVisible(true);
        // Refreshes the chat each time the screen returns to the foreground.
        presenter.getMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        storeButton.stopWalletListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from the bus so it stops pushing updates into a destroyed
        // fragment.
        presenter.disconnect();
    }

    @OnClick(R.id.ready_button)
    public void readyClicked() {
        // Captured so the dialog callbacks below can reach this fragment's fields.
        LobbyChatFragment fragment = this;
        // Joining costs 25 Battle Coins
        if (sharedWallet.getBCBalanceForCurrentUser() >= 25) {
            // Readiness is sent only on a confirmed dialog with a known location; cancelling or a
            // null location leaves the button visible. Hiding the button stops a second send until
            // locationSent reports back.
            UiUtil.showOkCancel(getFragmentManager(), readyToSend, yourPositionIs, notReady, sendCoordinates, success -> {
                if (success && fragment.activity.location != null) {
                    fragment.presenter.ready(fragment.activity.location, fragment.activity.getGame().id);
                    fragment.setReadyBtnVisible(false);
                }
            });
        } else {
            // Below 25 coins no send dialog is offered; the user can only open the store or
            // cancel.
            new AlertDialog.Builder(this.activity)
                    .setTitle("Warning")
                    .setMessage("Not enough Battle Coins.")
                    .setCancelable(false)
                    .setPositiveButton("Store", (di, i) -> {
                        fragment.storeButton.openStore();
                    })
                    .setNegativeButton("Cancel", null)
                    .create().show();
        }

    }

    @Override
    public void locationSent(String error, boolean success) {
        // Success needs both an empty error and a true flag; for example, a true flag with a
        // non-empty error still takes the error branch.
        if (TextUtils.isEmpty(error) && success) {
            Intent intent = new Intent(activity, MainActivity.class);
            if (activity.gamePlayer != null) {
                // The player is attached only when the activity has one, while the game is always
                // attached.
                intent.putExtra("com.sysalin.battleroyale.game_player", new Gson().toJson(activity.gamePlayer));
            }
            intent.putExtra("com.sysalin.battleroyale.game", new Gson().toJson(activity.getGame()));
            UiUtil.startActivity(getActivity(), intent, false);
        } else {
            // Falls back to a generic message when the error is empty, then re-shows the button so
            // the user can try again.
            UiUtil.showSnackBar(mainLayout, TextUtils.isEmpty(error) ? getString(R.string.something_went_wrong) : error);
            setReadyBtnVisible(true);
        }
    }

    @Override
    public void itemsFetched(String error, boolean ready) {
        this.ready = ready;
        setReadyBtnVisible(this.ready);
        // Any error or a false ready flag triggers another fetch at once, so this keeps requesting
        // until the presenter reports ready with no error.
        if (!TextUtils.isEmpty(error) || !ready) {
            presenter.fetchItems();
        }
    }

    @Override
    public void setNoTeamNames(String name) {
        teamNameTextView.setText(name);
        usernameTextView.setText("");
    }

    @Override
    public void setTeamNames(List<GamePlayer> teamPlayers, String teamName, GamePlayer self, LinkedHashMap<String,ArrayList<GamePlayer>> teamMap) {
        String names = "";
        if (teamPlayers != null && teamPlayers.size() > 0) {
            for (GamePlayer player : teamPlayers) {
                // Players with no player record or no username are skipped; each name gets its own
                // line, so two named players give two lines with a trailing newline.
                names += player.player != null && player.player.username != null ? player.player.username + "\n" : "";
            }
        }

        teamNameTextView.setText(teamName);
        usernameTextView.setText(names);
        this.self = self;
        // Kept for teamClicked, which needs both to open team selection.
        this.teamMap = teamMap;
    }

    @Override
    public void setNumberReady(int numReady, int numPlayers) {
        // For 3 of 8 players this shows "3/8 " followed by the players_ready string.
        numReadyTextView.setText(numReady + "/" + numPlayers + " " + getContext().getString(R.string.players_ready));
    }

    @Override
    public void setMessages(List<GameMessage> messageList) {
        CharSequence formattedChat = UiUtil.formatChat(getActivity(), messageList);
        chatTextView.setText(formattedChat);
        // Posted so the scroll runs after the new text is laid out and getBottom reflects its
        // height.
        scrollView.post(() -> scrollView.smoothScrollTo(0, chatTextView.getBottom()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only fetches once onCreateView has run, because visibility hints can arrive before the
        // view exists.
        if (isVisibleToUser && created) presenter.getMessages();
    }

    /**
     * Ready button, coin, arrow and price always share one visibility, and the button label is
     * reset to Ready on every call.
     */
    private void setReadyBtnVisible(boolean visible) {
        readyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        readyButton.setText("Ready");
        coin.setVisibility(visible ? View.VISIBLE : View.GONE);
        arrow_orange.setVisibility(visible ? View.VISIBLE : View.GONE);
        game_price_txt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.chat_button)
    public void chatClicked() {
        Intent intent = new Intent(activity, ChatActivity.class);
        // Uses the map captured in onCreateView, not a fresh copy from the activity.
        intent.putExtra("com.sysalin.battleroyale.game", new Gson().toJson(gameMap));
        UiUtil.startActivity(activity, intent, false);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.team_name_text_view)
    public void teamClicked() {
        // allowTeamEdit reads the id of self, which setTeamNames supplies.
        if (presenter.allowTeamEdit(self)) {
            Intent intent = new Intent(getActivity(), SelectTeamActivity.class);
            intent.putExtra("com.sysalin.battleroyale.player", new Gson().toJson(self));
            intent.putExtra("com.sysalin.battleroyale.teams", new Gson().toJson(teamMap));
            UiUtil.startActivity(getActivity(), intent, false);
        }
    }
}
