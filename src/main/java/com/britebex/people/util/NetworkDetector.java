package com.britebex.people.util;

import com.britebex.app.login.network_layer.network.ConnectivityManager;

/**
 * Live connectivity check, the same one the login module makes.
 */
public class NetworkDetector {

    /**
     * True when the active network has a cellular, Wi-Fi or Ethernet transport.
     */
    public boolean isConnectingToInternet() {
        return ConnectivityManager.isConnectedToInternet();
    }
}
