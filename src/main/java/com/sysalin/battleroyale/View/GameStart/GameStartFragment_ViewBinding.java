/*
 * Attaches GameStartFragment's layout views and its players_ready string to the fragment's fields,
 * and wires the start, abort and back buttons to startClicked, abortClicked and backPressed
 * through debouncing click listeners. The constructor does all lookups from the source view and
 * throws if a required view is missing or has the wrong type. unbind reverses this by nulling
 * every view field and removing the three listeners, and can only run once.
 */
package com.sysalin.battleroyale.View.GameStart;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.CustomViews.SwitchView;

public class GameStartFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is how a second unbind is detected.
   */
  private GameStartFragment target;

  /**
   * Each of these three fields keeps a clicked view so unbind can remove its listener after the
   * fragment fields are nulled.
   */
  private View view2131231101;

  private View view2131230726;

  private View view2131230770;

  @UiThread
  public GameStartFragment_ViewBinding(final GameStartFragment target, View source) {
    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    // Found once and used both for the field and for the click listener, so the same view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.start_button, "field 'startButton' and method 'startClicked'");
    target.startButton = Utils.castView(view, R.id.start_button, "field 'startButton'", Button.class);
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startClicked();
      }
    });
    target.youNeedTextView = Utils.findRequiredViewAsType(source, R.id.you_need_text_view, "field 'youNeedTextView'", TextView.class);
    target.amountReadyTextView = Utils.findRequiredViewAsType(source, R.id.amount_ready_text_view, "field 'amountReadyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.abort_button, "field 'abortButton' and method 'abortClicked'");
    target.abortButton = Utils.castView(view, R.id.abort_button, "field 'abortButton'", Button.class);
    view2131230726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.abortClicked();
      }
    });
    target.flareImageView = Utils.findRequiredViewAsType(source, R.id.flare_image_view, "field 'flareImageView'", ImageView.class);
    target.startingInTextView = Utils.findRequiredViewAsType(source, R.id.starting_in_text_view, "field 'startingInTextView'", TextView.class);
    target.timerTextView = Utils.findRequiredViewAsType(source, R.id.timer_text_view, "field 'timerTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'backPressed'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageButton.class);
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backPressed();
      }
    });
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
    
    // The string is resolved through the source view's context, so it is set even though it is not
    // a view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.playersReady = res.getString(R.string.players_ready);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameStartFragment target = this.target;
    // Calling unbind twice throws instead of clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.startButton = null;
    target.youNeedTextView = null;
    target.amountReadyTextView = null;
    target.abortButton = null;
    target.flareImageView = null;
    target.startingInTextView = null;
    target.timerTextView = null;
    target.backButton = null;
    target.switchView = null;

    // Listeners are removed so the released views no longer call into the fragment.
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131230726.setOnClickListener(null);
    view2131230726 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}
