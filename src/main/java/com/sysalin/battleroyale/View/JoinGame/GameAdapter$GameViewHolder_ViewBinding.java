/*
 * Connects a game row's name label and directions button to the holder's fields when built, and
 * clears them in unbind. findRequiredViewAsType throws if an id is missing or the view has the
 * wrong type, and puts the quoted field name in the message.
 */
package com.sysalin.battleroyale.View.JoinGame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class GameAdapter$GameViewHolder_ViewBinding implements Unbinder {
  private GameAdapter.GameViewHolder target;

  @UiThread
  public GameAdapter$GameViewHolder_ViewBinding(GameAdapter.GameViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.directionsButton = Utils.findRequiredViewAsType(source, R.id.directions_button, "field 'directionsButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAdapter.GameViewHolder target = this.target;
    // unbind works once; target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.directionsButton = null;
  }
}
