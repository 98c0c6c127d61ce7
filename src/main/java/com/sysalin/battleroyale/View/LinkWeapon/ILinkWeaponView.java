/*
 * Callbacks through which the presenter reports the growing device list during a scan, the final
 * list, and whether the connection succeeded.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public interface ILinkWeaponView {
  void devicesUpdated(ArrayList<BluetoothDevice> devices);
  void connected(boolean success);
  void devicesFinishedUpdating(ArrayList<BluetoothDevice> bluetoothDevices);
}
