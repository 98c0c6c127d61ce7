/*
 * Binds CreateGameActivity's views, click handler and strings, and clears them again. The
 * constructor looks up each view under the given root and fails if one is missing or of the wrong
 * type. It also wires the create button to createClicked and reads the string resources through
 * the root's context. unbind reverses the view and listener bindings, then lets the parent binding
 * clear its own fields.
 */
package com.sysalin.battleroyale.View.CreateGame;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity_ViewBinding;

public class CreateGameActivity_ViewBinding extends LocationBaseActivity_ViewBinding {
  private CreateGameActivity target;

  /**
   * Kept so that unbind can remove the click listener from the create button.
   */
  private View view2131230824;

  @UiThread
  public CreateGameActivity_ViewBinding(CreateGameActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGameActivity_ViewBinding(final CreateGameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.settingsLayout = Utils.findRequiredViewAsType(source, R.id.settings_layout, "field 'settingsLayout'", LinearLayout.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.game_name_edit_text, "field 'nameEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.create_button, "field 'createButton' and method 'createClicked'");
    target.createButton = Utils.castView(view, R.id.create_button, "field 'createButton'", Button.class);
    view2131230824 = view;
    // The debouncing listener keeps rapid double taps from calling createClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClicked();
      }
    });
    target.btStatus = Utils.findRequiredViewAsType(source, R.id.btStatus, "field 'btStatus'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.createGame = res.getString(R.string.create_game);
    target.ok = res.getString(R.string.ok);
    target.guide = res.getString(R.string.guide);
    target.mapBoundaries = res.getString(R.string.map_boundaries);
    target.mapBoundariesSubtitle = res.getString(R.string.map_boundaries_subtitle);
    target.cancel = res.getString(R.string.cancel);
    target.permissionsRequest = res.getString(R.string.permissions_request);
    target.permissionsRequired = res.getString(R.string.permissions_required);
  }

  @Override
  public void unbind() {
    CreateGameActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the string fields keep their values.
    target.mainLayout = null;
    target.settingsLayout = null;
    target.nameEditText = null;
    target.createButton = null;
    target.btStatus = null;

    view2131230824.setOnClickListener(null);
    view2131230824 = null;

    // The parent binding clears its own fields last.
    super.unbind();
  }
}
