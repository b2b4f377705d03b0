/*
 * Listens for connectivity-change broadcasts on the application context and, when MusicDownloader
 * judges the connection suitable for the isUserInitialized flag, unregisters itself and then
 * invokes onConnectivityAvailable. Call register() to start listening. unregister() can be called
 * whether or not the receiver is registered, because the IllegalArgumentException from an
 * unregistered receiver is only logged.
 */
package com.amazon.mp3.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.util.Log

class ConnectivityBroadcastReceiver(
    private val isUserInitialized: Boolean,
    private val onConnectivityAvailable: () -> Unit,
) : BroadcastReceiver() {

    companion object {
        private val TAG = ConnectivityBroadcastReceiver::class.java.simpleName

    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.debug(TAG, "Broadcast Received. Intent = $intent")
        val downloadManager = MusicDownloader.getInstance(context)

        if (downloadManager.hasSuitableConnection(isUserInitialized)) {
            Log.debug(TAG, "Connectivity Available")
            // Unregistering before the callback stops later broadcasts from triggering it again.
            // An unsuitable connection leaves the receiver registered, waiting for the next
            // broadcast.
            unregister()
            onConnectivityAvailable()
        }
    }

    fun register() {
        AmazonApplication.getContext().registerReceiver(
            this,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    fun unregister() {
        Log.debug(TAG, "Unregistering Connectivity Broadcast Receiver")
        try {
            AmazonApplication.getContext().unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            Log.error(TAG, "Connectivity Broadcast-Receiver is not registered")
        }
    }
}
