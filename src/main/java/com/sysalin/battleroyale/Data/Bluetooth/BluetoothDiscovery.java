package com.sysalin.battleroyale.Data.Bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.sysalin.battleroyale.Callback.ScanCallback;

import java.util.ArrayList;
import java.util.Set;

import timber.log.Timber;

/**
 * Finds classic Bluetooth devices: the bonded ones first, then those the adapter's discovery
 * reports. Every callback runs on the main thread with a fresh copy of the growing list, and
 * finished comes once, when discovery ends or after SCAN_TIMEOUT_MILLIS. A new scan replaces the
 * previous one, whose callback hears nothing more.
 */
public class BluetoothDiscovery implements IBluetoothDiscovery {
    private static final long SCAN_TIMEOUT_MILLIS = 12000;

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::finish;
    private ScanCallback callback;
    private ArrayList<BluetoothDevice> devices = new ArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                if (add(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)) && callback != null) {
                    callback.devicesUpdated(new ArrayList<>(devices));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                finish();
            }
        }
    };

    public BluetoothDiscovery(Context context) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Turns the adapter on, or asks the user to when that is refused. False without an adapter.
     */
    @Override
    public boolean enableBluetooth() {
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled() || adapter.enable()) {
            return true;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * A discovery already running is kept, so no stale finished broadcast ends the new scan.
     */
    @Override
    public boolean startDiscovery(ScanCallback scanCallback) {
        stop();
        callback = scanCallback;
        devices = new ArrayList<>();
        if (adapter == null) {
            handler.post(timeout);
            return false;
        }

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(receiver, filter);

        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                add(device);
            }
        }
        if (devices.size() > 0) {
            ArrayList<BluetoothDevice> found = new ArrayList<>(devices);
            ScanCallback current = callback;
            handler.post(() -> {
                if (callback == current) {
                    current.devicesUpdated(found);
                }
            });
        }

        boolean started = adapter.isDiscovering() || adapter.startDiscovery();
        Timber.d("startDiscovery: " + started);
        handler.postDelayed(timeout, SCAN_TIMEOUT_MILLIS);
        return started;
    }

    private boolean add(BluetoothDevice device) {
        if (device == null || devices.contains(device)) {
            return false;
        }
        return devices.add(device);
    }

    private void finish() {
        ScanCallback current = callback;
        stop();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        if (current != null) {
            current.finished(new ArrayList<>(devices));
        }
    }

    private void stop() {
        handler.removeCallbacks(timeout);
        if (callback != null && adapter != null) {
            context.unregisterReceiver(receiver);
        }
        callback = null;
    }
}
