/*
 * Binds one hidden-weapon row: the constructor finds the image, name and rarity views under the
 * row's view and stores them in the holder. Clicks on the row container go to rowClicked through a
 * debouncing listener. unbind clears those fields, removes the listener, and throws
 * IllegalStateException if it is called a second time.
 */
package com.sysalin.battleroyale.View.Game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class HWSAdapter$HWSViewHolder_ViewBinding implements Unbinder {
  private HWSAdapter.HWSViewHolder target;

  private View view2131230925;

  @UiThread
  public HWSAdapter$HWSViewHolder_ViewBinding(final HWSAdapter.HWSViewHolder target, View source) {
    this.target = target;

    View view;
    target.weaponImage = Utils.findRequiredViewAsType(source, R.id.weapon_image, "field 'weaponImage'", ImageView.class);
    target.weaponName = Utils.findRequiredViewAsType(source, R.id.weapon_name, "field 'weaponName'", TextView.class);
    target.weaponRarity = Utils.findRequiredViewAsType(source, R.id.weapon_rarity, "field 'weaponRarity'", TextView.class);
    // Only the container is kept, in view2131230925, because the holder has no field for it but
    // unbind must still detach its listener.
    view = Utils.findRequiredView(source, R.id.hidden_weapon_item, "method 'rowClicked'");
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rowClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HWSAdapter.HWSViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weaponImage = null;
    target.weaponName = null;
    target.weaponRarity = null;

    view2131230925.setOnClickListener(null);
    view2131230925 = null;
  }
}
