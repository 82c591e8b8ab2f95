/*
 * Reports whether the device has a connected active network, reading ConnectivityManager through
 * the application instance so that callers need no context.
 */
package com.renletix.ggjztea.uitls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renletix.ggjztea.application.ProjectApp;

public class PhoneUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ProjectApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
