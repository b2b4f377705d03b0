package com.amazon.mp3.view;

/**
 * A library row or tile that greys out content that cannot be played (for example filtered as
 * explicit).
 */
public interface IContentDisabledMarkableView {
    void setContentEnabled(boolean isEnabled);
}
