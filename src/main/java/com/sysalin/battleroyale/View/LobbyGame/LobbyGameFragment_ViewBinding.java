/*
 * Connects the lobby fragment's fields and click handler to views in its layout. The constructor
 * looks up the settings text, disband button and game name views, failing if any is missing or of
 * the wrong type. It also routes debounced button clicks to disbandClicked. unbind reverses this
 * exactly once: it clears the fragment's fields and the button listener, and a second call throws.
 */
package com.sysalin.battleroyale.View.LobbyGame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class LobbyGameFragment_ViewBinding implements Unbinder {
  private LobbyGameFragment target;

  private View disbandButtonView;

  @UiThread
  public LobbyGameFragment_ViewBinding(final LobbyGameFragment target, View source) {
    this.target = target;

    target.settingsTextView = Utils.findRequiredViewAsType(source, R.id.settings_text_view, "field 'settingsTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.disband_button, "field 'disbandButton' and method 'disbandClicked'");
    target.disbandButton = Utils.castView(view, R.id.disband_button, "field 'disbandButton'", Button.class);
    // The button view is kept separately so unbind can still remove its listener after the
    // fragment's field has been cleared.
    disbandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disbandClicked();
      }
    });
    target.gameNameTextView = Utils.findRequiredViewAsType(source, R.id.game_name_text_view, "field 'gameNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LobbyGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsTextView = null;
    target.disbandButton = null;
    target.gameNameTextView = null;

    disbandButtonView.setOnClickListener(null);
    disbandButtonView = null;
  }
}
