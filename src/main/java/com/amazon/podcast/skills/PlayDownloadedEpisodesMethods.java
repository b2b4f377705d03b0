package com.amazon.podcast.skills;

import Podcast.BookmarkInterface.v1_0.BookmarkWriteElement;
import Podcast.CompletedInterface.v1_0.CompletedWriteElement;
import Podcast.MelviVo.v1_0.BufferMediaMethod;
import Podcast.MelviVo.v1_0.ClearMediaMethod;
import Podcast.MelviVo.v1_0.FastForwardElement;
import Podcast.MelviVo.v1_0.MediaActionsElement;
import Podcast.MelviVo.v1_0.MediaControlsElement;
import Podcast.MelviVo.v1_0.MediaEventsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.MelviVo.v1_0.PlayMediaMethod;
import Podcast.MelviVo.v1_0.PlayPauseElement;
import Podcast.MelviVo.v1_0.PlaybackSpeedElement;
import Podcast.MelviVo.v1_0.RewindElement;
import Podcast.MelviVo.v1_0.SetMediaMethod;
import Podcast.MelviVo.v1_0.SetMediaOffsetMethod;
import Podcast.MelviVo.v1_0.SleepTimerElement;
import Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricWriteElement;
import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;
import Podcast.Touch.NowPlayingTemplateInterface.v1_0.NowPlayingTemplate;

import SOAAppSyncInterface.v1_0.WriteElement;
import SOAAppSyncInterface.v1_0.WriteLocalMethod;
import SOAAppSyncInterface.v1_0.WriteMethod;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateAndBindTemplateMethod;

import android.content.res.Resources;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadState;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.metrics.UiMetricAttributes.ActionType;
import com.amazon.podcast.metrics.UiMetricAttributes.ContentName;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityIdType;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityType;
import com.amazon.podcast.metrics.UiMetricAttributes.PageType;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.views.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A list of methods used when executed the {@link PlayDownloadedEpisodesSkill}.
 */
public final class PlayDownloadedEpisodesMethods {
    /**
     * The {@link Logger} used in this class.
     */
    private static final Logger logger = LoggerFactory.getLogger("PlayDownloadedEpisodesM");

    /**
     * List of {@link Method}s for launching the skill to play the downloaded episode.
     * @param download The {@link Download} entity to play
     * @param resources {@link Resources}
     * @return SOA methods
     */
    public static List<Method> playEpisode(final Download download, final Resources resources) {
        // Only a download in the DOWNLOADED state is played. Any other state returns an empty
        // list, so the current queue is not cleared and no screen is shown.
        final DownloadState state = DownloadState.lookup(download.getState());
        if (state != DownloadState.DOWNLOADED) {
            return Collections.emptyList();
        }

        // Order matters. The queue is cleared first, then the Now Playing template is bound, and
        // only then is the new media set, buffered and played.
        final List<Method> methods = new ArrayList<>();

        // To ensure clean slate, clear the media queue first
        methods.addAll(PlayDownloadedEpisodesMethods.clearMediaMethod());

        // Present the Player template, which is also the NowPlaying screen
        methods.addAll(PlayDownloadedEpisodesMethods.createAndBindTemplate());

        // The set, buffer and play steps come last so they act on the freshly cleared queue.
        methods.addAll(playMethods(download, resources));
        return methods;
    }

    /**
     * List of {@link Method}s for launching the skill to play the downloaded episode. To decide if
     * should launch the now playing page before asking device to play can be controlled via launchNowPlaying flag.
     *
     * @param download The {@link Download} entity to play
     * @param resources {@link Resources}
     * @param launchNowPlaying launchNowPlaying
     * @return SOA methods
     */
    public static List<Method> playEpisode(final Download download, final boolean launchNowPlaying, final Resources resources) {
        // Same state gate as the two-argument overload. Anything not DOWNLOADED returns an empty
        // list and leaves the current queue untouched.
        final DownloadState state = DownloadState.lookup(download.getState());
        if (state != DownloadState.DOWNLOADED) {
            return Collections.emptyList();
        }

        final List<Method> methods = new ArrayList<>();

        // To ensure clean slate, clear the media queue first
        methods.addAll(PlayDownloadedEpisodesMethods.clearMediaMethod());

        // Present the Player template, which is also the NowPlaying screen
        if (launchNowPlaying) {
            // With launchNowPlaying false the queue is still cleared and playback still starts;
            // only the template step is left out.
            methods.addAll(PlayDownloadedEpisodesMethods.createAndBindTemplate());
        }

        methods.addAll(playMethods(download, resources));

        return methods;
    }

