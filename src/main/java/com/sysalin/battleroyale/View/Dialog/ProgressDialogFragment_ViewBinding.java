/*
 * Connects the progress dialog's layout to its fields, and its button to buttonPressed, when
 * ButterKnife.bind is called, and undoes that in unbind. The constructor looks up all six views by
 * id, throwing if any is missing, and keeps the button view so its listener can be removed later.
 * unbind nulls the fields, which makes later setter calls and timer updates on the fragment do
 * nothing, and a second call throws.
 */
package com.sysalin.battleroyale.View.Dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class ProgressDialogFragment_ViewBinding implements Unbinder {
  private ProgressDialogFragment target;

  private View buttonView;

  @UiThread
  public ProgressDialogFragment_ViewBinding(final ProgressDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'buttonPressed'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    // Debounced, so taps in quick succession produce a single buttonPressed call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonPressed();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTextView'", TextView.class);
    target.greenProgressBar = Utils.findRequiredViewAsType(source, R.id.green_progress_bar, "field 'greenProgressBar'", ProgressBar.class);
    target.redProgressBar = Utils.findRequiredViewAsType(source, R.id.red_progress_bar, "field 'redProgressBar'", ProgressBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDialogFragment target = this.target;
    // target doubles as the bound flag: it is nulled next, so only the first unbind call gets past
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.greenProgressBar = null;
    target.redProgressBar = null;
    target.imageView = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
