/*
 * Exposes the connectivity flag held by AppManager without querying the system.
 */
package com.britebex.people.networks;

import com.britebex.people.managers.AppManager;

public class NetworkManager {
    public static boolean isConnectedToInternet() {
        return AppManager.sIsConnectedToInternet;
    }
}
