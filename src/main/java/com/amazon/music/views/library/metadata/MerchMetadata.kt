/*
 * Identifies a merchandise item for library views by its required asin.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri
import kotlin.jvm.JvmOverloads

class MerchMetadata @JvmOverloads constructor(
    override val viewId: String? = null,
    override val uri: Uri,
    override val tags: List<String>? = null,
    val asin: String,
    val artistAsin: String? = null,
    val ref: String? = null,
    val tag: String? = null,
) : ContentMetadata
