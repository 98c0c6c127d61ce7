/*
 * Wires the activity's two gender buttons to femaleClicked and maleClicked and removes that wiring
 * on unbind. The one-argument constructor binds against the window's decor view. The two-argument
 * constructor finds each view, throwing if the id is absent, and keeps it so unbind can clear its
 * listener. unbind may run only once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.sysalin.battleroyale.View.CallSignLogin;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;

public class CallSignLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CallSignLoginActivity target;

  private View view2131230860;

  private View view2131230974;

  @UiThread
  public CallSignLoginActivity_ViewBinding(CallSignLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallSignLoginActivity_ViewBinding(final CallSignLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.female_button, "method 'femaleClicked'");
    view2131230860 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap does
    // not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.femaleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.male_button, "method 'maleClicked'");
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the check above.
    this.target = null;

    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;

    super.unbind();
  }
}
