/*
 * Tracks network connectivity for remote repositories and runs actions through a retry strategy.
 * When constructed with listenForNetworkChange, it looks up a NetworkInfoProvider, registers
 * itself as its listener and seeds isNetworkAvailable from the current network info; onEvent then
 * keeps the flag updated. clear unregisters the listener.
 */
package com.amazon.music.platform.mvi.base

import com.amazon.music.platform.data.Listener
import com.amazon.music.platform.data.NetworkInfo
import com.amazon.music.platform.experiences.fanpoll.defaultExponentialBackoffRetryStrategy
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.NetworkInfoProvider
import com.amazon.music.platform.providers.RetryStrategy

abstract class BaseRemoteRepository(listenForNetworkChange: Boolean = false,
                                    private val retryStrategy: RetryStrategy = defaultExponentialBackoffRetryStrategy()) : Listener<NetworkInfo> {

    /**
     * Null when not listening, so listener setup and clear do nothing.
     */
    private val networkInfoProvider: NetworkInfoProvider?
    var isNetworkAvailable = true
        private set

    init {
        if (listenForNetworkChange) {
            networkInfoProvider = Providers.get(NetworkInfoProvider::class)
            initNetworkListener()
        } else {
            networkInfoProvider = null
        }
    }

    private fun initNetworkListener() {
        networkInfoProvider?.let {
            it.addNetworkChangeListener(this)
            isNetworkAvailable = it.getNetworkInfo().isConnected
        }
    }

    /**
     * Does nothing when not listening.
     */
    fun clear() {
        networkInfoProvider?.removeNetworkChangeListener(this)
    }

    override fun onEvent(value: NetworkInfo) {
        isNetworkAvailable = value.isConnected
    }


    /**
     * Runs an action through the configured [RetryStrategy], passing [onRetry] along.
     */
    suspend fun <T> executeWithRetry(action: suspend () -> T,
                                     onRetry: (Int) -> Unit): T {
        return retryStrategy.retry(action, onRetry)
    }

    class NoNetworkException(message: String = "No network connection") : Exception(message)

}
