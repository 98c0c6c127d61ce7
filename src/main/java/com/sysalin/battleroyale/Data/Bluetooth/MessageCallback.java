/*
 * Single-method callback handed one Message per call.
 */
package com.sysalin.battleroyale.Data.Bluetooth;

import com.sysalin.battleroyale.Data.Model.Messages.Message;

public interface MessageCallback {
    void send(Message message);
}
