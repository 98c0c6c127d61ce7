/*
 * Binds the activity's recycler view, root layout and two strings, and clears the views again on
 * unbind.
 */
package com.sysalin.battleroyale.View.SelectTeam;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;

public class SelectTeamActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectTeamActivity target;

  @UiThread
  public SelectTeamActivity_ViewBinding(SelectTeamActivity target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTeamActivity_ViewBinding(SelectTeamActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once here; unbind leaves them in place and clears only the views.
    target.joinTeam = res.getString(R.string.join_a_team);
    target.selectTeam = res.getString(R.string.select_team);
  }

  @Override
  public void unbind() {
    SelectTeamActivity target = this.target;
    // A second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mainLayout = null;

    super.unbind();
  }
}
