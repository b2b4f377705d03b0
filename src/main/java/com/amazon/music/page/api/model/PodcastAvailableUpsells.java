package com.amazon.music.page.api.model;

import java.util.ArrayList;

/**
 * Gson-mapped list of the wire strings of a podcast's AvailableUpsells.
 */
public class PodcastAvailableUpsells extends ArrayList<String> {
}
