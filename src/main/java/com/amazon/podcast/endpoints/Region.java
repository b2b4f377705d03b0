package com.amazon.podcast.endpoints;

/**
 * The regions that serve the podcast endpoints. The name is the path segment of the endpoint
 * URL, for example https://music.amazon.com/NA/api/podcast/browse/visual.
 */
public enum Region {
    NA,
    EU,
    FE
}
