/*
 * Connects a DiscardableItemView to its inflated children. The constructor finds each required
 * view by id, casts it to the field's type and stores it. It also wires the three buttons' clicks
 * to exClicked, keepClicked and discardClicked through DebouncingOnClickListener. unbind works
 * once: it nulls the target's fields and removes the click listeners, and a second call throws
 * IllegalStateException.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class DiscardableItemView_ViewBinding implements Unbinder {
  private DiscardableItemView target;

  /**
   * view2131230855, view2131230947 and view2131230840 keep the ex, keep and discard button views,
   * so unbind can still detach their listeners after the target's fields are cleared.
   */
  private View view2131230855;

  private View view2131230947;

  private View view2131230840;

  @UiThread
  public DiscardableItemView_ViewBinding(DiscardableItemView target) {
    // Using the target as its own source makes every lookup search the target's own view tree.
    this(target, target);
  }

  @UiThread
  public DiscardableItemView_ViewBinding(final DiscardableItemView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with the field and method names in the
    // message.
    view = Utils.findRequiredView(source, R.id.ex_button, "field 'exButton' and method 'exClicked'");
    target.exButton = Utils.castView(view, R.id.ex_button, "field 'exButton'", ImageButton.class);
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_button, "field 'keepButton' and method 'keepClicked'");
    // keepButton is a BattleButton, whose setOnClickListener forwards to its inner Button, so the
    // debounced listener lands on that Button. The same holds for discardButton.
    target.keepButton = Utils.castView(view, R.id.keep_button, "field 'keepButton'", BattleButton.class);
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keepClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.discard_button, "field 'discardButton' and method 'discardClicked'");
    target.discardButton = Utils.castView(view, R.id.discard_button, "field 'discardButton'", BattleButton.class);
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discardClicked();
      }
    });
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", InventoryItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscardableItemView target = this.target;
    // Nulling target first makes a second unbind fail at once instead of touching the fields and
    // listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exButton = null;
    target.keepButton = null;
    target.discardButton = null;
    target.itemView = null;

    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
