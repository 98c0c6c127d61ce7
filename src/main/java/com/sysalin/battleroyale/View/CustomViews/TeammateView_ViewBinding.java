/*
 * Implements ButterKnife's Unbinder for TeammateView. The constructor looks up six child views by
 * id in the source view, casts each to its field's type and assigns it to the target, and it
 * throws if any of them is missing or has another type. unbind clears those six fields and then
 * drops its own reference to the target, which makes the binding single use.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TeammateView_ViewBinding implements Unbinder {
  private TeammateView target;

  @UiThread
  public TeammateView_ViewBinding(TeammateView target) {
    // The target can serve as the source because init inflates with attachToRoot true, which
    // places the children inside the TeammateView itself.
    this(target, target);
  }

  @UiThread
  public TeammateView_ViewBinding(TeammateView target, View source) {
    // Kept so that unbind can detect whether it has already run.
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.playerImage = Utils.findRequiredViewAsType(source, R.id.player_image, "field 'playerImage'", SimpleDraweeView.class);
    target.playerStateImage = Utils.findRequiredViewAsType(source, R.id.player_state_image, "field 'playerStateImage'", ImageView.class);
    target.dyingProgressBar = Utils.findRequiredViewAsType(source, R.id.dying_progress_bar, "field 'dyingProgressBar'", ProgressBar.class);
    target.revivalProgressBar = Utils.findRequiredViewAsType(source, R.id.revival_progress_bar, "field 'revivalProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeammateView target = this.target;
    // Unbinding twice is an error, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the view's handlers and clear would fail on these null fields, so no messages
    // should reach it after unbinding.
    target.nameTextView = null;
    target.mainLayout = null;
    target.playerImage = null;
    target.playerStateImage = null;
    target.dyingProgressBar = null;
    target.revivalProgressBar = null;
  }
}
