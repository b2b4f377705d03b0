/*
 * Tracks device connectivity as a NetworkInfo snapshot and passes changes to registered listeners.
 * At construction the instance subscribes to the process lifecycle, so it listens for connectivity
 * broadcasts only between process start and stop. Each broadcast recomputes connection type,
 * roaming and Wi-Fi-only status. The snapshot is replaced, and listeners are notified on a
 * coroutine, only when one of these values differs. Reading the snapshot, changing listeners and
 * notifying all lock on the instance.
 */
package com.amazon.mp3.platform.providers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.platform.data.ConnectionType
import com.amazon.music.platform.data.Listener
import com.amazon.music.platform.data.NetworkInfo
import com.amazon.music.platform.providers.NetworkInfoProvider

import java.util.LinkedHashSet

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class NetworkInfoProviderImpl: BroadcastReceiver(), NetworkInfoProvider, LifecycleObserver {
    /**
     * The set keeps insertion order, so listeners are called in the order they were added. Adding
     * the same listener twice keeps a single entry.
     */
    private val listenerSet: MutableSet<Listener<NetworkInfo>> = LinkedHashSet()
    /**
     * Starts as disconnected, not Wi-Fi-only and not roaming. The first broadcast that finds any
     * connection therefore counts as a change.
     */
    private var currentNetworkInfo: NetworkInfo = NetworkInfo(false, ConnectionType.NoConnection,
        false, false)

    /**
     * Subscribing here means ON_START calls startListening and ON_STOP calls stopListening.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START) fun startListening() {
        val application = AmazonApplication.getApplication()
        application.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP) fun stopListening() {
        AmazonApplication.getApplication().unregisterReceiver(this)
    }

    @Synchronized
    override fun getNetworkInfo(): NetworkInfo {
        return currentNetworkInfo
    }

    @Synchronized
    override fun addNetworkChangeListener(networkChangeListener: Listener<NetworkInfo>) {
        listenerSet.add(networkChangeListener)
    }

    @Synchronized
    override fun removeNetworkChangeListener(networkChangeListener: Listener<NetworkInfo>) {
        listenerSet.remove(networkChangeListener)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Listeners hear nothing when the recomputed values match the stored snapshot.
        if(updateNetworkInfo(context)) {
            callListeners()
        }
    }

    private fun callListeners() {
        // Listeners are notified asynchronously in a coroutine, not on the receiver's thread.
        GlobalScope.launch {
            // This is the same monitor the @Synchronized methods use, so add and remove wait while
            // the set is being iterated.
            synchronized(this@NetworkInfoProviderImpl) {
                for (listener in listenerSet){
                    // This reads the snapshot when the coroutine runs, which may be newer than the
                    // one that triggered this launch.
                    listener.onEvent(currentNetworkInfo)
                }
            }
        }
    }

    private fun updateNetworkInfo(context: Context) :Boolean {
        val isWifiOnlyDevice = ConnectivityUtil.isWifiOnlyDevice(context)
        val isRoaming = ConnectivityUtil.isDataRoaming(context)
        val connectionType = getConnectionType(context)

        // The connected flag is not compared because it is derived from connectionType below.
        if (connectionType == currentNetworkInfo.connectionType
            && isRoaming == currentNetworkInfo.isRoaming
            && isWifiOnlyDevice == currentNetworkInfo.isWiFiOnlyDevice
        ) {
            return false
        }

        val connected = connectionType != ConnectionType.NoConnection
        currentNetworkInfo = NetworkInfo(connected, connectionType, isWifiOnlyDevice, isRoaming)
        Log.info(
            NetworkInfoProviderImpl::class.simpleName,
            "NetworkInfo has changed\n$currentNetworkInfo"
        )
        return true
    }

    /**
     * Wi-Fi is checked first, so a device with both Wi-Fi and another connection reports
     * WiFiConnection.
     */
    private fun getConnectionType(context: Context): ConnectionType {
        return if (ConnectivityUtil.isWifiConnected(context)) {
            ConnectionType.WiFiConnection
        } else if (ConnectivityUtil.hasAnyInternetConnection(context)) {
            // Codes 4 and 3 map to the high-speed and low-speed cellular labels. Any other code
            // gets the unknown label but is still reported as a data connection.
            val typeName: String = when (ConnectivityUtil.getConnectionType(context)) {
                4 -> "CONNECTION_TYPE_CELLULAR_HIGH_SPEED"
                3 -> "CONNECTION_TYPE_CELLULAR_LOW_SPEED"
                else -> "CONNECTION_TYPE_UNKNOWN"
            }
            ConnectionType.DataConnection(typeName)
        } else {
            ConnectionType.NoConnection
        }
    }
}
