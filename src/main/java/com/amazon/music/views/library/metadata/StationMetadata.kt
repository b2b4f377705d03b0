package com.amazon.music.views.library.metadata

import android.net.Uri
import com.amazon.music.ContentAccessType

/**
 * This class holds the stations metadata.
 */
class StationMetadata(
    override val viewId: String? = null,
    override val uri: Uri,
    override val tags: List<String>? = null,
    val key: String,
    val title: String? = null,
    val callToActionTitle: String? = null,
    val playingStateTitle: String? = null,
    val pausedStateTitle: String? = null,
    val imageUrl: String? = null,
    val explicitMap: Map<ContentAccessType, Boolean>,
    val supportedTiers: Set<ContentAccessType>,
    val token: String? = null,
    val queueId: String? = null,
    val preferKeyOverToken: Boolean? = null
) : ContentMetadata
