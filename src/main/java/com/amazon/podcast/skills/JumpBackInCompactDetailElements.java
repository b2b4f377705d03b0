/*
 * Builds the UI elements for one jump-back-in episode on the episode detail page: a bookmark with
 * play, pause and resume actions, plus download, save/unsave, share and episode options. Each
 * action is a list of Method objects. The list holds the effect first (a deeplink play, pause or
 * resume on the playback queue, a download, or an AppSync write), followed by a UI click metric
 * built from the same episode. Metric entity ids come from MetricsEntityIds, using a feature-gate
 * flag that is read from the preferences on every call. Episode options are handed off to
 * EpisodeOptionsElements. Each public method builds fresh lists and builders from its argument, so
 * nothing is shared between calls.
 */
package com.amazon.podcast.skills;

import static com.amazon.podcast.Podcast.getFeatureGatePreferences;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElement;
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

import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.metrics.UiMetricAttributes.ActionType;
import com.amazon.podcast.metrics.UiMetricAttributes.ContentName;
import com.amazon.podcast.metrics.UiMetricAttributes.DetailPageItemIdType;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityIdType;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityType;
import com.amazon.podcast.metrics.UiMetricAttributes.PageType;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.entities.EntityTypes;
import com.amazon.podcast.redhoodPlus.ContentTraits;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.Upsells;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-episode state, so one instance can build elements for any number of episodes.
 */
final class JumpBackInCompactDetailElements
{
    private static final Logger logger = LoggerFactory.getLogger("JumpBackInCompactDetailElements");

    /**
     * bookmark element
     * @param jumpBackIn Jump back in element
     * @param resources Resources object
     * @return BookmarkElement
     */
    public BookmarkElement jumpBackInElement(final JumpBackInCacheItemElement jumpBackIn,
                                             final Resources resources) {
        // The deeplink play methods are added before the click metric, so the list carries the
        // playback effect first and the metric second.
        final List<Method> onPlayMethods = new ArrayList<>();
        onPlayMethods.addAll(DeeplinkMethods.jumpBackInEpisodePlay(jumpBackIn.getEpisodeId(),
                jumpBackIn.getPlayDeeplink(),
                resources));
        // Resume below reuses PLAY_PODCAST_EPISODE, so a resume is recorded with the same action
        // type as a play, while pause uses PLAY_PAUSE_PODCAST_EPISODE.
        onPlayMethods.addAll(uiMetricClickMethods(jumpBackIn, ActionType.PLAY_PODCAST_EPISODE));

        final List<Method> onPauseMethods = new ArrayList<>();
        onPauseMethods.addAll(pause());
        onPauseMethods.addAll(uiMetricClickMethods(jumpBackIn, ActionType.PLAY_PAUSE_PODCAST_EPISODE));

        final List<Method> onResumeMethods = new ArrayList<>();
        onResumeMethods.addAll(resume());
        onResumeMethods.addAll(uiMetricClickMethods(jumpBackIn, ActionType.PLAY_PODCAST_EPISODE));

        final List<Method> onPageViewMethods = new ArrayList<>();
        onPageViewMethods.addAll(UiMetricMethods.onPageViewed(
                PageType.PODCAST_EPISODE_DETAIL,
                DetailPageItemIdType.PODCAST_EPISODE_ID,
                jumpBackIn.getEpisodeId()));

        // The bookmark id is the raw episode id, not the metrics entity id that shareElement uses.
        return BookmarkElement.builder()
                .withId(jumpBackIn.getEpisodeId())
                .withTotalDurationMilliseconds(jumpBackIn.getTotalDurationMilliseconds())
                .withOnPlaySelected(onPlayMethods)
                .withOnPauseSelected(onPauseMethods)
                .withOnResumeSelected(onResumeMethods)
                .build();
    }

    /**
     * Player component's PauseMediaMethod
     *
     * @return Pause media method
     */
    private List<Method> pause() {
        // Returns a one-element immutable list, so callers copy it into their own ArrayList with
        // addAll before appending metrics. The pause targets the shared playback queue with forced
        // set to FALSE.
        return Collections.singletonList(PauseMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(FALSE)
                .build());
    }

    /**
     * Player component's ResumeMediaMethod
     *
     * @return Resume media method
     */
    private List<Method> resume() {
        // This mirrors pause() on the same playback queue with forced FALSE; only the method type
        // differs.
        return Collections.singletonList(ResumeMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(FALSE)
                .build());
    }

