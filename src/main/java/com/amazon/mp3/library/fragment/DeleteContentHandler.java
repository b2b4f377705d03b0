package com.amazon.mp3.library.fragment;

/**
 * Deletes the content the user chose to remove from a dialog, such as an unavailable track.
 */
public interface DeleteContentHandler {
    void deleteContent();
}
