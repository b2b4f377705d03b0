/*
 * Returns the first ORIGINAL_ART image in the list, else the first image, or null when empty.
 */
package com.amazon.mp3.brush.v3.extensions

import com.amazon.music.page.api.model.Image
import com.amazon.music.page.api.model.ImageType

fun List<Image>.getOriginalArtOrDefault(): Image? = firstOrNull {
    it.type == ImageType.ORIGINAL_ART
} ?: firstOrNull()
