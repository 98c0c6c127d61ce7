/*
 * Contract for switching Bluetooth on and scanning for devices through a scan callback.
 */
package com.sysalin.battleroyale.Data.Bluetooth;

import com.sysalin.battleroyale.Callback.ScanCallback;

public interface IBluetoothDiscovery {
    boolean enableBluetooth();
    boolean startDiscovery(ScanCallback scanCallback);
}
