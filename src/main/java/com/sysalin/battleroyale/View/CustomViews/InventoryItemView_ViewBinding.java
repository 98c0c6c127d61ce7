/*
 * Binds an InventoryItemView. It finds and casts the four required child views and routes clicks
 * on R.id.button to buttonClicked through DebouncingOnClickListener. It also loads the two
 * drawables and the rounds string from the source view's context. unbind clears the view fields
 * and that click listener once, and throws IllegalStateException on a second call.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class InventoryItemView_ViewBinding implements Unbinder {
  private InventoryItemView target;

  private View view2131230781;

  @UiThread
  public InventoryItemView_ViewBinding(InventoryItemView target) {
    this(target, target);
  }

  @UiThread
  public InventoryItemView_ViewBinding(final InventoryItemView target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", TextView.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.type_image_view, "field 'typeImageView'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    // The target has no field for this button, only a bound click method. The view is therefore
    // kept in view2131230781 so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.button, "method 'buttonClicked'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicked();
      }
    });

    // Resources come from the source view's context, which is the target itself when the
    // one-argument constructor is used.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.selectedDrawable = ContextCompat.getDrawable(context, R.drawable.selected_border);
    target.drawable = ContextCompat.getDrawable(context, R.drawable.item_background);
    target.rounds = res.getString(R.string.rounds);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared here; the drawables and the rounds string stay set on the
    // target.
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.typeImageView = null;
    target.mainLayout = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