    /**
     * downloadElement
     * @param jumbBackIn Jump back in element
     * @return DownloadElement
     */
    public DownloadElement downloadElement(final JumpBackInCacheItemElement jumbBackIn) {
        // The download methods come from DeeplinkMethods keyed only by episode id, followed by the
        // DOWNLOAD_PODCAST_EPISODE click metric.
        final List<Method> onDownloadMethods = new ArrayList<>();
        onDownloadMethods.addAll(DeeplinkMethods.download(jumbBackIn.getEpisodeId()));
        onDownloadMethods.addAll(uiMetricClickMethods(jumbBackIn, ActionType.DOWNLOAD_PODCAST_EPISODE));

        return DownloadElement.builder()
                .withId(jumbBackIn.getEpisodeId())
                .withOnDownload(onDownloadMethods)
                .build();
    }

    /**
     * saveElement
     * @param jumpBackIn Jump back in element
     * @return SaveElement
     */
    public SaveElement saveElement(final JumpBackInCacheItemElement jumpBackIn) {
        // The save and unsave handlers are both built eagerly. They differ only in the saved flag
        // written and in the metric action type.
        return SaveElement.builder()
                .withId(jumpBackIn.getEpisodeId())
                .withOnSave(onSaveMethods(jumpBackIn))
                .withOnUnsave(onUnSaveMethods(jumpBackIn))
                .build();
    }

    /**
     * ShareElement
     * @param jumbBackIn Jump back in element
     * @param resources Resources object
     * @return ShareElement
     */
    public ShareElement shareElement(final JumpBackInCacheItemElement jumbBackIn,
                                     final Resources resources) {

        // The format resource receives the episode title first and the podcast title second, so
        // its placeholders must expect that order.
        final String description = String.format(resources.getString(R.string.podcast_share_episode_description),
                jumbBackIn.getTitle(),
                jumbBackIn.getPodcastTitle());
        final String label = resources.getString(R.string.podcast_share_episode_label);
        final String prompt = resources.getString(R.string.podcast_share_episode_prompt);
        // The share link is built from the podcast id, the episode id and both titles, not from
        // the play deeplink stored on the item.
        final String deeplinkUrl = Deeplinks.episodeForShare(jumbBackIn.getPodcastId(),
                jumbBackIn.getEpisodeId(),
                jumbBackIn.getPodcastTitle(),
                jumbBackIn.getTitle());
        final String entityType = EntityTypes.PODCAST_EPISODE.getValue();

        // The share id is the metrics entity id rather than the episode id. With the same inputs
        // it matches the id that uiMetricClickMethods reports, so a share and a click on one
        // episode carry the same id.
        final String metricsEntityId = MetricsEntityIds.podcastEpisode(
                getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                jumbBackIn.getEpisodeId(),
                jumbBackIn.getPodcastEpisodeVariantId());

        return ShareElement.builder()
                .withId(metricsEntityId)
                .withTitle(jumbBackIn.getTitle())
                .withSubtitle(jumbBackIn.getPodcastTitle())
                .withImageUrl(jumbBackIn.getImage())
                .withDescription(description)
                .withDeeplinkUrl(deeplinkUrl)
                .withLabel(label)
                .withPrompt(prompt)
                .withMetricsEntityType(entityType)
                .build();
    }

    /**
     * Pins the page type to PODCAST_EPISODE_DETAIL and passes isPlayable through unchanged. A new
     * EpisodeOptionsElements is created on each call.
     */
    public final EpisodeOptionsElement episodeOptionsElementWithoutHeader(final JumpBackInCacheItemElement jumpBackIn,
                                                                          final Resources resources,
                                                                          final boolean isPlayable) {
        return new EpisodeOptionsElements().episodeOptionsElementWithoutHeader(jumpBackIn,
                PageType.PODCAST_EPISODE_DETAIL,
                resources,
                isPlayable);
    }

    /**
     * onSaveMethods
     * @param jumpBackIn Jump back in element
     * @return List of Method
     */
    private List<Method> onSaveMethods(final JumpBackInCacheItemElement jumpBackIn) {
        final List<Method> methods = new ArrayList<>();
        // TRUE marks the episode as saved. The write carries a full snapshot of the episode's
        // metadata, not just its id and flag.
        final SaveWriteElement element = saveWriteElement(jumpBackIn, TRUE);
        // A single WriteMethod on the AppSync queue wraps a one-element list holding the save
        // record. The click metric is appended after it.
        methods.add(
                WriteMethod.builder()
                        .withQueue(Queues.appSync())
                        .withElement(Collections.singletonList(element))
                        .build());

        methods.addAll(uiMetricClickMethods(jumpBackIn, ActionType.SAVE_PODCAST_EPISODE));

        return methods;
    }

