package com.amazon.music.castingviews.button;

import androidx.annotation.StringRes;

import com.amazon.music.model.Block;
import com.amazon.music.optional.Optional;

import java.util.UUID;

/**
 * Tile model for a button in the casting device list, showing the text of a string resource.
 */
public class ButtonTileModel extends Block {

    public final Optional<Integer> textResId;

    public ButtonTileModel(@StringRes int textResId) {
        super(UUID.randomUUID().toString());
        this.textResId = Optional.of(textResId);
    }
}
