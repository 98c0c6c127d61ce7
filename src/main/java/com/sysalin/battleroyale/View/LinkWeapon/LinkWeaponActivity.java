/*
 * The screen for pairing a Bluetooth weapon. On create it injects the presenter, binds views and
 * strings, makes a tap on a listed device start a connection, and asks for location permission.
 * Once permission is granted, a scan starts and the presenter sends partial and final device lists
 * back. Either the progress animation or the list is shown, and isConnecting keeps the animation
 * visible while a connection is pending. Closing, pressing back and a successful link all go to
 * the login screen or the join-game screen, depending on an intent extra.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.Guide.GuideActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.Location.LocationBaseActivity;
import com.sysalin.battleroyale.View.Login.LoginActivity;

import java.util.ArrayList;

import javax.inject.Inject;

public class LinkWeaponActivity extends LocationBaseActivity implements ILinkWeaponView {
  @Inject ILinkWeaponPresenter presenter;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.animation_view) LottieAnimationView animationView;
  @BindView(R.id.text_view) TextView textView;
  @BindString(R.string.ok) String ok;
  @BindString(R.string.cancel) String cancel;
  @BindString(R.string.skip) String skip;
  @BindString(R.string.guide) String guide;
  @BindString(R.string.make_sure) String message;
  @BindString(R.string.try_again) String tryAgain;
  @BindString(R.string.connect_failed_title) String connectFailedTitle;
  @BindString(R.string.connect_failed_message) String connectFailedMessage;
  @BindString(R.string.permissions_request) String permissionsRequest;
  @BindString(R.string.permissions_required) String permissionsRequired;
  @BindString(R.string.link_your_weapon) String link;

  /**
   * The device tapped last; it is kept so "try again" can retry the same device.
   */
  private BluetoothDevice selectedDevice;
  private WeaponAdapter adapter;
  /**
   * Set when a connection attempt starts and cleared only when it fails. While it is set, scan
   * updates change the adapter's data but keep the animation showing.
   */
  private boolean isConnecting;


  /**
   * Intent extra key; when it is true, leaving this screen goes to login instead of join game.
   */
  public static final String IS_RETURN_TO_LOGIN = "com.sysalin.battleroyale.is_return_to_login";
  private boolean isReturnToLogin;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_link_weapon);

    App app = (App) getApplication();
    app.getAppComponent().inject(this);
    // Injection comes before setView below, which needs the presenter. Binding comes after
    // setContentView, so the views already exist.
    ButterKnife.bind(this);
    // If the extra is absent, isReturnToLogin keeps its default of false.
    if(getIntent().hasExtra(IS_RETURN_TO_LOGIN)) {
      isReturnToLogin = getIntent().getBooleanExtra(IS_RETURN_TO_LOGIN,false);
    }
    presenter.setView(this);
    setToolbarWithClose(link);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter = new WeaponAdapter());

    // A tap records the device and starts connecting right away; the user gets no confirmation
    // step.
    adapter.getClicks().subscribe(device -> {
      selectedDevice = device;
      connect();
    });

    // Scanning starts only from locationPermitted, so no discovery runs until this request is
    // answered.
    requestLocationPermission();
  }

  @Override protected void locationPermitted(boolean isPermitted) {
    // If permission is refused, no scan starts and the screen stays as it is.
    if (isPermitted) {
      refreshClicked();
    }
  }

  private void connect() {
    // With no device chosen yet, for example a retry before any tap, this does nothing.
    if (selectedDevice != null) {
      isConnecting = true;

      animationView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);

      presenter.connect(selectedDevice);
    }
  }

  private void update(ArrayList<BluetoothDevice> devices) {
    // Example: if a scan update arrives while connecting, the new list is stored but stays hidden
    // behind the animation.
    if (!isConnecting) {
      animationView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }
    adapter.setData(devices);
  }

  @OnClick(R.id.refresh_button)
  public void refreshClicked() {
    // The "no devices" text stays hidden until devicesFinishedUpdating decides whether to show it.
    textView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.GONE);
    animationView.setVisibility(View.VISIBLE);

    presenter.startDeviceDiscovery();
  }

  @OnClick(R.id.close_button)
  public void closeClicked() {
    if(isReturnToLogin)
      UiUtil.startActivity(this,LoginActivity.class,true);
    else
      UiUtil.startActivity(this,JoinGameActivity.class,true);
  }
  /**
   * Back acts like close, opening the next screen instead of returning to the previous activity.
   */
  @Override public void onBackPressed(){
    closeClicked();
  }
  @Override
  public void devicesUpdated(ArrayList<BluetoothDevice> devices) {
    update(devices);
  }

  @Override
  public void connected(boolean success) {
    if (success) {
      // This only removes the presenter's connection callback, so later connection events no
      // longer reach this screen.
      presenter.disconnect();

      // The dialog has an empty title. Both answers open the same next screen; the negative answer
      // also opens the guide on top and finishes this activity.
      UiUtil.showOkCancel(getSupportFragmentManager(), "", message, guide, skip, isConfirmed -> {
        if (isConfirmed) {
          if(isReturnToLogin)
            UiUtil.startActivity(LinkWeaponActivity.this, LoginActivity.class, true);
          else
            UiUtil.startActivity(LinkWeaponActivity.this, JoinGameActivity.class, true);
        }
        else {
          if(isReturnToLogin)
            UiUtil.startActivity(LinkWeaponActivity.this, LoginActivity.class, true);
          else
            UiUtil.startActivity(LinkWeaponActivity.this, JoinGameActivity.class, true);

          UiUtil.startActivity(LinkWeaponActivity.this, GuideActivity.class, false);
          finish();
        }
      });
    }
    else {
      // Clearing the flag lets later scan updates show the list again.
      isConnecting = false;

      animationView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      UiUtil.showOkCancel(getSupportFragmentManager(), connectFailedTitle, connectFailedMessage, cancel, tryAgain, shouldTryAgain -> {
        // A retry reconnects to selectedDevice; cancel leaves the list visible for another choice.
        if (shouldTryAgain)
          connect();
      });
    }
  }

  @Override public void devicesFinishedUpdating(ArrayList<BluetoothDevice> bluetoothDevices) {
    // Example: a null or empty list shows the message text, and a list of two devices hides it.
    textView.setVisibility(bluetoothDevices == null || bluetoothDevices.size() == 0 ? View.VISIBLE : View.GONE);
    update(bluetoothDevices);
  }
}
