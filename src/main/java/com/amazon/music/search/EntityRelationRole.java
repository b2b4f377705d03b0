package com.amazon.music.search;

/**
 * The role a related entity plays for the item it hangs off.
 */
public enum EntityRelationRole {
    FEATURED_PLAYLIST,
    RELATED_PLAYLIST
}
