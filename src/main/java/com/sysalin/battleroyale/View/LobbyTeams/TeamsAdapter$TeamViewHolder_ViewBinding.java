/*
 * Binds the team header row's name text to the holder and clears it on unbind. The lookup fails
 * with the quoted field name when the layout lacks that view or it is not a TextView, and a second
 * unbind throws.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class TeamsAdapter$TeamViewHolder_ViewBinding implements Unbinder {
  private TeamsAdapter.TeamViewHolder target;

  @UiThread
  public TeamsAdapter$TeamViewHolder_ViewBinding(TeamsAdapter.TeamViewHolder target, View source) {
    this.target = target;

    target.teamNameTextView = Utils.findRequiredViewAsType(source, R.id.team_name_text_view, "field 'teamNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsAdapter.TeamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamNameTextView = null;
  }
}
