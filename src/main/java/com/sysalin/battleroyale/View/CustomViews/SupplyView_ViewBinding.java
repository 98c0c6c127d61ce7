/*
 * Assigns SupplyView's five view fields by id under source and loads the selected-border drawable
 * from source's context. No listeners are attached, so unbind only nulls the five view fields, and
 * selectedDrawable stays set afterwards. A missing id throws during lookup with the field name in
 * its message.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class SupplyView_ViewBinding implements Unbinder {
  private SupplyView target;

  @UiThread
  public SupplyView_ViewBinding(SupplyView target) {
    // With one argument, the target itself is the root searched for the child views.
    this(target, target);
  }

  @UiThread
  public SupplyView_ViewBinding(SupplyView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.type_text_view, "field 'typeTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    // ContextCompat.getDrawable loads the drawable in a way that works across Android API levels.
    Context context = source.getContext();
    target.selectedDrawable = ContextCompat.getDrawable(context, R.drawable.selected_border);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyView target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.typeTextView = null;
    target.nameTextView = null;
    target.button = null;
    target.mainLayout = null;
  }
}
