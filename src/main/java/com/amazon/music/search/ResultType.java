package com.amazon.music.search;

/**
 * The collection a search result is taken from.
 */
public enum ResultType {
    Catalog,
    Library,
    Community,
    Sports,
    Podcast_Catalog,
    LiveEvent
}
