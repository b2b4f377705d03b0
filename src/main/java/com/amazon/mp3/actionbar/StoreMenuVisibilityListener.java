package com.amazon.mp3.actionbar;

/**
 * Told when the store title's menu is shown or hidden.
 */
public interface StoreMenuVisibilityListener {

    void toggleStoreMenuVisibility(boolean isVisible);
}
