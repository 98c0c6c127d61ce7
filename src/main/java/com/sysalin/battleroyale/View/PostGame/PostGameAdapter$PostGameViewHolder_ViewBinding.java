/*
 * Binds the leader, name, kills and life text views of a post-game row to the fields of a
 * PostGameViewHolder, and throws if any id is missing or has the wrong type. Unlike the activity
 * binding, it has no base binding and no click listeners. unbind nulls the four fields, and a
 * second call throws because target was already cleared.
 */
package com.sysalin.battleroyale.View.PostGame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;

public class PostGameAdapter$PostGameViewHolder_ViewBinding implements Unbinder {
  private PostGameAdapter.PostGameViewHolder target;

  @UiThread
  public PostGameAdapter$PostGameViewHolder_ViewBinding(PostGameAdapter.PostGameViewHolder target,
      View source) {
    this.target = target;

    target.leaderTextView = Utils.findRequiredViewAsType(source, R.id.leader_text_view, "field 'leaderTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.killsTextView = Utils.findRequiredViewAsType(source, R.id.kills_text_view, "field 'killsTextView'", TextView.class);
    target.lifeTextView = Utils.findRequiredViewAsType(source, R.id.life_text_view, "field 'lifeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostGameAdapter.PostGameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaderTextView = null;
    target.nameTextView = null;
    target.killsTextView = null;
    target.lifeTextView = null;
  }
}