    /**
     * List of {@link Method}s for the skill to play the next downloaded episode.
     * @param download The {@link Download} entity to play
     * @param resources {@link Resources}
     * @return SOA methods
     */
    public static List<Method> playNextEpisode(final Download download, final Resources resources) {
        // There is no download-state check here, unlike playEpisode. This clear is also built
        // without a forced flag, whereas clearMediaMethod() sets it to TRUE.
        final List<Method> methods = new ArrayList<>();

        // To ensure clean slate, clear the media queue first
        methods.add(ClearMediaMethod.builder()
                        .withQueue(Queues.playback())
                        .build());

        methods.addAll(playMethods(download, resources));
        return methods;
    }

    /**
     * List of {@link Method}s for the skill to play the previous downloaded episode.
     * @param download The {@link Download} entity to play
     * @param resources {@link Resources}
     * @return SOA methods
     */
    public static List<Method> playPreviousEpisode(final Download download, final Resources resources) {
        // Same steps as playNextEpisode: a clear without the forced flag, then set, buffer and
        // play the given download with no state check.
        final List<Method> methods = new ArrayList<>();

        // To ensure clean slate, clear the media queue first
        methods.add(ClearMediaMethod.builder()
                        .withQueue(Queues.playback())
                        .build());

        methods.addAll(playMethods(download, resources));
        return methods;
    }

    /**
     * List of {@link Method}s for launching the skill to play the downloaded episode in paused state.
     * Basically restores the downloaded episode state in playback interface.
     * @param download The {@link Download} entity to restore
     * @param resources context resources
     * @return SOA methods
     */
    public static List<Method> restoreEpisode(final Download download, final Resources resources) {
        EpisodeOptionsElements elements = new EpisodeOptionsElements();
        final DownloadState state = DownloadState.lookup(download.getState());
        if (state != DownloadState.DOWNLOADED) {
            return Collections.emptyList();
        }

        final List<Method> methods = new ArrayList<>();

        // To ensure clean slate, clear the media queue first
        methods.addAll(PlayDownloadedEpisodesMethods.clearMediaMethod());

        // Ignorable is TRUE on all three steps of a restore. restoreAndStartEpisode sets it to
        // FALSE on the set and buffer steps instead.
        methods.add(SetMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(Boolean.TRUE)
                .withMetadata(PlayDownloadedEpisodesMethods.mediaMetadata(download))
                .withActions(PlayDownloadedEpisodesMethods.mediaActions())
                .withControls(PlayDownloadedEpisodesMethods.mediaControls())
                .withEvents(PlayDownloadedEpisodesMethods.mediaEvents(download, resources))
                .withIgnorable(Boolean.TRUE)
                .withEpisodeOptions(elements.episodeOptionsElementForNPS(download, PageType.PODCAST_NOW_PLAYING, resources))
                .build()
        );

        methods.add(BufferMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(Boolean.TRUE)
                .withMediaId(download.getId())
                .withAudioUri(download.getLocalAudioUri())
                .withIgnorable(Boolean.TRUE)
                .build());

        // No PlayMediaMethod follows, so the episode is left loaded but paused. The rewind offset
        // is TimeUnit.SECONDS.toMillis(10L) = 10,000 ms. Forced is FALSE here, while the set and
        // buffer steps are forced.
        methods.add(SetMediaOffsetMethod.builder()
                .withQueue(Queues.playback())
                .withMediaId(download.getId())
                .withRewindOffsetMilliseconds(TimeUnit.SECONDS.toMillis(10L))
                .withForced(Boolean.FALSE)
                .withIgnorable(Boolean.TRUE)
                .build());

        return methods;
    }

