package com.amazon.music.views.library.metadata

import android.net.Uri
import kotlin.jvm.JvmOverloads

/**
 * The metadata defines the uri, default target, default title and short description.
 */
class NavigationMetadata @JvmOverloads constructor(
    override val viewId: String?,
    override val uri: Uri,
    override val tags: List<String>? = null,
    val target: String,
    val title: String? = null,
    val subTitle: String? = null,
    val id: String? = null,
) : ContentMetadata
