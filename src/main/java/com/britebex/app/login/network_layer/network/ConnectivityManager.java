/*
 * Reports whether the device has an active network, using Android's connectivity service. The
 * static check needs no instance, and the lazily created singleton carries no state.
 */
package com.britebex.app.login.network_layer.network;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.britebex.app.login.LoginAppManager;

public class ConnectivityManager {

    private static final String LOG_TAG = ConnectivityManager.class.getSimpleName();
    private static ConnectivityManager mConnectivityManagerInstance = null;

    private ConnectivityManager() {
    }

    /**
     * Synchronized so that two threads can't both create the instance.
     */
    public static synchronized ConnectivityManager getInstance() {
        if (mConnectivityManagerInstance == null) {
            mConnectivityManagerInstance = new ConnectivityManager();
        }
        return mConnectivityManagerInstance;
    }


    /**
     * Any exception, including a missing service, ends in false, so callers only ever see yes or
     * no.
     */
    public static boolean isConnectedToInternet() {
        try {
            android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) LoginAppManager.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // From Android 10 on, it inspects the active network's transports: cellular, Wi-Fi
                // or Ethernet count as connected, while any other transport, or no capabilities at
                // all, gives false. Older versions use NetworkInfo.isConnected instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (capabilities != null) {
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            return true;
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            return true;
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            return true;
                        }
                    }
                } else {
                    try {
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                        if (activeNetwork != null && activeNetwork.isConnected()) {
                            return true;
                        }
                    } catch (Exception e) {
                        // Appending an empty string turns a null message into the text null, since
                        // Log refuses a null message.
                        Log.i(LOG_TAG, e.getMessage() +"");
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
