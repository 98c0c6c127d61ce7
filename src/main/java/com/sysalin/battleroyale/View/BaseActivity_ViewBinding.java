/*
 * ButterKnife binding for `BaseActivity`. The constructor looks up the optional toolbar, title,
 * guide and close views under a root view and writes them into the activity's fields. It also
 * attaches a debouncing click listener that forwards guide-button clicks to `guideClicked`.
 * `unbind` clears those fields and the listener, and may run only once per binding.
 */
package com.sysalin.battleroyale.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind` to mark the binding as cleared.
   */
  private BaseActivity target;

  /**
   * Holds the guide button so that `unbind` can detach its listener; it stays null when the layout
   * has no such button.
   */
  private View view2131230889;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar_widget, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleTextView = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    view = source.findViewById(R.id.guide_button);
    target.guideButton = Utils.castView(view, R.id.guide_button, "field 'guideButton'", Button.class);
    // The click listener is attached only when the guide button exists, matching the `@Optional`
    // handler.
    if (view != null) {
      view2131230889 = view;
      // `DebouncingOnClickListener` drops rapid repeat clicks, so one tap opens the guide once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.guideClicked();
        }
      });
    }
    target.closeButton = Utils.findOptionalViewAsType(source, R.id.close_button, "field 'closeButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second `unbind` throws, because `target` is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleTextView = null;
    target.guideButton = null;
    target.closeButton = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    if (view2131230889 != null) {
      view2131230889.setOnClickListener(null);
      view2131230889 = null;
    }
  }
}
