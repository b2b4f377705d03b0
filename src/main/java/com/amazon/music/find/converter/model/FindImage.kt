package com.amazon.music.find.converter.model

import android.graphics.drawable.Drawable
import com.amazon.musicensembleservice.brush.Image

/**
 * Image model that carries a drawable.
 */
data class FindImage(val imageDrawable: Drawable?) : Image()
