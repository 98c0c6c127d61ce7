/*
 * Binds MainActivity's widgets from a view tree and wires five buttons to its click handlers, on
 * top of the bindings from the location base activity. The constructor looks up each required view
 * by id and casts it into the matching activity field. For clickable views it also keeps the view
 * in a field so unbind can later detach the listener. unbind is meant to follow the constructor
 * once: it nulls the activity fields, removes the listeners, then lets the base class clear its
 * own bindings.
 */
package com.sysalin.battleroyale.View.Main;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends LocationBaseActivity_ViewBinding {
  private MainActivity target;

  private View view2131231199;

  private View view2131231200;

  private View view2131230877;

  private View view2131230948;

  private View view2131231035;

  /**
   * With no explicit root, the window's decor view is searched, so the activity's content must
   * already be set when this runs.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first, so its fields are in place before these are bound.
    super(target, source);

    this.target = target;

    View view;
    // The description string goes into the error if the id is missing from source or the view has
    // the wrong type, so a bad layout fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.zoom_in_button, "field 'zoomInButton' and method 'onZoomInBtnClicked'");
    target.zoomInButton = Utils.castView(view, R.id.zoom_in_button, "field 'zoomInButton'", ImageButton.class);
    view2131231199 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomInBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.zoom_out_button, "field 'zoomOutButton' and method 'onZoomOutBtnClicked'");
    target.zoomOutButton = Utils.castView(view, R.id.zoom_out_button, "field 'zoomOutButton'", ImageButton.class);
    view2131231200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomOutBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_screen_button, "field 'fullScreenButton' and method 'fullScreen'");
    target.fullScreenButton = Utils.castView(view, R.id.full_screen_button, "field 'fullScreenButton'", ImageButton.class);
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullScreen();
      }
    });
    // The switch gets no click listener, so unlike the buttons its view is not kept for unbind.
    target.fakeLocationSwitch = Utils.findRequiredViewAsType(source, R.id.fake_location_switch, "field 'fakeLocationSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.kill_self_button, "field 'killSelfButton' and method 'onkillSelfButtonClicked'");
    target.killSelfButton = Utils.castView(view, R.id.kill_self_button, "field 'killSelfButton'", Button.class);
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onkillSelfButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.recieve_hir_button, "field 'recieveHirButton' and method 'onRecieveHirButtonClicked'");
    target.recieveHirButton = Utils.castView(view, R.id.recieve_hir_button, "field 'recieveHirButton'", Button.class);
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecieveHirButtonClicked();
      }
    });
    // These remaining views are display-only and are bound without listeners.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.bearingTextView = Utils.findRequiredViewAsType(source, R.id.bearing_text_view, "field 'bearingTextView'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.btStatus = Utils.findRequiredViewAsType(source, R.id.btStatus, "field 'btStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zoomInButton = null;
    target.zoomOutButton = null;
    target.fullScreenButton = null;
    target.fakeLocationSwitch = null;
    target.killSelfButton = null;
    target.recieveHirButton = null;
    target.mainLayout = null;
    target.bearingTextView = null;
    target.arrow = null;
    target.btStatus = null;

    // Listeners are removed because each anonymous listener holds the activity through target.
    view2131231199.setOnClickListener(null);
    view2131231199 = null;
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;

    // The base class is cleared last, after this level's fields and listeners.
    super.unbind();
  }
}
