/*
 * Looks up InventoryActivity's layout, overlay, five discard slots, six supply slots and eight
 * strings, stores them in the activity's fields, and connects the done button to doneClicked. The
 * base binding runs first and fills the parent's fields. unbind clears the view fields and
 * detaches the done listener, and it may be called only once.
 */
package com.sysalin.battleroyale.View.Inventory;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;
import com.sysalin.battleroyale.View.CustomViews.DiscardableItemView;
import com.sysalin.battleroyale.View.CustomViews.SupplyView;

public class InventoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InventoryActivity target;

  /**
   * Kept here because the activity has no field for the done button, and unbind needs it to detach
   * the listener.
   */
  private View doneButtonView;

  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryActivity_ViewBinding(final InventoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    // Uses the untyped lookup because overlayView is declared as a plain View.
    target.overlayView = Utils.findRequiredView(source, R.id.overlay_view, "field 'overlayView'");
    // The description names the method, so an error about a missing id points at doneClicked.
    View view = Utils.findRequiredView(source, R.id.done_button, "method 'doneClicked'");
    doneButtonView = view;
    // The debouncing listener ignores a click that follows another one before the next frame, so a
    // fast double tap calls doneClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClicked();
      }
    });
    // Order 0 to 4 makes slot i show inventory[i] in setInventory.
    target.discardViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.discard_view_0, "field 'discardViews'", DiscardableItemView.class),
        Utils.findRequiredViewAsType(source, R.id.discard_view_1, "field 'discardViews'", DiscardableItemView.class),
        Utils.findRequiredViewAsType(source, R.id.discard_view_2, "field 'discardViews'", DiscardableItemView.class),
        Utils.findRequiredViewAsType(source, R.id.discard_view_3, "field 'discardViews'", DiscardableItemView.class),
        Utils.findRequiredViewAsType(source, R.id.discard_view_4, "field 'discardViews'", DiscardableItemView.class));
    // Order 0 to 5 is the order that highlightItem walks and wraps through, and the order in which
    // setSupplyData fills slots from the list.
    target.supplyViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.supply_view_0, "field 'supplyViews'", SupplyView.class),
        Utils.findRequiredViewAsType(source, R.id.supply_view_1, "field 'supplyViews'", SupplyView.class),
        Utils.findRequiredViewAsType(source, R.id.supply_view_2, "field 'supplyViews'", SupplyView.class),
        Utils.findRequiredViewAsType(source, R.id.supply_view_3, "field 'supplyViews'", SupplyView.class),
        Utils.findRequiredViewAsType(source, R.id.supply_view_4, "field 'supplyViews'", SupplyView.class),
        Utils.findRequiredViewAsType(source, R.id.supply_view_5, "field 'supplyViews'", SupplyView.class));

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once when binding and are left in place by unbind.
    target.pickupTitle = res.getString(R.string.pickup_supply_title);
    target.pickupSubtitle1 = res.getString(R.string.pickup_supply_subtitle_1);
    target.pickupSubtitle2 = res.getString(R.string.pickup_supply_subtitle_2);
    target.ok = res.getString(R.string.ok);
    target.cancel = res.getString(R.string.cancel);
    target.applyArmor = res.getString(R.string.apply_armor);
    target.applyingArmor = res.getString(R.string.applying_armor);
    target.youCannotFire = res.getString(R.string.you_cannot_fire_armor);
  }

  @Override
  public void unbind() {
    InventoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of clearing
    // again.
    this.target = null;

    target.mainLayout = null;
    target.overlayView = null;
    target.discardViews = null;
    target.supplyViews = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;

    super.unbind();
  }
}
