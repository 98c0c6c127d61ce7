/*
 * Connects the confirmation dialog's layout to its fields and click handlers when ButterKnife.bind
 * is called, and undoes that in unbind. The constructor looks up each view by id and stores it in
 * the fragment. The two button views are also kept here so their listeners can be removed later.
 * unbind clears the fragment's fields and both listeners, and a second call throws because target
 * is already null.
 */
package com.sysalin.battleroyale.View.Dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class ConfirmationDialogFragment_ViewBinding implements Unbinder {
  private ConfirmationDialogFragment target;

  private View noButtonView;
  private View yesButtonView;

  @UiThread
  public ConfirmationDialogFragment_ViewBinding(final ConfirmationDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.no_button, "field 'noButton' and method 'noPressed'");
    target.noButton = Utils.castView(view, R.id.no_button, "field 'noButton'", Button.class);
    noButtonView = view;
    // A debouncing listener, so taps in quick succession produce a single noPressed call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.yes_button, "field 'yesButton' and method 'yesPressed'");
    target.yesButton = Utils.castView(view, R.id.yes_button, "field 'yesButton'", Button.class);
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yesPressed();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmationDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noButton = null;
    target.yesButton = null;
    target.titleTextView = null;
    target.subtitleTextView = null;

    noButtonView.setOnClickListener(null);
    noButtonView = null;
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
  }
}