    /**
     * List of {@link Method}s for launching the skill to play the downloaded episode in paused state and then start playback.
     * Basically restores the downloaded episode state in playback interface and then issues play command to start playback,
     * @param download The {@link Download} entity to restore
     * @param resources context resources
     * @return SOA methods
     */
    public static List<Method> restoreAndStartEpisode(final Download download, final Resources resources) {
        EpisodeOptionsElements elements = new EpisodeOptionsElements();
        final DownloadState state = DownloadState.lookup(download.getState());
        if (state != DownloadState.DOWNLOADED) {
            return Collections.emptyList();
        }

        // This invocation carries only the download id. It is not added to the returned list; it
        // is handed to SetMedia as the onRestoreAndStart callback.
        final InvokeLocalSkillMethod currentMethod = new InvokeLocalSkillMethod(
                new RestoreAndStartDownloadedEpisodesPlaybackTarget(download.getId()), Queues.playback());

        final List<Method> onRestoreAndStart = new ArrayList<>();
        onRestoreAndStart.add(currentMethod);

        final List<Method> methods = new ArrayList<>();

        // To ensure clean slate, clear the media queue first
        methods.addAll(PlayDownloadedEpisodesMethods.clearMediaMethod());

        // Ignorable is FALSE here, unlike restoreEpisode, and only this method attaches an
        // onRestoreAndStart list.
        methods.add(SetMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(Boolean.TRUE)
                .withMetadata(PlayDownloadedEpisodesMethods.mediaMetadata(download))
                .withActions(PlayDownloadedEpisodesMethods.mediaActions())
                .withControls(PlayDownloadedEpisodesMethods.mediaControls())
                .withEvents(PlayDownloadedEpisodesMethods.mediaEvents(download, resources))
                .withIgnorable(Boolean.FALSE)
                .withEpisodeOptions(elements.episodeOptionsElementForNPS(download, PageType.PODCAST_NOW_PLAYING, resources))
                .withOnRestoreAndStart(onRestoreAndStart)
                .build()
        );

        methods.add(BufferMediaMethod.builder()
                .withQueue(Queues.playback())
                .withForced(Boolean.TRUE)
                .withMediaId(download.getId())
                .withAudioUri(download.getLocalAudioUri())
                .withIgnorable(Boolean.FALSE)
                .build());

        // Playback starts at the stored bookmark, stepped back by 10,000 ms (10 s). playMethods
        // also resumes at the bookmark but sets no rewind offset.
        methods.add(PlayMediaMethod.builder()
                .withQueue(Queues.playback())
                .withMediaId(download.getId())
                .withResumeAtBookmark(Boolean.TRUE)
                .withRewindOffsetMilliseconds(TimeUnit.SECONDS.toMillis(10L))
                .withForced(Boolean.TRUE)
                .build());

        return methods;
    }

    /**
     * List of {@link Method}s used for play of a downloaded episode.
     * @param download The {@link Download} entity to play
     * @param resources The Resources used for I18N strings.
     * @return SOA methods
     */
    public static List<Method> playMethods(final Download download, final Resources resources) {
        EpisodeOptionsElements elements = new EpisodeOptionsElements();
        // Arrays.asList returns a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException. That is why the public builders copy it with addAll. The
        // order is set metadata, buffer the local audio URI, then play by the same media id. No
        // ignorable flag is set on any of the three steps.
        return Arrays.asList(
                SetMediaMethod.builder()
                        .withQueue(Queues.playback())
                        .withForced(Boolean.TRUE)
                        .withMetadata(PlayDownloadedEpisodesMethods.mediaMetadata(download))
                        .withActions(PlayDownloadedEpisodesMethods.mediaActions())
                        .withControls(PlayDownloadedEpisodesMethods.mediaControls())
                        .withEvents(PlayDownloadedEpisodesMethods.mediaEvents(download, resources))
                        .withEpisodeOptions(elements.episodeOptionsElementForNPS(download, PageType.PODCAST_NOW_PLAYING, resources))
                        .build(),
                BufferMediaMethod.builder()
                        .withQueue(Queues.playback())
                        .withForced(Boolean.TRUE)
                        .withMediaId(download.getId())
                        .withAudioUri(download.getLocalAudioUri())
                        .build(),
                PlayMediaMethod.builder()
                        .withQueue(Queues.playback())
                        .withMediaId(download.getId())
                        .withResumeAtBookmark(Boolean.TRUE)
                        .withForced(Boolean.TRUE)
                        .build()
        );
    }

