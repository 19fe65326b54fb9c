/*
 * Reports whether the device currently has a usable data connection by asking ConnectivityManager
 * for the active network. A missing service or no active network both count as offline.
 */
package com.rendatra.bpa.bpa.notification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * @return true if a data connection is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);

        // isConnected requires an established link, so a network that is still connecting counts
        // as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns null when the system returns no ConnectivityManager, which the caller treats as
        // offline.
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }
}
