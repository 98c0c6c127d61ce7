/*
 * Looks up each required view by id under source, casts it to the field's type and stores it on
 * the target. It also attaches a checked-change listener to the switch that forwards to
 * onToggleSwitched. If an id is missing from the layout, the lookup throws with the field name in
 * its message. unbind clears the fields and the listener and may run only once.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class RangedNumberView_ViewBinding implements Unbinder {
  private RangedNumberView target;

  /**
   * Kept so that unbind can still remove the listener after the target's switchView field has been
   * nulled.
   */
  private View switchViewSource;

  @UiThread
  public RangedNumberView_ViewBinding(RangedNumberView target) {
    // With one argument, the target itself is the root searched for the child views.
    this(target, target);
  }

  @UiThread
  public RangedNumberView_ViewBinding(final RangedNumberView target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_view, "field 'switchView' and method 'onToggleSwitched'");
    target.switchView = Utils.castView(view, R.id.switch_view, "field 'switchView'", Switch.class);
    switchViewSource = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onToggleSwitched(button, isChecked);
      }
    });
    target.valueText = Utils.findRequiredViewAsType(source, R.id.value_text, "field 'valueText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RangedNumberView target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.switchView = null;
    target.valueText = null;

    ((CompoundButton) switchViewSource).setOnCheckedChangeListener(null);
    switchViewSource = null;
  }
}