    /**
     * Return the media metadata that will be used for the {@link SetMediaMethod}.
     * @param download The {@link Download} to use as the metadata
     * @return media metadata
     */
    private static MediaMetadataElement mediaMetadata(final Download download) {
        // Duration is truncated to whole seconds, so 90,999 ms becomes 90 s. The media id here
        // must match the id used by the buffer and play steps.
        return MediaMetadataElement
                .builder()
                .withMediaId(download.getId())
                .withTitle(download.getTitle())
                .withArtwork(download.getImage())
                .withSubtitle(download.getPodcastTitle())
                .withDescription(download.getDescription())
                .withMediaCollectionId(download.getPodcastId())
                .withDurationSeconds(TimeUnit.MILLISECONDS.toSeconds(download.getDurationMilliseconds()))
                .withPodcastDeeplink(Deeplinks.podcast(download.getPodcastId(), download.getPodcastTitle()))
                .withOnAdditionalMetadataRequired(Collections.emptyList())
                .build();
    }

    /**
     * @return next/previous buttons actions' methods
     */
    private static MediaActionsElement mediaActions() {
        // Next and previous each issue a fresh local skill invocation. The same next invocation is
        // also queued from onFinished in mediaEvents.
        return MediaActionsElement
                .builder()
                .withOnNext(PlayNextDownloadedEpisodeSkill.prepareInvoke())
                .withOnPrevious(PlayPreviousDownloadedEpisodeSkill.prepareInvoke())
                .build();
    }

    /**
     * @return controls
     */
    private static MediaControlsElement mediaControls() {
        return MediaControlsElement
                .builder()
                .withPlayPause(PlayDownloadedEpisodesMethods.playPause())
                .withFastForward(PlayDownloadedEpisodesMethods.fastForward())
                .withRewind(PlayDownloadedEpisodesMethods.rewind())
                .withPlaybackSpeed(PlayDownloadedEpisodesMethods.playbackSpeed())
                .withSleepTimer(PlayDownloadedEpisodesMethods.sleepTimer())
                .build();
    }

    /**
     * @return playPause
     */
    private static PlayPauseElement playPause() {
        return PlayPauseElement.builder().build();
    }

    /**
     * @return rewind
     */
    private static RewindElement rewind() {
        return RewindElement.builder().build();
    }

    /**
     * @return fastForward
     */
    private static FastForwardElement fastForward() {
        return FastForwardElement.builder().build();
    }

    /**
     * @return playbackSpeed
     */
    private static PlaybackSpeedElement playbackSpeed() {
        // An empty onItemSelected list means choosing a speed runs no methods from this class.
        return PlaybackSpeedElement.builder().withOnItemSelected(Collections.emptyList()).build();
    }

    /**
     * @return sleepTimer
     */
    private static SleepTimerElement sleepTimer() {
        // Choosing a sleep timer runs no methods here; the only reaction is the click metric
        // queued in onSleepTimerSet.
        return SleepTimerElement.builder().withOnItemSelected(Collections.emptyList()).build();
    }

