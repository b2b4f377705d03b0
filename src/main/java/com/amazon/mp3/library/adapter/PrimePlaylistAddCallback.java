package com.amazon.mp3.library.adapter;

/**
 * Adds the prime playlist track at a list position to the library when its add button is tapped.
 */
public interface PrimePlaylistAddCallback {
    /**
     * @return true if an add was started
     */
    boolean onClick(int position);
}
