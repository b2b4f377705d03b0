/*
 * Closed set of button kinds whose only case, ADD_SONGS, carries the button's label plus the style
 * key, size key and margin spacer to draw it with.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey

sealed class ButtonType {
    class ADD_SONGS(
        val buttonString: String,
        val buttonStyleKey: ButtonStyleKey,
        val buttonSizeKey: ButtonSizeKey,
        val buttonMargin: SpacerKey,
    ) : ButtonType()
}
