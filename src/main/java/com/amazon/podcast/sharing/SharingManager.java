/*
 * Turns share clicks from several generated UI interfaces into a call on the app's sharing
 * provider. Each public handler accepts its own ShareElement type, returns at once on a null
 * element, and unpacks the same nine fields into callShare. callShare picks the holder type from
 * the metrics entity type and builds a show, episode or bite holder for the matching provider
 * method. An entity type matching none of the three is dropped silently, with no share and no
 * error.
 */
package com.amazon.podcast.sharing;

import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShareElement;

import android.content.Context;

import com.amazon.podcast.metrics.entities.EntityTypes;

public class SharingManager {

    /**
     * Handles the detail template version 3 element; the other handlers differ only in the element
     * type they accept, and each one shares nothing when given null.
     */
    public static void handlePodcastDetailTemplateV3ShareClick(final Context context, final ShareElement shareElement) {
        if (null == shareElement) {
            return;
        }
        callShare(context, shareElement.getId(), shareElement.getTitle(), shareElement.getSubtitle(),
                shareElement.getDescription(), shareElement.getLabel(), shareElement.getPrompt(),
                shareElement.getImageUrl(), shareElement.getDeeplinkUrl(), shareElement.getMetricsEntityType());
    }

    public static void handlePodcastDetailTemplateV2ShareClick(final Context context, final Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShareElement shareElement) {
        if (null == shareElement) {
            return;
        }
        callShare(context, shareElement.getId(), shareElement.getTitle(), shareElement.getSubtitle(),
                shareElement.getDescription(), shareElement.getLabel(), shareElement.getPrompt(),
                shareElement.getImageUrl(), shareElement.getDeeplinkUrl(), shareElement.getMetricsEntityType());
    }

    public static void handleEpisodeOptionsShareClick(final Context context, final Podcast.EpisodeOptionsInterface.v1_0.ShareElement shareElement) {
        if (null == shareElement) {
            return;
        }
        callShare(context, shareElement.getId(), shareElement.getTitle(), shareElement.getSubtitle(),
                shareElement.getDescription(), shareElement.getLabel(), shareElement.getPrompt(),
                shareElement.getImageUrl(), shareElement.getDeeplinkUrl(), shareElement.getMetricsEntityType());
    }

    public static void handleShowOptionsShareClick(final Context context, final Podcast.ShowOptionsInterface.v1_0.ShareElement shareElement) {
        if (null == shareElement) {
            return;
        }
        callShare(context, shareElement.getId(), shareElement.getTitle(), shareElement.getSubtitle(),
                shareElement.getDescription(), shareElement.getLabel(), shareElement.getPrompt(),
                shareElement.getImageUrl(), shareElement.getDeeplinkUrl(), shareElement.getMetricsEntityType());
    }

    public static void handleCompactDetailTemplateShareClick(final Context context, final Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShareElement shareElement) {
        if (null == shareElement) {
            return;
        }
        callShare(context, shareElement.getId(), shareElement.getTitle(), shareElement.getSubtitle(),
                shareElement.getDescription(), shareElement.getLabel(), shareElement.getPrompt(),
                shareElement.getImageUrl(), shareElement.getDeeplinkUrl(), shareElement.getMetricsEntityType());
    }

    /**
     * Arguments are positional strings of one type, so swapping two in a caller still compiles.
     * metricsEntityType must be non-null, since equalsIgnoreCase is called on it directly; a value
     * differing from EntityTypes.PODCAST_EPISODE.getValue() only in letter case still routes to
     * the episode branch.
     */
    private static void callShare(Context context, String id, String title, String subtitle, String description, String label, String prompt, String imageUrl, String deeplinkUrl, String metricsEntityType) {
        // Branches are tried in the order show, episode, bite; the first case-insensitive match
        // wins and the rest are skipped.
        if (metricsEntityType.equalsIgnoreCase(EntityTypes.PODCAST_SHOW.getValue())) {
            SharePodcastShowElement sharePodcastShowElement = new SharePodcastShowElement(
                    id, title, description, label, prompt, imageUrl, deeplinkUrl, metricsEntityType
            );
            // The provider is fetched from Podcast at call time rather than held by this class.
            com.amazon.podcast.Podcast.getSharingProvider().sharePodcastShow(context, sharePodcastShowElement);
        } else if (metricsEntityType.equalsIgnoreCase(EntityTypes.PODCAST_EPISODE.getValue())) {
            // The episode holder is the only one given the subtitle; the show and bite branches
            // pass the other eight fields without it.
            SharePodcastEpisodeElement sharePodcastEpisodeElement = new SharePodcastEpisodeElement(
                    id, title, subtitle, description, label, prompt, imageUrl, deeplinkUrl, metricsEntityType
            );
            com.amazon.podcast.Podcast.getSharingProvider().sharePodcastEpisode(context, sharePodcastEpisodeElement);
        } else if (metricsEntityType.equalsIgnoreCase(EntityTypes.PODCAST_BITE.getValue())) {
            SharePodcastBiteElement sharePodcastBiteElement = new SharePodcastBiteElement(
                    id, title, description, label, prompt, imageUrl, deeplinkUrl, metricsEntityType
            );
            com.amazon.podcast.Podcast.getSharingProvider().sharePodcastBite(context, sharePodcastBiteElement);
        }
    }
}
