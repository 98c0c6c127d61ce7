/*
 * Presenter for linking a weapon over Bluetooth. Dagger fills its four layers from the App
 * component, and the presenter passes the game layer's scan and connection results to the attached
 * view. setView also prepares the link: it calls enableBluetooth and disconnects any device that
 * is already connected, so each attached view starts with no linked device.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Callback.ScanCallback;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothDiscovery;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;

import java.util.ArrayList;

import javax.inject.Inject;

public class LinkWeaponPresenter implements ILinkWeaponPresenter {
  @Inject IDataLayer dataLayer;
  @Inject IGameLayer gameLayer;
  @Inject IBluetoothDiscovery bluetoothDiscovery;
  @Inject IAuthLayer authModelLayer;
  private ILinkWeaponView view;

  public LinkWeaponPresenter(Context context) {
    App app = (App) context;
    app.getAppComponent().inject(this);
  }

  @Override public void setView(ILinkWeaponView view) {
    this.view = view;

    bluetoothDiscovery.enableBluetooth();

    // Any device linked earlier is disconnected each time a view attaches.
    if (gameLayer.getConnectedDevice() != null)
      gameLayer.disconnectDevice();
  }

  @Override public void startDeviceDiscovery() {
    // The scan callback reports two kinds of result: updated lists while scanning and one final
    // list when scanning ends.
    gameLayer.startDiscovery(new ScanCallback() {
      @Override
      public void devicesUpdated(ArrayList<BluetoothDevice> devices) {
        view.devicesUpdated(devices);
      }

      @Override
      public void finished(ArrayList<BluetoothDevice> devices) {
        view.devicesFinishedUpdating(devices);
      }
    });
  }

  @Override public void connect(BluetoothDevice bluetoothDevice) {
    // The result goes straight to the view, so a view must still be attached when it arrives.
    gameLayer.connect(bluetoothDevice, (success) -> view.connected(success));
  }

  @Override public void disconnect() {
    // Only the connection callback is removed here; disconnectDevice is not called.
    gameLayer.removeConnectionCallback();
  }
}
