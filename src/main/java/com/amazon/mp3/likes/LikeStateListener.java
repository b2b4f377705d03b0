package com.amazon.mp3.likes;

/**
 * Told when the user likes the playing track, or dislikes a track by its id.
 */
public interface LikeStateListener {
    void onLike();

    void onDislike(String mediaItemId);
}
