/*
 * Binds and clears the name label of a WeaponAdapter device row: the view is looked up by id in
 * the row's view at construction and set to null on unbind.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class WeaponAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private WeaponAdapter.DeviceViewHolder target;

  @UiThread
  public WeaponAdapter$DeviceViewHolder_ViewBinding(WeaponAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a TextView.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeaponAdapter.DeviceViewHolder target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
  }
}
