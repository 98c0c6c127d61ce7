/*
 * Connects SplashActivity's fields to the views in its layout and wires the cancel button to
 * cancelClicked. unbind clears those fields, removes the listener and then unbinds the parent.
 */
package com.sysalin.battleroyale.View.Splash;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target;

  /**
   * Keeps the cancel button view so unbind can remove its click listener.
   */
  private View view2131230788;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no explicit source view, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing or has the wrong view type, so layout
    // mismatches fail at bind time.
    target.reconnectTextView = Utils.findRequiredViewAsType(source, R.id.reconnect_text_view, "field 'reconnectTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    view2131230788 = view;
    // The debouncing listener drops rapid repeat taps before calling cancelClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelClicked();
      }
    });
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reconnectTextView = null;
    target.cancelButton = null;
    target.loadingLayout = null;

    view2131230788.setOnClickListener(null);
    view2131230788 = null;

    super.unbind();
  }
}
