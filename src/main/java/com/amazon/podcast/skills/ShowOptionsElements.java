/*
 * Builds the options menu for a podcast show: follow and unfollow actions and a share entry, with
 * play and car-preset entries requested only when the episode is playable. The public builder
 * computes one metrics entity id for the show and hands it to the private helpers. Each helper
 * pairs a user action with a click metric tagged with the page type the caller passes. Follow
 * actions combine a write to the follow-sync queue, the click metric and a metadata sync for the
 * show. The other entries are built from the given id, title, subtitle and image.
 */
package com.amazon.podcast.skills;

import Podcast.FollowInterface.v1_0.FollowWriteElement;
import Podcast.ShowOptionsInterface.v1_0.CarPresetElement;
import Podcast.ShowOptionsInterface.v1_0.FollowElement;
import Podcast.ShowOptionsInterface.v1_0.PlayPodcastElement;
import Podcast.ShowOptionsInterface.v1_0.PodcastShowCarPresetElement;
import Podcast.ShowOptionsInterface.v1_0.ShareElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.WriteMethod;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.entities.EntityTypes;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates the ShowOptionsElement.
 */
public class ShowOptionsElements {
    private static final Logger logger = LoggerFactory.getLogger(ShowOptionsElements.class.getSimpleName());
    /**
     * The method to return the ShowOptionsElement object.
     * @param id the podcast id
     * @return the associated ShowOptionsElement object
     */
    public static final ShowOptionsElement showOptionsElementWithoutHeader(final String id, final String variantId,
                                                                           final String image, final String title, final String subtitle, final UiMetricAttributes.PageType pageType,
                                                                           final Resources resources, final List<String> contentTraits, final boolean isEpisodePlayable) {

        // The flag selects the form of the show id used in metrics. The resulting
        // metricsPodcastEntityId, not the raw id, goes to every metric below, while the raw id
        // goes to the follow, share and preset elements.
        final boolean isRedhoodPlusMetricsEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();
        final String metricsPodcastEntityId = MetricsEntityIds.podcastShow(isRedhoodPlusMetricsEnabled, id, variantId);
        // Opening and dismissing the menu each log a click with their own action type on the
        // caller's page type.
        final List<Method> onShowOptionsShow  = uiMetricClickMethods(metricsPodcastEntityId, UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU, pageType);
        final List<Method> onShowOptionsDismiss  = uiMetricClickMethods(metricsPodcastEntityId, UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType);

        // When isEpisodePlayable is false, the play-podcast and car-preset slots are set to null;
        // follow, share and the show/dismiss metrics are set in every case.
        return ShowOptionsElement.builder()
                .withFollow(followElement(id, metricsPodcastEntityId, title, pageType, resources))
                .withShare(shareElement(id, metricsPodcastEntityId, title, subtitle, image, pageType, resources))
                .withPlayPodcast(isEpisodePlayable ? playPodcastElement(id, metricsPodcastEntityId, title, pageType, contentTraits, resources) : null)
                .withCarPreset(isEpisodePlayable ? podcastShowCarPresetElement(id) : null)
                .withOnShowOptionsShow(onShowOptionsShow)
                .withOnShowOptionsDismiss(onShowOptionsDismiss)
                .build();
    }

    /**
     * Builds the follow toggle for one show. The follow and unfollow lists are both ordered as:
     * the follow-set write, then the click metric, then a metadata sync for the show.
     */
    private static FollowElement followElement(final String showId, final String metricsPodcastEntityId, final String title, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // Maps each state key to a label string: FOLLOW maps to the unfollow label and UNFOLLOW to
        // the follow label, so each key's text names the opposite action.
        final Map<String, String> ACTION_DESCRIPTIONS = new HashMap<>();
        final String ACTION_FOLLOW = resources.getString(R.string.podcast_follow_label);
        final String ACTION_UNFOLLOW = resources.getString(R.string.podcast_unFollow_label);
        ACTION_DESCRIPTIONS.put("FOLLOW", ACTION_UNFOLLOW);
        ACTION_DESCRIPTIONS.put("UNFOLLOW", ACTION_FOLLOW);

        // updateFollowMethods returns a fresh ArrayList, which lets the addAll calls below append
        // to it; an immutable list here would make them throw UnsupportedOperationException.
        final List<Method> onFollowMethods = updateFollowMethods(showId, title, true);
        final List<Method> onUnfollowMethods = updateFollowMethods(showId, title, false);
        onFollowMethods.addAll(uiMetricClickMethods(metricsPodcastEntityId, UiMetricAttributes.ActionType.FOLLOW_PODCAST_SHOW, pageType));
        onFollowMethods.addAll(DeeplinkMethods.syncPodcastMetadata(showId));
        onUnfollowMethods.addAll(uiMetricClickMethods(metricsPodcastEntityId, UiMetricAttributes.ActionType.UNFOLLOW_PODCAST_SHOW, pageType));
        onUnfollowMethods.addAll(DeeplinkMethods.syncPodcastMetadata(showId));

        return FollowElement.builder()
                .withId(showId)
                .withDescriptions(ACTION_DESCRIPTIONS)
                .withOnFollow(onFollowMethods)
                .withOnUnFollow(onUnfollowMethods)
                .build();
    }

