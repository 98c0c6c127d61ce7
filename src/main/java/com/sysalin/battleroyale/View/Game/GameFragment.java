/*
 * Drives the in-game screen: the presenter pushes state into it through the view interface, and it
 * turns player input into presenter calls. Hardware button releases and taps move a selection over
 * four inventory slots and pass the chosen item to the presenter, which answers with a timed
 * progress dialog for bandage, medkit, armor or supply unpacking. The `fragment` field is shared
 * by those dialogs and the revive dialog, so starting one replaces the reference to the previous
 * one, and a hit dismisses whichever is showing. Health, armor, connection loss, out-of-bounds,
 * the shrink timer and teammate states are shown as the presenter reports them.
 */
package com.sysalin.battleroyale.View.Game;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Messages.Button;
import com.sysalin.battleroyale.Data.Model.Messages.GameOver;
import com.sysalin.battleroyale.Data.Model.Messages.PlayerDied;
import com.sysalin.battleroyale.Data.Model.Messages.PlayerDying;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.CustomViews.BattleButton;
import com.sysalin.battleroyale.View.CustomViews.InventoryItemView;
import com.sysalin.battleroyale.View.CustomViews.MessageView;
import com.sysalin.battleroyale.View.CustomViews.TeammateView;
import com.sysalin.battleroyale.View.Dialog.ProgressDialogFragment;
import com.sysalin.battleroyale.View.GameOver.GameOverActivity;
import com.sysalin.battleroyale.View.Inventory.InventoryActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Main.MainActivity;
import com.sysalin.battleroyale.View.Main.MainFragment;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class GameFragment extends MainFragment implements IGameView {
    @BindString(R.string.cancel) String cancel;
    @BindString(R.string.unpacking) String unpacking;

    @BindString(R.string.you_cannot_fire_supply_drop) String youCannotFireSupplyDrop;

    @BindString(R.string.you_cannot_fire_armor) String youCannotFireArmor;
    @BindString(R.string.you_cannot_fire_bandage) String youCannotFireBandage;
    @BindString(R.string.you_cannot_fire_medkit) String youCannotFireMedKit;

    @BindString(R.string.using_armor) String usingArmor;
    @BindString(R.string.using_bandage) String usingBandage;
    @BindString(R.string.using_medkit) String usingMedKit;

    @BindString(R.string.you_are_dying) String youAreDying;
    @BindString(R.string.stay_where_you_are) String stayWhereYouAre;

    @BindString(R.string.you_are_being_revived) String youAreBeingRevived;
    @BindString(R.string.stay_where_you_are_until) String stayWhereYouAreUntil;

    /**
     * The four slots, indexed 0 to 3 by currentButtonIndex; setInventory fills them in this order.
     */
    @BindViews({R.id.item_view_0, R.id.item_view_1, R.id.item_view_2,R.id.item_view_3}) List<InventoryItemView> itemViews;
    /**
     * Hit overlays in the order top, bottom, left, right, so a hit direction from 0 to 3 picks the
     * overlay directly.
     */
    @BindViews({R.id.animation_view_top, R.id.animation_view_bottom, R.id.animation_view_left, R.id.animation_view_right}) List<LottieAnimationView> animationViews;
    @BindViews({R.id.first_teammate, R.id.second_teammate, R.id.third_teammate}) List<TeammateView> teammateViews;

    @BindView(R.id.out_of_bounds_text_view) TextView outOfBoundsTextView;
    @BindView(R.id.out_of_bounds_view) View outOfBoundsView;
    @BindView(R.id.timer_text_view) TextView timerTextView;
    @BindView(R.id.health_text_view) TextView healthTextView;
    @BindView(R.id.alive_text_view) TextView aliveTextView;
    @BindView(R.id.health_progress_bar) ProgressBar healthProgressBar;
    @BindView(R.id.armor_text_view) TextView armorTextView;
    @BindView(R.id.armor_progress_bar) ProgressBar armorProgressBar;

    @BindView(R.id.message_layout) LinearLayout messageLayout;

    @BindView(R.id.weapon_image_view) ImageView weaponImageView;
    @BindView(R.id.weapon_name_text_view) TextView weaponNameTextView;
    @BindView(R.id.type_text_view) TextView weaponTypeTextView;
    @BindView(R.id.left_attr_text_view) TextView leftAttrTextView;
    @BindView(R.id.right_attr_text_view) TextView rightAttrTextView;

    @BindView(R.id.connection_background_view) View connectionBackgroundView;
    @BindView(R.id.no_connection_layout) ConstraintLayout noConnectionLayout;
    @BindView(R.id.connection_title_text_view) TextView connectionTitleTextView;
    @BindView(R.id.connection_time_text_view) TextView connectionTimeTextView;

    @BindView(R.id.supply_button) BattleButton supplyButton;

    @BindView(R.id.dead_text_view) TextView deadTextView;
    @BindView(R.id.left_layout) LinearLayout leftLayout;
    @BindView(R.id.teammate_layout) LinearLayout teammateLayout;
    @BindView(R.id.hidden_weapon_selector) ConstraintLayout hiddenWeaponSelector;
    @BindView(R.id.hidden_weapons) RecyclerView hiddenWeapons;

    private HWSAdapter hwsAdapter;
    private Weapon weapon;

    /**
     * Subscription of the running hit animation, kept so a new hit can cancel the old one first.
     */
    private Disposable timer;

    /**
     * Holds the dialog currently in use for an unpack, an item use or a revive, and is replaced
     * when a new one starts.
     */
    private ProgressDialogFragment fragment;
    private ProgressDialogFragment dyingFragment;
    private ProgressDialogFragment healthAddingFragment;
    /**
     * True only between onResume and onPause; buttonPressed ignores input while false.
     */
    private boolean isResumed;
    private int currentButtonIndex;

    /**
     * The last countdown texts reported on loss, shown by updateConnectionLayout for whichever
     * link is down.
     */
    private String internetRemainingTime;
    private String gunRemainingTime;
    /**
     * Both links start as connected, so no warning shows until a loss is reported.
     */
    private boolean hasInternet = true;
    private boolean hasGunConnection = true;

    @Inject public IGamePresenter presenter;
    @Inject IDataLayer dataLayer;

    /**
     * The drop chosen when unpacking started, kept apart from nearestSupply, which keeps changing
     * while the dialog runs.
     */
    private Pair<SupplyDrop, Double> supplyBeingUnpacked;

    /**
     * Once set, later supply drop detections keep the supply button hidden.
     */
    private boolean userFinished;

    public GameFragment() { }

    /**
     * Views are bound before injection, and injection comes before presenter.setup, because setup
     * receives this view and may call back into bound views. Slot 0 starts highlighted.
     */
    @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        ButterKnife.bind(this, view);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);

        presenter.setup(this, activity.game, activity.gamePlayer, activity.firstShrinkTime);

        highlightItem(0);

        hiddenWeapons.setLayoutManager(new LinearLayoutManager(activity));
        hiddenWeapons.setAdapter(hwsAdapter = new HWSAdapter());

        return view;
    }

    @Override public void onResume() {
        super.onResume();

        isResumed = true;
        activity.canGoBack = false;
    }

    @Override public void onPause() {
        super.onPause();

        isResumed = false;
    }

    /**
     * Disconnects the presenter when the fragment is destroyed, ending its updates to this view.
     */
    @Override public void onDestroy() {
        super.onDestroy();

        presenter.disconnect();
    }

    /**
     * A null weapon clears the panel: no image, empty name, white "Common" label and both ammo
     * counts at 0. A missing rarity or empty rarity name also falls back to white "Common".
     */
    private void updateActiveWeapon(Weapon weapon) {
        weaponImageView.setImageDrawable(weapon != null ? weapon.getImage(getActivity()) : null);
        weaponNameTextView.setText(weapon != null ? weapon.getName() : "");
        weaponTypeTextView.setTextColor(weapon != null && weapon.realmGet$rarity() != null ? weapon.realmGet$rarity().getColor(getActivity()) : ContextCompat.getColor(getActivity(), R.color.white));
        weaponTypeTextView.setText(weapon != null && weapon.realmGet$rarity() != null && !TextUtils.isEmpty(weapon.realmGet$rarity().name) ? weapon.realmGet$rarity().name : "Common");

        leftAttrTextView.setText(Integer.toString(weapon != null && weapon.realmGet$currentAmmo() != null ? weapon.realmGet$currentAmmo() : 0));
        rightAttrTextView.setText(Integer.toString(weapon != null && weapon.realmGet$remainingAmmo() != null ? weapon.realmGet$remainingAmmo() : 0));
    }

    /**
     * Acts only on release, so a press-and-release counts once. LEFT and RIGHT step the selection
     * with wrap-around handled in highlightItem, SELECT uses the highlighted slot, and ALT_FIRE
     * asks the activity to zoom in.
     */
    @Override public void buttonPressed(Button button) {
        if (isResumed && button != null && button.buttonType != null && button.state == Button.ButtonState.RELEASED) {
            switch (button.buttonType) {
                case LEFT: highlightItem(currentButtonIndex - 1); break;
                case RIGHT: highlightItem(currentButtonIndex + 1); break;
                case SELECT: selectItem(); break;
                case ALT_FIRE: activity.zoomIn(true); break;
            }
        }
    }

    /**
     * New messages go in at index 0, so the newest sits at the top of the list.
     */
    @Override public void addMessage(String message) {
        MessageView messageView = new MessageView(getActivity());
        messageLayout.addView(messageView, 0);

        messageView.update(message);
    }

    /**
     * Dying reports about this player are skipped. Otherwise the teammate views are tried in
     * order, and the first one that accepts the report ends the loop, so only one view shows it.
     */
    @Override public void setDyingPlayer(PlayerDying dying) {
        for (TeammateView teammateView : teammateViews) {
            if (!presenter.isSelf(dying.downed.id) && teammateView.setDying(dying)) {
               return;
            }
        }
    }

    /**
     * A death closes any open bandage or medkit dialog first, then every teammate view gets the
     * report so the matching one can update itself.
     */
    @Override public void setPlayerDied(PlayerDied playerDied) {
        if (healthAddingFragment != null) {
            healthAddingFragment.dismiss();
        }

        for (TeammateView teammateView : teammateViews) {
            teammateView.setDied(playerDied);
        }
    }

    /**
     * Expects at least five entries: indexes 0 to 3 fill the slots and index 4 is the active
     * weapon, used only when it is a Weapon. Tapping a slot highlights it and selects it at once,
     * the same path as the hardware SELECT button. After that the presenter is asked for the
     * hidden weapon list.
     */
    @Override public void setInventory(Item[] items) {
        for (int i = 0; i < 4; i++) {
            InventoryItemView itemView = itemViews.get(i);
            itemView.setItem(items[i], i);
            itemView.setClickListener(pair -> {
                highlightItem(pair.second);
                selectItem();
            });
        }

        this.weapon = items[4] != null && items[4] instanceof Weapon ? (Weapon) items[4] : null;
        updateActiveWeapon(this.weapon);
        presenter.getHiddenWeapons();
    }

    @Override public void weaponFired(Weapon weapon) {
        updateActiveWeapon(weapon);
    }

    /**
     * The fraction is scaled by 10000 for the bar, so 0.75 becomes progress 7500, while the text
     * shows the raw value.
     */
    @Override public void updateHealth(float health, int currentHealth) {
        healthProgressBar.setProgress((int) (10000 * health));
        healthTextView.setText(Integer.toString(currentHealth));
    }

    @Override public void updateArmor(float armor, int currentArmor) {
        armorProgressBar.setProgress((int) (10000 * armor));
        armorTextView.setText(Integer.toString(currentArmor));
    }

    @Override public void updateMap(List<Coordinate> mapBounds, List<Coordinate> safeZoneBounds, List<SupplyDrop> supplyDrops, ArrayList<GamePlayer> players) {
        activity.updateMap(mapBounds, safeZoneBounds, supplyDrops, players);
    }

    /**
     * An empty or null string hides the counter instead of showing a blank box.
     */
    @Override public void updatePlayersAlive(String aliveString) {
        aliveTextView.setVisibility(TextUtils.isEmpty(aliveString) ? View.GONE : View.VISIBLE);
        aliveTextView.setText(aliveString);
    }

    /**
     * Hides the controls and the connection warning, shows the dead text and zeroes both bars.
     */
    @Override public void userFinished() {
        userFinished = true;

        leftLayout.setVisibility(View.GONE);
        supplyButton.setVisibility(View.GONE);

        deadTextView.setVisibility(View.VISIBLE);

        noConnectionLayout.setVisibility(View.GONE);
        connectionBackgroundView.setVisibility(View.GONE);

        updateArmor(0, 0);
        updateHealth(0, 0);
    }

    /**
     * A green value above 0 means a teammate is reviving, so the revive title and subtitle replace
     * the dying ones. The dialog is created once and shown only if not already showing, and
     * percentages are set only while it shows. IllegalStateException from showing or dismissing is
     * logged and reported instead of propagating.
     */
    @Override public void setDyingValues(float redPercentage, float greenPercentage, boolean finished) {
        try {
            if (dyingFragment == null) {
                dyingFragment = new ProgressDialogFragment();
            }

            dyingFragment.setTitle(greenPercentage > 0 ? youAreBeingRevived : youAreDying);
            dyingFragment.setSubtitle(greenPercentage > 0 ? stayWhereYouAreUntil : stayWhereYouAre);

            if (finished) {
                dyingFragment.dismiss();
            } else if (dyingFragment.getDialog() == null || !dyingFragment.getDialog().isShowing()) {
                dyingFragment.show(activity.getSupportFragmentManager(), "DF");
            }

            if (dyingFragment.getDialog() != null && dyingFragment.getDialog().isShowing()) {
                dyingFragment.setRedPercentage(redPercentage);
                dyingFragment.setGreenPercentage(greenPercentage);
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    /**
     * When finished and the dialog shows, it is dismissed and the method returns. When not
     * finished and nothing is shown, a new dialog is created before showing. The title and
     * subtitle are set on every call that does not return early.
     */
    @Override public void setRevivingValues(float greenPercentage, boolean finished) {
        try {
            if (fragment == null) {
                fragment = new ProgressDialogFragment();
            }

            if (finished) {
                if (fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                    fragment.dismiss();
                    return;
                }
            } else if (fragment.getDialog() == null || !fragment.getDialog().isShowing()) {
                // A new dialog, so that an earlier item or unpack dialog with its timer and
                // callback is not shown again for the revive.
                fragment = new ProgressDialogFragment();
                fragment.show(activity.getSupportFragmentManager(), "DF");
            }

            if (fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                fragment.setGreenPercentage(greenPercentage);
            }

            fragment.setTitle("Reviving");
            fragment.setSubtitle("Stay near your teammate.");
        } catch (IllegalStateException e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    /**
     * The game over message and the current game are passed to the next screen as JSON extras.
     */
    @Override public void gameOver(GameOver message) {
        Intent intent = new Intent(activity, GameOverActivity.class);
        intent.putExtra("com.sysalin.battleroyale.game_over", new Gson().toJson(message));
        intent.putExtra("com.sysalin.battleroyale.game", new Gson().toJson(activity.game));
        UiUtil.startActivity(getActivity(), intent, true);
    }

    /**
     * The red overlay shows only when outside and out-of-bounds damage is enabled, while the text
     * shows whenever the player is outside.
     */
    @Override public void outOfBounds(boolean outside) {
        outOfBoundsView.setVisibility(outside && presenter.outOfBoundsDamageEnabled() ? View.VISIBLE : View.GONE);
        outOfBoundsTextView.setVisibility(!outside ? View.GONE : View.VISIBLE);
    }

    @Override public void internetConnectionLost(String remainingTime) {
        internetRemainingTime = remainingTime;
        hasInternet = false;
        updateConnectionLayout();
    }

    @Override public void internetDetected() {
        this.hasInternet = true;
        updateConnectionLayout();
    }

    @Override public void gunConnectionDetected() {
        this.hasGunConnection = true;
        updateConnectionLayout();
    }

    @Override public void gunConnectionLost(String remainingTime) {
        gunRemainingTime = remainingTime;
        hasGunConnection = false;
        updateConnectionLayout();
    }

    /**
     * Directions outside 0 to 3 are logged but play no animation. A hit also cancels any running
     * unpack or item dialog: the callback is cleared before dismissing, so neither the item effect
     * nor the reset runs.
     */
    @Override public void playerHit(int direction) {
        Timber.d("Player hit: %d", direction);

        if (direction >= 0 && direction <= 3) {
            playHitAnimation(animationViews.get(direction));
        }

        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
            fragment.setCallback(null);
            fragment.dismiss();
        }
    }

    /**
     * A running animation is cancelled and every overlay hidden, so only the newest hit direction
     * shows. Then every 250 ms the Lottie progress is replayed from 0 to 1 over 250 ms; after the
     * 10th tick, about 2.5 seconds in, the view is hidden and takeWhile ends the stream.
     */
    private void playHitAnimation(final LottieAnimationView animationView) {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();

            for (LottieAnimationView view : animationViews) {
                view.setVisibility(View.GONE);
            }
        }

        animationView.setVisibility(View.VISIBLE);

        // A one-element array, so the lambdas can change the count.
        final int[] counter = { 0 };
        timer = Observable.interval(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(t -> counter[0] < 10)
                .subscribe(t -> {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(250);
            animator.addUpdateListener(animation -> animationView.setProgress((Float) animation.getAnimatedValue()));
            animator.start();

            counter[0]++;
            if (counter[0] == 10) {
                animationView.setVisibility(View.GONE);
            }
        });
    }

    @Override public void showDeathPopUp(String title, String message, String imagePath, String weaponName) {
        activity.showDeathPopUp(title, message, imagePath, weaponName);
    }

    /**
     * Does nothing while the fragment is not attached, since getString needs an attached fragment.
     */
    private void updateConnectionLayout() {
        if (!isAdded()) {
            return;
        }

        // The internet loss takes priority: if both links are down, the internet title and its
        // countdown are shown, and the weapon title and countdown show only when the internet is
        // still up.
        if (!hasGunConnection || !hasInternet) {
            connectionBackgroundView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.VISIBLE);
            connectionTitleTextView.setText(getString(hasInternet ? R.string.weapon_connection_title : R.string.internet_connection_title));
            connectionTimeTextView.setText(hasInternet ? gunRemainingTime : internetRemainingTime);
        } else {
            noConnectionLayout.setVisibility(View.GONE);
            connectionBackgroundView.setVisibility(View.GONE);
        }
    }

    private Pair<SupplyDrop, Double> nearestSupply;
    /**
     * A null pair hides the supply button and clears the map highlight, and the button also stays
     * hidden once the user has finished.
     */
    @Override public void supplyDropDetected(Pair<SupplyDrop, Double> nearestSupply) {
        this.nearestSupply = nearestSupply;
        supplyButton.setVisibility(this.nearestSupply != null && !userFinished ? View.VISIBLE : View.GONE);
        activity.highlightSupplyDrop(this.nearestSupply != null ? this.nearestSupply.first : null);
    }

    /**
     * The dialog's green duration and the presenter's unpack time are both 5000 ms. On success the
     * bandage is applied only if the dialog was still showing. Any failure resets the item
     * selection even when the dialog is already gone. The dialog is also kept in
     * healthAddingFragment so that a death can close it.
     */
    @Override public void bandageSelected(Consumable consumable) {
        try {
            fragment = new ProgressDialogFragment()
                    .setTitle(usingBandage)
                    .setSubtitle(youCannotFireBandage)
                    .setImage(R.drawable.bandage)
                    .setGreenDuration(5000)
                    .setCallback(success -> {
                        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                            fragment.dismiss();

                            if (success) {
                                presenter.applyBandage(consumable);
                            }
                        }
                        // A cancel (back) reports once the dialog has already closed.
                        if (!success) {
                            presenter.resetItemSelected();
                        }
                    });

            healthAddingFragment = fragment;

            fragment.show(activity.getSupportFragmentManager(), "DF");
            presenter.startUnpack(5000);
        } catch (IllegalStateException e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Same flow as the bandage with 12000 ms for both the dialog and the unpack, applying the
     * medkit on success, and also kept in healthAddingFragment so that a death closes it.
     */
    @Override public void medKitSelected(Consumable consumable) {
        try {
            fragment = new ProgressDialogFragment()
                    .setTitle(usingMedKit)
                    .setSubtitle(youCannotFireMedKit)
                    .setImage(R.drawable.medkit)
                    .setGreenDuration(12000)
                    .setCallback(success -> {
                        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                            fragment.dismiss();

                            if (success) {
                                presenter.applyMedKit(consumable);
                            }
                        }
                        // A cancel (back) reports once the dialog has already closed.
                        if (!success) {
                            presenter.resetItemSelected();
                        }
                    });

            healthAddingFragment = fragment;

            fragment.show(activity.getSupportFragmentManager(), "DF");
            presenter.startUnpack(12000);
        } catch (IllegalStateException e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Same flow as the bandage with 8000 ms, applying armor on success.
     */
    @Override public void armorSelected(Consumable consumable) {
        try {
            fragment = new ProgressDialogFragment()
                    .setTitle(usingArmor)
                    .setSubtitle(youCannotFireArmor)
                    .setImage(R.drawable.shield)
                    .setGreenDuration(8000)
                    .setCallback(success -> {
                        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                            fragment.dismiss();

                            if (success) {
                                presenter.applyArmor(consumable);
                            }
                        }
                        // A cancel (back) reports once the dialog has already closed.
                        if (!success) {
                            presenter.resetItemSelected();
                        }
                    });

            fragment.show(activity.getSupportFragmentManager(), "DF");
            presenter.startUnpack(8000);
        } catch (IllegalStateException e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Ammo is applied at once, with no dialog or unpack delay.
     */
    @Override public void ammoSelected(Consumable consumable) {
        try {
            presenter.applyAmmo(consumable);
        } catch (IllegalStateException e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    @Override public void updateShrinkTime(String timeString, boolean urgent) {
        timerTextView.setText(timeString);
        timerTextView.setBackgroundColor(ContextCompat.getColor(activity, urgent ? R.color.pinkish_red_a33 : R.color.black_a85));
    }

    /**
     * Wraps the index into 0 to 3: -1 (LEFT from slot 0) becomes 3, and 4 (RIGHT from slot 3)
     * becomes 4 % 4 = 0. All slots are cleared first, so exactly one stays highlighted.
     */
    private void highlightItem(int i) {
        currentButtonIndex = i < 0 ? 3 : i % 4;

        for (InventoryItemView itemView : itemViews) {
            itemView.setSelected(false);
        }

        itemViews.get(currentButtonIndex).setSelected(true);
    }

    /**
     * Posts "<name> selected" from the slot's description, then hands the slot's item to the
     * presenter, which picks the matching dialog or action.
     */
    private void selectItem() {
        Timber.d("SupplyItem %s selected", currentButtonIndex);

        InventoryItemView itemView = itemViews.get(currentButtonIndex);

        String message = itemView.description().first + " selected";
        addMessage(message);

        presenter.itemSelected(itemView.getItem());
    }

    /**
     * Opens a 5-second unpack dialog and records the current nearest drop. On success the supply
     * button is hidden and the inventory screen opens with that drop as JSON.
     */
    @OnClick(R.id.supply_button) public void supplyButtonClicked() {
        try {
            fragment = new ProgressDialogFragment()
                    .setTitle(unpacking)
                    .setSubtitle(youCannotFireSupplyDrop)
                    .setGreenDuration(5000)
                    .setCallback(success -> {
                        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                            fragment.dismiss();

                            if (success) {
                                supplyButton.setVisibility(View.GONE);

                                Intent intent = new Intent(getActivity(), InventoryActivity.class);
                                intent.putExtra("com.sysalin.battleroyale.supply_drop_arg", new Gson().toJson(supplyBeingUnpacked.first));
                                UiUtil.startActivity(getActivity(), intent, false);
                            }
                        }
                    });

            fragment.show(activity.getSupportFragmentManager(), "DF");
            presenter.startUnpack(5000);
            supplyBeingUnpacked = nearestSupply;

            // Collects the weapon images that are not null and shuffles them for the dialog to
            // cycle through.
            List<Weapon> weaponValues = dataLayer.getWeapons();
            ArrayList<Drawable> drawables = new ArrayList<>();
            for (Weapon weapon: weaponValues) {
                if (weapon.getImage(getActivity()) != null){
                    drawables.add(weapon.getImage(getActivity()));
                }
            }
            Collections.shuffle(drawables);

            // Ticks every 100 ms for 5000 ms, about 50 images, and the index wraps to 0 after the
            // last drawable so short lists repeat.
            new CountDownTimer(5000, 100) {
                int i;
                @Override public void onTick(long millisUntilFinished) {
                    fragment.setDrawable(drawables.get(i));
                    i++;
                    if (i > drawables.size() - 1) {
                        i = 0;
                    }
                }

                @Override public void onFinish() { }
            }.start();
        } catch (IllegalStateException e) {
            Timber.e(e);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Asks for confirmation, and only on success leaves the game through the presenter and then
     * opens the join screen.
     */
    @OnClick(R.id.end_game_button) public void endGame() {
        UiUtil.showOkCancel(
                activity.getSupportFragmentManager(),
                getString(R.string.leave_this_game),
                "",
                getString(R.string.cancel),
                getString(R.string.leave_game),
                success -> {
                    if (success) {
                        presenter.leaveGame();
                        UiUtil.startActivity(activity, JoinGameActivity.class, true);
                    }
                }
        );
    }

    @Override public void setHiddenWeapons(List<Weapon> weapons) {
        hwsAdapter.setData(presenter, weapons);
    }

    /**
     * Counts taps on the timer, and the fifth tap opens the hidden weapon selector and restarts
     * the count.
     */
    int timerClickedCount = 0;
    @OnClick(R.id.timer_text_view) public void timerClicked() {
        timerClickedCount++;

        if (timerClickedCount == 5) {
            timerClickedCount = 0;
            hiddenWeaponSelector.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closing the selector also restarts the count, so five new taps are needed to open it again.
     */
    @OnClick(R.id.hws_close_button) public void hwsCloseClicked() {
        timerClickedCount = 0;
        hiddenWeaponSelector.setVisibility(View.GONE);
    }
}
