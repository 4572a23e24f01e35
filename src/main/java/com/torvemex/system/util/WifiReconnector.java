/*
 * Keeps Wi-Fi disconnected while registered: register disconnects at once and listens for
 * supplicant state changes, and each change other than SCANNING triggers another disconnect. The
 * manager and receiver are static and created once, so all activities share them.
 */
package com.torvemex.system.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.torvemex.system.view.MainActivity;

public class WifiReconnector {
    private static WifiManager wifiManager;
    private static BroadcastReceiver receiver;

    private static BroadcastReceiver getReceiver() {
        if(receiver == null) {
            receiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    if(WifiReconnector.wifiManager != null) {
                        // "newState" is the extra in which the system reports the new
                        // SupplicantState.
                        SupplicantState state = (SupplicantState)intent.getParcelableExtra("newState");
                        switch(state) {
                            case SCANNING:
                                break;
                            default:
                                WifiReconnector.wifiManager.disconnect();
                        }

                    }
                }
            };
        }

        return receiver;
    }

    private static WifiManager getWifiManager(MainActivity activity) {
        if(wifiManager == null) {
            // Taking the service from the application context keeps this cached static manager
            // from holding on to the activity.
            wifiManager = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        return wifiManager;
    }

    public static void register(MainActivity activity) {
        getWifiManager(activity).disconnect();
        activity.registerReceiver(getReceiver(), new IntentFilter("android.net.wifi.supplicant.STATE_CHANGE"));
    }

    public static void unregister(MainActivity activity) {
        // The receiver stays set after unregistering, so a second call with no register between
        // them makes unregisterReceiver throw IllegalArgumentException.
        if(receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }
}