    private static ShareElement shareElement(final String showId, final String metricsPodcastEntityId,
                                             final String title, final String subtitle, final String image, final UiMetricAttributes.PageType pageType, final Resources resources) {

        // The show title is passed as the format argument to the share description resource
        // string.
        final String description = String.format(resources.getString(R.string.podcast_share_description), title);
        final String label = resources.getString(R.string.podcast_share_show_label);
        final String prompt = resources.getString(R.string.podcast_share_show_prompt);
        // The deeplink is built from the raw show id and the title, while the share metric below
        // uses the metrics entity id.
        final String deeplinkUrl = Deeplinks.podcast(showId, title);
        final String metricsEntityType = EntityTypes.PODCAST_SHOW.getValue();
        List<Method> onShare = uiMetricClickMethods(metricsPodcastEntityId, UiMetricAttributes.ActionType.SHARE_PODCAST_SHOW, pageType);

        return ShareElement.builder()
                .withId(showId)
                .withTitle(title)
                .withSubtitle(subtitle)
                .withImageUrl(image)
                .withDescription(description)
                .withDeeplinkUrl(deeplinkUrl)
                .withLabel(label)
                .withPrompt(prompt)
                .withMetricsEntityType(metricsEntityType)
                .withOnShare(onShare)
                .build();
    }

    /**
     * Returns null when the add-to-presets gate is off, so even a playable episode can end up with
     * no car-preset entry.
     */
    private static CarPresetElement podcastShowCarPresetElement(final String id) {
        if (!PodcastFeatureGating.PODCAST_ADD_TO_PRESETS.isEnabled()) {
            return null;
        }

        return PodcastShowCarPresetElement.builder().withId(id).build();
    }

    /**
     * Build the methods that update the follow set membership for the passed in parameters
     *
     * @param followId    Id of the podcast to follow or unfollow
     * @param title       Title of the podcast
     * @param value       true to follow, false to unfollow
     */
    private static final List<Method> updateFollowMethods(final String followId, final String title, final boolean value) {

        // Only the id, title and followed flag come from the arguments; publisher, image and
        // description are set to empty strings.
        final FollowWriteElement followWriteElement = FollowWriteElement.builder()
                .withId(followId)
                .withTitle(title)
                .withPublisher("")
                .withImage("")
                .withDescription("")
                .withFollowed(value)
                .build();

        final List elements = Collections.singletonList(followWriteElement);
        final ConditionElement condition = null;
        final Boolean forced = Boolean.FALSE;
        // The write carries no condition, is not forced and goes to the follow-sync queue; a value
        // of true marks the show followed and false marks it unfollowed.
        final WriteMethod writeMethod = WriteMethod.builder()
                .withElement(elements)
                .withCondition(condition)
                .withForced(forced)
                .withQueue(Queues.followSync())
                .build();
        // Returned as a mutable list because followElement appends metric and sync methods to it.
        final List<Method> followRequests = new ArrayList<>();
        followRequests.add(writeMethod);

        return followRequests;
    }

    private static List<Method> uiMetricClickMethods(final String podcastId, final UiMetricAttributes.ActionType actionType,
                                                     final UiMetricAttributes.PageType pageType) {
        // Every show-menu click is recorded as a PODCAST_SHOW entity keyed by PODCAST_SHOW_ID
        // under the PODCAST_CONTEXT_MENU content name; the podcastId parameter receives the
        // metrics entity id from each caller in this class.
        return UiMetricMethods.onClicked(pageType, actionType, UiMetricAttributes.EntityType.PODCAST_SHOW, UiMetricAttributes.EntityIdType.PODCAST_SHOW_ID, podcastId, null, UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU);
    }

    private static PlayPodcastElement playPodcastElement(final String showId, final String metricsPodcastEntityId,
                                                         final String title, final UiMetricAttributes.PageType pageType, final List<String> contentTraits, final Resources resources) {
        return null;
    }
}
