/*
 * Builds the compact detail page elements for a saved episode: save and unsave toggles, a bookmark
 * with play, pause and resume actions, a download action, a share card, and episode options. Each
 * action is a list of methods in which the real action comes first and a click metric for the
 * episode detail page follows. Save and unsave write a SaveWriteElement to the AppSync queue,
 * while pause and resume go to the playback queue. Everything is derived from the Save passed in,
 * and the instance keeps no state.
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
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class SaveCompactDetailElements {
    /**
     * Used only when the stored authors string cannot be converted to a list.
     */
    private static final Logger logger = LoggerFactory.getLogger("SaveCompactDetailElements");

    /**
     * Both toggle lists are built eagerly, so one element carries the write for either state and
     * the page picks which one to run.
     */
    public SaveElement saveElement(final Save save) {
        return SaveElement.builder()
                .withId(save.getId())
                .withOnSave(onSaveMethods(save))
                .withOnUnsave(onUnSaveMethods(save))
                .build();
    }

    /**
     * Play and resume both record PLAY_PODCAST_EPISODE, while pause records
     * PLAY_PAUSE_PODCAST_EPISODE. Resources are needed only for the play deep link.
     */
    public BookmarkElement bookmarkElement(final Save save, final Resources res) {
        List<Method> onPlaySelected = new ArrayList<>();
        onPlaySelected.addAll(DeeplinkMethods.savedEpisodePlay(save.getId(), res));
        onPlaySelected.addAll(uiMetricClickMethods(save, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE));

        List<Method> onPauseSelected = new ArrayList<>();
        onPauseSelected.addAll(pause());
        onPauseSelected.addAll(uiMetricClickMethods(save, UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE));

        List<Method> onResumeSelected = new ArrayList<>();
        onResumeSelected.addAll(resume());
        onResumeSelected.addAll(uiMetricClickMethods(save, UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE));

        return BookmarkElement.builder()
                .withId(save.getId())
                .withTotalDurationMilliseconds(save.getTotalDurationMilliseconds())
                .withOnPlaySelected(onPlaySelected)
                .withOnPauseSelected(onPauseSelected)
                .withOnResumeSelected(onResumeSelected)
                .build();
    }

    /**
     * The variant-metrics flag is read on every call, so elements built after the gate changes
     * report the other entity id form. The entity id comes from the save id and its episode
     * variant id.
     */
    private List<Method> uiMetricClickMethods(final Save save, final UiMetricAttributes.ActionType action) {
        boolean enableEpisodeWithVariantMetrics = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();
        String entityId = MetricsEntityIds.podcastEpisode(enableEpisodeWithVariantMetrics, save.getId(),
                save.getPodcastEpisodeVariantId());
        return UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                action,
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                entityId,
                null,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_EPISODE_DETAIL);
    }

    /**
     * forced is false, and the method targets the playback queue shared with the play deep link.
     * Callers copy the immutable singleton into their own ArrayList.
     */
    private List<Method> pause() {
        return Collections.singletonList(PauseMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(false)
                .build());
    }

    /**
     * Mirrors pause with the same queue and forced value, so pause and resume act on the same
     * playback.
     */
    private List<Method> resume() {
        return Collections.singletonList(ResumeMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(false)
                .build());
    }

    /**
     * The download deep link is keyed only by the save id.
     */
    public DownloadElement downloadElement(final Save save) {
        List<Method> onDownload = new ArrayList<>();
        onDownload.addAll(DeeplinkMethods.download(save.getId()));
        // track metrics for tap
        onDownload.addAll(uiMetricClickMethods(save, UiMetricAttributes.ActionType.DOWNLOAD_PODCAST_EPISODE));

        return DownloadElement.builder()
                .withId(save.getId())
                .withOnDownload(onDownload)
                .build();
    }

    /**
     * The description format string receives the episode title first and the podcast title second.
     * Unlike the other elements, which use save.getId(), the share element's id is the metrics
     * entity id, computed the same way as in uiMetricClickMethods.
     */
    public ShareElement shareElement(final Save save, final Resources res) {
        String description = String.format(
                res.getString(R.string.podcast_share_episode_description),
                save.getTitle(),
                save.getPodcastTitle());
        String label = res.getString(R.string.podcast_share_episode_label);
        String prompt = res.getString(R.string.podcast_share_episode_prompt);
        String deeplinkUrl = Deeplinks.episodeForShare(save.getPodcastId(), save.getId(), save.getPodcastTitle(), save.getTitle());
        String metricsEntityType = EntityTypes.PODCAST_EPISODE.getValue();
        boolean enableEpisodeWithVariantMetrics = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();
        String metricsEntityId = MetricsEntityIds.podcastEpisode(enableEpisodeWithVariantMetrics, save.getId(),
                save.getPodcastEpisodeVariantId());

        return ShareElement.builder()
                .withId(metricsEntityId)
                .withTitle(save.getTitle())
                .withSubtitle(save.getPodcastTitle())
                .withImageUrl(save.getImage())
                .withDescription(description)
                .withDeeplinkUrl(deeplinkUrl)
                .withLabel(label)
                .withPrompt(prompt)
                .withMetricsEntityType(metricsEntityType)
                .build();
    }

    /**
     * Delegates to a new EpisodeOptionsElements on each call and always fixes the page type to the
     * episode detail page.
     */
    public final EpisodeOptionsElement episodeOptionsElementWithoutHeader(final Save save, final Resources res, final boolean isPlayable) {
        return new EpisodeOptionsElements().episodeOptionsElementWithoutHeader(
                save,
                UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                res,
                isPlayable);
    }

    /**
     * The write comes before the metric in the list, so the save is issued ahead of the click
     * tracking.
     */
    private List<Method> onSaveMethods(final Save save) {
        List<Method> onSave = new ArrayList<>();
        //write the save state through AppSync
        SaveWriteElement entity = saveWriteElement(save, true);
        onSave.add(WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(entity))
                .build());
        //track metrics for tap
        onSave.addAll(uiMetricClickMethods(save, UiMetricAttributes.ActionType.SAVE_PODCAST_EPISODE));
        return onSave;
    }

    /**
     * Same as onSaveMethods except that saved is false and the metric action is UNSAVE.
     */
    private List<Method> onUnSaveMethods(final Save save) {
        List<Method> onUnsave = new ArrayList<>();
        //write the unsave state through AppSync
        SaveWriteElement entity = saveWriteElement(save, false);
        onUnsave.add(WriteMethod.builder()
                .withQueue(Queues.appSync())
                .withElement(Collections.singletonList(entity))
                .build());
        //track metrics for tap
        onUnsave.addAll(uiMetricClickMethods(save, UiMetricAttributes.ActionType.UNSAVE_PODCAST_EPISODE));
        return onUnsave;
    }

    /**
     * Copies the save into the AppSync write shape, turning stored strings into typed fields
     * through PlaybackModes, Upsells and ContentTraits.
     */
    private SaveWriteElement saveWriteElement(Save save, boolean saved) {
        List<String> authors = new ArrayList<>();
        // If conversion throws, nothing is added and the write still goes out with an empty
        // authors list instead of failing.
        try {
            authors.addAll(Strings.convertStringToList(save.getAuthors()));
        } catch (IOException exception) {
            logger.error("Error converting authors string to list", exception);
        }
        String seasonNumStr = save.getSeasonNumber();
        // Only all-digit strings are parsed. For example, "3" gives 3, while "S3", "-1", an empty
        // string or null give a null season number.
        Integer seasonNum = StringUtils.isNumeric(seasonNumStr) ?
                Integer.valueOf(Integer.parseInt(seasonNumStr)) :
                null;
        return SaveWriteElement.builder()
                .withId(save.getId())
                .withAuthors(authors)
                .withDescription(save.getDescription())
                .withTitle(save.getTitle())
                .withImage(save.getImage())
                .withPodcastImage(save.getPodcastImage())
                .withPodcastId(save.getPodcastId())
                .withPodcastTitle(save.getPodcastTitle())
                .withSaved(saved)
                .withTotalDurationMilliseconds(save.getTotalDurationMilliseconds())
                .withSeasonNumber(seasonNum)
                .withPlaybackMode(PlaybackModes.mode(save.getPlaybackMode()))
                .withAvailableUpsells(Upsells.types(save.getAvailableUpsells()))
                .withContentTraits(ContentTraits.traits(save.getContentTraits()))
                .withAvailabilityDate(save.getAvailabilityDate())
                .withPodcastEpisodeVariantId(save.getPodcastEpisodeVariantId())
                .withPodcastShowVariantId(save.getPodcastShowVariantId())
                .build();
    }
}
