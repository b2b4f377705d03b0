/*
 * System playlists whose names IdGenerator embeds into "smart" ids.
 */
package com.amazon.music.library;

public enum SmartPlaylist {
    Added,
    Purchased
}
