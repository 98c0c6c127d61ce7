/*
 * Binds a team row's title and subtitle text views to the holder and clears them on unbind.
 */
package com.sysalin.battleroyale.View.SelectTeam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class SelectTeamAdapter$TeamViewHolder_ViewBinding implements Unbinder {
  private SelectTeamAdapter.TeamViewHolder target;

  @UiThread
  public SelectTeamAdapter$TeamViewHolder_ViewBinding(SelectTeamAdapter.TeamViewHolder target,
      View source) {
    this.target = target;

    // Both views are required in the row layout; a missing id or wrong type throws here.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeamAdapter.TeamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
  }
}
