/*
 * Sends text commands to a game device over either classic serial Bluetooth or a BLE
 * characteristic, and turns the device's comma-separated replies into Message objects for one
 * listener. connect() picks the transport from the device type. On success it sends a start
 * sequence, starts a self-rescheduling ping loop and reports to connectionCallback. Every outgoing
 * command goes through send(), which writes directly on serial or queues for ordered BLE long
 * writes. Incoming data from either transport goes through receive(). The fields connectedDevice,
 * deviceBeforeDisconnect, isConnected and lastPongRecieved are shared by the disconnect listeners,
 * the ping timeout and the delayed retry timers, and decide whether and with which device a
 * reconnect is tried.
 */
package com.sysalin.battleroyale.Data.Bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.akexorcist.bluetotohspp.library.BluetoothSPP;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.Messages.ALCD;
import com.sysalin.battleroyale.Data.Model.Messages.Button;
import com.sysalin.battleroyale.Data.Model.Messages.HIR;
import com.sysalin.battleroyale.Data.Model.Messages.HP;
import com.sysalin.battleroyale.Data.Model.Messages.LCD;
import com.sysalin.battleroyale.Data.Model.Messages.Message;
import com.sysalin.battleroyale.Data.Model.Messages.Pong;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * One instance holds both transport clients, and isBLEDevice, set by each connect(), decides which
 * one every later send() and some button mappings use.
 */
public class BluetoothInteractorSPP implements IBluetoothInteractor {
    private BluetoothSPP bt;
    private RxBleClient bt_ble;
    /**
     * Device of the latest connect(); while non-null, the disconnect handlers and the ping loop
     * keep retrying it. disconnect() clears it after copying it to deviceBeforeDisconnect.
     */
    BluetoothDevice connectedDevice;
    private RxBleDevice connect_ble_device;
    private Observable<RxBleConnection> connectionObservable;
    private RxBleConnection currentRXConnection;
    /**
     * Receives true on each successful connection and false on each failure, including those from
     * automatic retries, which pass the same callback back into connect().
     */
    Callback<Boolean> connectionCallback;
    private Callback<Message> messageCallback;
    /**
     * Characteristic that updateCommandQueue writes every BLE command to.
     */
    private UUID characteristicUuid = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * Characteristic whose notifications connect() subscribes to; each notification is parsed by
     * receive().
     */
    private UUID characteristicNotifyUuid = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private UUID characteristicReadUuid= UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * Set by connect() only from the device type; stays from the previous device until the next
     * connect().
     */
    private boolean isBLEDevice = false;

    /**
     * BLE commands waiting to be written, in send() order. It is concurrent because send() is
     * reached from Timer threads, Handler callbacks and Rx subscribers.
     */
    private Queue<String> commandQueue = new ConcurrentLinkedQueue<>();
    /**
     * True while one long write is in flight; volatile so the reset done in the write callback is
     * seen by send() on other threads.
     */
    private volatile boolean isWritingToBLE=false;
    private Disposable bleDisposable = null;
    private Disposable bleStateDisposable = null;

    /**
     * Application context, used to rebuild the BLE client on each BLE connect and to start
     * SplashActivity after a BLE connection error.
     */
    private Context currentContext= null;

