package com.amazon.music.media.auto

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat

import com.amazon.music.media.auto.util.CredentialStorage

/**
 * What the hosting app does for [AutoMusicMediaBrowserService] at sign-in, sign-out, locale and
 * connectivity changes.
 */
interface AutoMusicMediaBrowserCallback {
    fun configureMediaBrowser(context: Context, autoMediaBrowser: AutoMediaBrowser)

    fun onAuthenticationCompleted(context: Context, autoMediaBrowser: AutoMediaBrowser)

    fun onAuthenticationRequired(context: Context, mediaSession: MediaSessionCompat)

    fun onSignOut(context: Context, mediaSession: MediaSessionCompat)

    fun onLocalChange(context: Context, credentialStorage: CredentialStorage, autoMediaBrowser: AutoMediaBrowser)

    /**
     * @return whether the media browser can load pages now.
     */
    fun onConnectivityChange(context: Context): Boolean
}
