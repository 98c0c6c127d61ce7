/*
 * Stand-in for the laser-tag gun device (a classic Bluetooth SPP device), reached through
 * Robolectric's Bluetooth shadows: a bonded device with a fixed address and name whose RFCOMM
 * socket is the one the app connects to. One thread reads the app's commands, answers each $PING
 * with $PONG, keeps health ($PSET, $LIFE, $SPAWN, $BUMP) and ammo per slot ($WEAP, $AMMO, $BMAP
 * 0) and writes the frames a run asks for, each ended with CR LF. When the app closes the socket,
 * a fresh one is made ready for its next connect.
 *
 * Use: StandInGun gun = StandInGun.install() before the app scans; gun.sent() lists every
 * command the app sent; gun.send("$BUT,3,1*"), gun.hit(...), gun.fire(), gun.lcd() send frames;
 * gun.uninstall() at the end of a run.
 */
package com.sysalin.battleroyale.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

public class StandInGun {
    public static final String ADDRESS = "00:00:5E:00:53:01";
    public static final String NAME = "Stand-in Gun";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private final LinkedBlockingQueue<String> outgoing = new LinkedBlockingQueue<>();
    private final Thread thread = new Thread(this::run, "stand-in-gun");
    private volatile boolean running = true;
    private volatile boolean answerPings = true;

    private int startingHealth;
    private int health;
    private int armor;
    private int activeSlot;
    private final Map<Integer, int[]> ammo = new HashMap<>();

    private StandInGun() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
    }

    public static StandInGun install() {
        StandInGun gun = new StandInGun();
        gun.thread.setDaemon(true);
        gun.thread.start();
        return gun;
    }

    public void uninstall() throws InterruptedException {
        running = false;
        thread.join();
    }

    public BluetoothDevice device() {
        return device;
    }

    /** Every command the app sent so far, each from "$" to "*", e.g. "$PING, *". */
    public List<String> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Whether $PING gets its $PONG (true at first). */
    public void answerPings(boolean answer) {
        answerPings = answer;
    }

    /** Sends one frame such as "$BUT,3,1*"; it waits until the app is connected. */
    public void send(String frame) {
        outgoing.add(frame);
    }

    /** A hit from the given shooter: $HIR, then the lowered health as $HP. */
    public synchronized void hit(int direction, int shooterPlayerId, int shooterTeamId, int damage) {
        send("$HIR," + direction + ",0," + shooterPlayerId + "," + shooterTeamId + "," + damage + ",0,0*");
        health = Math.max(0, health - damage);
        sendHp();
    }

    /** One shot from the active slot, reported as $ALCD. */
    public synchronized void fire() {
        int[] slot = slot(activeSlot);
        slot[0] = Math.max(0, slot[0] - 1);
        send("$ALCD," + slot[0] + ",100," + activeSlot + "," + slot[1] + ",0*");
    }

    /** The whole state as $LCD. */
    public synchronized void lcd() {
        int[] slot = slot(activeSlot);
        send("$LCD," + health + "," + armor + ",0," + activeSlot + "," + slot[0] + "," + slot[1] + "*");
    }

    public synchronized int health() {
        return health;
    }

    public synchronized int armor() {
        return armor;
    }

    /** {clip, reserve} of a slot. */
    public synchronized int[] ammo(int slot) {
        return slot(slot).clone();
    }

    private int[] slot(int slot) {
        int[] value = ammo.get(slot);
        if (value == null) {
            ammo.put(slot, value = new int[2]);
        }
        return value;
    }

    private void sendHp() {
        send("$HP," + health + "," + armor + ",0*");
    }

    private static int field(String[] fields, int index) {
        if (index >= fields.length || fields[index].trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(fields[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized void command(String frame) {
        sent.add(frame);
        String[] fields = frame.substring(1, frame.length() - 1).split(",", -1);
        switch (fields[0].trim()) {
            case "PING":
                if (answerPings) {
                    send("$PONG*");
                }
                break;
            case "PSET":
                startingHealth = health = field(fields, 3);
                armor = 0;
                sendHp();
                break;
            case "SPAWN":
                health = startingHealth;
                sendHp();
                break;
            case "LIFE":
                health = Math.max(0, health + field(fields, 1));
                if (startingHealth > 0) {
                    health = Math.min(startingHealth, health);
                }
                armor = Math.max(0, Math.min(100, armor + field(fields, 2)));
                sendHp();
                break;
            case "BUMP":
                health = Math.max(0, health - Math.abs(field(fields, 1)));
                sendHp();
                break;
            case "QUERY":
                sendHp();
                break;
            case "WEAP":
                int[] weapon = slot(field(fields, 1));
                weapon[0] = field(fields, 40);
                weapon[1] = field(fields, 41) * field(fields, 17);
                break;
            case "AMMO":
                int[] slot = slot(field(fields, 1));
                boolean add = field(fields, 4) == 0;
                slot[0] = (add ? slot[0] : 0) + field(fields, 2);
                slot[1] = (add ? slot[1] : 0) + field(fields, 3);
                break;
            case "BMAP":
                if (field(fields, 1) == 0) {
                    activeSlot = field(fields, 2);
                }
                break;
        }
    }

    private void run() {
        BluetoothSocket socket = null;
        boolean wasConnected = false;
        StringBuilder input = new StringBuilder();
        byte[] buffer = new byte[1024];
        while (running) {
            try {
                if (socket == null) {
                    // The shadow hands every caller the same socket, so this is the app's one.
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                }
                if (socket.isConnected()) {
                    wasConnected = true;
                    InputStream fromApp = shadowOf(socket).getOutputStreamSink();
                    int available = fromApp.available();
                    if (available > 0) {
                        input.append(new String(buffer, 0, fromApp.read(buffer, 0, Math.min(available, buffer.length))));
                        int start;
                        int end;
                        while ((start = input.indexOf("$")) >= 0 && (end = input.indexOf("*", start)) >= 0) {
                            command(input.substring(start, end + 1));
                            input.delete(0, end + 1);
                        }
                    }
                    OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
                    String frame;
                    while ((frame = outgoing.poll()) != null) {
                        toApp.write((frame + "\r\n").getBytes());
                    }
                    toApp.flush();
                } else if (wasConnected) {
                    // The app closed the link: a new socket waits for its next connect.
                    synchronized (ShadowBluetoothDevice.class) {
                        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
                    }
                    socket = null;
                    wasConnected = false;
                    input.setLength(0);
                }
                Thread.sleep(5);
            } catch (IOException e) {
                // The app's reader is gone; the frame is lost as on a dropped radio link.
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
