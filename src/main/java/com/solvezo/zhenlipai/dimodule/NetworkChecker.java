/*
 * Reports whether the device has a usable network connection, based on the state of the active
 * network from ConnectivityManager.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkChecker {

    private final Context mContext;

    @Inject
    public NetworkChecker(Context appContext){
        mContext = appContext;
    }

    /**
     * Returns false at once only for a null context; otherwise the result starts as true and is
     * cleared only on evidence. A missing ConnectivityManager or a denied ACCESS_NETWORK_STATE
     * permission still reports true. No active network, a state other than CONNECTED or
     * CONNECTING, or an exception reports false. For example, getActiveNetworkInfo returning null
     * gives false.
     */
    public boolean hasActiveNetwork(){
        boolean effectiveNet = false;
        if (mContext != null) {
            effectiveNet = true;
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_DENIED) {
                    try {
                        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                        if (info != null) {
                            NetworkInfo.State state = info.getState();
                            // CONNECTING counts as active, so a connection that is still being set
                            // up already returns true.
                            switch (state) {
                                case CONNECTED:
                                case CONNECTING:
                                    break;
                                case DISCONNECTED:
                                case DISCONNECTING:
                                case SUSPENDED:
                                case UNKNOWN:
                                default:
                                    effectiveNet = false;
                            }
                        } else {
                            effectiveNet = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        effectiveNet = false;
                    }
                }
            }
        }
        return effectiveNet;
    }

}
