/*
 * ButterKnife binding that looks up the button by id in the source view and stores it in the
 * target's field, throwing if it is missing or not a Button.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

/**
 * Binds LeaveGameView's button. There are no click methods, so unbind only nulls the field.
 */
public class LeaveGameView_ViewBinding implements Unbinder {
  private LeaveGameView target;

  @UiThread
  public LeaveGameView_ViewBinding(LeaveGameView target) {
    // The one-argument form uses the view itself as the source, so the button must lie within its
    // own hierarchy.
    this(target, target);
  }

  @UiThread
  public LeaveGameView_ViewBinding(LeaveGameView target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveGameView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
