/*
 * Butter Knife binding for LobbyChatFragment. The constructor looks up each annotated view in the
 * inflated layout, casts it to the field's type, attaches debounced click listeners that call the
 * fragment's handlers, and loads the four bound strings from resources. unbind reverses this by
 * nulling the view fields and detaching the listeners, and it may run only once per binding.
 */
package com.sysalin.battleroyale.View.LobbyChat;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.CustomViews.StoreButton;

public class LobbyChatFragment_ViewBinding implements Unbinder {
  private LobbyChatFragment target;

  /**
   * Views that carry click listeners are kept here so unbind can detach them.
   */
  private View view2131231033;

  private View view2131231128;

  private View view2131230796;

  @UiThread
  public LobbyChatFragment_ViewBinding(final LobbyChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ready_button, "field 'readyButton' and method 'readyClicked'");
    target.readyButton = Utils.castView(view, R.id.ready_button, "field 'readyButton'", Button.class);
    view2131231033 = view;
    // Debounced, so rapid repeated taps collapse into one readyClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readyClicked();
      }
    });
    target.arrow_orange = Utils.findRequiredViewAsType(source, R.id.arrow_orange, "field 'arrow_orange'", ImageView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", ImageView.class);
    target.game_price_txt = Utils.findRequiredViewAsType(source, R.id.game_price_txt, "field 'game_price_txt'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    // The team name view is both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.team_name_text_view, "field 'teamNameTextView' and method 'teamClicked'");
    target.teamNameTextView = Utils.castView(view, R.id.team_name_text_view, "field 'teamNameTextView'", TextView.class);
    view2131231128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teamClicked();
      }
    });
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.username_text_view, "field 'usernameTextView'", TextView.class);
    target.numReadyTextView = Utils.findRequiredViewAsType(source, R.id.num_ready_text_view, "field 'numReadyTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.chatTextView = Utils.findRequiredViewAsType(source, R.id.chat_text_view, "field 'chatTextView'", TextView.class);
    target.storeButton = Utils.findRequiredViewAsType(source, R.id.store_button, "field 'storeButton'", StoreButton.class);
    // The chat button has no field in the fragment; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.chat_button, "method 'chatClicked'");
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatClicked();
      }
    });

    // Strings are resolved once here from the layout's context, not on each use.
    Resources res = source.getContext().getResources();
    target.readyToSend = res.getString(R.string.ready_to_send);
    target.yourPositionIs = res.getString(R.string.your_position_is);
    target.sendCoordinates = res.getString(R.string.send_coordinates);
    target.notReady = res.getString(R.string.not_ready);
  }

  @CallSuper
  @Override
  public void unbind() {
    LobbyChatFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readyButton = null;
    target.arrow_orange = null;
    target.coin = null;
    target.game_price_txt = null;
    target.mainLayout = null;
    target.teamNameTextView = null;
    target.usernameTextView = null;
    target.numReadyTextView = null;
    target.scrollView = null;
    target.chatTextView = null;
    target.storeButton = null;

    // Detaching the listeners drops their references to the fragment.
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231128.setOnClickListener(null);
    view2131231128 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
