/*
 * Singleton rule that receives a Context per invocation and returns
 * ConnectivityUtil.hasAnyInternetConnection for that Context, storing nothing.
 */
package com.amazon.mp3.featuregate

import android.content.Context

import com.amazon.mp3.util.ConnectivityUtil

/**
 * [MusicNeverStopsPrimeConnectivity] configuration
 */
internal object MusicNeverStopsPrimeConnectivityRule : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean = ConnectivityUtil.hasAnyInternetConnection(context)
}