    /**
     * Return the media events that will be used for the {@link SetMediaMethod}.
     * @param download The {@link Download} to use as the events
     * @param resources The Resources used for I18N strings.
     * @return media events
     */
    private static MediaEventsElement mediaEvents(final Download download, final Resources resources) {
        // LOCAL_HEARTBEAT decides where remote bookmarks are written. When it is on, started,
        // resumed, scrubbed, fast-forward and rewind write none; the periodic write event saves a
        // local bookmark and the write-and-report event sends the remote one. When it is off,
        // those playback events send the remote bookmark and both frequency events run nothing.
        // Paused, stopped and finished send the remote bookmark either way.
        final boolean localHeartbeatFeature = PodcastFeatureGating.LOCAL_HEARTBEAT.isEnabled();
        // One timestamp is taken when the events are built and shared by every playback metric
        // below. Each signal therefore reports when playback was requested, not when the event
        // fired.
        final Long playbackRequestedAt = System.currentTimeMillis();

        final List<Method> bookmarkMethods = PlayDownloadedEpisodesMethods.writeBookmarkMethods(download);
        final List<Method> onPlaybackEvent_BookmarkMethods =  (localHeartbeatFeature) ? Collections.emptyList() : bookmarkMethods;
        final List<Method> onWriteFrequencyReached_BookmarkMethods = (localHeartbeatFeature) ? PlayDownloadedEpisodesMethods.writeLocalBookmarkMethods(download) : Collections.emptyList();
        final List<Method> onWriteAndReportFrequencyReached_BookmarkMethods = (localHeartbeatFeature) ? bookmarkMethods : Collections.emptyList();
        final List<Method> completedMethods = PlayDownloadedEpisodesMethods.writeCompletedMethods(download);

        // Methods for OnFinished
        // When an episode finishes, it should:
        // - Start the next episode
        // - Send remote Bookmark
        // - Send metrics
        final List<Method> onFinishedMethods = new ArrayList<>();
        // On finish the next-episode skill is invoked first, then the remote bookmark is saved and
        // the PLAYBACK_FINISHED metric is written for this download.
        onFinishedMethods.addAll(PlayNextDownloadedEpisodeSkill.prepareInvoke());
        onFinishedMethods.addAll(bookmarkMethods);
        onFinishedMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_FINISHED"));

        // Methods for OnStarted
        final List<Method> onStartedMethods = new ArrayList<>();
        onStartedMethods.addAll(onPlaybackEvent_BookmarkMethods);
        onStartedMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_STARTED"));

        // Methods for OnResumed
        final List<Method> onResumedMethods = new ArrayList<>();
        onResumedMethods.addAll(onPlaybackEvent_BookmarkMethods);
        onResumedMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_RESUMED"));
        // The play click metric is attached to resume only; onStarted records no UI click.
        onResumedMethods.addAll(uiMetricClickMethods(download, ActionType.PLAY_PODCAST_EPISODE));

        // Methods for onPaused
        final List<Method> onPausedMethods = new ArrayList<>();
        // Pause always sends the remote bookmark, whatever the heartbeat flag.
        onPausedMethods.addAll(bookmarkMethods);
        onPausedMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_PAUSED"));
        onPausedMethods.addAll(uiMetricClickMethods(download, ActionType.PLAY_PAUSE_PODCAST_EPISODE));

        // Methods for OnStopped
        final List<Method> onStoppedMethods = new ArrayList<>();
        onStoppedMethods.addAll(bookmarkMethods);
        onStoppedMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_STOPPED"));

        // Methods for OnPreScrubbed
        final List<Method> onPreScrubbedMethods = new ArrayList<>();
        // Pre-scrub, post-scrub and rebuffer only record a metric; no bookmark is written for
        // them.
        onPreScrubbedMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_PRE_SCRUBBED"));

        // Methods for OnScrubbed
        final List<Method> onScrubbedMethods = new ArrayList<>();
        onScrubbedMethods.addAll(onPlaybackEvent_BookmarkMethods);
        onScrubbedMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_SCRUBBED"));

        // Methods for OnPostScrubbed
        final List<Method> onPostScrubbedMethods = new ArrayList<>();
        onPostScrubbedMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_POST_SCRUBBED"));

        // Methods for OnRebuffered
        final List<Method> onRebufferedMethods = new ArrayList<>();
        onRebufferedMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_REBUFFERED"));

        //Methods for OnFastForward
        final List<Method> onFastForwardMethods = new ArrayList<>();
        onFastForwardMethods.addAll(onPlaybackEvent_BookmarkMethods);
        // Fast forward reports the same PLAYBACK_SCRUBBED signal as a scrub; only the UI click
        // action tells them apart.
        onFastForwardMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_SCRUBBED"));
        onFastForwardMethods.addAll(uiMetricClickMethods(download, ActionType.FAST_FORWARD_PODCAST_EPISODE));

        //Methods for OnRewind
        final List<Method> onRewindMethods = new ArrayList<>();
        onRewindMethods.addAll(onPlaybackEvent_BookmarkMethods);
        // Rewind also reports PLAYBACK_SCRUBBED and is told apart only by its click action.
        onRewindMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_SCRUBBED"));
        onRewindMethods.addAll(uiMetricClickMethods(download, ActionType.REWIND_PODCAST_EPISODE));

        //Methods for onSleepTimerSet
        final List<Method> onSleepTimerSetMethods = new ArrayList<>();
        onSleepTimerSetMethods.addAll(uiMetricClickMethods(download, ActionType.SELECT_PODCAST_SLEEP_TIMER));

        //Methods for onError
        final List<Method> onErrorMethods = new ArrayList<>();
        // The error alert is queued before the PLAYBACK_ERROR metric.
        onErrorMethods.addAll(onErrorAlertTemplate(resources));
        onErrorMethods.addAll(PlayDownloadedEpisodesMethods.writePlaybackMetricMethods(download, playbackRequestedAt, "PLAYBACK_ERROR"));

        // Methods for OnWriteFrequencyReached
        final List<Method> onWriteFrequencyReachedMethods = new ArrayList<>();
        onWriteFrequencyReachedMethods.addAll(onWriteFrequencyReached_BookmarkMethods);

        // Methods for OnWriteAndReportFrequencyReached
        final List<Method> onWriteAndReportFrequencyReachedMethods = new ArrayList<>();
        onWriteAndReportFrequencyReachedMethods.addAll(onWriteAndReportFrequencyReached_BookmarkMethods);

        // Methods for OnCompletedThresholdElapsed
        final List<Method> onCompletedThresholdElapsedMethods = new ArrayList<>();
        // The completed record is written only when the completed threshold elapses; onFinished
        // does not write it.
        onCompletedThresholdElapsedMethods.addAll(completedMethods);

        return MediaEventsElement
                .builder()
                .withOnStarted(onStartedMethods)
                .withOnResumed(onResumedMethods)
                .withOnPreScrubbed(onPreScrubbedMethods)
                .withOnScrubbed(onScrubbedMethods)
                .withOnPostScrubbed(onPostScrubbedMethods)
                .withOnPaused(onPausedMethods)
                .withOnFinished(onFinishedMethods)
                .withOnStopped(onStoppedMethods)
                .withOnRebuffered(onRebufferedMethods)
                .withOnFastForward(onFastForwardMethods)
                .withOnRewind(onRewindMethods)
                .withOnPlaybackSpeedModified(Collections.emptyList())
                .withOnSleepTimerSet(onSleepTimerSetMethods)
                .withOnSleepTimerElapsed(Collections.emptyList())
                .withOnCompletedThresholdElapsed(onCompletedThresholdElapsedMethods)
                .withOnWriteFrequencyReached(onWriteFrequencyReachedMethods)
                .withOnWriteAndReportFrequencyReached(onWriteAndReportFrequencyReachedMethods)
                .withOnError(onErrorMethods)
                .build();
    }

