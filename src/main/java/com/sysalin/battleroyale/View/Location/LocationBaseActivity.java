/*
 * Base for screens that need the fine location permission. A subclass calls
 * requestLocationPermission, and the permissions dispatcher then checks for the grant, shows a
 * rationale or sends the system request. The outcome reaches the subclass only through the
 * abstract locationPermitted callback. The grant path ends in startup, which passes true. Both
 * denial handlers pass false, so the subclass cannot tell a plain denial from a never-ask-again
 * one.
 */
package com.sysalin.battleroyale.View.Location;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindString;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.BaseActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class LocationBaseActivity extends BaseActivity {

    @BindString(R.string.permissions_request)
    String  permissionsRequest;

    @BindString(R.string.permissions_required)
    String  permissionsRequired;

    @BindString(R.string.cancel)
    String cancel;

    @BindString(R.string.ok)
    String ok;

    String connectFailedMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * If the permission is already held, locationPermitted(true) runs synchronously inside this
     * call. Otherwise the answer arrives later, after the rationale dialog or the system prompt.
     */
    protected void requestLocationPermission() {
        LocationBaseActivityPermissionsDispatcher.startupWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void startup() {
        locationPermitted(true);
    }

    /**
     * OK lets the dispatcher send the system request. Cancel counts as a denial.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showRationale(final PermissionRequest request){
        UiUtil.showOkCancel(getSupportFragmentManager(), permissionsRequired, permissionsRequest, cancel, ok, confirmed -> {
            if(confirmed) request.proceed();
            else request.cancel();

        });
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void locationPermissionDenied(){
        locationPermitted(false);
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void neverAskForPermission(){
        locationPermitted(false);
    }

    /**
     * This must forward to the dispatcher, or the system prompt's answer would never reach startup
     * or the denial handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationBaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    protected abstract void locationPermitted(boolean permitted);
}
