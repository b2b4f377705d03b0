/*
 * Builds the episode detail screen for a saved episode and returns it as one template-creation
 * method. prepareInvoke derives playability, a normalized playback mode and a trait list that
 * drops PRE_RELEASE once the availability date has passed. It then uses those traits for the
 * header's display date and for the upsell badge, button and text. Elements from
 * SaveCompactDetailElements, the page-view metric and a latency metric tag are assembled into one
 * CompactDetailTemplate, which is placed on the template queue.
 */
package com.amazon.podcast.skills;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.BadgeElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ButtonElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplate;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.HeaderElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateTemplateMethod;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.latency.LatencyMetricAttributes;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.RedhoodPlusClientInterfaces;
import com.amazon.podcast.save.Save;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ShowSavedEpisodeSkill {
    /*
    * Prepare to invoke ShowSavedEpisode Skill
    *
    * @param resources The resources object for the context
    * @param context The context object to pass on with invoke
    * @param saveElement the associated Save object
    *
    * @return The list of Method objects to call upon Invoking the Skill
    *
     */
    public static List<Method> prepareInvoke(final Resources resources, final Context context, final Save saveElement) {
        // Sets the id form for each MetricsEntityIds.podcastEpisode call below, so every episode
        // metric from this call uses the same id.
        boolean isRedhoodPlusMetricsEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();

        // Tap action for the show title in the header: the show deeplink methods are appended
        // first, then the GO_PODCAST_SHOW click metric.
        final List<Method> onSecondaryTextSelected = new ArrayList<>();
        onSecondaryTextSelected.addAll(DeeplinkMethods.podcast(saveElement, resources));
        onSecondaryTextSelected.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                UiMetricAttributes.ActionType.GO_PODCAST_SHOW,
                UiMetricAttributes.EntityType.PODCAST_EPISODE, UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(isRedhoodPlusMetricsEnabled, saveElement.getId(), saveElement.getPodcastEpisodeVariantId()), null,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_EPISODE_DETAIL));

        // The episode's user-facing playback mode.
        final boolean isPlayable = Playable.isPlayable(saveElement.getContentTraits(), saveElement.getPlaybackMode(), saveElement.getAvailabilityDate());
        // Derived from the same traits, mode and availability date as isPlayable, which later
        // chooses between the download and share elements.
        final String playbackMode = PlaybackModes.normalizeWithAvailabilityDate(saveElement.getContentTraits(), saveElement.getAvailabilityDate(), saveElement.getPlaybackMode());

        // Populate the item traits with content traits, without PRE_RELEASE once the episode is available
        final List<String> itemTraits = new ArrayList<>();
        // A null trait list becomes an empty one. Example: [PRE_RELEASE, X] with an availability
        // date in the past becomes [X]; with a date still ahead it stays unchanged.
        if (saveElement.getContentTraits() != null) {
            itemTraits.addAll(saveElement.getContentTraits());
        }
        if (RedhoodPlusClientInterfaces.hasAvailabilityDatePassed(saveElement.getAvailabilityDate())) {
            // Removes only the first PRE_RELEASE entry; if the trait is absent the list is left as
            // is.
            itemTraits.remove("PRE_RELEASE");
        }

        // This must stay after the trait filtering above because it receives itemTraits; the
        // result fills the header's third text line.
        final String displayDate = RedhoodPlusClientInterfaces.getDisplayDate(resources, saveElement.getAvailableUpsells(), itemTraits, saveElement.getPublishDate(), saveElement.getAvailabilityDate());
        // The episode title is the primary text, the show title with its tap action is the
        // secondary text, and the display date is the tertiary text.
        final HeaderElement headerElement = HeaderElement.builder()
                .withImage(saveElement.getImage())
                .withPrimaryText(saveElement.getTitle())
                .withSecondaryText(saveElement.getPodcastTitle())
                .withTertiaryText(displayDate)
                .withOnSecondaryTextSelected(onSecondaryTextSelected)
                .withLabel(resources.getString(R.string.podcast_header_label_episode))
                .build();

        Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();
        // The user's benefit set feeds the badge and the upsell text but not the button.
        final Set<String> listeningLevel = Podcast.getUserInfoProvider().benefits();

        // The upsell deeplink points at this episode through the podcast id, episode id and both
        // titles; the badge and the button share the resulting list.
        final List<Method> upsellMethods = RedhoodPlusClientInterfaces.upsellMethods(context,
                Deeplinks.episode(saveElement.getPodcastId(), saveElement.getId(), saveElement.getPodcastTitle(), saveElement.getTitle()),
                saveElement.getAvailableUpsells(),
                UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_EPISODE_DETAIL,
                MetricsEntityIds.podcastEpisode(
                        isRedhoodPlusMetricsEnabled,
                        saveElement.getId(),
                        saveElement.getPodcastEpisodeVariantId()),
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID);

        final BadgeElement compactDetailBadge = RedhoodPlusClientInterfaces.compactDetailBadge(context, listeningLevel, itemTraits, upsellMethods);
        final ButtonElement compactDetailUpsellButton = RedhoodPlusClientInterfaces.compactDetailUpsellButton(context, itemTraits, upsellMethods);
        final String subString = RedhoodPlusClientInterfaces.compactDetailTemplateUpsellText(context, listeningLevel, saveElement.getAvailableUpsells(), itemTraits);

        // Supplies the save, bookmark, download, share and episode-options elements, all built
        // from the same saved item.
        final SaveCompactDetailElements savedCompactDetailTemplate = new SaveCompactDetailElements();
        // Tags the screen with the PODCAST_EPISODE_DETAIL page type taken from the latency
        // attributes, not from the UI metric ones.
        final LatencyMetricElement latencyMetricElement = LatencyMetricElement.builder()
                .withPageType(LatencyMetricAttributes.PageType.PODCAST_EPISODE_DETAIL.toString())
                .build();
        // Only one of download and share is requested: a playable episode gets download and an
        // unplayable one gets share. The episode options also receive isPlayable.
        final CompactDetailTemplate template = CompactDetailTemplate.builder()
                .withBackgroundImage(saveElement.getImage())
                .withHeader(headerElement)
                .withDescription(saveElement.getDescription())
                .withBackgroundImage(saveElement.getImage())
                .withSave(savedCompactDetailTemplate.saveElement(saveElement))
                .withBookmark(savedCompactDetailTemplate.bookmarkElement(saveElement, resources))
                .withPlaybackMode(playbackMode)
                .withBadge(compactDetailBadge)
                .withButton(compactDetailUpsellButton)
                .withText(subString)
                .withDownload(isPlayable ? savedCompactDetailTemplate.downloadElement(saveElement) : null)
                .withShare(!isPlayable ? savedCompactDetailTemplate.shareElement(saveElement, resources) : null)
                .withEpisodeOptions(savedCompactDetailTemplate.episodeOptionsElementWithoutHeader(saveElement, resources, isPlayable))
                .withOnCreated(Collections.emptyList())
                .withOnViewed(UiMetricMethods.onPageViewed(
                        UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                        UiMetricAttributes.DetailPageItemIdType.PODCAST_EPISODE_ID,
                        MetricsEntityIds.podcastEpisode(
                                isRedhoodPlusMetricsEnabled,
                                saveElement.getId(),
                                saveElement.getPodcastEpisodeVariantId())))
                .withPlaybackMode(playbackMode)
                .withLatencyMetricElement(latencyMetricElement)
                .build();

        // The single returned method places the template on the template queue in templateList
        // screen mode, and the returned list is immutable.
        final CreateTemplateMethod createTemplateMethod = CreateTemplateMethod.builder()
                .withQueue(Queues.template())
                .withTemplate(template)
                .withScreenMode("templateList")
                .build();

        return Collections.singletonList(createTemplateMethod);
    }
}