    /**
     * @param download used to populate data for the Bookmark element
     * @return a method call to the {@link WriteMethod}
     */
    private static final List<Method> writeBookmarkMethods(final Download download) {
        // A failure converting the authors string is logged and replaced by an empty list, so the
        // bookmark is still written.
        List<String> authorsList;
        try {
            authorsList = Strings.convertStringToList(download.getAuthors());
        } catch (Exception e) {
            authorsList = new ArrayList<>();
            logger.error("Error converting authors string to list", e);
        }

        final String seasonNumberString = download.getSeasonNumber();
        // Null or blank becomes null, and "3" becomes 3. A non-integer value is outside the try
        // block and throws NumberFormatException from this method.
        final Integer seasonNumber = StringUtils.isNotBlank(seasonNumberString) ? Integer.parseInt(seasonNumberString) : null;

        final BookmarkWriteElement bookmark = BookmarkWriteElement.builder()
            .withId(download.getId())
            .withSeasonNumber(seasonNumber)
            .withImage(download.getImage())
            .withPodcastImage(download.getPodcastImage())
            .withPodcastId(download.getPodcastId())
            .withPodcastTitle(download.getPodcastTitle())
            .withTitle(download.getTitle())
            .withDescription(download.getDescription())
            .withAuthors(authorsList)
            .withTotalDurationMilliseconds(download.getDurationMilliseconds())
            .build();

        // Forced is FALSE, and the write goes to the bookmark sync queue.
        return Collections.singletonList(
            WriteMethod.builder()
            .withElement(Collections.singletonList(bookmark))
            .withForced(Boolean.FALSE)
                .withQueue(Queues.bookmarkSync())
            .build()
        );
    }

