/*
 * Builds the descriptors for a podcast episode's overflow menu from one of four sources: a
 * Download, a Save, a JumpBackInCacheItemElement, or loose string fields. Each public menu builder
 * calls per-option builders (save, share, download, play, go to podcast, follow, mark played, car
 * preset, report), and each option carries lists of Method actions. Those actions are sync-queue
 * WriteMethods, deeplink or navigation methods, and UI metric click events. Write-element helpers
 * copy fields from the source into SaveWriteElement, CompletedWriteElement, BookmarkWriteElement
 * or FollowWriteElement payloads. The class holds no instance state; feature gates and preferences
 * are read each time an element is built.
 */
package com.amazon.podcast.skills;

import Podcast.BookmarkInterface.v1_0.BookmarkWriteElement;
import Podcast.CompletedInterface.v1_0.CompletedWriteElement;
import Podcast.DeeplinkInterface.v1_0.NavigateToDeeplinkMethod;
import Podcast.EpisodeOptionsInterface.v1_0.CarPresetElement;
import Podcast.EpisodeOptionsInterface.v1_0.CompletedElement;
import Podcast.EpisodeOptionsInterface.v1_0.DownloadElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.EpisodeOptionsInterface.v1_0.FollowElement;
import Podcast.EpisodeOptionsInterface.v1_0.GoToPodcastElement;
import Podcast.EpisodeOptionsInterface.v1_0.PlayEpisodeElement;
import Podcast.EpisodeOptionsInterface.v1_0.PodcastShowCarPresetElement;
import Podcast.EpisodeOptionsInterface.v1_0.ReportElement;
import Podcast.EpisodeOptionsInterface.v1_0.SaveElement;
import Podcast.EpisodeOptionsInterface.v1_0.ShareElement;
import Podcast.FollowInterface.v1_0.FollowWriteElement;
import Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElement;
import Podcast.MelviVo.v1_0.NavigateToPodcastMethod;
import Podcast.SaveInterface.v1_0.SaveWriteElement;

import SOAAppSyncInterface.v1_0.WriteElement;
import SOAAppSyncInterface.v1_0.WriteMethod;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.entities.EntityTypes;
import com.amazon.podcast.redhoodPlus.ContentTraits;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.Upsells;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.views.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class for holding the elements in the episode options.
 */
public final class EpisodeOptionsElements {

    /**
     * Shared static logger, used only to record failures when an authors string cannot be
     * converted to a list; the menu is still built with an empty authors list in that case.
     */
    private static final Logger logger = LoggerFactory.getLogger("EpisodeOptionsElements");

    /**
     * Method returns the overflow menu.
     * @param download the content object
     * @param pageType the page type
     * @param resources the resources
     * @param isPlayable the content is playable
     * @return the episode options elements
     */
    public final EpisodeOptionsElement episodeOptionsElementWithoutHeader(final Download download, final UiMetricAttributes.PageType pageType,
                                                                          final Resources resources, final boolean isPlayable) {
        // Metrics id for the episode, derived by MetricsEntityIds.podcastEpisode from the
        // feature-gate preference flag, the episode id and the episode variant id; in this method
        // it feeds only the dismiss event, while the per-option builders compute their own copy.
        String metricsEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId());

