/*
 * ButterKnife binding: the constructor looks up the button and text view by id in the source view
 * and assigns them to the target's fields, throwing if either is missing or of the wrong type;
 * unbind clears them.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

/**
 * Binds BattleButton's button and its label. There are no click methods, so unbind only nulls the
 * fields.
 */
public class BattleButton_ViewBinding implements Unbinder {
  private BattleButton target;

  @UiThread
  public BattleButton_ViewBinding(BattleButton target) {
    this(target, target);
  }

  @UiThread
  public BattleButton_ViewBinding(BattleButton target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BattleButton target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.textView = null;
  }
}
