/*
 * Binds StoreItem's three text views, buy button and three pack images by id under source. It
 * routes buy-button clicks through ButterKnife's DebouncingOnClickListener to buyButtonClicked.
 * The buy button view is held separately so unbind can remove its listener after clearing the
 * target's fields. A missing id throws during lookup with the field name in its message, and a
 * second unbind throws.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class StoreItem_ViewBinding implements Unbinder {
  private StoreItem target;

  /**
   * Held so that the click listener can still be removed after target.buy_btn is nulled.
   */
  private View buyButtonSource;

  @UiThread
  public StoreItem_ViewBinding(StoreItem target) {
    // With one argument, the target itself is the root searched for the child views.
    this(target, target);
  }

  @UiThread
  public StoreItem_ViewBinding(final StoreItem target, View source) {
    this.target = target;

    View view;
    target.coins_count = Utils.findRequiredViewAsType(source, R.id.coins_count, "field 'coins_count'", TextView.class);
    target.price_value = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'price_value'", TextView.class);
    target.pack_name = Utils.findRequiredViewAsType(source, R.id.pack_name, "field 'pack_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buy_btn' and method 'buyButtonClicked'");
    target.buy_btn = Utils.castView(view, R.id.buy_btn, "field 'buy_btn'", ImageButton.class);
    buyButtonSource = view;
    // The listener captures the target, keeping the StoreItem reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buyButtonClicked();
      }
    });
    // The argument order fixes the list indices that configure's packImage selects from: pack_1,
    // pack_2, then pack_3.
    target.packs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pack_1, "field 'packs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pack_2, "field 'packs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pack_3, "field 'packs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItem target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coins_count = null;
    target.price_value = null;
    target.pack_name = null;
    target.buy_btn = null;
    target.packs = null;

    // Removed through the held view, since target.buy_btn has already been cleared.
    buyButtonSource.setOnClickListener(null);
    buyButtonSource = null;
  }
}
