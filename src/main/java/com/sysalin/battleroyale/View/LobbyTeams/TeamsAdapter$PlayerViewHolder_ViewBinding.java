/*
 * Binds a player row's name text, ready label and profile image to the holder's fields, and clears
 * them on unbind. Each lookup fails with the quoted field name when the view is missing from the
 * row layout or has another type. Calling unbind a second time throws.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TeamsAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  private TeamsAdapter.PlayerViewHolder target;

  @UiThread
  public TeamsAdapter$PlayerViewHolder_ViewBinding(TeamsAdapter.PlayerViewHolder target,
      View source) {
    this.target = target;

    target.playerNameTextView = Utils.findRequiredViewAsType(source, R.id.player_name_text_view, "field 'playerNameTextView'", TextView.class);
    target.readyTextView = Utils.findRequiredViewAsType(source, R.id.ready_text_view, "field 'readyTextView'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsAdapter.PlayerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw.
    this.target = null;

    target.playerNameTextView = null;
    target.readyTextView = null;
    target.profileImageView = null;
  }
}
