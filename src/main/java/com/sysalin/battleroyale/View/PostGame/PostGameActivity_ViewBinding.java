/*
 * Binds PostGameActivity's view fields by looking up each id in the source view, connects the done
 * button to doneClicked, and loads the draw string from resources. findRequiredView and
 * findRequiredViewAsType throw when an id is absent or has the wrong type, and the error uses the
 * given field or method description. unbind reverses all of this once, clearing the fields and the
 * click listener, and then lets the base binding clear its own fields.
 */
package com.sysalin.battleroyale.View.PostGame;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

public class PostGameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PostGameActivity target;

  /**
   * Holds the done button so unbind can remove its click listener.
   */
  private View view2131230846;

  @UiThread
  public PostGameActivity_ViewBinding(PostGameActivity target) {
    // Binds against the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostGameActivity_ViewBinding(final PostGameActivity target, View source) {
    // The base binding runs first and binds BaseActivity's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.totalTimeTextView = Utils.findRequiredViewAsType(source, R.id.total_time_text_view, "field 'totalTimeTextView'", TextView.class);
    target.winnersTextview = Utils.findRequiredViewAsType(source, R.id.winners_text_view, "field 'winnersTextview'", TextView.class);
    target.winnerProfileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'winnerProfileImageView'", SimpleDraweeView.class);
    target.teamNameTextView = Utils.findRequiredViewAsType(source, R.id.team_name_text_view, "field 'teamNameTextView'", TextView.class);
    target.btStatus = Utils.findRequiredViewAsType(source, R.id.btStatus, "field 'btStatus'", TextView.class);
    target.winerFrame = Utils.findRequiredViewAsType(source, R.id.winner_frame, "field 'winerFrame'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.done_button, "method 'doneClicked'");
    view2131230846 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so one double
    // tap does not call doneClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClicked();
      }
    });

    Context context = source.getContext();
    target.draw = context.getResources().getString(R.string.draw);
  }

  @Override
  public void unbind() {
    PostGameActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing everything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.totalTimeTextView = null;
    target.winnersTextview = null;
    target.winnerProfileImageView = null;
    target.teamNameTextView = null;
    target.btStatus = null;
    target.winerFrame = null;

    view2131230846.setOnClickListener(null);
    view2131230846 = null;

    super.unbind();
  }
}
