/*
 * Looks up the lobby screen's main layout, tab strip and pager by id and assigns them to the
 * activity, then clears them on unbind. Construction runs the base location binding first. Unbind
 * clears this class's fields and then the base's.
 */
package com.sysalin.battleroyale.View.Lobby;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity_ViewBinding;

public class LobbyActivity_ViewBinding extends LocationBaseActivity_ViewBinding {
  private LobbyActivity target;

  @UiThread
  public LobbyActivity_ViewBinding(LobbyActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LobbyActivity_ViewBinding(LobbyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LobbyActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Base bindings are cleared last, the reverse of construction order.
    super.unbind();
  }
}