    /**
     * @param download used to populate data for the Local Bookmark element
     * @return a method call to the {@link WriteLocalMethod}
     */
    private static final List<Method> writeLocalBookmarkMethods(final Download download) {
        // Same authors and season handling as writeBookmarkMethods. Only the method type differs:
        // WriteLocalMethod instead of WriteMethod, on the same bookmark sync queue.
        List<String> authorsList;
        try {
            authorsList = Strings.convertStringToList(download.getAuthors());
        } catch (Exception e) {
            authorsList = new ArrayList<>();
            logger.error("Error converting authors string to list", e);
        }

        final String seasonNumberString = download.getSeasonNumber();
        final Integer seasonNumber = StringUtils.isNotBlank(seasonNumberString) ? Integer.parseInt(seasonNumberString) : null;

        final BookmarkWriteElement bookmark = BookmarkWriteElement.builder()
            .withId(download.getId())
            .withSeasonNumber(seasonNumber)
            .withImage(download.getImage())
            .withPodcastImage(download.getPodcastImage())
            .withPodcastId(download.getPodcastId())
            .withPodcastTitle(download.getPodcastTitle())
            .withTitle(download.getTitle())
            .withDescription(download.getDescription())
            .withAuthors(authorsList)
            .withTotalDurationMilliseconds(download.getDurationMilliseconds())
            .build();

        return Collections.singletonList(
            WriteLocalMethod.builder()
            .withElement(Collections.singletonList(bookmark))
            .withForced(Boolean.FALSE)
                .withQueue(Queues.bookmarkSync())
            .build()
        );
    }

    /**
     * Returns a method call to the {@link WriteMethod} with a {@link CompletedWriteElement}.
     * @param download The {@link Download} entity to write
     * @return list of Methods
     */
    private static final List<Method> writeCompletedMethods(final Download download) {
        // Authors and season number are handled as for bookmarks, with the same empty-list
        // fallback and the same uncaught parse failure.
        List<String> authorsList;
        try {
            authorsList = Strings.convertStringToList(download.getAuthors());
        } catch (Exception e) {
            authorsList = new ArrayList<>();
            logger.error("Error converting authors string to list", e);
        }
        final String seasonNumberString = download.getSeasonNumber();
        final Integer seasonNumber = StringUtils.isNotBlank(seasonNumberString) ? Integer.parseInt(seasonNumberString) : null;

        // Unlike the bookmark, this element carries the publish date and completed=true but no
        // duration, and it goes to the completed sync queue.
        return Collections.singletonList(
            WriteMethod.builder()
            .withElement(Collections.singletonList(
                CompletedWriteElement.builder()
                    .withId(download.getId())
                    .withPodcastId(download.getPodcastId())
                    .withPodcastTitle(download.getPodcastTitle())
                    .withTitle(download.getTitle())
                    .withPublishDate(download.getPublishDate())
                    .withDescription(download.getDescription())
                    .withAuthors(authorsList)
                    .withSeasonNumber(seasonNumber)
                    .withImage(download.getImage())
                    .withPodcastImage(download.getPodcastImage())
                    .withCompleted(true)
                .build())
            )
            .withForced(Boolean.FALSE)
            .withQueue(Queues.completedSync())
            .build()
        );
    }