    /**
     * onUnSaveMethods
     * @param jumpBackIn Jump back in element
     * @return List of Method
     */
    private List<Method> onUnSaveMethods(final JumpBackInCacheItemElement jumpBackIn) {
        final List<Method> methods = new ArrayList<>();
        // This is the same write as in onSaveMethods with the saved flag set to FALSE, so an
        // unsave also resends the full episode metadata.
        final SaveWriteElement element = saveWriteElement(jumpBackIn, FALSE);
        methods.add(
                WriteMethod.builder()
                        .withQueue(Queues.appSync())
                        .withElement(Collections.singletonList(element))
                        .build());

        methods.addAll(uiMetricClickMethods(jumpBackIn, ActionType.UNSAVE_PODCAST_EPISODE));

        return methods;
    }

    /**
     * saveWriteElement
     * @param jumpBackIn Jump back in element
     * @param isSaved boolean
     * @return SaveWriteElement
     */
    private SaveWriteElement saveWriteElement(final JumpBackInCacheItemElement jumpBackIn,
                                              final boolean isSaved) {
        // Copies the authors into a new mutable list. getAuthors must not return null, because
        // addAll on a null collection throws NullPointerException.
        final List<String> authors = new ArrayList<>();
        authors.addAll(jumpBackIn.getAuthors());
        // The season number stays an Integer, so no unboxing happens here and an absent value is
        // passed on unchanged.
        final Integer seasonNumber = jumpBackIn.getSeasonNumber();
        // Playback mode, upsells and content traits are converted through PlaybackModes, Upsells
        // and ContentTraits. The other fields are copied straight from the cached item.
        return SaveWriteElement.builder()
                .withId(jumpBackIn.getEpisodeId())
                .withAuthors(authors)
                .withDescription(jumpBackIn.getDescription())
                .withTitle(jumpBackIn.getTitle())
                .withImage(jumpBackIn.getImage())
                .withPodcastImage(jumpBackIn.getPodcastImage())
                .withPodcastId(jumpBackIn.getPodcastId())
                .withPodcastTitle(jumpBackIn.getPodcastTitle())
                .withSaved(isSaved)
                .withTotalDurationMilliseconds(jumpBackIn.getTotalDurationMilliseconds())
                .withSeasonNumber(seasonNumber)
                .withPlaybackMode(PlaybackModes.mode(jumpBackIn.getPlaybackMode()))
                .withAvailableUpsells(Upsells.types(jumpBackIn.getAvailableUpsells()))
                .withContentTraits(ContentTraits.traits(jumpBackIn.getContentTraits()))
                .withAvailabilityDate(jumpBackIn.getAvailabilityDate())
                .withPodcastEpisodeVariantId(jumpBackIn.getPodcastEpisodeVariantId())
                .withPodcastShowVariantId(jumpBackIn.getPodcastShowVariantId())
                .build();
    }

    /**
     * uiMetricClickMethods
     * @return List of Method
     */
    private List<Method> uiMetricClickMethods(
            final JumpBackInCacheItemElement jumpBackInCacheItemElement,
            final ActionType actionType){
        // The feature-gate flag is read on every call, so each action's metric reflects the
        // preference at the moment its element is built.
        final String metricsEntityId = MetricsEntityIds.podcastEpisode(
                getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                jumpBackInCacheItemElement.getEpisodeId(),
                jumpBackInCacheItemElement.getPodcastEpisodeVariantId());

        // Every click metric uses the episode detail page type, the episode entity type and id
        // type, and the library episode detail content name. Only the action type varies between
        // callers. The returned list is appended after each action's effect methods.
        return UiMetricMethods.onClicked(
                PageType.PODCAST_EPISODE_DETAIL,
                actionType,
                EntityType.PODCAST_EPISODE,
                EntityIdType.PODCAST_EPISODE_ID,
                metricsEntityId,
                null,
                ContentName.PODCASTS_LIBRARY_EPISODE_DETAIL);
    }
}
