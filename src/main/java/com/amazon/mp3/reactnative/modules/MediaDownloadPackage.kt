/*
 * Starts and cancels track downloads for JavaScript. Each call turns an ASIN into an
 * EntityItemIdentifier of type Track and hands it to the MediaDownloadProvider on an IO coroutine.
 * Neither call has a promise, so the page learns nothing of success or failure.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.music.platform.data.entity.EntityId
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.MediaDownloadProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers [MediaDownloadModule]: downloads of tracks.
 */
object MediaDownloadPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(MediaDownloadModule(reactContext))
}

class MediaDownloadModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "MediaDownload"

    /** Downloads the track with the ASIN. */
    @ReactMethod
    fun downloadTrack(asin: String) {
        // No provider means the request is dropped silently, since there is no promise to reject.
        val provider = Providers.get(MediaDownloadProvider::class) ?: return
        // Each call makes its own scope, unconnected to the module, so closing the page doesn't
        // cancel the work.
        CoroutineScope(Dispatchers.IO).launch { provider.download(trackIdentifier(asin)) }
    }

    /** Cancels the download of the track with the ASIN. */
    @ReactMethod
    fun cancelTrackDownload(asin: String) {
        val provider = Providers.get(MediaDownloadProvider::class) ?: return
        CoroutineScope(Dispatchers.IO).launch { provider.cancel(trackIdentifier(asin)) }
    }

    /**
     * Both calls build the identifier the same way, so a cancel names the track exactly as the
     * download did.
     */
    private fun trackIdentifier(asin: String) = EntityItemIdentifier(
        object : EntityId {
            override val identifier = asin
            // The type string tells the provider how to read identifier.
            override val identifierType = "ASIN"
        },
        SingleType.Track
    )
}