    /**
     * Return a list of method calls writing a playback metric as a {@link WriteElement}.
     * @param download The {@link Download} entity to write
     * @param playbackRequestedAtTimestampMilliseconds The playback request timestamp
     * @param signalType The type of playback signal
     * @return list of Methods
     */
    private static final List<Method> writePlaybackMetricMethods(final Download download, final Long playbackRequestedAtTimestampMilliseconds, final String signalType) {
        // Id and media id are both the episode id. The collection type "DOWNLOADED_EPISODES" and
        // the downloaded flag are fixed for every download played through this class.
        final PlaybackMetricWriteElement playbackMetric = PlaybackMetricWriteElement.builder()
                .withId(download.getId())
                .withMediaId(download.getId())
                .withMediaTitle(download.getTitle())
                .withMediaCollectionId(download.getPodcastId())
                .withMediaSubTitle(download.getPodcastTitle())
                .withPlaybackRequestedAtTimestampMilliseconds(playbackRequestedAtTimestampMilliseconds)
                .withMediaCollectionType("DOWNLOADED_EPISODES")
                .withIsMediaDownloaded(true)
                .withPlaybackSignalType(signalType)
                .build();

        return Arrays.asList(
                WriteMethod.builder()
                        .withElement(Arrays.asList(playbackMetric))
                        .withForced(Boolean.FALSE)
                        .withQueue(Queues.playbackMetricsSync())
                        .build()
        );
    }

    /**
     * @return a method to clear the skill's queue
     */
    private static final List<Method> clearMediaMethod() {
        // Forced is TRUE here. playNextEpisode and playPreviousEpisode build their own clear
        // without this flag.
        return Collections.singletonList(
                ClearMediaMethod.builder()
                        .withQueue(Queues.playback())
                        .withForced(Boolean.TRUE)
                        .build()
        );
    }

    /**
     * @return a method to present a NowPlaying template view via CreateAndBindMethod
     */
    private static final List<Method> createAndBindTemplate() {
        final List<Method> onViewedMethods = new ArrayList<>();

        // Viewing the Now Playing screen triggers the incremental sync methods from
        // DeeplinkMethods.
        onViewedMethods.addAll(DeeplinkMethods.incrementalSyncOnViewed());

        // This template uses launch mode "singleInstance" and screen mode "templateList". The
        // error alert uses "singleUse" and "standard" instead.
        final NowPlayingTemplate nowPlayingTemplate = NowPlayingTemplate.builder()
                .withLaunchMode("singleInstance")
                .withOnViewed(onViewedMethods)
                .build();
        return Collections.singletonList(
            CreateAndBindTemplateMethod.builder()
                .withQueue(Queues.template())
                .withTemplate(nowPlayingTemplate)
                .withScreenMode("templateList")
                .build());
    }

    /**
     * @return a method to present Alert Template
     * @param resources for multi-lingual support
     */
    private static final List<Method> onErrorAlertTemplate(final Resources resources) {
        // The OK button has no onItemSelected methods. Its text and the alert's title and subtitle
        // come from localized resources.
        final PositiveButtonElement positiveButton = PositiveButtonElement.builder()
                .withOnItemSelected(Collections.emptyList())
                .withText(resources.getString(R.string.podcast_alert_ok))
                .build();

        final AlertTemplate alertTemplate = AlertTemplate.builder()
                .withTitle(resources.getString(R.string.podcast_playback_error_title))
                .withSubtitle(resources.getString(R.string.podcast_playback_error_subtitle))
                .withPositiveButton(positiveButton)
                .withLaunchMode("singleUse")
                .build();

        return  Arrays.asList(
                 (CreateAndBindTemplateMethod.builder()
                         .withForced(Boolean.FALSE)
                         .withQueue(Queues.template())
                         .withTemplate(alertTemplate)
                         .withScreenMode("standard")
                         .build()
                 ));
    }

    /**
     * @param download used to populate data for metrics
     * @param actionType actionType param
     * @return a method call to the {@link UiMetricMethods}
     */
    private static List<Method> uiMetricClickMethods(final Download download, final ActionType actionType) {
        // The feature-gate preference, read at call time, picks the metric entity id. Both the
        // episode id and its variant id are passed in.
        final String entityId =  MetricsEntityIds.podcastEpisode(
                Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                download.getId(),
                download.getPodcastEpisodeVariantId()
        );

        // Page type is always NONE, and the content is always the playback buttons.
        return UiMetricMethods.onClicked(PageType.NONE, actionType, EntityType.PODCAST_EPISODE,
                EntityIdType.PODCAST_EPISODE_ID, entityId, null,
                ContentName.PODCAST_PLAYBACK_BUTTONS);
    }
}
