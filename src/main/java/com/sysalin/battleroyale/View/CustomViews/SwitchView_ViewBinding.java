/*
 * Implements ButterKnife's Unbinder for SwitchView. The constructor finds the ll and
 * title_text_view views in the source view and assigns them to the target's fields, and it fails
 * if either is missing or has another type. unbind nulls both fields.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class SwitchView_ViewBinding implements Unbinder {
  private SwitchView target;

  @UiThread
  public SwitchView_ViewBinding(SwitchView target) {
    // Searches the target view itself for its children.
    this(target, target);
  }

  @UiThread
  public SwitchView_ViewBinding(SwitchView target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'linearLayout'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.titleTextView = null;
  }
}
