/*
 * Turns media item artwork into local image URIs. Both overrides ask for the image at a fixed
 * square size instead of the caller's size. They try the inherited SimpleImageUriProvider first,
 * then fall back to the playback config's mediaItemImageUriProvider. The resulting remote URI goes
 * to the injected LocalImageUriProvider. getImageUri returns only what getLocalImageUri finds,
 * while createImageUri can also block to create a local URI.
 */
package com.amazon.music.media.auto.provider

import android.net.Uri

import com.amazon.music.media.playback.MediaItem.ImageInfo
import com.amazon.music.media.playback.MediaItem.SimpleImageUriProvider
import com.amazon.music.media.playback.Playback

import kotlinx.coroutines.runBlocking

/**
 * Used as both width and height for every request, so the width and height in the incoming
 * ImageInfo are never passed on.
 */
private const val IMAGE_SIZE = 640

/**
 * Wrapper class on the [LocalImageUriProvider] to retrieve local image URI for the car.
 * The remote image URI is requested at a fixed size and then mapped to a local image URI.
 */
class PlaybackLocalImageUriProvider(private val uriProvider: LocalImageUriProvider) :
    SimpleImageUriProvider() {
    override fun getImageUri(info: ImageInfo): Uri? {
        // Null only when both providers return null, and then no local lookup is attempted.
        val remoteImageUri = super.getImageUri(
            ImageInfo(
                info.mediaItem,
                info.imageType,
                IMAGE_SIZE,
                IMAGE_SIZE
            )
        )
            ?: Playback.getInstance().playbackConfig.mediaItemImageUriProvider.getImageUri(
                ImageInfo(
                    info.mediaItem,
                    info.imageType,
                    IMAGE_SIZE,
                    IMAGE_SIZE
                )
            ) ?: return null
        return uriProvider.getLocalImageUri(remoteImageUri)
    }

    override fun createImageUri(info: ImageInfo): Uri? {
        val remoteImageUri = super.createImageUri(
            ImageInfo(
                info.mediaItem,
                info.imageType,
                IMAGE_SIZE,
                IMAGE_SIZE
            )
        ) ?: Playback.getInstance().playbackConfig.mediaItemImageUriProvider.createImageUri(
            ImageInfo(
                info.mediaItem,
                info.imageType,
                IMAGE_SIZE,
                IMAGE_SIZE
            )
        )
        ?: return null
        // When no local URI exists yet, createLocalImageUri runs under runBlocking in the provider
        // scope's context, blocking the calling thread until it returns.
        return uriProvider.getLocalImageUri(remoteImageUri) ?: runBlocking(uriProvider.coroutineScope.coroutineContext) {
            uriProvider.createLocalImageUri(remoteImageUri)
        }
    }
}
