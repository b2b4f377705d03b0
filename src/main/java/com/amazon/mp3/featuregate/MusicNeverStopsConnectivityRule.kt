/*
 * Singleton rule that takes a Context on each call and returns
 * ConnectivityUtil.hasAnyInternetConnection for it, keeping no Context itself.
 */
package com.amazon.mp3.featuregate

import android.content.Context

import com.amazon.mp3.util.ConnectivityUtil

/**
 * [MusicNeverStopsConnectivity] configuration
 */
internal object MusicNeverStopsConnectivityRule : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean = ConnectivityUtil.hasAnyInternetConnection(context)
}
