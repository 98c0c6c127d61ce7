/*
 * Binds GuideButton's button and selectedView fields by id and throws if either view is missing.
 * unbind nulls both once and throws IllegalStateException if it is called again.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class GuideButton_ViewBinding implements Unbinder {
  private GuideButton target;

  @UiThread
  public GuideButton_ViewBinding(GuideButton target) {
    this(target, target);
  }

  @UiThread
  public GuideButton_ViewBinding(GuideButton target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    // selectedView is stored as a plain View, so no cast check is made.
    target.selectedView = Utils.findRequiredView(source, R.id.selected_view, "field 'selectedView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.selectedView = null;
  }
}
