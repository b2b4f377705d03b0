/*
 * Builds a new mutable list on each call holding the canonical class name of
 * AddEpisodeRowItemsMethod, the only episode row template method listed.
 */
package com.amazon.podcast.views.episodeRowTemplate;

import Podcast.Touch.EpisodeRowTemplateInterface.v1_0.AddEpisodeRowItemsMethod;

import java.util.ArrayList;
import java.util.List;

public class EpisodeRowTemplateMethods {
    public static List<String> methodsForRegistry() {
        List<String> result = new ArrayList<>();
        result.add(AddEpisodeRowItemsMethod.class.getCanonicalName());

        return result;
    }
}
