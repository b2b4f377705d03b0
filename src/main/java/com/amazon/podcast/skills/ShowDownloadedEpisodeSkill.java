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
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.latency.LatencyMetricAttributes;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.RedhoodPlusClientInterfaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Builds the compact detail page for a downloaded episode and returns one CreateTemplateMethod for
 * the template queue. The header, description and upsell badge, button and text come from the
 * download's fields. Save, bookmark, download, share and options elements come from a
 * DownloadCompactDetailElements helper. Whether the episode is playable decides between a download
 * element and a share element, and metrics hooks for the page view, the header tap and latency are
 * attached. Upsell text and the header date use a copy of the content traits with the pre-release
 * trait removed once the availability date has passed.
 */
public final class ShowDownloadedEpisodeSkill {

    public static List<Method> prepareInvoke(
            final Resources res, final Context ctx,
            final Download download) {
        // A new helper is made on each call, and it supplies every per-action element of the
        // template.
        DownloadCompactDetailElements elements = new DownloadCompactDetailElements();
        // header
        List<Method> onSecondaryTextSelected = new ArrayList<>();
        // Tapping the podcast title opens the podcast via deep link and then logs GO_PODCAST_SHOW.
        onSecondaryTextSelected.addAll(DeeplinkMethods.podcast(download, res));
        // metrics for secondary text tap
        onSecondaryTextSelected.addAll(UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                UiMetricAttributes.ActionType.GO_PODCAST_SHOW,
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(
                        Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                        download.getId(),
                        download.getPodcastEpisodeVariantId()),
                null,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_EPISODE_DETAIL));
        // Exactly one of download and share is set on the template: a playable episode gets the
        // download element and no share, and an unplayable one gets share and no download. The
        // episode options also receive this flag.
        boolean isPlayable = Playable.isPlayable(download.getContentTraits(), download.getPlaybackMode(),
                download.getAvailabilityDate());
        // Normalize the playbackMode if the episode hasn't been publish yet otherwise keep it the same
        String playbackMode = PlaybackModes.normalizeWithAvailabilityDate(download.getContentTraits(),
                download.getAvailabilityDate(), download.getPlaybackMode());
        // Update the contentTraits if the episode has been publish
        List<String> contentTraits = new ArrayList<>();
        // The traits are copied so that removing one later does not change the download, and a
        // null list becomes empty.
        if (download.getContentTraits() != null) {
            contentTraits.addAll(download.getContentTraits());
        }
        // isPlayable and the playback mode use the download's original traits, while the date,
        // badge, button and upsell text use this adjusted copy.
        if (RedhoodPlusClientInterfaces.hasAvailabilityDatePassed(download.getAvailabilityDate())) {
            // List.remove(Object) drops only the first match. For example, ["PRE_RELEASE", "X"]
            // becomes ["X"] once the availability date has passed.
            contentTraits.remove("PRE_RELEASE");
        }
        // The tertiary header line is this display date, built from the upsells, the adjusted
        // traits, and the publish and availability dates.
        String date = RedhoodPlusClientInterfaces.getDisplayDate(
                res,
                download.getAvailableUpsells(),
                contentTraits,
                download.getPublishDate(),
                download.getAvailabilityDate());
        // The header label is a fixed resource string, and only the secondary text has a tap
        // action.
        HeaderElement header = HeaderElement.builder()
                .withImage(download.getImage())
                .withPrimaryText(download.getTitle())
                .withSecondaryText(download.getPodcastTitle())
                .withOnSecondaryTextSelected(onSecondaryTextSelected)
                .withTertiaryText(date)
                .withLabel(res.getString(R.string.podcast_header_label_episode))
                .build();
        // No methods run when the template is created, and all tracking is left to onViewed.
        List<Method> onCreated = Collections.emptyList();
        // Read once here and reused for both the page-view and upsell entity ids, so those two
        // always agree.
        boolean enableEpisodeWithVariantMetrics = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();
        List<Method> onViewed = UiMetricMethods.onPageViewed(
                UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                UiMetricAttributes.DetailPageItemIdType.PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(
                        enableEpisodeWithVariantMetrics,
                        download.getId(),
                        download.getPodcastEpisodeVariantId()));

        // The latency element carries only the page type as a string.
        LatencyMetricElement latencyElement = LatencyMetricElement.builder()
                .withPageType(LatencyMetricAttributes.PageType.PODCAST_EPISODE_DETAIL.toString())
                .build();
        // The user's benefits drive the badge and upsell text but not the upsell button.
        Set<String> userBenefits = Podcast.getUserInfoProvider().benefits();
        // One list of upsell methods, targeting the episode deep link, is shared by the badge and
        // the button, so both trigger the same actions.
        List<Method> upsellOnSelected = RedhoodPlusClientInterfaces.upsellMethods(
                ctx,
                Deeplinks.episode(download.getPodcastId(), download.getId(), download.getPodcastTitle(), download.getTitle()),
                download.getAvailableUpsells(),
                UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_EPISODE_DETAIL,
                MetricsEntityIds.podcastEpisode(
                        enableEpisodeWithVariantMetrics,
                        download.getId(),
                        download.getPodcastEpisodeVariantId()),
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID);

        BadgeElement upsellBadge = RedhoodPlusClientInterfaces.compactDetailBadge(
                ctx, userBenefits, contentTraits, upsellOnSelected);
        ButtonElement upsellButton = RedhoodPlusClientInterfaces.compactDetailUpsellButton(
                ctx, contentTraits, upsellOnSelected);
        // The upsell text depends on benefits and available upsells as well as the adjusted
        // traits, which is why it is computed separately from the badge and button.
        String upsellText = RedhoodPlusClientInterfaces.compactDetailTemplateUpsellText(
                ctx, userBenefits, download.getAvailableUpsells(), contentTraits);
        // prepare compact detail
        CompactDetailTemplate template = CompactDetailTemplate.builder()
                .withBackgroundImage(download.getImage())
                .withHeader(header)
                .withDescription(download.getDescription())
                .withBackgroundImage(download.getImage())
                .withSave(elements.saveElement(download))
                .withBookmark(elements.bookmarkElement(download))
                .withPlaybackMode(playbackMode)
                .withBadge(upsellBadge)
                .withButton(upsellButton)
                .withText(upsellText)
                .withDownload(isPlayable ? elements.downloadElement(download) : null)
                .withShare(isPlayable ? null : elements.shareElement(download, res))
                .withEpisodeOptions(elements.episodeOptionsElementWithoutHeader(download, res, isPlayable))
                .withOnCreated(onCreated)
                .withOnViewed(onViewed)
                .withLatencyMetricElement(latencyElement)
                .build();
        //Prepare method to render the view
        return Collections.singletonList(CreateTemplateMethod.builder()
                .withQueue(Queues.template())
                .withTemplate(template)
                .withScreenMode("templateList")
                .build());
    }
}
