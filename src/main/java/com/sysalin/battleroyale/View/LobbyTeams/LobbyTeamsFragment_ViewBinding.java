/*
 * Binds the fragment's views, click handler and strings from an inflated layout, and clears them
 * again on unbind. The constructor looks up each required view by id and fails with the quoted
 * field name when a view is missing or has the wrong type. It also reads three strings from the
 * layout's resources. unbind may run only once; a second call throws.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.R;

public class LobbyTeamsFragment_ViewBinding implements Unbinder {
  private LobbyTeamsFragment target;

  /**
   * Keeps the team-up button so unbind can remove its click listener.
   */
  private View view2131231129;

  @UiThread
  public LobbyTeamsFragment_ViewBinding(final LobbyTeamsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.team_up_button, "field 'teamUpButton' and method 'teamUpClicked'");
    target.teamUpButton = Utils.castView(view, R.id.team_up_button, "field 'teamUpButton'", Button.class);
    view2131231129 = view;
    // The debouncing listener drops clicks that follow too closely on one already being handled,
    // so a quick double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teamUpClicked();
      }
    });
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);

    Resources res = source.getContext().getResources();
    target.gameDisbanded = res.getString(R.string.game_disbanded);
    target.gameHasBeenDisbanded = res.getString(R.string.game_has_been_disbanded);
    target.ok = res.getString(R.string.ok);
  }

  @Override
  @CallSuper
  public void unbind() {
    LobbyTeamsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail.
    this.target = null;

    target.recyclerView = null;
    target.teamUpButton = null;
    target.animationView = null;

    view2131231129.setOnClickListener(null);
    view2131231129 = null;
  }
}
