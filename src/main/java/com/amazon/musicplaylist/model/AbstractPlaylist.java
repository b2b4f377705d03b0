package com.amazon.musicplaylist.model;

/**
 * Base of the playlist kinds GetPlaylistsByIdV2 returns (OwnedPlaylist, CatalogPlaylist,
 * EntityPlaylist); AbstractPlaylistDeserializer picks the kind from the "__type" tag.
 */
public abstract class AbstractPlaylist {
}
