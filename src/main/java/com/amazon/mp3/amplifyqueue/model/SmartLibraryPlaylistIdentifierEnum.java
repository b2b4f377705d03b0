package com.amazon.mp3.amplifyqueue.model;

/** Auto generated enum from GraphQL schema. */
@SuppressWarnings("all")
public enum SmartLibraryPlaylistIdentifierEnum {
  RECENTLY_ADDED,
  RECENTLY_PLAYED,
  MOST_PLAYED,
  PURCHASED,
  DOWNLOADED
}
