/*
 * A listener with two hooks, devicesUpdated and finished, each of which is handed a list of
 * Bluetooth devices.
 */
package com.sysalin.battleroyale.Callback;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public interface ScanCallback {
  void devicesUpdated(ArrayList<BluetoothDevice> devices);
  void finished(ArrayList<BluetoothDevice> devices);
}
