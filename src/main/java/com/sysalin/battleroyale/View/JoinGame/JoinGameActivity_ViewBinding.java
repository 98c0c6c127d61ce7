/*
 * Binds JoinGameActivity's views, its create-button click and two string resources with
 * ButterKnife's helper classes, and undoes these bindings on unbind. The one-argument constructor
 * searches from the window's decor view. The two-argument constructor first lets the superclass
 * bind the inherited location views, then looks up each view by id; a missing view or a view of
 * the wrong type throws during binding. unbind may run only once: it clears the target's view
 * fields and the click listener, then hands off to the superclass.
 */
package com.sysalin.battleroyale.View.JoinGame;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.CustomViews.StoreButton;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity_ViewBinding;

public class JoinGameActivity_ViewBinding extends LocationBaseActivity_ViewBinding {
  private JoinGameActivity target;

  /**
   * Holds the create button's view so unbind can still detach its listener after the activity's
   * field has been nulled.
   */
  private View view2131230824;

  @UiThread
  public JoinGameActivity_ViewBinding(JoinGameActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinGameActivity_ViewBinding(final JoinGameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.selectTextView = Utils.findRequiredViewAsType(source, R.id.select_text_view, "field 'selectTextView'", TextView.class);
    target.btStatus = Utils.findRequiredViewAsType(source, R.id.btStatus, "field 'btStatus'", TextView.class);
    target.storeButton = Utils.findRequiredViewAsType(source, R.id.store_button, "field 'storeButton'", StoreButton.class);
    target.game_price_txt = Utils.findRequiredViewAsType(source, R.id.game_price_txt, "field 'game_price_txt'", TextView.class);
    target.game_price_info_txt = Utils.findRequiredViewAsType(source, R.id.game_price_info_txt, "field 'game_price_info_txt'", TextView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", ImageView.class);
    // One lookup serves both the createButton field and the click handler.
    // DebouncingOnClickListener collapses rapid repeated taps, so one quick double tap does not
    // call createClicked twice.
    view = Utils.findRequiredView(source, R.id.create_button, "field 'createButton' and method 'createClicked'");
    target.createButton = Utils.castView(view, R.id.create_button, "field 'createButton'", Button.class);
    view2131230824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClicked();
      }
    });

    // The strings come from the root view's context, so they follow that context's current
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ok = res.getString(R.string.ok);
    target.errorTitle = res.getString(R.string.error);
  }

  @Override
  public void unbind() {
    JoinGameActivity target = this.target;
    // This guard makes unbind single-use. The local copy lets the target's fields be cleared after
    // this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.animationView = null;
    target.mainLayout = null;
    target.selectTextView = null;
    target.btStatus = null;
    target.storeButton = null;
    target.game_price_txt = null;
    target.game_price_info_txt = null;
    target.coin = null;
    target.createButton = null;

    view2131230824.setOnClickListener(null);
    view2131230824 = null;

    // The superclass unbinds last, the reverse of the constructor, which binds it first.
    super.unbind();
  }
}
