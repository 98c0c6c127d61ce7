/*
 * Binds StoreButton's two image buttons, balance text and spinner by id under source, and sets
 * click listeners on the buttons that call basketButtonClicked and coinButtonClicked. The
 * listeners are ButterKnife's DebouncingOnClickListener, which drops further clicks until the main
 * thread has finished with the first one. The button views are also held here so unbind can detach
 * the listeners after the target's fields are nulled. unbind can run only once and throws on a
 * second call.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class StoreButton_ViewBinding implements Unbinder {
  private StoreButton target;

  /**
   * Held separately from the target's field so the click listener can still be removed in unbind.
   */
  private View basketButtonSource;

  private View coinButtonSource;

  @UiThread
  public StoreButton_ViewBinding(StoreButton target) {
    // With one argument, the target itself is the root searched for the child views.
    this(target, target);
  }

  @UiThread
  public StoreButton_ViewBinding(final StoreButton target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.basket_button, "field 'basket_button' and method 'basketButtonClicked'");
    target.basket_button = Utils.castView(view, R.id.basket_button, "field 'basket_button'", ImageButton.class);
    basketButtonSource = view;
    // Each listener captures the target, so it keeps the StoreButton reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.basketButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_button, "field 'coin_button' and method 'coinButtonClicked'");
    target.coin_button = Utils.castView(view, R.id.coin_button, "field 'coin_button'", ImageButton.class);
    coinButtonSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.coinButtonClicked();
      }
    });
    target.coins_txt = Utils.findRequiredViewAsType(source, R.id.coins_txt, "field 'coins_txt'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreButton target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.basket_button = null;
    target.coin_button = null;
    target.coins_txt = null;
    target.loader = null;

    // Listeners are removed through the held views, since the target's button fields were just
    // cleared.
    basketButtonSource.setOnClickListener(null);
    basketButtonSource = null;
    coinButtonSource.setOnClickListener(null);
    coinButtonSource = null;
  }
}
