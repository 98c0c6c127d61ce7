/*
 * Binds the link-weapon screen's three views, its refresh and close clicks, and eleven strings
 * with ButterKnife helpers, after the superclass has bound the inherited location views. The
 * refresh and close buttons have no fields on the activity; their views are kept here only so
 * unbind can detach their listeners. unbind may run once: it clears the view fields and listeners,
 * then the superclass's bindings, and leaves the string fields set.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity_ViewBinding;

public class LinkWeaponActivity_ViewBinding extends LocationBaseActivity_ViewBinding {
  private LinkWeaponActivity target;

  /**
   * The refresh button's view, kept only so unbind can remove its listener.
   */
  private View view2131231039;
  /**
   * The close button's view, kept for the same reason.
   */
  private View view2131230806;

  @UiThread
  public LinkWeaponActivity_ViewBinding(LinkWeaponActivity target) {
    // Binding starts from the window's decor view, which holds the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkWeaponActivity_ViewBinding(final LinkWeaponActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    // The view is required, so a layout without refresh_button makes binding throw.
    view = Utils.findRequiredView(source, R.id.refresh_button, "method 'refreshClicked'");
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'closeClicked'");
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.ok = res.getString(R.string.ok);
    target.cancel = res.getString(R.string.cancel);
    target.skip = res.getString(R.string.skip);
    target.guide = res.getString(R.string.guide);
    // The make_sure text goes into the field named message; the activity shows it after a
    // successful link.
    target.message = res.getString(R.string.make_sure);
    target.tryAgain = res.getString(R.string.try_again);
    target.connectFailedTitle = res.getString(R.string.connect_failed_title);
    target.connectFailedMessage = res.getString(R.string.connect_failed_message);
    target.permissionsRequest = res.getString(R.string.permissions_request);
    target.permissionsRequired = res.getString(R.string.permissions_required);
    target.link = res.getString(R.string.link_your_weapon);
  }

  @Override
  public void unbind() {
    LinkWeaponActivity target = this.target;
    // A second unbind throws here instead of clearing fields on a target that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.animationView = null;
    target.textView = null;

    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;

    super.unbind();
  }
}
