/*
 * Looks up ChatActivity's five layout views, wires the send button to sendMessage and loads the
 * chat string resource, then clears the views and the listener on unbind. The superclass binds
 * LocationBaseActivity's views first. Each required lookup throws if its id is missing from the
 * source view, so a layout without one of these ids fails at bind time rather than on first use.
 * unbind runs only once; a second call throws because target is already null.
 */
package com.sysalin.battleroyale.View.Chat;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity_ViewBinding;

public class ChatActivity_ViewBinding extends LocationBaseActivity_ViewBinding {
  private ChatActivity target;

  private View view2131231078;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Binds against the window's decor view, so every bound view must be part of the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.chatTextView = Utils.findRequiredViewAsType(source, R.id.chat_text_view, "field 'chatTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.chatEditText = Utils.findRequiredViewAsType(source, R.id.chat_edit_text, "field 'chatEditText'", EditText.class);
    target.chatButtonLayout = Utils.findRequiredViewAsType(source, R.id.chat_button_layout, "field 'chatButtonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_button, "method 'sendMessage'");
    view2131231078 = view;
    // Debouncing drops a rapid second tap, so one tap sends the text at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });

    Context context = source.getContext();
    // Resolved once from the view's context at bind time; unbind leaves this field in place.
    target.chat = context.getResources().getString(R.string.chat);
  }

  @Override
  public void unbind() {
    // Held in a local so the view fields can still be nulled after this.target is cleared.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.chatTextView = null;
    target.scrollView = null;
    target.chatEditText = null;
    target.chatButtonLayout = null;

    view2131231078.setOnClickListener(null);
    view2131231078 = null;

    super.unbind();
  }
}
