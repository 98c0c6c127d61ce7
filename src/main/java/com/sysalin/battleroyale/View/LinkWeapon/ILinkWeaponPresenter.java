/*
 * Contract for the weapon-linking presenter: attach a view, scan for Bluetooth devices, connect to
 * one device, and stop receiving connection results.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import android.bluetooth.BluetoothDevice;

public interface ILinkWeaponPresenter {
  void setView(ILinkWeaponView view);
  void startDeviceDiscovery();
  void connect(BluetoothDevice bluetoothDevice);
  void disconnect();
}
