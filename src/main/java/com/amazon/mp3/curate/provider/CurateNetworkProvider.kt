/*
 * Reports connectivity to curate and gates actions on it: ifConnected runs the callback only when
 * some internet connection exists, and otherwise shows the network error dialog.
 */
package com.amazon.mp3.curate.provider

import android.app.Activity
import com.amazon.mp3.dialog.fragment.NetworkErrorDialogHandler
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.music.curate.provider.NetworkProvider

class CurateNetworkProvider : NetworkProvider {
    override val isConnected: Boolean
        get() = ConnectivityUtil.hasAnyInternetConnection()

    override fun ifConnected(activity: Activity, callback: () -> Unit) {
        // Uses the activity-based overload of the check, unlike isConnected.
        if (!ConnectivityUtil.hasAnyInternetConnection(activity)) {
            NetworkErrorDialogHandler(activity).showNetworkErrorDialog()
        } else {
            callback.invoke()
        }
    }
}
