/*
 * Builds the compact detail template elements for a downloaded episode: bookmark playback
 * controls, download, share, save and episode options. Each method list built here puts the action
 * first and a UI click metric for the episode detail page after it. Save and unsave enqueue an
 * AppSync write of a full SaveWriteElement, playback methods go on the playback queue, and the
 * share element is typed so SharingManager takes its episode branch. The class holds no state
 * besides a logger, so every call builds fresh lists from the Download passed in.
 */
package com.amazon.podcast.skills;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.PauseMediaMethod;
import Podcast.MelviVo.v1_0.ResumeMediaMethod;
import Podcast.SaveInterface.v1_0.SaveWriteElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.BookmarkElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.DownloadElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.SaveElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShareElement;

import SOAAppSyncInterface.v1_0.WriteMethod;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.entities.EntityTypes;
import com.amazon.podcast.redhoodPlus.ContentTraits;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.Upsells;
import com.amazon.podcast.views.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates CompactDetail elements for Downloads
 */
final class DownloadCompactDetailElements {
    /**
     * Used only to log author conversion failures in saveWriteElement.
     */
    private static final Logger logger = LoggerFactory.getLogger(DownloadCompactDetailElements.class.getSimpleName());

    /**
     * @param download {@code Download} to get the {@code BookmarkElement} for
     * @return {@code BookmarkElement} for {@code download}
     */
    public BookmarkElement bookmarkElement(final Download download) {
        // Playing invokes the downloaded-episodes skill for this id, then records a play click;
        // the skill methods are added first so the list runs action before metric.
        final List<Method> onSelectedMethods = new ArrayList<>();
        onSelectedMethods.addAll(PlayDownloadedEpisodesSkill.prepareInvoke(download.getId()));
        onSelectedMethods.addAll(uiMetricClickMethods(download, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE));

        final List<Method> onPauseMethods = new ArrayList<>();
        onPauseMethods.addAll(pause());
        // Pause is tagged with the PLAY_PAUSE action type, while resume below reuses
        // PLAY_PODCAST_EPISODE, the same action type as the first play.
        onPauseMethods.addAll(uiMetricClickMethods(download, UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE));

        final List<Method> onResumeMethods = new ArrayList<>();
        onResumeMethods.addAll(resume());
        onResumeMethods.addAll(uiMetricClickMethods(download, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE));

        // The bookmark keys on the raw download id and its total duration; the metrics id derived
        // in uiMetricClickMethods is not used here.
        return BookmarkElement.builder()
                .withId(download.getId())
                .withTotalDurationMilliseconds(download.getDurationMilliseconds())
                .withOnPlaySelected(onSelectedMethods)
                .withOnPauseSelected(onPauseMethods)
                .withOnResumeSelected(onResumeMethods)
                .build();
    }

    /**
     * @param download {@code Download} to get the {@code DownloadElement} for
     * @return {@code DownloadElement} for {@code download}
     */
    public DownloadElement downloadElement(final Download download) {
        // DeeplinkMethods.download builds the download action for the episode id, and the click
        // metric follows it in the same list.
        final List<Method> onDownloadMethods = new ArrayList<>();
        onDownloadMethods.addAll(DeeplinkMethods.download(download.getId()));
        onDownloadMethods.addAll(uiMetricClickMethods(download, UiMetricAttributes.ActionType.DOWNLOAD_PODCAST_EPISODE));

        return DownloadElement.builder()
                .withId(download.getId())
                .withOnDownload(onDownloadMethods)
                .build();
    }

    /**
     * @param download  {@code Download} to get the {@code ShareElement} for
     * @param resources To retrieve share text from
     * @return {@code ShareElement} for {@code download}
     */
    public ShareElement shareElement(final Download download, final Resources resources) {
        // The format string receives the episode title first and the podcast title second, so the
        // placeholders in podcast_share_episode_description must expect that order.
        final String description = String.format(resources.getString(R.string.podcast_share_episode_description), download.getTitle(), download.getPodcastTitle());
        final String label = resources.getString(R.string.podcast_share_episode_label);
        final String prompt = resources.getString(R.string.podcast_share_episode_prompt);
        final String deeplinkUrl = Deeplinks.episodeForShare(download.getPodcastId(), download.getId(), download.getPodcastTitle(), download.getTitle());
        final String metrisEntityType = EntityTypes.PODCAST_EPISODE.getValue();
        // The share id is the metrics entity id, not the raw download id; the feature gate decides
        // how MetricsEntityIds.podcastEpisode combines the download id and the episode variant id.
        final String metricsId = MetricsEntityIds.podcastEpisode(
                Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                download.getId(),
                download.getPodcastEpisodeVariantId());

        // The PODCAST_EPISODE entity type makes SharingManager.callShare send this to
        // sharePodcastEpisode, the only branch that keeps the subtitle, here the podcast title.
        return ShareElement.builder()
                .withId(metricsId)
                .withTitle(download.getTitle())
                .withSubtitle(download.getPodcastTitle())
                .withImageUrl(download.getImage())
                .withDescription(description)
                .withDeeplinkUrl(deeplinkUrl)
                .withLabel(label)
                .withPrompt(prompt)
                .withMetricsEntityType(metrisEntityType)
                .build();
    }