        // Save, share, go-to-podcast and follow are set whatever isPlayable is; download, play and
        // mark-played become null when isPlayable is false. The show event passes the raw episode
        // id from download.getId(), while the dismiss event passes the derived metrics id. Car
        // preset and report can still be null because their builders check feature gates.
        return EpisodeOptionsElement.builder()
                .withSave(saveElement(download, pageType))
                .withShare(shareElement(download, pageType, resources))
                .withDownload(isPlayable ? downloadElement(download, pageType) : null)
                .withGoToPodcast(goToPodcastElement(download, pageType, resources))
                .withPlayEpisode(isPlayable ? playEpisodeElement(download, pageType, resources) : null)
                .withFollow(followElement(download, pageType, resources))
                .withCompleted(isPlayable ? completedElement(download, pageType) : null)
                .withOnEpisodeOptionsShow(UiMetricMethods.onClicked(
                        pageType,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                        download.getId(),
                        null,
                        UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU))
                .withOnEpisodeOptionsDismiss(uiMetricClickMethods(metricsEntityId, UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType))
                .withCarPreset(podcastShowCarPresetElement(download.getPodcastId()))
                .withReport(reportElement(download, pageType))
                .build();
    }

    /**
     * Method returns the overflow menu for nps surfaces.
     * @param download the content object
     * @param pageType the page type
     * @param resources the resources
     * @return the episode options elements
     */
    public final EpisodeOptionsElement episodeOptionsElementForNPS(final Download download, final UiMetricAttributes.PageType pageType,
                                                                   final Resources resources) {
        // Episode metrics id, used here only for the dismiss event; the save, follow and completed
        // builders derive their own ids from the same download.
        String metricsPodcastEpisodeEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId());
        // Show metrics id computed up front because the now-playing go-to-podcast option takes an
        // id string instead of the Download.
        String metricsPodcastShowEntityId = MetricsEntityIds.podcastShow(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getPodcastId(), download.getPodcastShowVariantId());
        // Now-playing variant: it offers no download or play option, mark-played is set without
        // any playability check, share is built with the fixed PODCAST_NOW_PLAYING page type
        // instead of pageType, and go-to-podcast uses a playback-queue navigation method rather
        // than a deeplink to the show.
        return EpisodeOptionsElement.builder()
                .withSave(saveElement(download, pageType))
                .withShare(shareElement(download, UiMetricAttributes.PageType.PODCAST_NOW_PLAYING, resources))
                .withGoToPodcast(goToPodcastElementForNPS(metricsPodcastShowEntityId, pageType))
                .withFollow(followElement(download, pageType, resources))
                .withCompleted(completedElement(download, pageType))
                .withOnEpisodeOptionsShow(UiMetricMethods.onClicked(
                        pageType,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                        download.getId(),
                        null,
                        UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU))
                .withOnEpisodeOptionsDismiss(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType))
                .withCarPreset(podcastShowCarPresetElement(download.getPodcastId()))
                .withReport(reportElement(download, pageType))
                .build();
    }

    /**
     * Method returns the overflow menu.
     * @param download the content object
     * @param pageType the page type
     * @param resources the resources
     * @param isPlayable the content is playable
     * @return the episode options elements containing header
     */
    public final EpisodeOptionsElement episodeOptionsElementWithHeader(final Download download, final UiMetricAttributes.PageType pageType,
                                                                       final Resources resources, final boolean isPlayable) {
        // Same derivation as the header-less Download variant; the id again feeds only the dismiss
        // event.
        String metricsEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId());
        // Identical to the header-less Download menu except that image, title and subtitle are
        // filled from the download, with the podcast title as subtitle, so the menu shows a header
        // for the episode.
        return EpisodeOptionsElement.builder()
                .withImage(download.getImage())
                .withTitle(download.getTitle())
                .withSubTitle(download.getPodcastTitle())
                .withSave(saveElement(download, pageType))
                .withShare(shareElement(download, pageType, resources))
                .withDownload(isPlayable ? downloadElement(download, pageType) : null)
                .withGoToPodcast(goToPodcastElement(download, pageType, resources))
                .withPlayEpisode(isPlayable ? playEpisodeElement(download, pageType, resources) : null)
                .withFollow(followElement(download, pageType, resources))
                .withCompleted(isPlayable ? completedElement(download, pageType) : null)
                .withOnEpisodeOptionsShow(UiMetricMethods.onClicked(
                        pageType,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                        download.getId(),
                        null,
                        UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU))
                .withOnEpisodeOptionsDismiss(uiMetricClickMethods(metricsEntityId, UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType))
                .withCarPreset(podcastShowCarPresetElement(download.getPodcastId()))
                .withReport(reportElement(download, pageType))
                .build();
    }

    /**
     * Method returns the overflow menu.
     * @param save the content object
     * @param pageType the page type
     * @param resources the resources
     * @param isPlayable the content is playable
     * @return the episode options elements
     */
    public final EpisodeOptionsElement episodeOptionsElementWithoutHeader(final Save save, final UiMetricAttributes.PageType pageType,
                                                                          final Resources resources, final boolean isPlayable) {
        // Episode metrics id from the saved item's id and episode variant id, used for the dismiss
        // event.
        String metricsEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), save.getId(), save.getPodcastEpisodeVariantId());

        // Save-based counterpart of the Download menu: the same options, the same isPlayable
        // gating of download, play and mark-played, and the same split between the raw id on the
        // show event and the metrics id on dismiss.
        return EpisodeOptionsElement.builder()
                .withSave(saveElement(save, pageType))
                .withShare(shareElement(save, pageType, resources))
                .withDownload(isPlayable ? downloadElement(save, pageType) : null)
                .withGoToPodcast(goToPodcastElement(save, pageType, resources))
                .withPlayEpisode(isPlayable ? playEpisodeElement(save, pageType, resources) : null)
                .withFollow(followElement(save, pageType, resources))
                .withCompleted(isPlayable ? completedElement(save, pageType) : null)
                .withOnEpisodeOptionsShow(UiMetricMethods.onClicked(
                        pageType,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                        save.getId(),
                        null,
                        UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU))
                .withOnEpisodeOptionsDismiss(uiMetricClickMethods(metricsEntityId, UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType))
                .withCarPreset(podcastShowCarPresetElement(save.getPodcastId()))
                .withReport(reportElement(save, pageType))
                .build();
    }

    /**
     * Method returns the overflow menu.
     * @param save the content object
     * @param pageType the page type
     * @param resources the resources
     * @param isPlayable the content is playable
     * @return the episode options elements
     */
    public final EpisodeOptionsElement episodeOptionsElementWithHeader(final Save save, final UiMetricAttributes.PageType pageType,
                                                                       final Resources resources, final boolean isPlayable) {
        // Metrics id for the dismiss event, derived the same way as in the header-less Save
        // variant.
        String metricsEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), save.getId(), save.getPodcastEpisodeVariantId());

        // Header variant for a saved item; image, title and the podcast title as subtitle come
        // from the Save, the rest matches the header-less Save menu.
        return EpisodeOptionsElement.builder()
                .withImage(save.getImage())
                .withTitle(save.getTitle())
                .withSubTitle(save.getPodcastTitle())
                .withSave(saveElement(save, pageType))
                .withShare(shareElement(save, pageType, resources))
                .withDownload(isPlayable ? downloadElement(save, pageType) : null)
                .withGoToPodcast(goToPodcastElement(save, pageType, resources))
                .withPlayEpisode(isPlayable ? playEpisodeElement(save, pageType, resources) : null)
                .withFollow(followElement(save, pageType, resources))
                .withCompleted(isPlayable ? completedElement(save, pageType) : null)
                .withOnEpisodeOptionsShow(UiMetricMethods.onClicked(
                        pageType,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                        save.getId(),
                        null,
                        UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU))
                .withOnEpisodeOptionsDismiss(uiMetricClickMethods(metricsEntityId, UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType))
                .withCarPreset(podcastShowCarPresetElement(save.getPodcastId()))
                .withReport(reportElement(save, pageType))
                .build();
    }

    /**
     * Method returns the overflow menu.
     * @param blockRef the block reference
     * @param episodeId the episode id
     * @param podcastId the podcast id
     * @param metricsPodcastEpisodeEntityId the metrics podcast episode entity id
     * @param metricsPodcastShowEntityId the metrics podcast show entity id
     * @param imageUrl the image url
     * @param title the title
     * @param podcastTitle the podcast title
     * @param pageType the page type
     * @param durationMilliseconds the duration milliseconds
     * @param publishDate the publish date
     * @param resources the resources
     * @return the episode options elements containing header
     */
    public EpisodeOptionsElement episodeOptionsElementsWithHeader(final String blockRef,
                                                                  final String episodeId,
                                                                  final String podcastId,
                                                                  final String metricsPodcastEpisodeEntityId,
                                                                  final String metricsPodcastShowEntityId,
                                                                  final String imageUrl,
                                                                  final String title,
                                                                  final String podcastTitle,
                                                                  final UiMetricAttributes.PageType pageType,
                                                                  final long durationMilliseconds,
                                                                  final String publishDate,
                                                                  final Resources resources) {
        // String-based header menu: the caller supplies both metrics ids already derived, and no
        // playability flag exists, so download, play and mark-played are set on every call. The
        // show event uses the four-argument onClicked overload keyed by blockRef, and the report
        // option is built from the episode id alone.
        return EpisodeOptionsElement.builder()
                .withImage(imageUrl)
                .withTitle(title)
                .withSubTitle(podcastTitle)
                .withSave(saveElement(episodeId, metricsPodcastEpisodeEntityId, title, imageUrl, podcastId, podcastTitle, durationMilliseconds, publishDate, pageType))
                .withShare(shareElement(episodeId, metricsPodcastEpisodeEntityId, title, imageUrl, podcastId, podcastTitle, pageType, resources))
                .withDownload(downloadElement(episodeId, metricsPodcastEpisodeEntityId, pageType))
                .withPlayEpisode(playEpisodeElement(episodeId, podcastId, metricsPodcastEpisodeEntityId, title, podcastTitle, pageType, resources))
                .withGoToPodcast(goToPodcastElement(podcastId, metricsPodcastShowEntityId, podcastTitle, pageType, resources))
                .withFollow(followElement(podcastId, metricsPodcastShowEntityId, podcastTitle, pageType, resources))
                .withCompleted(completedElement(episodeId, podcastId, metricsPodcastEpisodeEntityId, title, podcastTitle, imageUrl, publishDate, durationMilliseconds, pageType))
                .withOnEpisodeOptionsShow(UiMetricMethods.onClicked(
                        blockRef,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU,
                        pageType,
                        null))
                .withOnEpisodeOptionsDismiss(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType))
                .withCarPreset(podcastShowCarPresetElement(podcastId))
                .withReport(reportElement(episodeId, pageType))
                .build();
    }

    /**
     * Method returns the overflow menu.
     * @param episodeId the episode id
     * @param podcastId the podcast id
     * @param episodeVariantId the variant id
     * @param podcastVariantId the variant id of podcast
     * @param image the image url
     * @param title the title
     * @param podcastTitle the podcast title
     * @param pageType the page type
     * @param durationMilliseconds the duration milliseconds
     * @param publishDate the publish date
     * @param resources the resources
     * @param isPlayable the content is playable
     * @return the episode options elements
     */
    public final EpisodeOptionsElement episodeOptionsElementWithoutHeader(final String episodeId,
                                                                          final String episodeVariantId,
                                                                          final String podcastId,
                                                                          final String podcastVariantId,
                                                                          final String title,
                                                                          final String image,
                                                                          final String podcastTitle,
                                                                          final Long durationMilliseconds,
                                                                          final String publishDate,
                                                                          final UiMetricAttributes.PageType pageType,
                                                                          final Resources resources,
                                                                          final boolean isPlayable) {
        // Episode metrics id derived here from the passed ids, unlike the string-based header
        // variant which receives it ready-made.
        String metricsPodcastEpisodeEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), episodeId, episodeVariantId);
        // Show metrics id for the go-to-podcast and follow options.
        String metricsPodcastShowEntityId = MetricsEntityIds.podcastShow(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), podcastId, podcastVariantId);

        // durationMilliseconds is a boxed Long and is unboxed with longValue() for save and
        // mark-played, so a null duration throws NullPointerException. Unlike the object-based
        // menus, the show event goes through uiMetricClickMethods with the metrics id, no report
        // option is set, and the car preset is also dropped when isPlayable is false.
        return EpisodeOptionsElement.builder()
                .withSave(saveElement(episodeId, metricsPodcastEpisodeEntityId, title, image, podcastId, podcastTitle, durationMilliseconds.longValue(), publishDate, pageType))
                .withShare(shareElement(episodeId, metricsPodcastEpisodeEntityId, title, image, podcastId, podcastTitle, pageType, resources))
                .withDownload(isPlayable ? downloadElement(episodeId, metricsPodcastEpisodeEntityId, pageType) : null)
                .withGoToPodcast(goToPodcastElement(podcastId, metricsPodcastShowEntityId, podcastTitle, pageType, resources))
                .withPlayEpisode(isPlayable ? playEpisodeElement(episodeId, podcastId, metricsPodcastEpisodeEntityId, title, podcastTitle, pageType, resources) : null)
                .withFollow(followElement(podcastId, metricsPodcastShowEntityId, podcastTitle, pageType, resources))
                .withCompleted(isPlayable ? completedElement(episodeId, podcastId, metricsPodcastEpisodeEntityId, title, podcastTitle, image,
                        publishDate, durationMilliseconds.longValue(), pageType) : null)
                .withOnEpisodeOptionsShow(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU, pageType))
                .withOnEpisodeOptionsDismiss(uiMetricClickMethods(metricsPodcastEpisodeEntityId,
                        UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType))
                .withCarPreset(isPlayable ? podcastShowCarPresetElement(podcastId) : (CarPresetElement) null)
                .build();
    }

    /**
     * Builds the mark-played option from loose fields: both action lists come from
     * onCompletedMethods and differ only in the completed flag, true for played and false for
     * unplayed.
     */
    private CompletedElement completedElement(final String episodeId,
                                              final String podcastId,
                                              final String metricsPodcastEpisodeEntityId,
                                              final String title,
                                              final String podcastTitle,
                                              final String image,
                                              final String publishDate,
                                              final long durationMilliseconds,
                                              final UiMetricAttributes.PageType pageType) {
        return CompletedElement.builder()
                .withId(episodeId)
                .withOnMarkPlayed(onCompletedMethods(episodeId, podcastId, metricsPodcastEpisodeEntityId, title,
                        podcastTitle, image, publishDate, durationMilliseconds, true, pageType))
                .withOnMarkUnplayed(onCompletedMethods(episodeId, podcastId, metricsPodcastEpisodeEntityId, title,
                        podcastTitle, image, publishDate, durationMilliseconds, false, pageType))
                .build();
    }

    /**
     * Returns, in order, one app-sync WriteMethod, the metric click events and the episode
     * metadata sync methods. For isCompleted true the metric action is
     * MARK_PODCAST_EPISODE_PLAYED, otherwise MARK_PODCAST_EPISODE_UNPLAYED.
     */
    private List<Method> onCompletedMethods(final String episodeId,
                                            final String podcastId,
                                            final String metricsPodcastEpisodeEntityId,
                                            final String title,
                                            final String podcastTitle,
                                            final String image,
                                            final String publishDate,
                                            final long durationMilliseconds,
                                            final boolean isCompleted,
                                            final UiMetricAttributes.PageType pageType) {

        // Completed payload carrying the new played state.
        CompletedWriteElement completedWriteElement = completedWriteElement(episodeId, podcastId, title, podcastTitle, image, publishDate, isCompleted);
        // Bookmark payload written with the same action; its progress is set to zero, so marking
        // played and marking unplayed both reset the stored position.
        BookmarkWriteElement bookmarkWriteElement = bookmarkWriteElement(episodeId, podcastId, title, podcastTitle, image, publishDate, durationMilliseconds);
        // A mutable list holds both payloads so one WriteMethod sends them together.
        List<WriteElement> writeElements = new ArrayList<>();
        writeElements.add(completedWriteElement);
        writeElements.add(bookmarkWriteElement);
        // Both payloads go to the app-sync queue in a single write.
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(writeElements)
                .build();

        // Write first, then metrics, then the metadata sync methods appended below.
        List<Method> methods = new ArrayList<>();
        methods.add(writeMethod);
        // The action type follows isCompleted so played and unplayed clicks are counted
        // separately.
        methods.addAll(
                uiMetricClickMethods(
                        metricsPodcastEpisodeEntityId,
                        isCompleted ? UiMetricAttributes.ActionType.MARK_PODCAST_EPISODE_PLAYED : UiMetricAttributes.ActionType.MARK_PODCAST_EPISODE_UNPLAYED,
                        pageType));
        // The string-based builders append the episode metadata sync methods; the Download, Save
        // and jump-back-in versions of this method do not.
        methods.addAll(DeeplinkMethods.syncEpisodeMetadata(episodeId));

        return methods;
    }

    /**
     * Bookmark payload built only from the passed fields: authors is an empty list, description
     * and podcast image are empty strings, season number is null, and progress is 0 milliseconds
     * while the total duration is the one supplied.
     */
    private BookmarkWriteElement bookmarkWriteElement(final String episodeId,
                                                      final String podcastId,
                                                      final String title,
                                                      final String podcastTitle,
                                                      final String image,
                                                      final String publishDate,
                                                      final long durationMilliseconds) {
        return BookmarkWriteElement.builder()
                .withId(episodeId)
                .withAuthors(Collections.emptyList())
                .withDescription("")
                .withTitle(title)
                .withImage(image)
                .withPodcastImage("")
                .withPodcastId(podcastId)
                .withPodcastTitle(podcastTitle)
                .withSeasonNumber(null)
                .withPublishDate(publishDate)
                .withTotalDurationMilliseconds(durationMilliseconds)
                .withProgressMilliSeconds(0L)
                .build();
    }

    /**
     * Completed payload from loose fields, filled with the same empty placeholders as the bookmark
     * payload (no authors, empty description and podcast image, null season) plus the completed
     * flag.
     */
    private CompletedWriteElement completedWriteElement(final String episodeId,
                                                        final String podcastId,
                                                        final String title,
                                                        final String podcastTitle,
                                                        final String image,
                                                        final String publishDate,
                                                        final boolean isCompleted) {
        return CompletedWriteElement.builder()
                .withId(episodeId)
                .withAuthors(Collections.emptyList())
                .withDescription("")
                .withTitle(title)
                .withImage(image)
                .withPodcastImage("")
                .withPodcastId(podcastId)
                .withPodcastTitle(podcastTitle)
                .withCompleted(isCompleted)
                .withSeasonNumber(null)
                .withPublishDate(publishDate)
                .build();
    }

    /**
     * Follow option for the string-based menus; the follow and unfollow lists each start with one
     * follow-sync write, then get the matching metric and the show metadata sync methods appended.
     */
    private FollowElement followElement(final String podcastId,
                                        final String metricsPodcastShowEntityId,
                                        final String podcastTitle,
                                        final UiMetricAttributes.PageType pageType,
                                        final Resources resources) {
        // Each key maps to the label of the opposite action: "FOLLOW" holds the unfollow label and
        // "UNFOLLOW" holds the follow label.
        Map<String, String> followDescriptions = new HashMap<>();
        String followDescription = resources.getString(R.string.podcast_follow_label);
        String unFollowDescription = resources.getString(R.string.podcast_unFollow_label);
        // Example: with a follow label of "Follow" and an unfollow label of "Unfollow", the map
        // becomes FOLLOW to "Unfollow" and UNFOLLOW to "Follow".
        followDescriptions.put("FOLLOW", unFollowDescription);
        followDescriptions.put("UNFOLLOW", followDescription);

        // Two separate lists are built so that appending to one does not change the other.
        List<Method> followMethods = updateFollowMethods(podcastId, podcastTitle, true);
        List<Method> unFollowMethods = updateFollowMethods(podcastId, podcastTitle, false);

        // Metric events are keyed by the show metrics id, since following applies to the podcast
        // rather than the episode.
        followMethods.addAll(uiMetricClickMethods(metricsPodcastShowEntityId, UiMetricAttributes.ActionType.FOLLOW_PODCAST_SHOW, pageType));
        // Show metadata sync is appended to both lists, after the metric events.
        followMethods.addAll(DeeplinkMethods.syncPodcastMetadata(podcastId));
        unFollowMethods.addAll(uiMetricClickMethods(metricsPodcastShowEntityId, UiMetricAttributes.ActionType.UNFOLLOW_PODCAST_SHOW, pageType));
        unFollowMethods.addAll(DeeplinkMethods.syncPodcastMetadata(podcastId));

        // The element id is the podcast id, not the episode id.
        return FollowElement.builder()
                .withId(podcastId)
                .withDescriptions(followDescriptions)
                .withOnFollow(followMethods)
                .withOnUnFollow(unFollowMethods)
                .build();
    }

    /**
     * Wraps one FollowWriteElement in a follow-sync WriteMethod; publisher, image and description
     * are empty strings because the string-based menus receive only the podcast id and title.
     */
    private static final List<Method> updateFollowMethods(final String podcastId,
                                                          final String podcastTitle,
                                                          final boolean isFollowed) {
        // singletonList is enough for the payload because nothing adds to it later.
        List<WriteElement> followWriteElements = Collections.singletonList(FollowWriteElement.builder()
                .withId(podcastId)
                .withTitle(podcastTitle)
                .withPublisher("")
                .withImage("")
                .withDescription("")
                .withFollowed(isFollowed)
                .build());

        // The write is sent with a null condition and forced set to false.
        WriteMethod writeMethod = WriteMethod.builder()
                .withElement(followWriteElements)
                .withCondition(null)
                .withForced(false)
                .withQueue(Queues.followSync())
                .build();
        // A mutable ArrayList is returned because followElement appends metric and sync methods to
        // it; an immutable list would throw on those appends.
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);
        return followMethods;
    }

    /**
     * Play option from loose fields: the deeplink play methods come first, then the
     * PLAY_PODCAST_EPISODE metric keyed by the episode metrics id.
     */
    private PlayEpisodeElement playEpisodeElement(final String episodeId,
                                                  final String podcastId,
                                                  final String metricsPodcastEpisodeEntityId,
                                                  final String title,
                                                  final String podcastTitle,
                                                  final UiMetricAttributes.PageType pageType,
                                                  final Resources resources) {
        List<Method> playEpisodeMethods = new ArrayList<>();
        // Play methods are built from both ids and titles plus resources.
        playEpisodeMethods.addAll(DeeplinkMethods.episodePlay(episodeId, podcastId, title, podcastTitle, resources));
        playEpisodeMethods.addAll(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, pageType));
        return PlayEpisodeElement.builder()
                .withOnItemSelected(playEpisodeMethods)
                .build();
    }

    /**
     * Go-to-podcast option from loose fields: a deeplink to the show, then a GO_PODCAST_SHOW
     * metric keyed by the show metrics id.
     */
    private GoToPodcastElement goToPodcastElement(final String podcastId,
                                                  final String metricsPodcastShowEntityId,
                                                  final String podcastTitle,
                                                  final UiMetricAttributes.PageType pageType,
                                                  final Resources resources) {
        List<Method> goToPodcastMethods = new ArrayList<>();
        // The show deeplink is built from the podcast id and title.
        goToPodcastMethods.addAll(DeeplinkMethods.podcast(podcastId, podcastTitle, resources));
        goToPodcastMethods.addAll(uiMetricClickMethods(metricsPodcastShowEntityId, UiMetricAttributes.ActionType.GO_PODCAST_SHOW, pageType));
        return GoToPodcastElement.builder()
                .withOnItemSelected(goToPodcastMethods)
                .build();
    }

    /**
     * Download option from loose fields: a download deeplink for the episode followed by a
     * DOWNLOAD_PODCAST_EPISODE metric; the element id is the raw episode id.
     */
    private DownloadElement downloadElement(final String episodeId,
                                            final String metricsPodcastEpisodeEntityId,
                                            final UiMetricAttributes.PageType pageType) {
        List<Method> downloadMethods = new ArrayList<>();
        // Deeplink methods that start the download of this episode id.
        downloadMethods.addAll(DeeplinkMethods.download(episodeId));
        downloadMethods.addAll(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.DOWNLOAD_PODCAST_EPISODE, pageType));
        return DownloadElement.builder()
                .withId(episodeId)
                .withOnDownload(downloadMethods)
                .build();
    }

    /**
     * Share option from loose fields; unlike the object-based share builders it sets no
     * description text.
     */
    private ShareElement shareElement(final String episodeId,
                                      final String metricsPodcastEpisodeEntityId,
                                      final String title,
                                      final String image,
                                      final String podcastId,
                                      final String podcastTitle,
                                      final UiMetricAttributes.PageType pageType,
                                      final Resources resources) {
        // Share link built from podcast id, episode id, podcast title and episode title in that
        // order.
        String deepLinkUrl = Deeplinks.episodeForShare(podcastId, episodeId, podcastTitle, title);
        // The entity type string comes from the PODCAST_EPISODE entity type value.
        String metricsEntityType = EntityTypes.PODCAST_EPISODE.getValue();
        String sharingLabel = resources.getString(R.string.podcast_share_episode_label);
        String sharingPrompt = resources.getString(R.string.podcast_share_episode_prompt);

        // Falls back to the raw episode id when the metrics id is null, empty or whitespace only;
        // for example a metrics id of "  " gives the episode id. The onShare metric below still
        // receives the metrics id unchanged.
        String idForSharingMetrics = StringUtils.isBlank(metricsPodcastEpisodeEntityId) ? episodeId : metricsPodcastEpisodeEntityId;

        // Label and prompt are the localized share strings; the subtitle is the podcast title.
        return ShareElement.builder()
                .withId(idForSharingMetrics)
                .withTitle(title)
                .withSubtitle(podcastTitle)
                .withImageUrl(image)
                .withDeeplinkUrl(deepLinkUrl)
                .withLabel(sharingLabel)
                .withPrompt(sharingPrompt)
                .withMetricsEntityType(metricsEntityType)
                .withOnShare(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.SHARE_PODCAST_EPISODE, pageType))
                .build();

    }

    /**
     * Save option from loose fields: save and unsave lists come from twin helpers that differ only
     * in the saved flag and the metric action.
     */
    private SaveElement saveElement(final String episodeId,
                                    final String metricsPodcastEpisodeEntityId,
                                    final String title,
                                    final String image,
                                    final String podcastId,
                                    final String podcastTitle,
                                    final long durationMilliseconds,
                                    final String publishDate,
                                    final UiMetricAttributes.PageType pageType) {
        // The element id is the raw episode id.
        return SaveElement.builder()
                .withId(episodeId)
                .withOnSave(onSaveMethods(episodeId, metricsPodcastEpisodeEntityId, title, image, podcastId, podcastTitle, durationMilliseconds, publishDate, pageType))
                .withOnUnsave(onUnSaveMethods(episodeId, metricsPodcastEpisodeEntityId, title, image, podcastId, podcastTitle, durationMilliseconds, publishDate, pageType))
                .build();
    }

    /**
     * Returns an app-sync save write with saved set to true, then the SAVE_PODCAST_EPISODE metric,
     * then the episode metadata sync methods.
     */
    private List<Method> onSaveMethods(final String episodeId,
                                       final String metricsPodcastEpisodeEntityId,
                                       final String title,
                                       final String image,
                                       final String podcastId,
                                       final String podcastTitle,
                                       final long durationMilliseconds,
                                       final String publishDate,
                                       final UiMetricAttributes.PageType pageType) {

        // The payload carries the saved flag true.
        SaveWriteElement saveWriteElement = saveWriteElement(episodeId, title, image, podcastId, podcastTitle, durationMilliseconds, publishDate, true);
        // One payload per write, sent on the app-sync queue.
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build();
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);

        // Metric keyed by the episode metrics id.
        followMethods.addAll(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.SAVE_PODCAST_EPISODE, pageType));
        // Metadata sync for the episode follows the metric event.
        followMethods.addAll(DeeplinkMethods.syncEpisodeMetadata(episodeId));

        return followMethods;
    }

    /**
     * Mirror of onSaveMethods with saved set to false and the UNSAVE_PODCAST_EPISODE metric; the
     * order is write, metric, then sync.
     */
    private List<Method> onUnSaveMethods(final String episodeId,
                                         final String metricsPodcastEpisodeEntityId,
                                         final String title,
                                         final String image,
                                         final String podcastId,
                                         final String podcastTitle,
                                         final long durationMilliseconds,
                                         final String publishDate,
                                         final UiMetricAttributes.PageType pageType) {
        // Same payload fields as the save case except the saved flag.
        SaveWriteElement saveWriteElement = saveWriteElement(episodeId, title, image, podcastId, podcastTitle, durationMilliseconds, publishDate, false);
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build();
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);

        // Unsave metric uses the same episode metrics id as the save metric.
        followMethods.addAll(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.UNSAVE_PODCAST_EPISODE, pageType));
        followMethods.addAll(DeeplinkMethods.syncEpisodeMetadata(episodeId));

        return followMethods;
    }

    /**
     * Save payload from loose fields: authors is an empty list and description an empty string,
     * and it sets no podcast image, season number, playback mode, upsells, traits, availability
     * date or variant ids.
     */
    private SaveWriteElement saveWriteElement(final String episodeId,
                                              final String title,
                                              final String image,
                                              final String podcastId,
                                              final String podcastTitle,
                                              final long durationMilliseconds,
                                              final String publishDate,
                                              final boolean isSaved) {
        return SaveWriteElement.builder()
                .withId(episodeId)
                .withTitle(title)
                .withAuthors(Collections.emptyList())
                .withDescription("")
                .withImage(image)
                .withPodcastId(podcastId)
                .withPodcastTitle(podcastTitle)
                .withTotalDurationMilliseconds(durationMilliseconds)
                .withPublishDate(publishDate)
                .withSaved(isSaved)
                .build();
    }

    /**
     * Method returns the overflow menu.
     * @param jumpBackInItem the content object
     * @param pageType the page type
     * @param resources the resources
     * @param isPlayable the content is playable
     * @return the episode options elements
     */
    public final EpisodeOptionsElement episodeOptionsElementWithoutHeader(final JumpBackInCacheItemElement jumpBackInItem,
                                                                          final UiMetricAttributes.PageType pageType,
                                                                          final Resources resources, final boolean isPlayable) {
        // Jump-back-in items expose the id through getEpisodeId rather than getId; the derived id
        // feeds the dismiss event.
        String metricsEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), jumpBackInItem.getEpisodeId(), jumpBackInItem.getPodcastEpisodeVariantId());

        // Same option set and isPlayable gating as the Download and Save menus, with the show
        // event keyed by the raw episode id and dismiss by the metrics id.
        return EpisodeOptionsElement.builder()
                .withSave(saveElement(jumpBackInItem, pageType))
                .withShare(shareElement(jumpBackInItem, pageType, resources))
                .withDownload(isPlayable ? downloadElement(jumpBackInItem, pageType) : null)
                .withPlayEpisode(isPlayable ? playEpisodeElement(jumpBackInItem, pageType, resources) : null)
                .withGoToPodcast(goToPodcastElement(jumpBackInItem, pageType, resources))
                .withFollow(followElement(jumpBackInItem, pageType, resources))
                .withCompleted(isPlayable ? completedElement(jumpBackInItem, pageType) : null)
                .withOnEpisodeOptionsShow(UiMetricMethods.onClicked(
                        pageType,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                        jumpBackInItem.getEpisodeId(),
                        null,
                        UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU))
                .withOnEpisodeOptionsDismiss(uiMetricClickMethods(metricsEntityId, UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType))
                .withCarPreset(podcastShowCarPresetElement(jumpBackInItem.getPodcastId()))
                .withReport(reportElement(jumpBackInItem, pageType))
                .build();
    }

    /**
     * Method returns the overflow menu.
     * @param jumpBackInItem the content object
     * @param pageType the page type
     * @param resources the resources
     * @param isPlayable the content is playable
     * @return the episode options elements containing header
     */
    public final EpisodeOptionsElement episodeOptionsElementWithHeader(final JumpBackInCacheItemElement jumpBackInItem,
                                                                       final UiMetricAttributes.PageType pageType,
                                                                       final Resources resources, final boolean isPlayable) {
        // Metrics id for the dismiss event of the jump-back-in header menu.
        String metricsEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), jumpBackInItem.getEpisodeId(),
                jumpBackInItem.getPodcastEpisodeVariantId());

        // Header variant for a jump-back-in item: image, title and podcast title as subtitle come
        // from the item, the rest matches the header-less jump-back-in menu.
        return EpisodeOptionsElement.builder()
                .withImage(jumpBackInItem.getImage())
                .withTitle(jumpBackInItem.getTitle())
                .withSubTitle(jumpBackInItem.getPodcastTitle())
                .withSave(saveElement(jumpBackInItem, pageType))
                .withShare(shareElement(jumpBackInItem, pageType, resources))
                .withDownload(isPlayable ? downloadElement(jumpBackInItem, pageType) : null)
                .withPlayEpisode(isPlayable ? playEpisodeElement(jumpBackInItem, pageType, resources) : null)
                .withGoToPodcast(goToPodcastElement(jumpBackInItem, pageType, resources))
                .withFollow(followElement(jumpBackInItem, pageType, resources))
                .withCompleted(isPlayable ? completedElement(jumpBackInItem, pageType) : null)
                .withOnEpisodeOptionsShow(UiMetricMethods.onClicked(
                        pageType,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_CONTEXT_MENU,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                        jumpBackInItem.getEpisodeId(),
                        null,
                        UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU))
                .withOnEpisodeOptionsDismiss(uiMetricClickMethods(metricsEntityId, UiMetricAttributes.ActionType.CLOSE_PODCAST_OVERLAY_CONTEXT_MENU, pageType))
                .withCarPreset(podcastShowCarPresetElement(jumpBackInItem.getPodcastId()))
                .withReport(reportElement(jumpBackInItem, pageType))
                .build();
    }
    /** Builds a DownloadElement
     *
     * @param download Content to download
     * @param pageType Current UI page
     * @return DownloadElement
     */
    public DownloadElement downloadElement(final Download download, final UiMetricAttributes.PageType pageType) {
        List<Method> downloadMethods = new ArrayList<>();
        // Download option for a Download: the download deeplink first, then the
        // DOWNLOAD_PODCAST_EPISODE metric keyed by the episode metrics id; the element id stays
        // the raw download id.
        String metricsEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId());
        downloadMethods.addAll(DeeplinkMethods.download(download.getId()));
        downloadMethods.addAll(uiMetricClickMethods(metricsEntityId, UiMetricAttributes.ActionType.DOWNLOAD_PODCAST_EPISODE, pageType));
        return DownloadElement.builder()
                .withId(download.getId())
                .withOnDownload(downloadMethods)
                .build();
    }

    /**
     * Builds ShareElement
     * @param download episode to share
     * @param pageType Current UI page
     * @param resources Localized strings
     * @return ShareElement
     */
    public ShareElement shareElement(final Download download, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // Here the share element id is the metrics id, with no fallback to the raw id if it is
        // blank.
        String metricsPodcastEpisodeEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId());
        // The localized description template is filled with the episode title and then the podcast
        // title.
        String shareDescription = String.format(
                resources.getString(R.string.podcast_share_episode_description),
                download.getTitle(),
                download.getPodcastTitle());
        String sharingLabel = resources.getString(R.string.podcast_share_episode_label);
        String sharingPrompt = resources.getString(R.string.podcast_share_episode_prompt);
        // Share link built from podcast id, episode id, podcast title and episode title.
        String deepLinkUrl = Deeplinks.episodeForShare(
                download.getPodcastId(),
                download.getId(),
                download.getPodcastTitle(),
                download.getTitle());
        String metricsEntityType = EntityTypes.PODCAST_EPISODE.getValue();

        // Both the element id and the onShare metric use the metrics id.
        return ShareElement.builder()
                .withId(metricsPodcastEpisodeEntityId)
                .withTitle(download.getTitle())
                .withSubtitle(download.getPodcastTitle())
                .withImageUrl(download.getImage())
                .withDescription(shareDescription)
                .withDeeplinkUrl(deepLinkUrl)
                .withLabel(sharingLabel)
                .withPrompt(sharingPrompt)
                .withMetricsEntityType(metricsEntityType)
                .withOnShare(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.SHARE_PODCAST_EPISODE, pageType))
                .build();
    }

    /**
     * Builds a ShareElement
     * @param jumpBackInItem episode to share
     * @param pageType current UI page
     * @param resources localized strings
     * @return ShareElement
     */
    public ShareElement shareElement(final JumpBackInCacheItemElement jumpBackInItem, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // Metrics id from the item's episode id and episode variant id; it becomes the element id.
        String metricsPodcastEpisodeEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                jumpBackInItem.getEpisodeId(), jumpBackInItem.getPodcastEpisodeVariantId());

        // Description template filled with the item's episode title and then its podcast title.
        String shareDescription = String.format(
                resources.getString(R.string.podcast_share_episode_description),
                jumpBackInItem.getTitle(),
                jumpBackInItem.getPodcastTitle());
        String sharingLabel = resources.getString(R.string.podcast_share_episode_label);
        String sharingPrompt = resources.getString(R.string.podcast_share_episode_prompt);
        String deepLinkUrl = Deeplinks.episodeForShare(
                jumpBackInItem.getPodcastId(),
                jumpBackInItem.getEpisodeId(),
                jumpBackInItem.getPodcastTitle(),
                jumpBackInItem.getTitle());
        String metricsEntityType = EntityTypes.PODCAST_EPISODE.getValue();

        // Built the same way as the Download share element, with fields read from the jump-back-in
        // item.
        return ShareElement.builder()
                .withId(metricsPodcastEpisodeEntityId)
                .withTitle(jumpBackInItem.getTitle())
                .withSubtitle(jumpBackInItem.getPodcastTitle())
                .withImageUrl(jumpBackInItem.getImage())
                .withDescription(shareDescription)
                .withDeeplinkUrl(deepLinkUrl)
                .withLabel(sharingLabel)
                .withPrompt(sharingPrompt)
                .withMetricsEntityType(metricsEntityType)
                .withOnShare(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.SHARE_PODCAST_EPISODE, pageType))
                .build();
    }

    /**
     * Builds a DownloadElement
     * @param jumpBackInItem episode to download
     * @param pageType current UI page
     * @return DownloadElement
     */
    public DownloadElement downloadElement(final JumpBackInCacheItemElement jumpBackInItem, final UiMetricAttributes.PageType pageType) {
        // Metrics id for the download metric; the element id below uses the raw episode id.
        String metricsPodcastEpisodeEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                jumpBackInItem.getEpisodeId(), jumpBackInItem.getPodcastEpisodeVariantId());

        // The download deeplink comes before the metric event.
        List<Method> downloadMethods = new ArrayList<>();
        downloadMethods.addAll(DeeplinkMethods.download(jumpBackInItem.getEpisodeId()));
        downloadMethods.addAll(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.DOWNLOAD_PODCAST_EPISODE, pageType));
        return DownloadElement.builder()
                .withId(jumpBackInItem.getEpisodeId())
                .withOnDownload(downloadMethods)
                .build();
    }

    /**
     * Builds CompletedElement
     * @param jumpBackInItem content that has been completed
     * @param pageType current UI page
     * @return completedElement
     */
    public CompletedElement completedElement(final JumpBackInCacheItemElement jumpBackInItem, final UiMetricAttributes.PageType pageType) {
        // Mark-played option for a jump-back-in item: played and unplayed lists come from
        // onCompletedMethods with the flag set to true and false.
        return CompletedElement.builder()
                .withId(jumpBackInItem.getEpisodeId())
                .withOnMarkPlayed(onCompletedMethods(jumpBackInItem, true, pageType))
                .withOnMarkUnplayed(onCompletedMethods(jumpBackInItem, false, pageType))
                .build();
    }

    /**
     * Build GoToPodcastElement
     * @param podcastShowMetricId metrics id for logging clicks
     * @param pageType current UI page
     * @return GoToPodcastElement
     */
    public GoToPodcastElement goToPodcastElementForNPS(final String podcastShowMetricId, final UiMetricAttributes.PageType pageType) {
        // Now-playing go-to-podcast option; it takes only a show metrics id, so it does not depend
        // on which episode is loaded.
        List<Method> goToPodcastMethods = new ArrayList<>();
        // The navigation method carries no podcast id and is sent on the playback queue, so the
        // show is not named in the element.
        goToPodcastMethods.add(NavigateToPodcastMethod.builder().withQueue(Queues.playback()).build());
        goToPodcastMethods.addAll(uiMetricClickMethods(podcastShowMetricId, UiMetricAttributes.ActionType.GO_PODCAST_SHOW, pageType));
        return GoToPodcastElement.builder()
                .withOnItemSelected(goToPodcastMethods)
                .build();
    }

    /**
     * Build GoToPodcastElement
     * @param download content with metadata for sending user to the the podcast show screen
     * @param pageType currently UI page
     * @param resources localized strings
     * @return GoToPodcastElement
     */
    public GoToPodcastElement goToPodcastElement(final Download download, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // Show metrics id from the podcast id and show variant id of the download.
        String metricsPodcastShowEntityId = MetricsEntityIds.podcastShow(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getPodcastId(), download.getPodcastShowVariantId());

        List<Method> goToPodcastMethods = new ArrayList<>();
        // The deeplink to the show is built from the whole Download, not just its ids.
        goToPodcastMethods.addAll(DeeplinkMethods.podcast(download, resources));
        goToPodcastMethods.addAll(uiMetricClickMethods(metricsPodcastShowEntityId, UiMetricAttributes.ActionType.GO_PODCAST_SHOW, pageType));
        return GoToPodcastElement.builder()
                .withOnItemSelected(goToPodcastMethods)
                .build();
    }

    /**
     * Builds PlayEpisodeElement
     * @param download Content to play
     * @param pageType Current UI page
     * @param resources Localized strings
     * @return PlayEpisodeElement
     */
    public PlayEpisodeElement playEpisodeElement(final Download download, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // Episode metrics id for the play metric.
        String metricsPodcastEpisodeEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId());
        List<Method> playEpisodeMethods = new ArrayList<>();
        // Play actions for a Download come from PlayDownloadedEpisodesMethods, while the other
        // sources use DeeplinkMethods.
        playEpisodeMethods.addAll(PlayDownloadedEpisodesMethods.playEpisode(download, resources));
        playEpisodeMethods.addAll(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, pageType));
        return PlayEpisodeElement.builder()
                .withOnItemSelected(playEpisodeMethods)
                .build();
    }

    /** Builds SaveElement
     *
     * @param download Content to mark as saved
     * @param pageType Current UI page
     * @return SaveElement
     */
    public SaveElement saveElement(final Download download, final UiMetricAttributes.PageType pageType) {
        // Save option for a Download: the id is the raw download id, and the save and unsave lists
        // come from the Download overloads.
        return SaveElement.builder()
                .withId(download.getId())
                .withOnSave(onSaveMethods(download, pageType))
                .withOnUnsave(onUnSaveMethods(download, pageType))
                .build();
    }

    /**
     * Builds FollowElement
     *
     * @param download Followable content
     * @param pageType Current UI page
     * @param resources Localized strings
     * @return FollowElement
     */
    public FollowElement followElement(final Download download, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // The description map uses the same inverted keys as the other follow builders: "FOLLOW"
        // maps to the unfollow label and "UNFOLLOW" to the follow label.
        Map<String, String> followDescriptions = new HashMap<>();
        String followDescription = resources.getString(R.string.podcast_follow_label);
        String unFollowDescription = resources.getString(R.string.podcast_unFollow_label);
        // Example: labels "Follow" and "Unfollow" give FOLLOW to "Unfollow" and UNFOLLOW to
        // "Follow".
        followDescriptions.put("FOLLOW", unFollowDescription);
        followDescriptions.put("UNFOLLOW", followDescription);

        // The lists are separate mutable ArrayLists, so the metric appends below affect one action
        // each.
        List<Method> followMethods = updateFollowMethods(download, true);
        List<Method> unFollowMethods = updateFollowMethods(download, false);

        // Show metrics id, since following targets the podcast.
        String metricsPodcastShowEntityId = MetricsEntityIds.podcastShow(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getPodcastId(), download.getPodcastShowVariantId());

        // Unlike the string-based follow builder, no show metadata sync methods are appended here.
        followMethods.addAll(uiMetricClickMethods(metricsPodcastShowEntityId, UiMetricAttributes.ActionType.FOLLOW_PODCAST_SHOW, pageType));
        unFollowMethods.addAll(uiMetricClickMethods(metricsPodcastShowEntityId, UiMetricAttributes.ActionType.UNFOLLOW_PODCAST_SHOW, pageType));


        // The element id is the download's podcast id.
        return FollowElement.builder()
                .withId(download.getPodcastId())
                .withDescriptions(followDescriptions)
                .withOnFollow(followMethods)
                .withOnUnFollow(unFollowMethods)
                .build();
    }

    /**
     * Builds FollowElement
     *
     * @param jumpBackInItem Followable content
     * @param pageType Current UI page
     * @param resources Localized strings
     * @return FollowElement
     */
    public FollowElement followElement(final JumpBackInCacheItemElement jumpBackInItem,
                                       final UiMetricAttributes.PageType pageType,
                                       final Resources resources) {
        // Same inverted label map as the other follow builders.
        Map<String, String> followDescriptions = new HashMap<>();
        String followDescription = resources.getString(R.string.podcast_follow_label);
        String unFollowDescription = resources.getString(R.string.podcast_unFollow_label);
        followDescriptions.put("FOLLOW", unFollowDescription);
        followDescriptions.put("UNFOLLOW", followDescription);

        // Follow writes built from the item include its podcast image and show variant id.
        List<Method> followMethods = updateFollowMethods(jumpBackInItem, true);
        List<Method> unFollowMethods = updateFollowMethods(jumpBackInItem, false);
        // Show metrics id from the item's podcast id and show variant id.
        String metricsPodcastShowEntityId = MetricsEntityIds.podcastShow(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), jumpBackInItem.getPodcastId(), jumpBackInItem.getPodcastShowVariantId());

        followMethods.addAll(uiMetricClickMethods(
                metricsPodcastShowEntityId, UiMetricAttributes.ActionType.FOLLOW_PODCAST_SHOW, pageType));
        unFollowMethods.addAll(uiMetricClickMethods(
                metricsPodcastShowEntityId, UiMetricAttributes.ActionType.UNFOLLOW_PODCAST_SHOW, pageType));

        return FollowElement.builder()
                .withId(jumpBackInItem.getPodcastId())
                .withDescriptions(followDescriptions)
                .withOnFollow(followMethods)
                .withOnUnFollow(unFollowMethods)
                .build();
    }

    /**
     * Returns an app-sync save write with saved true followed by the SAVE_PODCAST_EPISODE metric;
     * no metadata sync is appended for a Download.
     */
    private List<Method> onSaveMethods(final Download download, final UiMetricAttributes.PageType pageType) {
        List<Method> followMethods = new ArrayList<>();
        // The full save payload, including authors, season and variant ids, is built from the
        // download.
        SaveWriteElement saveWriteElement = saveWriteElement(download, true);
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build();
        // Episode metrics id derived from the download's ids.
        String metricsPodcastEpisodeEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId());

        // The write is added first, the metric second.
        followMethods.add(writeMethod);
        followMethods.addAll(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.SAVE_PODCAST_EPISODE, pageType));

        return followMethods;
    }

    /**
     * Mirror of onSaveMethods for a Download with saved false and the UNSAVE_PODCAST_EPISODE
     * metric.
     */
    private List<Method> onUnSaveMethods(final Download download, final UiMetricAttributes.PageType pageType) {
        List<Method> followMethods = new ArrayList<>();
        SaveWriteElement saveWriteElement = saveWriteElement(download, false);
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build();
        followMethods.add(writeMethod);
        // The metrics id is derived inline here rather than kept in a local.
        followMethods.addAll(uiMetricClickMethods(MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId()),
                UiMetricAttributes.ActionType.UNSAVE_PODCAST_EPISODE, pageType));
        return followMethods;
    }

    /**
     * Full save payload for a Download, with authors, season number, playback mode, upsells,
     * content traits, availability date and both variant ids.
     */
    private SaveWriteElement saveWriteElement(final Download download, final boolean isSaved) {
        // The list starts empty, so a failed conversion leaves no authors.
        List<String> authorsList = new ArrayList<String>();
        // convertStringToList declares IOException; on failure the error is logged and the payload
        // is still built, with an empty authors list.
        try {
            authorsList.addAll(Strings.convertStringToList(download.getAuthors()));
        } catch (IOException e) {
            logger.error("Error converting authors string to list", e);
        }

        // The season number arrives as a string.
        String temp = download.getSeasonNumber();
        // isNumeric is false for null, empty, signed or decimal strings, so "12" gives 12 while
        // null, "", "-1" and "S1" give null. A digit string beyond int range would make parseInt
        // throw NumberFormatException, which is not caught here.
        Integer seasonNumber = StringUtils.isNumeric(temp) ? Integer.parseInt(temp) : null;

        // Playback mode, upsells and traits are converted from the download's raw values by
        // PlaybackModes, Upsells and ContentTraits.
        return SaveWriteElement.builder()
                .withId(download.getId())
                .withAuthors(authorsList)
                .withDescription(download.getDescription())
                .withTitle(download.getTitle())
                .withImage(download.getImage())
                .withPodcastImage(download.getPodcastImage())
                .withPodcastId(download.getPodcastId())
                .withPodcastTitle(download.getPodcastTitle())
                .withSaved(isSaved)
                .withTotalDurationMilliseconds(download.getDurationMilliseconds())
                .withSeasonNumber(seasonNumber)
                .withPublishDate(download.getPublishDate())
                .withPlaybackMode(PlaybackModes.mode(download.getPlaybackMode()))
                .withAvailableUpsells(Upsells.types(download.getAvailableUpsells()))
                .withContentTraits(ContentTraits.traits(download.getContentTraits()))
                .withAvailabilityDate(download.getAvailabilityDate())
                .withPodcastEpisodeVariantId(download.getPodcastEpisodeVariantId())
                .withPodcastShowVariantId(download.getPodcastShowVariantId())
                .build();
    }

    /**
     * Follow-sync write for a Download: the payload uses the podcast image and show variant id,
     * while publisher and description are empty strings.
     */
    private static final List<Method> updateFollowMethods(final Download download, final boolean isFollowed) {
        // singletonList suffices for the payload list because it is never appended to.
        List<WriteElement> followWriteElements = Collections.singletonList(FollowWriteElement.builder()
                .withId(download.getPodcastId())
                .withTitle(download.getPodcastTitle())
                .withPublisher("")
                .withImage(download.getPodcastImage())
                .withDescription("")
                .withFollowed(isFollowed)
                .withPodcastShowVariantId(download.getPodcastShowVariantId())
                .build());

        // Null condition, not forced, sent on the follow-sync queue.
        WriteMethod writeMethod = WriteMethod.builder()
                .withElement(followWriteElements)
                .withCondition(null)
                .withForced(false)
                .withQueue(Queues.followSync())
                .build();
        // Mutable list so the caller can append the follow or unfollow metric.
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);
        return followMethods;
    }

    /**
     * Builds a DownloadElement
     * @param save episode to download
     * @param pageType current UI page
     * @return DownloadElement
     */
    public DownloadElement downloadElement(final Save save, final UiMetricAttributes.PageType pageType) {
        // Download option for a Save: the download deeplink is keyed by the saved episode id.
        List<Method> downloadMethods = new ArrayList<>();
        downloadMethods.addAll(DeeplinkMethods.download(save.getId()));
        // Metric keyed by the episode metrics id derived from the saved item.
        downloadMethods.addAll(uiMetricClickMethods(
                MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), save.getId(), save.getPodcastEpisodeVariantId()),
                UiMetricAttributes.ActionType.DOWNLOAD_PODCAST_EPISODE, pageType));
        return DownloadElement.builder()
                .withId(save.getId())
                .withOnDownload(downloadMethods)
                .build();
    }

    /**
     * Builds a ShareElement
     * @param saved episode to share
     * @param pageType Current UI page
     * @param resources Localized strings
     * @return ShareElement
     */
    public ShareElement shareElement(final Save saved, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // The description template gets the saved episode title, then the podcast title.
        String shareDescription = String.format(
                resources.getString(R.string.podcast_share_episode_description),
                saved.getTitle(),
                saved.getPodcastTitle());
        String sharingLabel = resources.getString(R.string.podcast_share_episode_label);
        String sharingPrompt = resources.getString(R.string.podcast_share_episode_prompt);
        String deepLinkUrl = Deeplinks.episodeForShare(
                saved.getPodcastId(),
                saved.getId(),
                saved.getPodcastTitle(),
                saved.getTitle());
        String metricsEntityType = EntityTypes.PODCAST_EPISODE.getValue();

        // Metrics id becomes both the element id and the onShare metric id.
        String metricsPodcastEpisodeEntityId = MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), saved.getId(), saved.getPodcastEpisodeVariantId());

        // Same field layout as the Download and jump-back-in share elements.
        return ShareElement.builder()
                .withId(metricsPodcastEpisodeEntityId)
                .withTitle(saved.getTitle())
                .withSubtitle(saved.getPodcastTitle())
                .withImageUrl(saved.getImage())
                .withDescription(shareDescription)
                .withDeeplinkUrl(deepLinkUrl)
                .withLabel(sharingLabel)
                .withPrompt(sharingPrompt)
                .withMetricsEntityType(metricsEntityType)
                .withOnShare(uiMetricClickMethods(metricsPodcastEpisodeEntityId, UiMetricAttributes.ActionType.SHARE_PODCAST_EPISODE, pageType))
                .build();
    }

    /**
     * Build GoToPodcastElement
     * @param savedElement content with metadata for sending user to the the podcast show screen
     * @param pageType currently UI page
     * @param resources localized strings
     * @return GoToPodcastElement
     */
    public GoToPodcastElement goToPodcastElement(final Save savedElement, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // Go-to-podcast for a Save: a show deeplink built from the Save, then the GO_PODCAST_SHOW
        // metric.
        List<Method> goToPodcastMethods = new ArrayList<>();
        // The deeplink overload takes the whole Save.
        goToPodcastMethods.addAll(DeeplinkMethods.podcast(savedElement, resources));
        // Show metrics id from the saved item's podcast id and show variant id.
        goToPodcastMethods.addAll(uiMetricClickMethods(MetricsEntityIds.podcastShow(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), savedElement.getPodcastId(), savedElement.getPodcastShowVariantId()),
                UiMetricAttributes.ActionType.GO_PODCAST_SHOW, pageType));
        return GoToPodcastElement.builder()
                .withOnItemSelected(goToPodcastMethods)
                .build();
    }

    /**
     * Build GoToPodcastElement
     * @param jumpBackInItem content with metadata for sending user to the the podcast show screen
     * @param pageType currently UI page
     * @param resources localized strings
     * @return GoToPodcastElement
     */
    public GoToPodcastElement goToPodcastElement(final JumpBackInCacheItemElement jumpBackInItem, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // Go-to-podcast for a jump-back-in item, with the same deeplink-then-metric order as the
        // Download and Save versions.
        List<Method> goToPodcastMethods = new ArrayList<>();
        goToPodcastMethods.addAll(DeeplinkMethods.podcast(jumpBackInItem, resources));
        goToPodcastMethods.addAll(uiMetricClickMethods(
                MetricsEntityIds.podcastShow(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), jumpBackInItem.getPodcastId(), jumpBackInItem.getPodcastShowVariantId()),
                UiMetricAttributes.ActionType.GO_PODCAST_SHOW, pageType));
        return GoToPodcastElement.builder()
                .withOnItemSelected(goToPodcastMethods)
                .build();
    }

    /**
     * Builds PlayEpisodeElement
     * @param savedElement Content to play
     * @param pageType Current UI page
     * @param resources Localized strings
     * @return PlayEpisodeElement
     */
    public PlayEpisodeElement playEpisodeElement(final Save savedElement, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // Play option for a Save: the saved-episode play deeplink and then the play metric.
        List<Method> playEpisodeMethods = new ArrayList<>();
        // Only the episode id and resources go to the play deeplink.
        playEpisodeMethods.addAll(DeeplinkMethods.savedEpisodePlay(savedElement.getId(), resources));
        playEpisodeMethods.addAll(uiMetricClickMethods(
                MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), savedElement.getId(), savedElement.getPodcastEpisodeVariantId()),
                UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, pageType));
        return PlayEpisodeElement.builder()
                .withOnItemSelected(playEpisodeMethods)
                .build();
    }

    /** Builds SaveElement
     * @param savedElement Content to mark as saved
     * @param pageType Current UI page
     * @return SaveElement
     */
    public SaveElement saveElement(final Save savedElement, final UiMetricAttributes.PageType pageType) {
        // Save option for a saved item; the id is the saved episode id.
        return SaveElement.builder()
                .withId(savedElement.getId())
                .withOnSave(onSaveMethods(savedElement, pageType))
                .withOnUnsave(onUnSaveMethods(savedElement, pageType))
                .build();
    }

    /**
     * Builds FollowElement
     * @param savedElement Followable content
     * @param pageType Current UI page
     * @param resources Localized strings
     * @return FollowElement
     */
    public FollowElement followElement(final Save savedElement, final UiMetricAttributes.PageType pageType, final Resources resources) {
        // Same inverted label map as the other follow builders.
        Map<String, String> followDescriptions = new HashMap<>();
        String followDescription = resources.getString(R.string.podcast_follow_label);
        String unFollowDescription = resources.getString(R.string.podcast_unFollow_label);
        followDescriptions.put("FOLLOW", unFollowDescription);
        followDescriptions.put("UNFOLLOW", followDescription);

        // Follow writes built from the Save include its podcast image and show variant id.
        List<Method> followMethods = updateFollowMethods(savedElement, true);
        List<Method> unFollowMethods = updateFollowMethods(savedElement, false);
        // Show metrics id used for both follow and unfollow metrics.
        String metricsPodcastShowEntityId = MetricsEntityIds.podcastShow(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), savedElement.getPodcastId(), savedElement.getPodcastShowVariantId());

        followMethods.addAll(uiMetricClickMethods(
                metricsPodcastShowEntityId, UiMetricAttributes.ActionType.FOLLOW_PODCAST_SHOW, pageType));
        unFollowMethods.addAll(uiMetricClickMethods(
                metricsPodcastShowEntityId, UiMetricAttributes.ActionType.UNFOLLOW_PODCAST_SHOW, pageType));

        return FollowElement.builder()
                .withId(savedElement.getPodcastId())
                .withDescriptions(followDescriptions)
                .withOnFollow(followMethods)
                .withOnUnFollow(unFollowMethods)
                .build();
    }

    /**
     * Builds CompletedElement
     * @param savedElement Content that has been completed
     * @param pageType Current UI page
     * @return CompletedElement
     */
    public CompletedElement completedElement(final Save savedElement, final UiMetricAttributes.PageType pageType) {
        // Mark-played option for a Save, built from the Save overload of onCompletedMethods for
        // each flag value.
        return CompletedElement.builder()
                .withId(savedElement.getId())
                .withOnMarkPlayed(onCompletedMethods(savedElement, true, pageType))
                .withOnMarkUnplayed(onCompletedMethods(savedElement, false, pageType))
                .build();
    }

    /**
     * Builds CompletedElement
     * @param download Content that has been completed
     * @param pageType Current UI page
     * @return CompletedElement
     */
    public CompletedElement completedElement(final Download download, final UiMetricAttributes.PageType pageType) {
        // Mark-played option for a Download, built the same way from the Download overload.
        return CompletedElement.builder()
                .withId(download.getId())
                .withOnMarkPlayed(onCompletedMethods(download, true, pageType))
                .withOnMarkUnplayed(onCompletedMethods(download, false, pageType))
                .build();
    }

    /**
     * Returns one app-sync write holding a completed payload and a bookmark payload, followed by
     * the played or unplayed metric; no metadata sync is appended.
     */
    private List<Method> onCompletedMethods(final JumpBackInCacheItemElement jumpBackInItem,
                                            final boolean isCompleted, final UiMetricAttributes.PageType pageType) {
        // Completed payload with the requested state.
        CompletedWriteElement completedWriteElement = completedWriteElement(jumpBackInItem, isCompleted);
        // Bookmark payload with progress 0, written whether the episode is marked played or
        // unplayed.
        BookmarkWriteElement bookmarkWriteElement = bookmarkWriteElement(jumpBackInItem);
        List<WriteElement> writeElements = new ArrayList<>();
        writeElements.add(completedWriteElement);
        writeElements.add(bookmarkWriteElement);
        // Both payloads go in one write on the app-sync queue.
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(writeElements)
                .build();

        List<Method> methods = new ArrayList<>();
        methods.add(writeMethod);
        // Metric keyed by the episode metrics id; the action follows isCompleted.
        methods.addAll(
                uiMetricClickMethods(
                        MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), jumpBackInItem.getEpisodeId(), jumpBackInItem.getPodcastEpisodeVariantId()),
                        isCompleted ?
                                UiMetricAttributes.ActionType.MARK_PODCAST_EPISODE_PLAYED :
                                UiMetricAttributes.ActionType.MARK_PODCAST_EPISODE_UNPLAYED,
                        pageType));

        return methods;
    }

    /**
     * Same shape as the jump-back-in version: one write with completed and bookmark payloads, then
     * the played or unplayed metric keyed by the saved episode's metrics id.
     */
    private List<Method> onCompletedMethods(final Save savedElement, final boolean isCompleted, final UiMetricAttributes.PageType pageType) {
        CompletedWriteElement completedWriteElement = completedWriteElement(savedElement, isCompleted);
        BookmarkWriteElement bookmarkWriteElement = bookmarkWriteElement(savedElement);
        List<WriteElement> writeElements = new ArrayList<>();
        writeElements.add(completedWriteElement);
        writeElements.add(bookmarkWriteElement);
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(writeElements)
                .build();

        List<Method> methods = new ArrayList<>();
        methods.add(writeMethod);
        methods.addAll(
                uiMetricClickMethods(
                        MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), savedElement.getId(), savedElement.getPodcastEpisodeVariantId()),
                        isCompleted ? UiMetricAttributes.ActionType.MARK_PODCAST_EPISODE_PLAYED : UiMetricAttributes.ActionType.MARK_PODCAST_EPISODE_UNPLAYED,
                        pageType));

        return methods;
    }

    /**
     * Same shape for a Download: the completed and bookmark payloads in one app-sync write, then
     * the metric; the bookmark payload resets progress to 0.
     */
    private List<Method> onCompletedMethods(final Download download, final boolean isCompleted, final UiMetricAttributes.PageType pageType) {
        CompletedWriteElement completedWriteElement = completedWriteElement(download, isCompleted);
        BookmarkWriteElement bookmarkWriteElement = bookmarkWriteElement(download);
        List<WriteElement> writeElements = new ArrayList<>();
        writeElements.add(completedWriteElement);
        writeElements.add(bookmarkWriteElement);
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(writeElements)
                .build();

        List<Method> methods = new ArrayList<>();
        methods.add(writeMethod);
        methods.addAll(
                uiMetricClickMethods(
                        MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId()),
                        isCompleted ? UiMetricAttributes.ActionType.MARK_PODCAST_EPISODE_PLAYED : UiMetricAttributes.ActionType.MARK_PODCAST_EPISODE_UNPLAYED,
                        pageType));

        return methods;
    }

    /**
     * Save actions for a saved item: an app-sync write with saved true, then the
     * SAVE_PODCAST_EPISODE metric.
     */
    private List<Method> onSaveMethods(final Save savedElement, final UiMetricAttributes.PageType pageType) {
        SaveWriteElement saveWriteElement = saveWriteElement(savedElement, true);
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build();
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);

        // Metrics id derived inline from the saved item.
        followMethods.addAll(uiMetricClickMethods(MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), savedElement.getId(), savedElement.getPodcastEpisodeVariantId()),
                UiMetricAttributes.ActionType.SAVE_PODCAST_EPISODE, pageType));

        return followMethods;
    }

    /**
     * Unsave actions for a saved item: the write with saved false, then the UNSAVE_PODCAST_EPISODE
     * metric.
     */
    private List<Method> onUnSaveMethods(final Save savedPodcast, final UiMetricAttributes.PageType pageType) {
        SaveWriteElement saveWriteElement = saveWriteElement(savedPodcast, false);
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build();
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);

        followMethods.addAll(uiMetricClickMethods(MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), savedPodcast.getId(), savedPodcast.getPodcastEpisodeVariantId()),
                UiMetricAttributes.ActionType.UNSAVE_PODCAST_EPISODE, pageType));

        return followMethods;
    }

    /**
     * Full save payload for a Save, mapped field by field like the Download version except that
     * the duration comes from getTotalDurationMilliseconds.
     */
    private SaveWriteElement saveWriteElement(final Save savedElement, final boolean isSaved) {
        // Starts empty so a conversion failure yields no authors.
        List<String> authorList = new ArrayList<String>();
        try {
            authorList.addAll(Strings.convertStringToList(savedElement.getAuthors()));
        } catch (IOException e) {
            logger.error("Error converting authors string to list", e);
        }

        // The season string is parsed only when every character is a digit; otherwise the season
        // is null.
        String temp = savedElement.getSeasonNumber();
        Integer seasonNumber = StringUtils.isNumeric(temp) ? Integer.parseInt(temp) : null;

        // The saved flag is the only value that differs between the save and unsave payloads.
        return SaveWriteElement.builder()
                .withId(savedElement.getId())
                .withAuthors(authorList)
                .withDescription(savedElement.getDescription())
                .withTitle(savedElement.getTitle())
                .withImage(savedElement.getImage())
                .withPodcastImage(savedElement.getPodcastImage())
                .withPodcastId(savedElement.getPodcastId())
                .withPodcastTitle(savedElement.getPodcastTitle())
                .withSaved(isSaved)
                .withTotalDurationMilliseconds(savedElement.getTotalDurationMilliseconds())
                .withSeasonNumber(seasonNumber)
                .withPublishDate(savedElement.getPublishDate())
                .withPlaybackMode(PlaybackModes.mode(savedElement.getPlaybackMode()))
                .withAvailableUpsells(Upsells.types(savedElement.getAvailableUpsells()))
                .withContentTraits(ContentTraits.traits(savedElement.getContentTraits()))
                .withAvailabilityDate(savedElement.getAvailabilityDate())
                .withPodcastEpisodeVariantId(savedElement.getPodcastEpisodeVariantId())
                .withPodcastShowVariantId(savedElement.getPodcastShowVariantId())
                .build();
    }

    /**
     * Completed payload for a jump-back-in item: authors are copied into a new list and the season
     * number is already an Integer, so no parsing or IOException handling is needed.
     */
    private CompletedWriteElement completedWriteElement(final JumpBackInCacheItemElement jumpBackInItem, final boolean isCompleted) {
        List<String> authors = new ArrayList<>();
        // The authors are copied into a fresh ArrayList rather than passed as the item's own
        // collection.
        authors.addAll(jumpBackInItem.getAuthors());
        // The season number may be null and is passed through unchanged.
        Integer seasonNumber = jumpBackInItem.getSeasonNumber();
        return CompletedWriteElement.builder()
                .withId(jumpBackInItem.getEpisodeId())
                .withAuthors(authors)
                .withDescription(jumpBackInItem.getDescription())
                .withTitle(jumpBackInItem.getTitle())
                .withImage(jumpBackInItem.getImage())
                .withPodcastImage(jumpBackInItem.getPodcastImage())
                .withPodcastId(jumpBackInItem.getPodcastId())
                .withPodcastTitle(jumpBackInItem.getPodcastTitle())
                .withCompleted(isCompleted)
                .withSeasonNumber(seasonNumber)
                .withPublishDate(jumpBackInItem.getPublishDate())
                .build();
    }

    /**
     * Completed payload for a Save; authors come from string conversion and the season is parsed
     * from a numeric string.
     */
    private CompletedWriteElement completedWriteElement(final Save savedElement, final boolean isCompleted) {
        List<String> authorList = new ArrayList<String>();
        try {
            authorList.addAll(Strings.convertStringToList(savedElement.getAuthors()));
        } catch (IOException e) {
            logger.error("Error converting authors string to list", e);
        }

        // Non-numeric, empty or null season strings become null; "3" becomes 3.
        String temp = savedElement.getSeasonNumber();
        Integer seasonNumber = StringUtils.isNumeric(temp) ? Integer.parseInt(temp) : null;

        return CompletedWriteElement.builder()
                .withId(savedElement.getId())
                .withAuthors(authorList)
                .withDescription(savedElement.getDescription())
                .withTitle(savedElement.getTitle())
                .withImage(savedElement.getImage())
                .withPodcastImage(savedElement.getPodcastImage())
                .withPodcastId(savedElement.getPodcastId())
                .withPodcastTitle(savedElement.getPodcastTitle())
                .withCompleted(isCompleted)
                .withSeasonNumber(seasonNumber)
                .withPublishDate(savedElement.getPublishDate())
                .build();
    }

    /**
     * Completed payload for a Download, built the same way as the Save version.
     */
    private CompletedWriteElement completedWriteElement(final Download download, final boolean isCompleted) {
        List<String> authorList = new ArrayList<String>();
        try {
            authorList.addAll(Strings.convertStringToList(download.getAuthors()));
        } catch (IOException e) {
            logger.error("Error converting authors string to list", e);
        }

        String temp = download.getSeasonNumber();
        Integer seasonNumber = StringUtils.isNumeric(temp) ? Integer.parseInt(temp) : null;

        return CompletedWriteElement.builder()
                .withId(download.getId())
                .withAuthors(authorList)
                .withDescription(download.getDescription())
                .withTitle(download.getTitle())
                .withImage(download.getImage())
                .withPodcastImage(download.getPodcastImage())
                .withPodcastId(download.getPodcastId())
                .withPodcastTitle(download.getPodcastTitle())
                .withCompleted(isCompleted)
                .withSeasonNumber(seasonNumber)
                .withPublishDate(download.getPublishDate())
                .build();
    }

    /**
     * Bookmark payload for a Download: the full metadata, total duration from
     * getDurationMilliseconds, and progress reset to 0.
     */
    private BookmarkWriteElement bookmarkWriteElement(final Download download) {
        List<String> authorList = new ArrayList<String>();
        try {
            authorList.addAll(Strings.convertStringToList(download.getAuthors()));
        } catch (IOException e) {
            logger.error("Error converting authors string to list", e);
        }

        String temp = download.getSeasonNumber();
        Integer seasonNumber = StringUtils.isNumeric(temp) ? Integer.parseInt(temp) : null;

        // Progress 0L means the stored position restarts from the beginning after a mark-played or
        // mark-unplayed action.
        return BookmarkWriteElement.builder()
                .withId(download.getId())
                .withAuthors(authorList)
                .withDescription(download.getDescription())
                .withTitle(download.getTitle())
                .withImage(download.getImage())
                .withPodcastImage(download.getPodcastImage())
                .withPodcastId(download.getPodcastId())
                .withPodcastTitle(download.getPodcastTitle())
                .withTotalDurationMilliseconds(download.getDurationMilliseconds())
                .withProgressMilliSeconds(0L)
                .withSeasonNumber(seasonNumber)
                .withPublishDate(download.getPublishDate())
                .build();
    }


    /**
     * Bookmark payload for a Save, with duration from getTotalDurationMilliseconds and progress 0.
     */
    private BookmarkWriteElement bookmarkWriteElement(final Save savedElement) {
        List<String> authorList = new ArrayList<String>();
        try {
            authorList.addAll(Strings.convertStringToList(savedElement.getAuthors()));
        } catch (IOException e) {
            logger.error("Error converting authors string to list", e);
        }

        String temp = savedElement.getSeasonNumber();
        Integer seasonNumber = StringUtils.isNumeric(temp) ? Integer.parseInt(temp) : null;

        return BookmarkWriteElement.builder()
                .withId(savedElement.getId())
                .withAuthors(authorList)
                .withDescription(savedElement.getDescription())
                .withTitle(savedElement.getTitle())
                .withImage(savedElement.getImage())
                .withPodcastImage(savedElement.getPodcastImage())
                .withPodcastId(savedElement.getPodcastId())
                .withPodcastTitle(savedElement.getPodcastTitle())
                .withSeasonNumber(seasonNumber)
                .withPublishDate(savedElement.getPublishDate())
                .withTotalDurationMilliseconds(savedElement.getTotalDurationMilliseconds())
                .withProgressMilliSeconds(0L)
                .build();
    }

    /**
     * Bookmark payload for a jump-back-in item; authors are copied from the item's collection and
     * the season is used as given.
     */
    private BookmarkWriteElement bookmarkWriteElement(final JumpBackInCacheItemElement jumpBackInItem) {
        List<String> authors = new ArrayList<>();
        authors.addAll(jumpBackInItem.getAuthors());
        Integer seasonNumber = jumpBackInItem.getSeasonNumber();
        return BookmarkWriteElement.builder()
                .withId(jumpBackInItem.getEpisodeId())
                .withAuthors(authors)
                .withDescription(jumpBackInItem.getDescription())
                .withTitle(jumpBackInItem.getTitle())
                .withImage(jumpBackInItem.getImage())
                .withPodcastImage(jumpBackInItem.getPodcastImage())
                .withPodcastId(jumpBackInItem.getPodcastId())
                .withPodcastTitle(jumpBackInItem.getPodcastTitle())
                .withSeasonNumber(seasonNumber)
                .withPublishDate(jumpBackInItem.getPublishDate())
                .withTotalDurationMilliseconds(jumpBackInItem.getTotalDurationMilliseconds())
                .withProgressMilliSeconds(0L)
                .build();
    }

    /**
     * Follow-sync write for a Save; the payload uses the podcast image and show variant id, with
     * empty publisher and description.
     */
    private static final List<Method> updateFollowMethods(final Save savedElement, final boolean isFollowed) {
        List<WriteElement> followWriteElements = Collections.singletonList(FollowWriteElement.builder()
                .withId(savedElement.getPodcastId())
                .withTitle(savedElement.getPodcastTitle())
                .withPublisher("")
                .withImage(savedElement.getPodcastImage())
                .withDescription("")
                .withFollowed(isFollowed)
                .withPodcastShowVariantId(savedElement.getPodcastShowVariantId())
                .build());

        WriteMethod writeMethod = WriteMethod.builder()
                .withElement(followWriteElements)
                .withCondition(null)
                .withForced(false)
                .withQueue(Queues.followSync())
                .build();
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);
        return followMethods;
    }

    /**
     * Follow-sync write for a jump-back-in item; unlike the Download and Save versions, the
     * description is filled from the item's description.
     */
    private static final List<Method> updateFollowMethods(final JumpBackInCacheItemElement jumpBackInItem, final boolean isFollowed) {
        // The payload is identified by the podcast id and carries the show variant id.
        List<WriteElement> followWriteElements = Collections.singletonList(FollowWriteElement.builder()
                .withId(jumpBackInItem.getPodcastId())
                .withTitle(jumpBackInItem.getPodcastTitle())
                .withPublisher("")
                .withImage(jumpBackInItem.getPodcastImage())
                .withDescription(jumpBackInItem.getDescription())
                .withFollowed(isFollowed)
                .withPodcastShowVariantId(jumpBackInItem.getPodcastShowVariantId())
                .build());

        WriteMethod writeMethod = WriteMethod.builder()
                .withElement(followWriteElements)
                .withCondition(null)
                .withForced(false)
                .withQueue(Queues.followSync())
                .build();
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);
        return followMethods;
    }

    /**
     * Builds PlayEpisodeElement
     * @param jumpBackInItem Content to play
     * @param pageType Current UI page
     * @param resources Localized strings
     * @return PlayEpisodeElement
     */
    public PlayEpisodeElement playEpisodeElement(final JumpBackInCacheItemElement jumpBackInItem,
                                                 final UiMetricAttributes.PageType pageType,
                                                 final Resources resources) {
        // Play option for a jump-back-in item: the play deeplink is the same savedEpisodePlay
        // deeplink used for saved items, keyed by the item's episode id.
        List<Method> playEpisodeMethods = new ArrayList<>();
        // Only the episode id and resources are passed.
        playEpisodeMethods.addAll(DeeplinkMethods.savedEpisodePlay(jumpBackInItem.getEpisodeId(), resources));
        playEpisodeMethods.addAll(uiMetricClickMethods(MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                jumpBackInItem.getEpisodeId(), jumpBackInItem.getPodcastEpisodeVariantId()), UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE, pageType));
        return PlayEpisodeElement.builder()
                .withOnItemSelected(playEpisodeMethods)
                .build();
    }

    /**
     * Builds SaveElement
     * @param jumpBackInItem Content to mark as saved
     * @param pageType Current UI page
     * @return SaveElement
     */
    public SaveElement saveElement(final JumpBackInCacheItemElement jumpBackInItem,
                                   final UiMetricAttributes.PageType pageType) {
        // Save option for a jump-back-in item; the id is the item's episode id.
        return SaveElement.builder()
                .withId(jumpBackInItem.getEpisodeId())
                .withOnSave(onSaveMethods(jumpBackInItem, pageType))
                .withOnUnsave(onUnSaveMethods(jumpBackInItem, pageType))
                .build();
    }

    /**
     * Save actions for a jump-back-in item: an app-sync write with saved true, then the
     * SAVE_PODCAST_EPISODE metric.
     */
    private List<Method> onSaveMethods(final JumpBackInCacheItemElement jumpBackInItem,
                                       final UiMetricAttributes.PageType pageType) {
        SaveWriteElement saveWriteElement = saveWriteElement(jumpBackInItem, true);
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build();
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);

        followMethods.addAll(uiMetricClickMethods(MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), jumpBackInItem.getEpisodeId(),
                jumpBackInItem.getPodcastEpisodeVariantId()), UiMetricAttributes.ActionType.SAVE_PODCAST_EPISODE, pageType));
        return followMethods;
    }

    /**
     * Unsave actions for a jump-back-in item: the write with saved false, then the
     * UNSAVE_PODCAST_EPISODE metric.
     */
    private List<Method> onUnSaveMethods(final JumpBackInCacheItemElement jumpBackInItem,
                                         final UiMetricAttributes.PageType pageType) {
        SaveWriteElement saveWriteElement = saveWriteElement(jumpBackInItem, false);
        WriteMethod writeMethod = WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build();
        List<Method> followMethods = new ArrayList<>();
        followMethods.add(writeMethod);

        followMethods.addAll(uiMetricClickMethods(MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), jumpBackInItem.getEpisodeId(),
                jumpBackInItem.getPodcastEpisodeVariantId()), UiMetricAttributes.ActionType.UNSAVE_PODCAST_EPISODE, pageType));
        return followMethods;
    }

    /**
     * Full save payload for a jump-back-in item, with the same fields as the Download and Save
     * versions.
     */
    private SaveWriteElement saveWriteElement(final JumpBackInCacheItemElement jumpBackInItem, final boolean isSaved) {
        List<String> authors = new ArrayList<>();
        // Authors are copied into a new list; there is no string conversion step here.
        authors.addAll(jumpBackInItem.getAuthors());
        Integer seasonNumber = jumpBackInItem.getSeasonNumber();
        return SaveWriteElement.builder()
                .withId(jumpBackInItem.getEpisodeId())
                .withAuthors(authors)
                .withDescription(jumpBackInItem.getDescription())
                .withTitle(jumpBackInItem.getTitle())
                .withImage(jumpBackInItem.getImage())
                .withPodcastImage(jumpBackInItem.getPodcastImage())
                .withPodcastId(jumpBackInItem.getPodcastId())
                .withPodcastTitle(jumpBackInItem.getPodcastTitle())
                .withSaved(isSaved)
                .withTotalDurationMilliseconds(jumpBackInItem.getTotalDurationMilliseconds())
                .withSeasonNumber(seasonNumber)
                .withPublishDate(jumpBackInItem.getPublishDate())
                .withPlaybackMode(PlaybackModes.mode(jumpBackInItem.getPlaybackMode()))
                .withAvailableUpsells(Upsells.types(jumpBackInItem.getAvailableUpsells()))
                .withContentTraits(ContentTraits.traits(jumpBackInItem.getContentTraits()))
                .withAvailabilityDate(jumpBackInItem.getAvailabilityDate())
                .withPodcastEpisodeVariantId(jumpBackInItem.getPodcastEpisodeVariantId())
                .withPodcastShowVariantId(jumpBackInItem.getPodcastShowVariantId())
                .build();
    }

    /**
     * Click metric with no entity fields, only the page, the action and the context-menu content
     * name; only the report builders use this overload.
     */
    private static List<Method> uiMetricClickMethods(final UiMetricAttributes.ActionType actionType,
                                                     final UiMetricAttributes.PageType pageType) {
        return UiMetricMethods.onClicked(
                pageType,
                actionType,
                UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU);
    }

    /**
     * Click metric used by nearly every option: the given id is sent with the PODCAST_EPISODE
     * entity type and episode id type, no extra field, and the context-menu content name.
     */
    private static List<Method> uiMetricClickMethods(final String id,
                                                     final UiMetricAttributes.ActionType actionType,
                                                     final UiMetricAttributes.PageType pageType) {
        // The null argument sits in the same position as in the inline show-event calls.
        return UiMetricMethods.onClicked(
                pageType,
                actionType,
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                id,
                null,
                UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU
        );
    }

    /**
     * Returns null when PODCAST_ADD_TO_PRESETS is disabled, the same value the menu builders pass
     * for an option they do not offer; otherwise a show car preset keyed by the podcast id.
     */
    private CarPresetElement podcastShowCarPresetElement(final String id) {
        // The gate is read on every call, so a change takes effect the next time a menu is built.
        if (!PodcastFeatureGating.PODCAST_ADD_TO_PRESETS.isEnabled()) {
            return null;
        }
        return PodcastShowCarPresetElement.builder().withId(id).build();
    }

    /**
     * Report option for a Download: null when PODCAST_EPISODE_REPORTING is disabled or
     * Podcast.isFireOS() is true; otherwise a navigation to the report deeplink followed by the
     * report metric.
     */
    private ReportElement reportElement(final Download download, final UiMetricAttributes.PageType pageType) {
        // The feature gate is checked before the platform check, and either one yields null.
        if (!PodcastFeatureGating.PODCAST_EPISODE_REPORTING.isEnabled()) {
            return null;
        }

        // Reporting is not offered when Podcast.isFireOS() returns true, even if the gate is on.
        if (Podcast.isFireOS()) {
            return null;
        }

        // The navigation method is added first and the metric second.
        List<Method> actions = new ArrayList<>();
        actions.add(navigateToReportEpisodeMethod(download.getId(), pageType));
        // The report metric uses the overload without an entity id.
        actions.addAll(uiMetricClickMethods(
                UiMetricAttributes.ActionType.REPORT_PODCAST_EPISODE,
                pageType
        ));

        return ReportElement.builder()
                .withId(download.getId())
                .withOnReport(actions)
                .build();
    }

    /**
     * Report option for a Save, with the same gate, the same platform check and the same action
     * order, keyed by the saved episode id.
     */
    private ReportElement reportElement(final Save save, final UiMetricAttributes.PageType pageType) {
        if (!PodcastFeatureGating.PODCAST_EPISODE_REPORTING.isEnabled()) {
            return null;
        }

        if (Podcast.isFireOS()) {
            return null;
        }

        List<Method> actions = new ArrayList<>();
        actions.add(navigateToReportEpisodeMethod(save.getId(), pageType));
        actions.addAll(uiMetricClickMethods(
                UiMetricAttributes.ActionType.REPORT_PODCAST_EPISODE,
                pageType
        ));

        return ReportElement.builder()
                .withId(save.getId())
                .withOnReport(actions)
                .build();
    }

    /**
     * Report option for a jump-back-in item, keyed by its episode id and gated the same way.
     */
    private ReportElement reportElement(final JumpBackInCacheItemElement jumpBackInItem, final UiMetricAttributes.PageType pageType) {
        if (!PodcastFeatureGating.PODCAST_EPISODE_REPORTING.isEnabled()) {
            return null;
        }

        if (Podcast.isFireOS()) {
            return null;
        }

        List<Method> actions = new ArrayList<>();
        actions.add(navigateToReportEpisodeMethod(jumpBackInItem.getEpisodeId(), pageType));
        actions.addAll(uiMetricClickMethods(
                UiMetricAttributes.ActionType.REPORT_PODCAST_EPISODE,
                pageType
        ));

        return ReportElement.builder()
                .withId(jumpBackInItem.getEpisodeId())
                .withOnReport(actions)
                .build();
    }

    /**
     * Report option from a bare episode id, used by the string-based header menu; it has the same
     * gates and action order as the object-based versions.
     */
    private ReportElement reportElement(final String episodeId, final UiMetricAttributes.PageType pageType) {
        if (!PodcastFeatureGating.PODCAST_EPISODE_REPORTING.isEnabled()) {
            return null;
        }

        if (Podcast.isFireOS()) {
            return null;
        }

        List<Method> actions = new ArrayList<>();
        actions.add(navigateToReportEpisodeMethod(episodeId, pageType));
        actions.addAll(uiMetricClickMethods(
                UiMetricAttributes.ActionType.REPORT_PODCAST_EPISODE,
                pageType
        ));

        return ReportElement.builder()
                .withId(episodeId)
                .withOnReport(actions)
                .build();
    }

    /**
     * Builds the navigation to the internal report-episode deeplink for this episode and page
     * type, sent on the template queue.
     */
    private NavigateToDeeplinkMethod navigateToReportEpisodeMethod(final String episodeId, final UiMetricAttributes.PageType pageType) {
        // Both the episode id and the page type go into the deeplink URL.
        return NavigateToDeeplinkMethod.builder()
                .withUrl(Deeplinks.internalReportEpisodeDeeplink(episodeId, pageType))
                .withQueue(Queues.template())
                .build();
    }


}
