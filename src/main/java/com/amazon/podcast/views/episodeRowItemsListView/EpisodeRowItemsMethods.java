/*
 * Builds the view model for one episode row and the lists of dispatchable methods its taps
 * trigger. convertEpisodeRowItemElement reads an EpisodeRowItemModel and derives metrics ids,
 * duration, publish text, playability and traits. It then assembles an EpisodeRowItemElement. Its
 * selection, download, play, pause and resume actions each pair a navigation or playback method
 * with a click metric. getContentName maps a page type to the metric content name the adapter
 * gives footer cells.
 */
package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.PauseMediaMethod;
import Podcast.MelviVo.v1_0.ResumeMediaMethod;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.ButtonElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.RedhoodPlusClientInterfaces;
import com.amazon.podcast.skills.EpisodeOptionsElements;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.compactDetailTemplate.CompactDetailTemplateMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class EpisodeRowItemsMethods {

    // common methods
    public static UiMetricAttributes.ContentName getContentName(UiMetricAttributes.PageType pageType) {
        // Only the seven listed page types map; any other returns null. A null pageType throws
        // NullPointerException at the switch.
        switch(pageType) {
            case PODCASTS_HOME:
                return UiMetricAttributes.ContentName.PODCASTS_HOME;
            case PODCASTS_LIBRARY_DOWNLOADS:
                return UiMetricAttributes.ContentName.PODCASTS_LIBRARY_DOWNLOADS;
            case PODCASTS_LIBRARY_PLAYLIST:
                return UiMetricAttributes.ContentName.PODCASTS_LIBRARY_PLAYLIST;
            case PODCAST_SHOW_DETAIL:
                return UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL;
            case PODCASTS_SAVED_EPISODES:
                return UiMetricAttributes.ContentName.PODCASTS_SAVED_EPISODES;
            case PODCASTS_JUMP_BACK_IN_EPISODES:
                return UiMetricAttributes.ContentName.PODCASTS_JUMP_BACK_IN_EPISODES;
            case PODCASTS_LIBRARY_LATEST:
                return UiMetricAttributes.ContentName.PODCASTS_LIBRARY_LATEST;
            default:
                return null;
        }
    }

    // episode row items list view
    public static EpisodeRowItemElement convertEpisodeRowItemElement(final EpisodeRowItemModel episodeRowItemModel, final UiMetricAttributes.PageType pageType,
                                                                     final Resources resources, final Context context) {

        final String viewReferenceId = episodeRowItemModel.getViewReferenceId();
        // The metrics preset derived from the view reference is reused as blockRef for every click
        // metric and for the episode options built below.
        final String blockRef = UiMetricMethods.getMetricsPreset(viewReferenceId);

        final String episodeId = episodeRowItemModel.getCatalogId();
        final String podcastId = episodeRowItemModel.getPodcastShowCatalogId();

        final String title = episodeRowItemModel.getTitle();
        final String subtitle = episodeRowItemModel.getSubTitle();

        final String episodeImageUrl = episodeRowItemModel.getImageUrl();
        final long durationInSec = episodeRowItemModel.getDurationSeconds();
        // Bookmark and options need milliseconds: 1800 seconds becomes 1,800,000.
        final long durationInMs = TimeUnit.SECONDS.toMillis(durationInSec);

        // Publish date shown as the third text line; it is also passed to episode options.
        final String tertiaryText = Strings.getReadablePublishDate(episodeRowItemModel.getPublishDate(), resources);

        // clicking entire cell
        final String currentMarketplaceId = Podcast.getUserInfoProvider().marketplaceId();
        final List<Method> cellClickedMethods = new ArrayList<>();
        // The compact detail template methods are added first, then the select-episode click
        // metric.
        cellClickedMethods.addAll(CompactDetailTemplateMethods.createAndBindCompactDetailTemplate(currentMarketplaceId, episodeId, podcastId, title, subtitle,
                episodeImageUrl, resources));
        cellClickedMethods.addAll(UiMetricMethods.onClicked(blockRef, UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE, pageType, null));

        // redhood
        Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();

        // normalize the playback mode against the availability date
        final String normalizedPlaybackMode = PlaybackModes.normalizeWithAvailabilityDate(
                episodeRowItemModel.getContentTraits(),
                episodeRowItemModel.getAvailabilityDate(),
                episodeRowItemModel.getPlaybackMode());

        // Playability and the normalized mode are judged from the model's original traits, before
        // PRE_RELEASE is stripped below.
        final boolean playable = Playable.isPlayable(
                episodeRowItemModel.getContentTraits(),
                episodeRowItemModel.getPlaybackMode(),
                episodeRowItemModel.getAvailabilityDate());

        // build traits - strip pre-release if date passed
        List<String> traits = new java.util.ArrayList<>();
        // Copying into a new list leaves the model's own traits untouched; a null list gives no
        // traits.
        if (episodeRowItemModel.getContentTraits() != null) {
            traits.addAll(episodeRowItemModel.getContentTraits());
        }

        if (RedhoodPlusClientInterfaces.hasAvailabilityDatePassed(episodeRowItemModel.getAvailabilityDate())) {
            // List.remove(Object) drops only the first PRE_RELEASE entry. These traits feed the
            // upsell button and badges, not playability.
            traits.remove("PRE_RELEASE");
        }

        final BookmarkElement bookmarkElement;
        // Bookmark, download and episode options are built only for playable episodes; otherwise
        // they are passed to the row as null.
        if (playable) {
            bookmarkElement = BookmarkElement.builder()
                    .withId(episodeId)
                    .withTotalDurationMilliseconds(durationInMs)
                    .build();
        } else {
            bookmarkElement = null;
        }

        final List<Method> downloadMethods = new ArrayList<>();
        downloadMethods.addAll(DeeplinkMethods.download(episodeId));
        downloadMethods.addAll(UiMetricMethods.onClicked(blockRef, UiMetricAttributes.ActionType.DOWNLOAD_PODCAST_EPISODE, pageType, null));

        final DownloadElement downloadElement;
        if (playable) {
            downloadElement = DownloadElement.builder()
                    .withId(episodeId)
                    .withOnDownload(downloadMethods)
                    .build();
        } else {
            downloadElement = null;
        }

        // The completed element is attached whether or not the episode is playable.
        final CompletedElement completedElement = CompletedElement.builder()
                .withId(episodeId)
                .build();

        final EpisodeOptionsElement episodeOptionsElement;
        if (playable) {
            // Metrics entity ids combine the episode and show ids with their variant ids,
            // depending on the metrics feature flag.
            episodeOptionsElement = new EpisodeOptionsElements().episodeOptionsElementsWithHeader(
                    blockRef,
                    episodeId,
                    podcastId,
                    MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), episodeId, episodeRowItemModel.getPodcastEpisodeVariantId()),
                    MetricsEntityIds.podcastShow(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), podcastId, episodeRowItemModel.getPodcastShowVariantId()),
                    episodeImageUrl,
                    title,
                    subtitle,
                    pageType,
                    durationInMs,
                    tertiaryText,
                    resources);
        } else {
            episodeOptionsElement = null;
        }

        // The subtitle is passed in playEpisode's podcastTitle position.
        final List<Method> playMethods = EpisodeRowItemsMethods.playEpisode(episodeId, podcastId, title, subtitle, blockRef, resources, pageType);

        // upsell methods are shared by the upsell button, the image badge and the description badge
        final List<Method> upsellMethods = RedhoodPlusClientInterfaces.upsellMethods(context,
                Deeplinks.episode(podcastId, episodeId, subtitle, title),
                episodeRowItemModel.getAvailableUpsells(), blockRef, pageType);
        // The button and both badges are chosen from the stripped traits and share the same upsell
        // methods.
        final ButtonElement upsellButtonElement = RedhoodPlusClientInterfaces.episodeRowItemUpsellButton(context, traits, upsellMethods);

        final BadgeElement redhoodImageBadgeElement = RedhoodPlusClientInterfaces.episodeRowItemImageBadge(context, traits, upsellMethods);
        final BadgeElement redhoodDescriptionBadgeElement = RedhoodPlusClientInterfaces.episodeRowItemDescriptionBadge(context, traits, upsellMethods);

        // The row carries the normalized playback mode, not the model's raw value.
        return EpisodeRowItemElement.builder()
                .withMediaId(episodeId)
                .withImage(episodeImageUrl)
                .withPrimaryText(title)
                .withSecondaryText(subtitle)
                .withTertiaryText(tertiaryText)
                .withOnItemSelected(cellClickedMethods)
                .withBookmark(bookmarkElement)
                .withOnPlaySelected(playMethods)
                .withOnPauseSelected(pauseEpisode(blockRef, pageType))
                .withOnResumeSelected(resumeEpisode(blockRef, pageType))
                .withCompleted(completedElement)
                .withDownload(downloadElement)
                .withEpisodeOptions(episodeOptionsElement)
                .withButton(upsellButtonElement)
                .withImageBadge(redhoodImageBadgeElement)
                .withDescriptionBadge(redhoodDescriptionBadgeElement)
                .withPlaybackMode(normalizedPlaybackMode)
                .build();
    }

    private static List<Method> playEpisode(String episodeId, String podcastId, String title, String podcastTitle, String blockRef, final Resources resources,
                                            UiMetricAttributes.PageType pageType) {
        List<Method> actions = new ArrayList<>();
        // Play deep link first, then a play click metric.
        actions.addAll(DeeplinkMethods.episodePlay(episodeId, podcastId, title, podcastTitle, resources));
        actions.addAll(UiMetricMethods.onClicked(blockRef, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, pageType, null));
        return actions;
    }

    private static List<Method> pauseEpisode(String blockRef, UiMetricAttributes.PageType pageType) {
        List<Method> actions = new ArrayList<>();
        // Pauses the playback queue without forcing and logs a play-pause click.
        actions.add(PauseMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(false)
                .build());
        actions.addAll(UiMetricMethods.onClicked(blockRef, UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE, pageType, null));
        return actions;
    }

    private static List<Method> resumeEpisode(String blockRef, UiMetricAttributes.PageType pageType) {
        List<Method> actions = new ArrayList<>();
        actions.add(ResumeMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(false)
                .build());
        // Resume logs the same PLAY_PODCAST_EPISODE action as play, not a separate resume action.
        actions.addAll(UiMetricMethods.onClicked(blockRef, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, pageType, null));
        return actions;
    }
}