    /**
     * @param download to get the {@code SaveElement} for
     * @return {@code SaveElement} for {@code download}
     */
    public SaveElement saveElement(final Download download) {
        // Both method lists are built up front, so each SaveElement carries the save and unsave
        // actions whatever the episode's current saved state.
        return SaveElement.builder()
                .withId(download.getId())
                .withOnSave(onSaveMethods(download))
                .withOnUnsave(onUnSaveMethods(download))
                .build();
    }

    /**
     * @param download    {@code Download} to get the {@code EpisodeOptionsElement} for
     * @param resources   used to get Strings
     * @param isPlayable  for properly enabling elements of EpisodeOptionsElement
     * @return {@code EpisodeOptionsElement} for {@code download} without background header
     */
    public final EpisodeOptionsElement episodeOptionsElementWithoutHeader(
            final Download download, final Resources resources, final boolean isPlayable) {

        // A new EpisodeOptionsElements is made per call and the page type is fixed to episode
        // detail, so options opened from downloads report as that page.
        final EpisodeOptionsElements episodeOptionsElements = new EpisodeOptionsElements();
        return episodeOptionsElements.episodeOptionsElementWithoutHeader(
                download, UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL, resources, isPlayable);
    }

    /**
     * Adds one AppSync write marking the episode saved, then the SAVE click metric.
     */
    private List<Method> onSaveMethods(final Download download) {
        final List<Method> methods = new ArrayList<>();

        final SaveWriteElement saveWriteElement = saveWriteElement(download, true);
        methods.add(WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build());

        methods.addAll(uiMetricClickMethods(download, UiMetricAttributes.ActionType.SAVE_PODCAST_EPISODE));

        return methods;
    }

    /**
     * Same shape as onSaveMethods: one write with the saved flag false, then an UNSAVE click
     * metric.
     */
    private List<Method> onUnSaveMethods(final Download download) {
        final List<Method> methods = new ArrayList<>();

        final SaveWriteElement saveWriteElement = saveWriteElement(download, false);
        methods.add(WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(saveWriteElement))
                .build());

        methods.addAll(uiMetricClickMethods(download, UiMetricAttributes.ActionType.UNSAVE_PODCAST_EPISODE));

        return methods;
    }

    /**
     * Copies the download's episode and podcast metadata into the write; isEpisodeSaved is the
     * only value that differs between the save and unsave paths.
     */
    private SaveWriteElement saveWriteElement(final Download download, boolean isEpisodeSaved) {
        final List<String> stringList = new ArrayList<>();
        // An authors string that fails to convert is logged and leaves the list empty; the write
        // is still built, just without authors.
        try {
            stringList.addAll(Strings.convertStringToList(download.getAuthors()));
        } catch (IOException e) {
            logger.error("Error converting authors string to list", e);
        }

        final String seasonNumber = download.getSeasonNumber();
        // StringUtils.isNumeric is false for null, empty or non-digit text, so "3" becomes 3 while
        // "S3", "" or null become null; a digit string beyond int range, such as "3000000000",
        // passes the check and makes parseInt throw NumberFormatException.
        final Integer parsedSeasonNumber = StringUtils.isNumeric(seasonNumber) ? Integer.parseInt(seasonNumber) : null;

        // Playback mode, upsells and content traits are converted from the download's stored form
        // by PlaybackModes, Upsells and ContentTraits before being written.
        return SaveWriteElement.builder()
                .withId(download.getId())
                .withAuthors(stringList)
                .withDescription(download.getDescription())
                .withTitle(download.getTitle())
                .withImage(download.getImage())
                .withPodcastImage(download.getPodcastImage())
                .withPodcastId(download.getPodcastId())
                .withPodcastTitle(download.getPodcastTitle())
                .withSaved(isEpisodeSaved)
                .withTotalDurationMilliseconds(download.getDurationMilliseconds())
                .withSeasonNumber(parsedSeasonNumber)
                .withPublishDate(download.getPublishDate())
                .withPlaybackMode(PlaybackModes.mode(download.getPlaybackMode()))
                .withAvailabilityDate(download.getAvailabilityDate())
                .withAvailableUpsells(Upsells.types(download.getAvailableUpsells()))
                .withContentTraits(ContentTraits.traits(download.getContentTraits()))
                .withPodcastEpisodeVariantId(download.getPodcastEpisodeVariantId())
                .withPodcastShowVariantId(download.getPodcastShowVariantId())
                .build();
    }

    /**
     * Pause on the playback queue, not forced; Arrays.asList gives a fixed-size list, which
     * callers only copy from through addAll.
     */
    private List<Method> pause() {
        return Arrays.asList(
                PauseMediaMethod.builder()
                        .withQueue(Queues.playback())
                        .withForced(false)
                        .build()
        );
    }

    /**
     * Mirror of pause for resuming, on the same playback queue and also not forced.
     */
    private List<Method> resume() {
        return Arrays.asList(
                ResumeMediaMethod.builder()
                        .withQueue(Queues.playback())
                        .withForced(false)
                        .build()
        );
    }

    /**
     * Every click metric from this class reports the episode detail page and the library episode
     * detail content name, whatever the action type.
     */
    private List<Method> uiMetricClickMethods(final Download download, final UiMetricAttributes.ActionType actionType) {
        // Derived the same way as the share id in shareElement, so share and click metrics for one
        // download carry the same entity id.
        final String id = MetricsEntityIds.podcastEpisode(
                Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                download.getId(),
                download.getPodcastEpisodeVariantId());
        return UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                actionType,
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                id,
                null,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_EPISODE_DETAIL);
    }
}
