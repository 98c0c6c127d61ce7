package com.sysalin.battleroyale.Data.WiFi;

import android.app.Activity;

/**
 * Watches whether Wi-Fi is connected and tells the user, on the screen in front, that cell data
 * gives a more reliable game connection.
 */
public interface IWiFiController {
    void start();

    IViewController getViewController();

    /**
     * The screen in front registers itself while it is resumed.
     */
    interface IViewController {
        void setViewHandler(Activity activity);

        void removeViewHandler(Activity activity);
    }
}
