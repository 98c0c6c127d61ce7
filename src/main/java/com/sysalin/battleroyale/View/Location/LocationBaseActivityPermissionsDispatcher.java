package com.sysalin.battleroyale.View.Location;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the permission flow for LocationBaseActivity: already granted, rationale first, or a
 * direct system request.
 */
final class LocationBaseActivityPermissionsDispatcher {

  /**
   * The result handler checks this code, and results with any other code are ignored.
   */
  private static final int REQUEST_STARTUP = 0;

  private static final String[] PERMISSION_STARTUP = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private LocationBaseActivityPermissionsDispatcher() { }

  static void startupWithPermissionCheck(LocationBaseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTUP)) {
      target.startup();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTUP)) {
        target.showRationale(new LocationBaseActivityStartupPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTUP, REQUEST_STARTUP);
      }
    }
  }

  static void onRequestPermissionsResult(LocationBaseActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTUP:
      // Only a full grant calls startup. A denial that may no longer be asked again goes to the
      // never-ask handler, any other denial to the denied handler.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startup();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTUP)) {
          target.neverAskForPermission();
        } else {
          target.locationPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly, so a pending rationale dialog does not keep it alive. Once it is
   * collected, proceed and cancel do nothing.
   */
  private static final class LocationBaseActivityStartupPermissionRequest implements PermissionRequest {
    private final WeakReference<LocationBaseActivity> weakTarget;

    private LocationBaseActivityStartupPermissionRequest(LocationBaseActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      LocationBaseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTUP, REQUEST_STARTUP);
    }

    @Override
    public void cancel() {
      LocationBaseActivity target = weakTarget.get();
      if (target == null) return;
      target.locationPermissionDenied();
    }
  }
}
