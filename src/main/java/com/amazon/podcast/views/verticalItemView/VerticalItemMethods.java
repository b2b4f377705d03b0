/*
 * Turns a VerticalItemModel into a VerticalItemElement whose tap method list depends on the kind
 * of item. Episodes get play methods when playable, or a compact-detail template when not. Shows
 * get a detail template. Each path ends with an on-clicked metric. A badges treatment decides
 * whether a badge is added and, for shows, whether the text lines appear. getContentName() maps a
 * page type to the matching metrics content name.
 */
package com.amazon.podcast.views.verticalItemView;

import Podcast.Touch.BookmarkElementInterface.v1_0.BookmarkElement;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.identity.platform.weblab.Weblab;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.RedhoodPlusClientInterfaces;
import com.amazon.podcast.views.compactDetailTemplate.CompactDetailTemplateMethods;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailTemplateMethods;

import java.util.ArrayList;
import java.util.List;

public class VerticalItemMethods {
    public static VerticalItemElement convertEpisodeToVerticalItemElement(VerticalItemModel model,
                                                                          UiMetricAttributes.PageType pageType,
                                                                          Resources resources, Context context) {
        String episodeId = model.getPodcastEpisodeCatalogId();
        String showId = model.getPodcastShowCatalogId();
        String episodeTitle = model.getTitle();
        String showTitle = model.getSubTitle();
        String imageUrl = model.getImageUrl();
        String marketplaceId = Podcast.getUserInfoProvider().marketplaceId();
        PlaybackModes.normalizeWithAvailabilityDate(model.getContentTraits(), model.getAvailabilityDate(), model.getPlaybackMode());
        // The metrics preset derived from the view reference id tags every click metric built
        // below.
        String blockRef = UiMetricMethods.getMetricsPreset(model.getViewReferenceId());
        boolean playbackEnabled = Playable.isPlayable(model.getContentTraits(), model.getPlaybackMode(), model.getAvailabilityDate());
        // A separate copy of the traits is used so the PRE_RELEASE removal below does not change
        // the model's own list. A null trait list leaves the copy empty.
        List traits = new ArrayList();
        List<Method> methods = new ArrayList<>();
        if (model.getContentTraits() != null) {
            traits.addAll(model.getContentTraits());
        }

        if (playbackEnabled) {
            // For a playable episode, the first PRE_RELEASE entry is removed from the copy before
            // it feeds the badge, and the tap plays the episode.
            traits.remove("PRE_RELEASE");
            methods.addAll(playEpisode(episodeId, showId, episodeTitle, showTitle, blockRef, resources, pageType));
        } else {
            // For an episode that cannot be played, the tap opens a compact detail template and
            // records a select metric instead of a play metric.
            methods.addAll(CompactDetailTemplateMethods.createAndBindCompactDetailTemplate(marketplaceId, episodeId, showId, episodeTitle, showTitle, imageUrl, resources));
            methods.addAll(UiMetricMethods.onClicked(blockRef, UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE, pageType, null));
        }

        VerticalItemElement.Builder builder = VerticalItemElement.builder().withImage(imageUrl).withPrimaryText(episodeTitle).withSecondaryText(showTitle).withOnItemSelected(methods);
        Weblab.Treatment treatment = Podcast.getBadgesOnBrowseHomeTreatment();
        // The badge is added only under treatment T1. It is built from the cleaned copy of the
        // content traits.
        if (Weblab.Treatment.T1.equals(treatment)) {
            builder.withBadge(RedhoodPlusClientInterfaces.episodeShovelerBadgeElement(traits, context));
        }

        // A bookmark is attached only when progress is enabled and the episode is playable; its id
        // is the episode catalog id.
        if (model.isProgressEnabled() && playbackEnabled) {
            builder.withBookmark(BookmarkElement.builder().withId(episodeId).build());
        }

        return builder.build();
    }

    public static VerticalItemElement convertShowToVerticalItemElement(VerticalItemModel model,
                                                                       UiMetricAttributes.PageType pageType,
                                                                       Resources resources, Context context) {
        String showId = model.getPodcastShowCatalogId();
        String blockRef = UiMetricMethods.getMetricsPreset(model.getViewReferenceId());
        String showTitle = model.getTitle();
        String byline = model.getSubTitle();
        String imageUrl = model.getImageUrl();
        String marketplaceId = Podcast.getUserInfoProvider().marketplaceId();
        List<Method> methods = new ArrayList<>();
        methods.addAll(PodcastDetailTemplateMethods.createPodcastDetailTemplate(marketplaceId, showId, showTitle, byline, imageUrl, resources));
        methods.addAll(UiMetricMethods.onClicked(blockRef, UiMetricAttributes.ActionType.SELECT_PODCAST_SHOW, pageType, null));
        VerticalItemElement.Builder builder = VerticalItemElement.builder().withImage(imageUrl).withOnItemSelected(methods);
        Weblab.Treatment treatment = Podcast.getBadgesOnBrowseHomeTreatment();
        // T1 adds a badge and leaves out the text. T2 leaves out both badge and text, so only the
        // image shows. Any other treatment, including null, shows the title and byline without a
        // badge.
        if (Weblab.Treatment.T1.equals(treatment)) {
            builder.withBadge(RedhoodPlusClientInterfaces.showShovelerBadgeElement(model.getContentTraits(), context));
        } else if (!Weblab.Treatment.T2.equals(treatment)) {
            builder.withPrimaryText(showTitle).withSecondaryText(byline);
        }

        return builder.build();
    }

    /**
     * Returns the play deeplink methods followed by the play metric, so the deeplink comes first
     * in the list.
     */
    private static List<Method> playEpisode(String episodeId, String showId, String episodeTitle, String showTitle, String blockRef, Resources resources,
                                    UiMetricAttributes.PageType pageType) {
        List<Method> methods = new ArrayList<>();
        methods.addAll(DeeplinkMethods.episodePlay(episodeId, showId, episodeTitle, showTitle, resources));
        methods.addAll(UiMetricMethods.onClicked(blockRef, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, pageType, null));
        return methods;
    }

    /**
     * Covers seven page types; every other value, including PODCASTS_SEE_ALL_EPISODES, returns
     * null. A null pageType throws NullPointerException when the switch runs.
     */
    public static UiMetricAttributes.ContentName getContentName(UiMetricAttributes.PageType pageType) {
        switch(pageType) {
            case PODCASTS_HOME:
                return UiMetricAttributes.ContentName.PODCASTS_HOME;
            case PODCAST_SHOW_DETAIL:
                return UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL;
            case PODCASTS_LIBRARY_LATEST:
                return UiMetricAttributes.ContentName.PODCASTS_LIBRARY_LATEST;
            case PODCASTS_SAVED_EPISODES:
                return UiMetricAttributes.ContentName.PODCASTS_SAVED_EPISODES;
            case PODCASTS_JUMP_BACK_IN_EPISODES:
                return UiMetricAttributes.ContentName.PODCASTS_JUMP_BACK_IN_EPISODES;
            case PODCASTS_LIBRARY_PLAYLIST:
                return UiMetricAttributes.ContentName.PODCASTS_LIBRARY_PLAYLIST;
            case PODCASTS_LIBRARY_DOWNLOADS:
                return UiMetricAttributes.ContentName.PODCASTS_LIBRARY_DOWNLOADS;
            default:
                return null;
        }
    }
}
