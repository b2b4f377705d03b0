package com.amazon.mp3.search.model;

import com.amazon.music.find.model.search.PodcastShowSearchItem;
import com.amazon.music.platform.find.common.EntityType;

/**
 * Podcast show search result. Its type name is the entity type it is tracked under.
 */
public class PodcastShow extends PodcastShowSearchItem {

    public PodcastShow() {
        super();
    }

    @Override
    public String getItemTypeName() {
        return EntityType.PODCAST_SHOW.name();
    }
}
