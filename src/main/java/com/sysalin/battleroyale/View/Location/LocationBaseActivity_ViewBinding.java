/*
 * Fills the four dialog strings used by the permission rationale from resources, after the base
 * binding has bound its own members.
 */
package com.sysalin.battleroyale.View.Location;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;

// Generated code from Butter Knife. Do not modify!
public class LocationBaseActivity_ViewBinding extends BaseActivity_ViewBinding {
  @UiThread
  public LocationBaseActivity_ViewBinding(LocationBaseActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationBaseActivity_ViewBinding(LocationBaseActivity target, View source) {
    super(target, source);

    // The strings come from the resources of the source view's context, not from the activity
    // directly.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ok = res.getString(R.string.ok);
    target.cancel = res.getString(R.string.cancel);
    target.permissionsRequest = res.getString(R.string.permissions_request);
    target.permissionsRequired = res.getString(R.string.permissions_required);
  }
}
