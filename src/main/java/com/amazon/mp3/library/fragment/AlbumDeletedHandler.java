package com.amazon.mp3.library.fragment;

/**
 * Told when an album has been deleted, with the id of the message to show for it.
 */
public interface AlbumDeletedHandler {
    void onAlbumDeleted(int contentDeletedMessageId);
}
