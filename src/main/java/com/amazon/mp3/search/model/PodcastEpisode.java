package com.amazon.mp3.search.model;

import com.amazon.music.find.model.search.PodcastEpisodeSearchItem;
import com.amazon.music.platform.find.common.EntityType;

/**
 * Podcast episode search result. Its type name is the entity type it is tracked under.
 */
public class PodcastEpisode extends PodcastEpisodeSearchItem {

    public PodcastEpisode() {
        super();
    }

    @Override
    public String getItemTypeName() {
        return EntityType.PODCAST_EPISODE.name();
    }
}
