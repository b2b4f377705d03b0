package com.amazon.mp3.library.fragment;

/**
 * Told when a track has been added to the library, and whether a download follows.
 */
public interface OnItemFinishedAddingListener {
    void onItemAdded(String asin, boolean downloadAfterAdd);
}