    /**
     * Listeners are registered once here, so every later connect() on the serial transport reuses
     * them, including retries started from inside them.
     */
    public BluetoothInteractorSPP(Context context){
        bt = new BluetoothSPP(context);
        bt_ble = RxBleClient.create(context);
        currentContext = context.getApplicationContext();

        bt.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {
            public void onDeviceConnected(String name, String address) {
                Timber.d("onDeviceConnected: " + name);
                // Same start sequence as the BLE path in connect(): two commands, a fresh pong
                // time, then the ping loop.
                isConnected = true;
                send("$START,*");
                send(",$PLAY,VA20,3,6,,,,,*");
                // Setting the pong time to now gives the new link 8 s before
                // isBTConnectionPingTimeout can report a timeout, instead of measuring from a pong
                // of an older link.
                lastPongRecieved = new Pong(new DateTime());
                sendPingCommand(2000);
                if (connectionCallback != null)
                    connectionCallback.send(true);
            }

            public void onDeviceDisconnected() {
                Timber.d("onDeviceDisconnected; connectedDevice == null: " + (connectedDevice == null));
                isConnected = false;
                // A deliberate disconnect() nulls connectedDevice first, so only unexpected drops
                // schedule a retry here.
                if(connectedDevice != null){
                    try{
                        Timber.d("onDeviceDisconnected - Attempting Connect");
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Checked again after the 3 s delay because a connect or a
                                // disconnect() may have happened in the meantime.
                                if(!isConnected && connectedDevice !=null) {
                                    connect(connectedDevice, connectionCallback);
                                }
                            }
                        }, 3000);
                    }catch(Exception e ){
                        Timber.e(e);
                    }

                }
            }

            // Each failure reports false and schedules one retry 7 s later; a retry that fails
            // lands here again, so attempts repeat until one connects or neither device field is
            // set.
            public void onDeviceConnectionFailed() {
                Timber.d("onDeviceConnectionFailed");
                isConnected = false;
                if (connectionCallback != null)
                    connectionCallback.send(false);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        BluetoothDevice connectionAttempt = null;
                        if(connectedDevice!=null){
                            connectionAttempt = connectedDevice;
                        } else if(deviceBeforeDisconnect != null ){
                            connectionAttempt = deviceBeforeDisconnect;
                        }
                        if(!isConnected && connectionAttempt !=null) {
                            connect(connectionAttempt, connectionCallback);
                        }
                    }
                }, 7000);
            }
        });

        // Only logs; the numbers are matched to the state names the log lines use.
        bt.setBluetoothStateListener((int state) -> {
            if(state == 3){
                Timber.d("BluetoothState.STATE_CONNECTED");
            }else if(state == 2){
                Timber.d("BluetoothState.STATE_CONNECTING");
            }else if(state == 1){
                Timber.d("BluetoothState.STATE_LISTEN");
            }else if(state == 0){
                Timber.d("BluetoothState.STATE_NONE");
            }
        });

        // All serial data, framed by the library, is parsed by the same receive() used for BLE
        // notifications.
        bt.setOnDataReceivedListener((data, message) -> receive(data,message));
    }

    @Override
    public void setListener(Callback<Message> callback) {
        // Only one listener is kept; a later call replaces the earlier one, and null stops
        // delivery.
        messageCallback = callback;
    }

    /**
     * Only one long write is ever in flight. The next queued command is started from the success
     * callback, or by the next send() after a failed write, so commands reach the device in the
     * order send() queued them. setMaxBatchSize(20) splits each command into 20-byte writes; for
     * example, a 45-byte command goes out as 20 + 20 + 5 bytes. Requires currentRXConnection to be
     * set.
     */
    private synchronized void updateCommandQueue() {
        if (!isWritingToBLE && commandQueue.size() > 0) {
            isWritingToBLE = true;
            Log.d("BLE", "Writing Characteristic with value: " + commandQueue.peek() + " with " + commandQueue.peek().getBytes().length + " bytes");
            currentRXConnection.createNewLongWriteBuilder()
                    .setCharacteristicUuid(characteristicUuid)
                    .setBytes(commandQueue.remove().getBytes())
                    .setMaxBatchSize(20)
                    .build()
                    .subscribe(
                            bytes -> {
                                Log.d("BLE", "Confirmed Characteristic with value: " + new String(bytes) + " with " + bytes.length + " bytes");
                                isWritingToBLE = false;
                                updateCommandQueue();
                            },
                            error -> {
                                Log.d("BLE", error.getMessage());
                                isWritingToBLE = false;
                            });
        }

    }

    /**
     * Commands are dropped after logging when there is neither a BLE connection nor a running
     * serial service. Every command otherwise waits 15 ms on the calling thread, which can be the
     * main thread when called from a Handler.
     */
    private void send(String data){
        if((currentRXConnection==null) && (bt==null || !bt.isServiceAvailable())){
            Timber.d("%s", data);
            return;
        }

        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Timber.e(e);
        }
        Timber.d("Sending command: " + data);
        // Serial writes go out at once; BLE commands are queued and a write is started only if
        // none is in flight.
        if(!isBLEDevice){
            bt.send(data,false);
        }else{
            commandQueue.add(data);
            updateCommandQueue();
        }

    }

    /**
     * Strips the first and last characters and splits the rest on commas. For example "$BUT,2,1*"
     * becomes "BUT,2,1" and then ["BUT","2","1"]. Messages of two characters or fewer are ignored,
     * and unknown first tokens are dropped without notice.
     */
    private void receive(byte[]data, String message){
        Timber.d("data received: " + (message == null ? "" : message));
        if(message == null || message.length() <=2){return;}

        String[] receivedComponents = message.substring(1,message.length()-1).split(",");
        if( receivedComponents.length <=0 ){return;}

        switch(receivedComponents[0]){
            case "BUT":
                handleButtonPress(receivedComponents);
                break;
            case "HIR":
                if(messageCallback != null)
                    messageCallback.send(new HIR(receivedComponents));
                break;
            case "PONG":
                // The pong time is updated even with no listener set, since the ping loop's
                // timeout check depends on it.
                lastPongRecieved = new Pong(new DateTime());
                if(messageCallback != null)
                    messageCallback.send(lastPongRecieved);
                break;
            case "HP":
                if(messageCallback != null)
                    messageCallback.send(new HP(receivedComponents));
                break;

            case "ALCD":
                if(messageCallback != null)
                    messageCallback.send(new ALCD(receivedComponents));
                break;

            case "LCD":
                if(messageCallback != null)
                    messageCallback.send(new LCD(receivedComponents));
                break;

        }
    }

    /**
     * True from a select press until the next select event with any other state; the long-press
     * timer reads it when it fires.
     */
    private boolean selectPressed;
    /**
     * Fields 1 and 2 are ordinal indexes into ButtonType and Button.ButtonState, so the order of
     * those enums must match the device. A non-numeric field throws NumberFormatException and an
     * index out of range throws ArrayIndexOutOfBoundsException; neither is caught here.
     */
    private void handleButtonPress(String []components){
        if(components.length < 3){
            return;
        }
        ButtonType buttonType = ButtonType.values()[Integer.parseInt(components[1])];
        Button.ButtonState buttonState = Button.ButtonState.values()[Integer.parseInt(components[2])];


        // On serial devices an ALT_FIRE event is dropped completely: no sound and no listener
        // call.
        if(!isBLEDevice) {
            if(buttonType == ButtonType.ALT_FIRE) {
                return;
            }
        }

        // Sounds play only on press. LEFT and RIGHT share one sound, and the other button types
        // play nothing here.
        if(buttonState ==Button.ButtonState.PRESSED){
            switch (buttonType){

                case LEFT:
                case RIGHT:
                    send("$PLAY,U37,1,6,,,,,*");
                    break;
                case SELECT:
                    selectPressed = true;
                    // A select press still held after 2.5 s counts as a long press
                    Completable.timer(LONG_PRESS_DURATION, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(() -> {
                        if(selectPressed) {
                            if(messageCallback != null)
                                messageCallback.send(new Button(components[0], buttonType, Button.ButtonState.LONG_PRESSED));
                            send("$PLAY,U87,1,9,,,,,*");
                        }
                    });
                    send("$PLAY,U13,2,6,,,,,*");
                    break;
            }
        }else if(buttonType == ButtonType.SELECT){
            selectPressed = false;
        }

        // Every parsed button event is forwarded with its raw state, after any sound command has
        // been sent.
        if(messageCallback != null)
            messageCallback.send(new Button(components[0], buttonType, buttonState));
    }

    /**
     * Device cleared by the last disconnect(), kept so the 7 s retry timers can still reconnect to
     * it; connect() resets it to null.
     */
    private BluetoothDevice deviceBeforeDisconnect;

    @Override
    public void disconnect() {
        if((deviceBeforeDisconnect = connectedDevice) != null){
            bt.disconnect();
            connectedDevice = null;
        }
        if(bleDisposable != null) {
            bleDisposable.dispose();
        }
        currentRXConnection = null;
        bt_ble = null;
    }

    @Override
    public void reconnect(){
        if(connectedDevice !=null && !isConnected){
            Timber.d("Attempting reconnect");
            connect(connectedDevice, connectionCallback);
        }
    }

    private Disposable pingSenderTimer;
    private Disposable pongCheckerTimer;
    private Pong lastPongRecieved = null;
    /**
     * Each call sends one ping. While connectedDevice is set it schedules itself on a new Timer
     * after delayTime ms, then every 2000 ms. Example: with the last pong at 0 ms, the checks at
     * about 2, 4, 6 and 8 s pass (8000 is not greater than 8000), and the check near 10 s
     * disconnects and schedules a reconnect 7 s later. After disconnect() clears connectedDevice,
     * the loop stops.
     */
    public void sendPingCommand(int delayTime){
        send("$PING, *");
        if(lastPongRecieved != null){
           long timeSincce = lastPongRecieved.getRecievedTime().getMillis();
           long currentTime = new DateTime().getMillis();
        }
        if(connectedDevice!=null) {
            if(!isBTConnectionPingTimeout()){
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        sendPingCommand(2000);
                    }
                }, delayTime);
            }else{
                disconnect();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(!isConnected && deviceBeforeDisconnect != null) {
                            connect(deviceBeforeDisconnect, connectionCallback);
                        }
                    }
                }, 7000);
            }
        }
    }

    /**
     * Returns false when no pong time exists, so a timeout is only possible after connect has set
     * one.
     */
    private boolean isBTConnectionPingTimeout() {
        if (lastPongRecieved != null && new DateTime().getMillis() > lastPongRecieved.getRecievedTime().getMillis() + 8000) {
            return true;
        }
        return false;
    }


    @Override
    public void connect(BluetoothDevice device, Callback<Boolean> callback) {
        Timber.d("connect(BluetoothDevice device, Callback<Boolean> callback)");
        connectionCallback = callback;
        connectedDevice = device;
        deviceBeforeDisconnect = null;

        // Only DEVICE_TYPE_LE uses BLE; classic and dual-mode devices use the serial transport.
        isBLEDevice = connectedDevice != null && connectedDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE;

        if(device == null || TextUtils.isEmpty(device.getName())){
            return;
        }

        Timber.d("connecting to device name: " + device.getName());
        Timber.d("connecting to device adress: " + device.getAddress());
        if(!isBLEDevice) {
            Timber.d("connecting to NOT BLE device");
            // The serial service is set up and started before bt.connect; the connection result
            // arrives later in the listener registered in the constructor.
            bt.setupService();
            bt.startService(false);
            bt.connect(device.getAddress());
        }else{
            Timber.d("connecting to BLE device");
            // A new client is created on each BLE connect because disconnect() sets bt_ble to
            // null.
            bt_ble = RxBleClient.create(currentContext);
            connect_ble_device = bt_ble.getBleDevice(device.getAddress());

            // A DISCONNECTED state triggers the same 3 s retry as the SPP listener. Errors on this
            // stream are ignored. The previous connect's state subscription is dropped first.
            if (bleStateDisposable != null) {
                bleStateDisposable.dispose();
            }
            bleStateDisposable = connect_ble_device.observeConnectionStateChanges().subscribe((state) -> {
                if(state == RxBleConnection.RxBleConnectionState.CONNECTED){
                    Timber.d("BluetoothState.STATE_CONNECTED");
                }else if(state == RxBleConnection.RxBleConnectionState.CONNECTING){
                    Timber.d("BluetoothState.STATE_CONNECTING");
                }else if(state == RxBleConnection.RxBleConnectionState.DISCONNECTED){
                    Timber.d("BluetoothState.Disconnected");
                    isConnected = false;
                    if(connectedDevice != null){
                        try{
                            Timber.d("onDeviceDisconnected - Attempting Connect");
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if(!isConnected && connectedDevice !=null) {
                                        connect(connectedDevice, connectionCallback);
                                    }
                                }
                            }, 3000);
                        }catch(Exception e ){
                            Timber.e(e);
                        }

                    }
                }else if(state == RxBleConnection.RxBleConnectionState.DISCONNECTING){
                    Timber.d("BluetoothState.Disconnecting");
                }
            },throwable -> {
            });

            // Called with true as the auto-connect argument. The connection callback and start
            // sequence run only when a connection object is delivered.
            bleDisposable = connect_ble_device.establishConnection(true).subscribe((rxdbleConnection-> {
                // The MTU request's result is ignored; writes are still cut into 20-byte batches
                // by updateCommandQueue.
                rxdbleConnection.requestMtu(512).subscribe(mtu -> { }, error -> { });
                // Must be set before the start commands, because send() drops every command while
                // currentRXConnection is null.
                currentRXConnection = rxdbleConnection;
                isConnected = true;
                send("$START,*");
                send(",$PLAY,VA20,3,6,,,,,*");
                lastPongRecieved = new Pong(new DateTime());
                sendPingCommand(2000);
                if (connectionCallback != null)
                    connectionCallback.send(true);
                // Each notification is decoded as UTF-8 and parsed on its own on the main thread,
                // so receive() expects a whole framed message in one notification.
                currentRXConnection.setupNotification(characteristicNotifyUuid)
                        .doOnNext(notificationObservable -> {
                            Timber.d("BLE Notifications have been setup");
                        })
                        .flatMap(notificationObservable -> notificationObservable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((byte[] bytes) -> {
                            Log.d("BLE", "Received Characteristic with value: " + new String(bytes) + " with " + bytes.length + " bytes");
                            receive(bytes, new String(bytes, "UTF-8"));
                        }, (error) -> {
                            Timber.d("BLE Notification failed");
                        });
            }), (error)-> {
                // A connection error reports false, saves the device through disconnect(), and
                // opens SplashActivity. No retry timer is scheduled on this path.
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context.
                if (connectionCallback != null)
                    connectionCallback.send(false);

                    disconnect();
                    Intent intent = new Intent(currentContext, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    currentContext.startActivity(intent);
            });
        }
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * Set true by the connect callbacks of both transports and false by disconnect, failure and
     * BLE state handlers; the retry timers read it before connecting.
     */
    boolean isConnected;
    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void addArmor(int value) {
        send("$PLAY,W30,1,9,,,,,*");
        send(",$LIFE,," + value + ",,,*");
    }

    @Override
    public void applyMedKit(int healValue) {
        send("$PLAY,A01,1,9,,,,,*");
        addHealth(healValue);
    }

    @Override
    public void applyBandage(int healValue) {
        send("$PLAY,A31,1,9,,,,,*");
        addHealth(healValue);
    }

    @Override
    public void applyAmmoSound() {
        send("$PLAY,W69,1,9,,,,,*");
    }

    private void addHealth(int amount){
        send(",$LIFE," + amount + ",,,," + "*");
    }
    @Override
    public void clear() {
        send("$CLEAR,*");
    }

    @Override
    public void start() {
        send("$START,*");
    }

    @Override
    public void stop() {
        send("$STOP,*");
    }

    @Override
    public void setupPlayer(int playerId, int teamId,User.Gender gender, int health) {
        switch (gender) {
            case MALE:
                send(",$PSET," + playerId + "," + teamId + "," + health + ",100,100,50,NA0,H44,JAD,V33,V3I,V3C,V3G,V3E,V37,H06,H55,H13,H21,H02,U15,W71,A10,*");
                break;
            case FEMALE:
                send(",$PSET," + playerId + "," + teamId + "," + health + ",100,100,50,NA0,H44,JAD,VB3,VBI,VBC,VBG,VBE,VB7,H06,H55,H13,H21,H02,U15,W71,A10,*");
                break;
        }
    }

    @Override
    public void removeConnectionCallback() {
        connectionCallback = null;
    }

    @Override
    public void sendIRPulse(Weapon currentWeapon,int teamId, int gunId) {
        if(currentWeapon != null) {
            int irSettingVoltage = 14;
            send(String.format("$IRTX,0,%d,%d,%d,1,0,0,%d,1,,1,*", irSettingVoltage, teamId, gunId, currentWeapon.realmGet$irRange()));
        }
    }

    @Override
    public void playerDied() {
        send("$GLED,,,,5,,,*");
    }

    @Override
    public void gameOver(boolean isWinner) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                send(" $STOP,*");
                if (isWinner) {
                    send(",$PLAY,VSF,3,9,JAY,,,,*");
                } else {
                    send(",$PLAY,VS2,3,9,JA0,,,,*");
                }
                send(",$HLED,,6,,,,,*");
                send("$GLED,,,,5,10,,*");
                send("$GLED,0,0,0,0,5,,*");
            }
        }, 5000);
    }

    @Override
    public void loadWeapons(List<Weapon> weapons) {
        if(weapons != null && weapons.size() > 0){
            for(final Weapon weapon : weapons) {
                // realmGet$weaponSlot() is a boxed value, so a weapon with a null slot throws here.
                // Weapons in slots above 7 are never sent.
                if(weapon.realmGet$weaponSlot()<=7)
                    loadWeapon(weapon);
            }
        }
    }

    @Override
    public void loadWeapon(Weapon weapon) {
        if(weapon != null){
            send(String.format(",$WEAP,%s,%s,%s,%s," +
                            "%s," +
                            "%s,%s,%s,%s,%s," +
                            "%s,%s,%s,%s,%s," +
                            "%s,%s,%s,%s,%s," +
                            "%s,%s,%s,%s,%s," +
                            "%s,%s,%s,%s,%s," +
                            "%s,%s,%s,%s,%s," +
                            "%s,%s,%s,%s,%s," +
                            "%s,%s,%s,*",
                    weapon.realmGet$weaponSlot() != null ? weapon.realmGet$weaponSlot().toString() : "",
                    weapon.realmGet$irSource() != null ? weapon.realmGet$irSource().toString() : "",
                    weapon.realmGet$irRange() != null ? weapon.realmGet$irRange().toString() : "",
                    weapon.realmGet$primaryDamageType() != null ? weapon.realmGet$primaryDamageType().toString() : "",

                    weapon.realmGet$primaryAbilityPower() != null ? weapon.realmGet$primaryAbilityPower().toString() : "",
                    weapon.realmGet$primaryDamage() != null ? weapon.realmGet$primaryDamage().toString() : "",
                    weapon.realmGet$primaryCriticalChance()!= null ? weapon.realmGet$primaryCriticalChance().toString() : "",
                    weapon.realmGet$secondaryDamageChanceToFire()!= null ? weapon.realmGet$secondaryDamageChanceToFire().toString() : "",
                    weapon.realmGet$secondaryDamageType() != null ? weapon.realmGet$secondaryDamageType().toString() : "",

                    weapon.realmGet$secondaryAbilityPower() != null ? weapon.realmGet$secondaryAbilityPower().toString() : "",
                    weapon.realmGet$secondaryDamage() != null ? weapon.realmGet$secondaryDamage().toString() : "",
                    weapon.realmGet$secondaryChanceToCritical() != null ? weapon.realmGet$secondaryChanceToCritical().toString() : "",
                    weapon.realmGet$extraHeadsetDamage() != null ? weapon.realmGet$extraHeadsetDamage().toString() : "",
                    weapon.realmGet$extraHeadsetRange() != null ? weapon.realmGet$extraHeadsetRange().toString() : "",

                    weapon.realmGet$rateOfFire() != null ?  weapon.realmGet$rateOfFire().toString() : "",
                    weapon.realmGet$deploySpeed() != null ? weapon.realmGet$deploySpeed().toString() : "",
                    weapon.realmGet$clipSize() != null ? weapon.realmGet$clipSize().toString() : "",
                    weapon.realmGet$ammoMax() != null ? weapon.realmGet$ammoMax().toString() : "",
                    weapon.realmGet$reloadSpeed() != null ? weapon.realmGet$reloadSpeed().toString() : "",

                    weapon.realmGet$reloadBehaviorType() != null ? weapon.realmGet$reloadBehaviorType().toString() : "",
                    weapon.realmGet$weaponShootingBehaviorType() != null ? weapon.realmGet$weaponShootingBehaviorType().toString() : "",
                    weapon.realmGet$maximumWeaponAccuracy() != null ? weapon.realmGet$maximumWeaponAccuracy().toString() : "",
                    weapon.realmGet$minimumWeaponAccuracy() != null ? weapon.realmGet$minimumWeaponAccuracy().toString() : "",
                    weapon.realmGet$burstDelay() != null ? weapon.realmGet$burstDelay().toString() : "",

                    weapon.realmGet$overheatRate() != null ? weapon.realmGet$overheatRate().toString() : "",
                    weapon.realmGet$weaponMuzzleFlash() != null ? weapon.realmGet$weaponMuzzleFlash().toString() : "",
                    weapon.realmGet$weaponVolume() != null ? weapon.realmGet$weaponVolume().toString() : "",
                    weapon.realmGet$fireSound() != null ? weapon.realmGet$fireSound() : "",
                    weapon.realmGet$chargeUpSound() != null ? weapon.realmGet$chargeUpSound() : "",

                    weapon.realmGet$chargeDownSound() != null ? weapon.realmGet$chargeDownSound() : "",
                    weapon.realmGet$fireMixSound() != null ? weapon.realmGet$fireMixSound() : "",
                    weapon.realmGet$reloadPartOneSound() != null ? weapon.realmGet$reloadPartOneSound() : "",
                    weapon.realmGet$reloadPartTwoSound() != null ? weapon.realmGet$reloadPartTwoSound() : "",
                    weapon.realmGet$reloadPartThreeSound() != null ? weapon.realmGet$reloadPartThreeSound() : "",

                    weapon.realmGet$emptyClipSound() != null ? weapon.realmGet$emptyClipSound() : "",
                    weapon.realmGet$specialSoundA() != null ? weapon.realmGet$specialSoundA() : "",
                    weapon.realmGet$specialSoundB() != null ? weapon.realmGet$specialSoundB() : "",
                    weapon.realmGet$extraHeadsetDirection() != null ? weapon.realmGet$extraHeadsetDirection() : "",
                    weapon.realmGet$extraHeadsetRepeat() != null ? weapon.realmGet$extraHeadsetRepeat() : "",

                    weapon.realmGet$startingClipAmmo() != null ? weapon.realmGet$startingClipAmmo().toString() : "",
                    weapon.realmGet$startingMagazines() != null ? weapon.realmGet$startingMagazines().toString() : "",
                    weapon.realmGet$irRangeIndoor() != null ? weapon.realmGet$irRangeIndoor().toString() : "",
                    weapon.realmGet$extraHeadsetRangeIndoor() != null ? weapon.realmGet$extraHeadsetRangeIndoor().toString() : ""
                    ));
        }
    }

    @Override
    public void setCurrentWeapon(Weapon weapon, boolean loadWeapon) {
        if(weapon !=null) {
            if(loadWeapon) {
                loadWeapon(weapon);
                setAmmo(weapon.realmGet$weaponSlot(),weapon.realmGet$currentAmmo(),weapon.realmGet$remainingAmmo(),Weapon.AmmoType.NEW_VALUE);
            }
            send("$PLAY," + weapon.realmGet$reloadPartThreeSound() + ",1,9,,,,,*");
            if (weapon.realmGet$deploySpeed() != null)
                stun(weapon.realmGet$deploySpeed());
            if(weapon.getRarity() != null){
                switch (weapon.getRarity().getType()){
                    case COMMON:
                        send("$GLED,6,6,6,1,75,250,*");
                        break;
                    case UNCOMMON:
                        send("$GLED,3,3,3,1,75,250,*");
                        break;
                    case EPIC:
                        send("$GLED,4,4,4,1,75,250,*");
                        break;
                    case LEGENDARY:
                        send("$GLED,2,2,2,1,75,250,*");
                        break;
                }
            }else{
                send("$GLED,6,6,6,1,75,250,*");
            }
            mapActiveWeapon(weapon.realmGet$weaponSlot());
        }else{
            mapActiveWeapon(-1);
        }
    }

    @Override
    public void setAmmo(int weaponSlot,int ammoInCurrentClip,int remainingAmmo,Weapon.AmmoType ammoType){
        send(String.format(",$AMMO,%d,%d,%d,%d,*",weaponSlot,ammoInCurrentClip,remainingAmmo,ammoType.ordinal()));
    }

    @Override
    public void setGameType(GameMap.GameType gameType) {
        switch(gameType) {
            case FREE_FOR_ALL_INDOOR: {
                send(",$GSET,1,1,0,0,1,0,50,0,*");
                break;
            }
            case FREE_FOR_ALL_OUTDOOR: {
                send(",$GSET,1,0,1,0,1,0,50,0,*");
                break;
            }
            case TEAM_INDOOR: {
                send(",$GSET,1,1,0,100,90,80,50,0,*");
                break;
            }
            case TEAM_OUTDOOR: {
                send(",$GSET,1,0,1,100,90,80,50,0,*");
                break;
            }
        }



    }

    @Override
    public void mapDefaultButton(ButtonType button) {
        switch(button) {
            case LEFT:
                send(",$BMAP,4,98,,,,,*");
                break;
            case RIGHT:
                send(",$BMAP,5,98,,,,,*");
                break;
            case SELECT:
                send(",$BMAP,3,98,,,,,*");
                break;
            case TRIGGER:
                mapActiveWeapon(0);
                break;
            case ALT_FIRE:
                if(isBLEDevice) {
                    send(",$BMAP,1,98,,,,,*");
                }else {
                    send(",$BMAP,1,7,,,,,*");
                }
                break;
            case RELOAD:
                send(",$BMAP,2,97,,,,,*");
                break;
            case MELEE:
                if(isBLEDevice) {
                    send(",$BMAP,8,7,,,,,*");
                }
                break;
        }
    }

    @Override
    public void mapButtonDefaults() {
        ButtonType[] buttonTypes = ButtonType.values();
        for(ButtonType buttonType : buttonTypes){
            mapDefaultButton(buttonType);
        }
    }


    /**
     * Button index 0 is the trigger mapping; setCurrentWeapon passes -1 when there is no weapon.
     */
    private void mapActiveWeapon(int slot){
        send(",$BMAP,0," + slot + ",,,,,*");
    }

    @Override
    public void setupIR() {
        send(",$SIR,0,0,,1,0,0,1,*");
        send(",$SIR,10,0,X13,1,0,100,2,60,*");
        send(",$SIR,6,0,H15,29,,90,,40,*");
        send(",$SIR,13,0,H26,30,,,1,*");
        send(",$SIR,3,0,,1,0,0,1,*");
        send(",$SIR,14,0,NULL,34,,,,,*");
        send(",$SIR,15,1,NULL,50,,,,,*");
    }

    @Override
    public void spawn() {
        // The LIFE command follows SPAWN in the same order on every call.
        send("$SPAWN,*");
        send("$LIFE,,-100,,,*");
    }

    @Override
    public void query() {
        send("$QUERY,*");
    }

    @Override
    public void life(){
        send("$LIFE,*");
    }

    @Override
    public void setVolume(int level){
        send(String.format("$VOL,%d,0,* ",level));
    }

    @Override
    public void menuOptionPressed(MenuOption option) {
        switch(option) {
            case NEXT:
                send(",$PLAY,U39,2,6,,,,,*");
                break;
            case BACK:
                send(",$PLAY,U18,2,6,,,,,*");
                break;
            case CONFIRM:
                send(",$PLAY,U16,2,6,,,,,*");
                break;
            case POPUP: //A screen popup
                send(",$PLAY,N11,2,6,,,,,*");
                break;
        }
    }

    @Override
    public void makeAnnouncement(Announcement announcement) {
        switch(announcement) {
            case GUN_PAIRED:
                send(",$PLAY,VA20,3,6,,,,,*"); //Pairing Complete
                break;
            case GAME_START_COUNTDOWN:
                send("$PLAY,VA81,4,6,,,,,*"); //Countdown 1,2,3
                break;
            case TEN_SECONDS_REMAIN:
                send(",$PLAY,VA84,4,6,,,,,*"); //10 Seconds Remaining
                break;
            case TWO_MINUTES_REMAIN:
                send(",$PLAY,VSD,4,6,,,,,*"); //Two Minutes Remaining
                break;
            case SIXTY_SECONDS_REMAIN:
                send(",$PLAY,VSA,4,6,,,,,*"); //One Minute Remaining
                break;
            case THIRTY_SECONDS_REMAIN:
                send(",$PLAY,VSC,4,6,,,,,*"); //30 Seconds Remaining
                break;
            case KILL_CONFIRMATION_MALE:
                send(",$PLAY,,4,6,V3A,,,,*"); //Kill Confirmation Male
                break;
            case KILL_CONFIRMATION_FEMALE:
                send(",$PLAY,,4,6,VBA,,,,*"); //Kill Confirmation Female
                break;
            case KILL_CONFIRMATION_SCOPE:
                send("$SFLASH,*");
                break;
            case MAP_SHRINK:
                send(",$PLAY,,4,6,N60,,,,*");
                break;
        }
    }

    @Override
    public void bump(int intensity) {
        send("$BUMP,"+ intensity +",1,,,N94,*");
    }

    @Override
    public void life(int amount) {
        send(",$LIFE,"+ amount +",,,,*");
    }

    @Override
    public void revive(User.Gender gender, int playerId, int playerIDButtonBrightness){
        send("$LIFE,30,0,0,1,*");
        String audio = (gender == User.Gender.MALE) ? "V3I" : "VBI";
        send("$PLAY,"+audio+",1,9,,,,,*"); //revive sound
        send(",$HLED,,6,,,,,*");  //change lazer on core to be solid
        send(String.format("$GLED,%d,%d,%d,1,75,250,*",playerIDButtonBrightness,playerIDButtonBrightness,playerIDButtonBrightness)); //Set back to player ID code and button lighting
    }

    /**
     * Total rustle sounds played; its parity chooses the next file.
     */
    private int rustleCount;

    /**
     * Alternates between the two files: calls 0, 1 and 2 play W32, W31 and W32.
     */
    private void playRustling(){
        int[] rustleFiles = {32,31};
        int rustleFile = rustleFiles[rustleCount % rustleFiles.length];
        rustleCount++;
        send("$PLAY,W"+rustleFile+",1,6,,,,,*");
    }

    @Override
    public void playRustling(int seconds){
        Handler handler = new Handler();
        int count[] = {0};
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playRustling();
                count[0]++;
                if(count[0] < seconds -1){
                    handler.postDelayed(this, 1000);
                }else{
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, 1000);
    }

    @Override
    public void stun(int duration) {
        send("$STUN," + duration + ",*");
    }
}
