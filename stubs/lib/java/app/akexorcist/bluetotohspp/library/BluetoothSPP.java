/*
 * Stands in for BluetoothSPP of the serial-port Bluetooth library (package
 * app.akexorcist.bluetotohspp.library), which is not served. Only the members that
 * BluetoothInteractorSPP calls. It connects out over an RFCOMM socket on the SPP UUID with
 * Android's own Bluetooth API, writes through one writer thread, splits incoming bytes into one
 * message per CR (LF dropped, empty lines skipped) and calls every listener on the main thread.
 * Inbound connections (the library's listening side) are not served.
 */
package app.akexorcist.bluetotohspp.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public class BluetoothSPP {
    private static final UUID UUID_OTHER_DEVICE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int STATE_NONE = 0;
    private static final int STATE_LISTEN = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    public interface BluetoothConnectionListener {
        void onDeviceConnected(String name, String address);
        void onDeviceDisconnected();
        void onDeviceConnectionFailed();
    }

    public interface BluetoothStateListener {
        void onServiceStateChanged(int state);
    }

    public interface OnDataReceivedListener {
        void onDataReceived(byte[] data, String message);
    }

    private final BluetoothAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothConnectionListener connectionListener;
    private BluetoothStateListener stateListener;
    private OnDataReceivedListener dataListener;
    private boolean serviceAvailable;
    private volatile Link link;

    public BluetoothSPP(Context context) {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
        connectionListener = listener;
    }

    public void setBluetoothStateListener(BluetoothStateListener listener) {
        stateListener = listener;
    }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        dataListener = listener;
    }

    public boolean isServiceAvailable() {
        return serviceAvailable;
    }

    /**
     * A fresh service: any earlier attempt or link is dropped without callbacks.
     */
    public synchronized void setupService() {
        if (link != null) {
            link.close();
            link = null;
        }
        serviceAvailable = true;
        setState(STATE_NONE);
    }

    /**
     * Only the outgoing side to another (non-Android) device is served; isAndroid is not used.
     */
    public void startService(boolean isAndroid) {
        setState(STATE_LISTEN);
    }

    /**
     * Connects on a background thread; the outcome comes through the connection listener.
     */
    public synchronized void connect(String address) {
        if (link != null) {
            link.close();
        }
        Link newLink = link = new Link(address);
        setState(STATE_CONNECTING);
        newLink.reader.start();
    }

    /**
     * Writes only while connected; otherwise the data is dropped.
     */
    public void send(String data, boolean crlf) {
        Link current = link;
        if (current != null && current.connected) {
            current.queue.offer((crlf ? data + "\r\n" : data).getBytes());
        }
    }

    public synchronized void disconnect() {
        Link current = link;
        link = null;
        if (current != null) {
            boolean wasConnected = current.connected;
            current.close();
            setState(STATE_NONE);
            if (wasConnected) {
                post(() -> { if (connectionListener != null) connectionListener.onDeviceDisconnected(); });
            }
        }
    }

    private void setState(int state) {
        post(() -> { if (stateListener != null) stateListener.onServiceStateChanged(state); });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * One connection attempt and, once up, its reader and writer threads.
     */
    private class Link {
        final String address;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        final Thread reader = new Thread(this::run, "spp-reader");
        Thread writer;
        volatile BluetoothSocket socket;
        volatile boolean connected;
        volatile boolean closed;

        Link(String address) {
            this.address = address;
        }

        void run() {
            InputStream in;
            BluetoothDevice device;
            try {
                device = adapter.getRemoteDevice(address);
                adapter.cancelDiscovery();
                socket = device.createRfcommSocketToServiceRecord(UUID_OTHER_DEVICE);
                socket.connect();
                in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                writer = new Thread(() -> write(out), "spp-writer");
                writer.start();
            } catch (IOException | RuntimeException e) {
                if (!closed && link == this) {
                    close();
                    setState(STATE_NONE);
                    post(() -> { if (connectionListener != null) connectionListener.onDeviceConnectionFailed(); });
                }
                return;
            }
            if (closed) {
                return;
            }
            connected = true;
            setState(STATE_CONNECTED);
            String name = device.getName();
            post(() -> { if (connectionListener != null) connectionListener.onDeviceConnected(name, address); });

            ByteArrayOutputStream line = new ByteArrayOutputStream();
            try {
                int b;
                while (!closed && (b = in.read()) != -1) {
                    if (b == '\r') {
                        if (line.size() > 0) {
                            byte[] data = line.toByteArray();
                            String message = new String(data);
                            post(() -> { if (dataListener != null) dataListener.onDataReceived(data, message); });
                            line.reset();
                        }
                    } else if (b != '\n') {
                        line.write(b);
                    }
                }
            } catch (IOException e) {
                // The remote end is gone, or close() interrupted the read.
            }
            synchronized (BluetoothSPP.this) {
                if (closed || link != this) {
                    return;
                }
                link = null;
                close();
            }
            setState(STATE_NONE);
            post(() -> { if (connectionListener != null) connectionListener.onDeviceDisconnected(); });
        }

        void write(OutputStream out) {
            try {
                while (!closed) {
                    out.write(queue.take());
                    out.flush();
                }
            } catch (IOException | InterruptedException e) {
                // Closed, or the remote end is gone; the reader reports the loss.
            }
        }

        void close() {
            closed = true;
            connected = false;
            try {
                if (socket != null) socket.close();
            } catch (IOException e) {
                // Already closed.
            }
            reader.interrupt();
            if (writer != null) writer.interrupt();
        }
    }
}
