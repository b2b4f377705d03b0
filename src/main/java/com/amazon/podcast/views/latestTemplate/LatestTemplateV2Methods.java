/*
 * Builds the initial chrome shard element for the Latest tab: a LatestTemplate with standard
 * launch mode, empty onBound and onViewed lists, an empty featured pinned element and the latest
 * deeplink methods as onCreated, wrapped as a Shard's create template under the localized Latest
 * tab header.
 */
package com.amazon.podcast.views.latestTemplate;

import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateShardElement;
import Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedPinnedElement;
import Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplate;

import BrabeNix.v1_0.Shard;

import android.content.res.Resources;

import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;

import java.util.Collections;

public class LatestTemplateV2Methods {

    /**
     * Method to bootstrap chrome submodule.
     *
     * @param resources android resources
     * @return the bootstrapping Shard
     */
    public static ChromeTemplateShardElement bootstrapLatestShard(final Resources resources) {

        LatestTemplate initialShard = LatestTemplate.builder()
                .withLaunchMode("standard")
                .withOnBound(Collections.emptyList())
                .withFeaturedPinnedElement(FeaturedPinnedElement.builder().build())
                .withOnCreated(DeeplinkMethods.latest(resources))
                .withOnViewed(Collections.emptyList())
                .build();

        Shard shard = Shard.builder()
                .withCreate(initialShard)
                .build();

        return ChromeTemplateShardElement.builder()
                .withHeader(resources.getString(R.string.podcast_latest_tab_label))
                .withShard(shard)
                .build();
    }
}
