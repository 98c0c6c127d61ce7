/*
 * Connects a GameFragment to its inflated layout and releases that link again. The constructor
 * finds each required view under the source view and stores it in a field on the fragment. It also
 * attaches click listeners that forward to the fragment's handler methods, groups numbered views
 * into lists, and reads a set of strings from resources. unbind reverses the view and listener
 * part and may run only once, so the fragment's view fields hold views only between the
 * constructor and unbind.
 */
package com.sysalin.battleroyale.View.Game;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.CustomViews.BattleButton;
import com.sysalin.battleroyale.View.CustomViews.InventoryItemView;
import com.sysalin.battleroyale.View.CustomViews.TeammateView;

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the same fragment; it is set to null there, which marks the
   * binding as spent.
   */
  private GameFragment target;

  /**
   * Each of the four view fields keeps one clicked view so unbind can remove its listener. This
   * covers views whose fragment field has already been cleared and the leave and close views,
   * which have no fragment field at all.
   */
  private View view2131231114;

  private View view2131231144;

  private View view2131230953;

  private View view2131230930;

  /**
   * Must run on the UI thread, and source must already contain every listed id. Each required
   * lookup or cast throws IllegalStateException, with a message quoting its description string,
   * when a view is missing or of another type.
   */
  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    View view;
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", LinearLayout.class);
    target.teammateLayout = Utils.findRequiredViewAsType(source, R.id.teammate_layout, "field 'teammateLayout'", LinearLayout.class);
    target.weaponImageView = Utils.findRequiredViewAsType(source, R.id.weapon_image_view, "field 'weaponImageView'", ImageView.class);
    target.weaponTypeTextView = Utils.findRequiredViewAsType(source, R.id.type_text_view, "field 'weaponTypeTextView'", TextView.class);
    target.weaponNameTextView = Utils.findRequiredViewAsType(source, R.id.weapon_name_text_view, "field 'weaponNameTextView'", TextView.class);
    target.leftAttrTextView = Utils.findRequiredViewAsType(source, R.id.left_attr_text_view, "field 'leftAttrTextView'", TextView.class);
    target.rightAttrTextView = Utils.findRequiredViewAsType(source, R.id.right_attr_text_view, "field 'rightAttrTextView'", TextView.class);
    target.armorProgressBar = Utils.findRequiredViewAsType(source, R.id.armor_progress_bar, "field 'armorProgressBar'", ProgressBar.class);
    target.healthProgressBar = Utils.findRequiredViewAsType(source, R.id.health_progress_bar, "field 'healthProgressBar'", ProgressBar.class);
    // The supply button is looked up once as a plain View and then cast, so the same object serves
    // both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.supply_button, "field 'supplyButton' and method 'supplyButtonClicked'");
    target.supplyButton = Utils.castView(view, R.id.supply_button, "field 'supplyButton'", BattleButton.class);
    view2131231114 = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until a runnable
    // posted by the first click has run, so rapid taps call the fragment's handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.supplyButtonClicked();
      }
    });
    // The timer text doubles as a button: a click on it calls timerClicked.
    view = Utils.findRequiredView(source, R.id.timer_text_view, "field 'timerTextView' and method 'timerClicked'");
    target.timerTextView = Utils.castView(view, R.id.timer_text_view, "field 'timerTextView'", TextView.class);
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.timerClicked();
      }
    });
    target.aliveTextView = Utils.findRequiredViewAsType(source, R.id.alive_text_view, "field 'aliveTextView'", TextView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.deadTextView = Utils.findRequiredViewAsType(source, R.id.dead_text_view, "field 'deadTextView'", TextView.class);
    // outOfBoundsView and connectionBackgroundView are taken as plain View without a type check,
    // so their fields accept any view type.
    target.outOfBoundsView = Utils.findRequiredView(source, R.id.out_of_bounds_view, "field 'outOfBoundsView'");
    target.connectionTitleTextView = Utils.findRequiredViewAsType(source, R.id.connection_title_text_view, "field 'connectionTitleTextView'", TextView.class);
    target.outOfBoundsTextView = Utils.findRequiredViewAsType(source, R.id.out_of_bounds_text_view, "field 'outOfBoundsTextView'", TextView.class);
    target.connectionTimeTextView = Utils.findRequiredViewAsType(source, R.id.connection_time_text_view, "field 'connectionTimeTextView'", TextView.class);
    target.noConnectionLayout = Utils.findRequiredViewAsType(source, R.id.no_connection_layout, "field 'noConnectionLayout'", ConstraintLayout.class);
    target.connectionBackgroundView = Utils.findRequiredView(source, R.id.connection_background_view, "field 'connectionBackgroundView'");
    target.healthTextView = Utils.findRequiredViewAsType(source, R.id.health_text_view, "field 'healthTextView'", TextView.class);
    target.armorTextView = Utils.findRequiredViewAsType(source, R.id.armor_text_view, "field 'armorTextView'", TextView.class);
    target.hiddenWeaponSelector = Utils.findRequiredViewAsType(source, R.id.hidden_weapon_selector, "field 'hiddenWeaponSelector'", ConstraintLayout.class);
    target.hiddenWeapons = Utils.findRequiredViewAsType(source, R.id.hidden_weapons, "field 'hiddenWeapons'", RecyclerView.class);
    // The leave-game and close views get only a listener; the fragment stores no reference to
    // them.
    view = Utils.findRequiredView(source, R.id.leave_game_view, "method 'endGame'");
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.endGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.hws_close, "method 'hwsCloseClicked'");
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.hwsCloseClicked();
      }
    });
    // teammateViews holds the three teammate slots in first, second, third order, so index 0 is
    // first_teammate. itemViews and animationViews follow their listed order too, e.g. itemViews
    // index 3 is item_view_3 and animationViews index 2 is the left view.
    target.teammateViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.first_teammate, "field 'teammateViews'", TeammateView.class), 
        Utils.findRequiredViewAsType(source, R.id.second_teammate, "field 'teammateViews'", TeammateView.class), 
        Utils.findRequiredViewAsType(source, R.id.third_teammate, "field 'teammateViews'", TeammateView.class));
    target.itemViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_view_0, "field 'itemViews'", InventoryItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_view_1, "field 'itemViews'", InventoryItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_view_2, "field 'itemViews'", InventoryItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_view_3, "field 'itemViews'", InventoryItemView.class));
    target.animationViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.animation_view_top, "field 'animationViews'", LottieAnimationView.class), 
        Utils.findRequiredViewAsType(source, R.id.animation_view_bottom, "field 'animationViews'", LottieAnimationView.class), 
        Utils.findRequiredViewAsType(source, R.id.animation_view_left, "field 'animationViews'", LottieAnimationView.class), 
        Utils.findRequiredViewAsType(source, R.id.animation_view_right, "field 'animationViews'", LottieAnimationView.class));
    // Strings are read through the source view's context, so they follow that context's locale and
    // configuration at bind time and are not refreshed afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.unpacking = res.getString(R.string.unpacking);
    target.youCannotFireSupplyDrop = res.getString(R.string.you_cannot_fire_supply_drop);
    target.usingBandage = res.getString(R.string.using_bandage);
    target.youCannotFireBandage = res.getString(R.string.you_cannot_fire_bandage);
    target.usingMedKit = res.getString(R.string.using_medkit);
    target.youCannotFireMedKit = res.getString(R.string.you_cannot_fire_medkit);
    target.usingArmor = res.getString(R.string.using_armor);
    target.youCannotFireArmor = res.getString(R.string.you_cannot_fire_armor);
    target.cancel = res.getString(R.string.cancel);
    target.youAreDying = res.getString(R.string.you_are_dying);
    target.stayWhereYouAre = res.getString(R.string.stay_where_you_are);
    target.youAreBeingRevived = res.getString(R.string.you_are_being_revived);
    target.stayWhereYouAreUntil = res.getString(R.string.stay_where_you_are_until);
  }

  /**
   * Clears every view field, the three view lists included, then detaches the four click
   * listeners; the strings read from resources stay on the fragment. A second call throws
   * IllegalStateException because the first one nulled target.
   */
  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the check above fails on any later call.
    this.target = null;

    target.messageLayout = null;
    target.teammateLayout = null;
    target.weaponImageView = null;
    target.weaponTypeTextView = null;
    target.weaponNameTextView = null;
    target.leftAttrTextView = null;
    target.rightAttrTextView = null;
    target.armorProgressBar = null;
    target.healthProgressBar = null;
    target.supplyButton = null;
    target.timerTextView = null;
    target.aliveTextView = null;
    target.leftLayout = null;
    target.deadTextView = null;
    target.outOfBoundsView = null;
    target.connectionTitleTextView = null;
    target.outOfBoundsTextView = null;
    target.connectionTimeTextView = null;
    target.noConnectionLayout = null;
    target.connectionBackgroundView = null;
    target.healthTextView = null;
    target.armorTextView = null;
    target.hiddenWeaponSelector = null;
    target.hiddenWeapons = null;
    target.teammateViews = null;
    target.itemViews = null;
    target.animationViews = null;

    // Removing the listeners lets the views drop their anonymous listener objects, which each hold
    // a reference to the fragment.
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
  }
}
