/*
 * Lobby chat screen: it shows the message log, sends typed or preset messages, tracks the device
 * location, and opens MainActivity when the game starts. onCreate parses the optional game map
 * from the intent's JSON extra. It then asks the presenter for the player, connects it with this
 * activity as both view and location provider, loads messages and preset options, and requests
 * location permission. The presenter calls back into gotGamePlayer, locationUpdated,
 * setChatOptions, setMessages and gameStarted. The location and gamePlayer stored here are read
 * back by getLocation and gameStarted. onDestroy disconnects the presenter.
 */
package com.sysalin.battleroyale.View.Chat;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.Location.ILocationProvider;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GameMessage;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.google.gson.Gson;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ChatActivity extends LocationBaseActivity implements IChatView, ILocationProvider {

    @Inject IChatPresenter presenter;
    @BindView(R.id.main_layout) ConstraintLayout mainLayout;
    @BindView(R.id.chat_text_view) TextView chatTextView;
    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.chat_edit_text) EditText chatEditText;
    @BindView(R.id.chat_button_layout) LinearLayout chatButtonLayout;

    @BindString(R.string.chat) String chat;

    /**
     * Null when the intent has no game extra or an empty one; handed to the presenter in connect.
     */
    private GameMap gameMap;

    /**
     * Latest value from locationUpdated, returned to the presenter through getLocation; null until
     * the first update arrives.
     */
    public Location location;
    public GamePlayer gamePlayer;

    @Override
    public void gotGamePlayer(String error, GamePlayer gamePlayer) {
        // Stored whatever error holds; gameStarted adds the player extra only when this is
        // non-null.
        this.gamePlayer = gamePlayer;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    protected void locationPermitted(boolean authed) {
        // Locating starts only after permission is granted; a denial leaves location unset.
        if (authed) {
            presenter.startLocating();
        }
    }

    @Override
    public void locationUpdated(String error, Location location) {
        // The error is shown, but the location below is still stored as given, so a null location
        // replaces an earlier one.
        if (!TextUtils.isEmpty(error)) {
            UiUtil.showSnackBar(mainLayout, error);
        }
        this.location = location;
        if (this.location != null) {
            Timber.d("ChatActivity.locationUpdated.location: latitude: " + this.location.getLatitude() + "; longitude: " + this.location.getLongitude());
        } else {
            Timber.d("ChatActivity.locationUpdated.location == null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ((App) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("com.sysalin.battleroyale.game")) {
            String gameMapJson = getIntent().getStringExtra("com.sysalin.battleroyale.game");
            if (!TextUtils.isEmpty(gameMapJson)) {
                gameMap = new Gson().fromJson(gameMapJson, GameMap.class);
            }
        }

        presenter.getGamePlayer();

        setToolbar(chat, true, false);

        // Registers the presenter on the event bus, so message and game-start events reach this
        // screen only from here on.
        presenter.connect(this, this, gameMap);
        presenter.getMessages();
        presenter.getChatOptions();
        // The permission result arrives in locationPermitted, which starts locating.
        requestLocationPermission();
    }

    @Override
    public void setChatOptions(String[] buttons) {

        // 48 dp converted for the screen density, e.g. 96 px at density 2.0; half of it, 24 dp,
        // becomes the top gap above each button.
        int buttonHeight = UiUtil.dpToPx(48.0F, this);

        for (final String chatOption : buttons) {
            // Inflated with a null parent, so the root's layout params from XML are dropped and
            // the params set below are the ones the LinearLayout uses.
            Button button = (Button)getLayoutInflater().inflate(R.layout.chat_button, null);
            button.setText(chatOption);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            layoutParams.setMargins(0, buttonHeight / 2, 0, 0);
            button.setLayoutParams(layoutParams);
            // Each lambda captures its own chatOption, so every button sends the text it shows.
            button.setOnClickListener(v -> presenter.submitChat(chatOption));
            chatButtonLayout.addView(button);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from the bus so later events no longer reach this activity.
        presenter.disconnect();
    }

    @Override
    public void setMessages(List<GameMessage> messages) {
        CharSequence formattedChat = UiUtil.formatChat(this, messages);
        chatTextView.setText(formattedChat);
        // Posted so the scroll runs after the text view is laid out with the new text; run
        // directly, it would use the old bottom.
        scrollView.post(() -> scrollView.smoothScrollTo(0, chatTextView.getBottom()));
    }

    @OnClick(R.id.send_button)
    public void sendMessage() {
        // Only empty input is skipped; text made only of spaces is still sent.
        if (!TextUtils.isEmpty(chatEditText.getText())) {
            presenter.submitChat(chatEditText.getText().toString());
            chatEditText.setText("");
        }
    }

    @Override
    public void gameStarted(String firstShrinkTime, GameMap gameMap) {

        Timber.d("ChatActivity.gameStarted");

        Intent intent = new Intent(ChatActivity.this, MainActivity.class);

        if (gamePlayer != null) {
            // Added only after gotGamePlayer has supplied a player, so MainActivity can receive no
            // player extra.
            intent.putExtra("com.sysalin.battleroyale.game_player", new Gson().toJson(gamePlayer));
        }
        intent.putExtra("com.sysalin.battleroyale.game", new Gson().toJson(gameMap));
        intent.putExtra("com.sysalin.battleroyale.first_shrink_time", firstShrinkTime);
        UiUtil.startActivity(this, intent, false);
    }
}
