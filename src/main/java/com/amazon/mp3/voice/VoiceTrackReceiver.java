/*
 * Turns Alexa enqueue and play requests into app playback. Podcast URLs go to the podcast player.
 * Other URLs are resolved through a play-queue metadata request. A TRACK response becomes an
 * AlexaTrackProvider run by an AlexaSequencer on the global sequencer playback provider, and a
 * STREAM response hands the URL to the voice manager's speech-message player. enqueueTrack
 * prefetches the next URL into mPrefetchedUrl and mPrefetchedTrackProvider. playTrack either
 * reuses the queued or prefetched track or starts a fresh request, and moves the state into
 * mCurrentTrackUrl and mCurrentTrackProvider. Request results are observed on the Android main
 * thread.
 */
package com.amazon.mp3.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.amazon.mp3.auto.carmode.CarModeUserPresetHandlerImpl;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.AlexaSequencer;
import com.amazon.mp3.library.provider.source.nowplaying.AlexaTrackProvider;
import com.amazon.mp3.library.provider.source.nowplaying.LoadCookie;
import com.amazon.mp3.library.provider.source.nowplaying.TrackProviderListener;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.widget.WidgetUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.PlayerPlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.platform.providers.FeatureGateProviderImpl;
import com.amazon.music.voice.AlexaTrackReceiver;
import com.amazon.music.voice.AppSwipeOutListener;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataResponse;
import com.amazon.musicplayqueueservice.model.NonRetriableClientException;
import com.amazon.podcast.ActionBarInfo;
import com.amazon.podcast.AdvertisingPreferencesProviderImpl;
import com.amazon.podcast.DownloadSettings;
import com.amazon.podcast.FragmentInfo;
import com.amazon.podcast.NetworkSettings;
import com.amazon.podcast.PodcastDynamicMessaging;
import com.amazon.podcast.PodcastSharingProvider;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.UserInfo;
import com.amazon.podcast.bootstrap.Bootstrap;
import com.amazon.podcast.deeplinks.PodcastDeeplink;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Track Receiver implementation for Alexa
 */
public class VoiceTrackReceiver implements AlexaTrackReceiver, AppSwipeOutListener {
    private static final String TAG = VoiceTrackReceiver.class.getSimpleName();

    private final Context mContext;

    /**
     * Provider built from a prefetch TRACK response for mPrefetchedUrl. playTrack makes it
     * mCurrentTrackProvider when Alexa then plays that URL.
     */
    private AlexaTrackProvider mPrefetchedTrackProvider;

    /**
     * Provider of the track being played. initiateTrackPlayback registers mTrackProviderListener
     * on it, and playTrack deregisters it before any switch, so a provider being replaced stops
     * calling back.
     */
    private AlexaTrackProvider mCurrentTrackProvider;

    /**
     * Controller for the ALEXA control source, fetched once at construction and used only to
     * resume a user-paused session.
     */
    private final PlaybackController mPlaybackController;

    /**
     * URL most recently sent to enqueueTrack for prefetching. A metadata result whose URL no
     * longer matches it is dropped.
     */
    private String mPrefetchedUrl;
    /**
     * URL Alexa last asked to play. It is also the URL that playStream hands to the speech-message
     * player.
     */
    private String mCurrentTrackUrl;

    private VoiceSpeechMessagesPlayerStreamManager mVoiceSpeechMessagesPlayerStreamManager;

    /**
     * While true, playTrack returns at once and enqueueTrack skips prefetching. onAppRestart
     * clears it.
     */
    private boolean cancelAudioPlayback;

    /**
     * Prefetch result handler: builds or queues the next track without starting playback.
     */
    private final Action1<? super Pair<StreamInfo, GetTrackAndQueueMetadataResponse>>
            mOnPrefetchGetTrackAndQueueMetadata =
            new Action1<Pair<StreamInfo, GetTrackAndQueueMetadataResponse>>() {
                @Override
                public void call(Pair<StreamInfo, GetTrackAndQueueMetadataResponse>
                                                                         requestUrlAndResponse) {
                            handleResponse(requestUrlAndResponse, false);
                }
            };

    /**
     * Play result handler: builds the current provider and starts playback at once.
     */
    private final Action1<? super Pair<StreamInfo, GetTrackAndQueueMetadataResponse>>
            mOnGetTrackAndQueueMetadata =
            new Action1<Pair<StreamInfo, GetTrackAndQueueMetadataResponse>>() {
                @Override
                public void call(Pair<StreamInfo, GetTrackAndQueueMetadataResponse> requestUrlAndResponse) {
                    handleResponse(requestUrlAndResponse, true);
                }
            };

    @Override
    public void clearQueue() {
        // Not used
    }

    /**
     * Forgetting the prefetched URL lets a later playTrack for it take the fresh-request branch
     * instead of waiting on a prefetch that will not arrive.
     */
    private final Action1<Throwable> mOnGetTrackAndQueueMetadataPrefetchError = new Action1<Throwable>() {
        @Override
        public void call(Throwable thr) {
            mPrefetchedUrl = null;
        }
    };

    /**
     * On a NonRetriableClientException the current URL is handed to the speech-message player
     * through playStream(true). Any other error, or a null current URL, is ignored.
     */
    private final Action1<Throwable> mOnGetTrackAndQueueMetadataError = new Action1<Throwable>() {
        @Override
        public void call(Throwable thr) {
            if (thr instanceof NonRetriableClientException && mCurrentTrackUrl != null) {
                playStream(true);
            }
        }
    };

    /**
     * Only a finished collection load matters here, since it may open Now Playing for the first
     * track of an Alexa queue.
     */
    private final TrackProviderListener mTrackProviderListener = new TrackProviderListener() {
        @Override
        public void onCountChanged(final int newCount) {
        }

        @Override
        public void onPositionChanged(final int newPosition) {
        }

        @Override
        public void onCollectionChanged() {
        }

        @Override
        public void onCollectionRefreshed(boolean success) {
        }

        @Override
        public void onCollectionLoaded(LoadCookie cookie) {
            onTrackCollectionLoaded();
        }

        @Override
        public void onCollectionNameLoaded(String name) {
        }
    };

    /**
     * Constructor
     * @param context The context
     * @param voiceSpeechMessagesPlayerStreamManager The speech message player stream manager
     */
    public VoiceTrackReceiver(Context context, VoiceSpeechMessagesPlayerStreamManager voiceSpeechMessagesPlayerStreamManager) {
        // Validate.notNull throws NullPointerException for a null context. The stream manager is
        // not checked, although playTrack and playStream call it.
        Validate.notNull(context);

        mContext = context;
        mVoiceSpeechMessagesPlayerStreamManager = voiceSpeechMessagesPlayerStreamManager;
        mPlaybackController = PlaybackControllerProvider.getController(ControlSource.ALEXA);
    }

    /**
     * Enqueue a track provided by Alexa
     *
     * @param url   The URL for the Alexa stream
     * @param token The token associated with the stream
     */
    @Override
    public void enqueueTrack(String url, String token) {
        final StreamInfo streamInfo = new StreamInfo(url, token);

        // Podcast URLs are never prefetched; playTrack starts them directly through the podcast
        // player.
        if (isPodcastUrl(url)) {
            return;
        }

        // Prefetches only a URL that differs from the pending one, only when not cancelled, and
        // only while an Alexa sequencer is active and does not already hold this stream. With no
        // Alexa sequencer nothing is prefetched.
        if (url != null &&
            !url.equals(mPrefetchedUrl) &&
            !cancelAudioPlayback &&
            getAlexaSequencer() != null &&
            !getAlexaSequencer().isUrlInQueue(streamInfo)) {
            // The URL is set before subscribing, and any older prefetched provider is cleared, so
            // this request is the only one whose result is accepted.
            mPrefetchedUrl = url;
            mPrefetchedTrackProvider = null;

            MusicPlayQueueFactory.getTrackAndQueueMetadataRx(mContext, streamInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A later enqueueTrack or playTrack may have replaced or cleared
                        // mPrefetchedUrl in the meantime. For example, enqueuing A and then B
                        // makes A's late response be dropped.
                        if (url.equals(mPrefetchedUrl)) {
                            mOnPrefetchGetTrackAndQueueMetadata.call(response);
                        }
                    }, thr -> {
                        if (url.equals(mPrefetchedUrl)) {
                            mOnGetTrackAndQueueMetadataPrefetchError.call(thr);
                        }
                    });
        }
    }

    /**
     * Play a track provided by Alexa
     *
     * @param url   The URL for the Alexa stream
     * @param token The token associated with the stream
     */
    @Override
    public void playTrack(String url, String token) {
        final StreamInfo streamInfo = new StreamInfo(url, token);

        if (cancelAudioPlayback) {
            return;
        }

        // The UI is kept visible while the request resolves. closeAlexaUi at the end of
        // initiateTrackPlayback closes it, and the podcast path releases it right away.
        VoiceManagerSingleton.getInstance().setKeepUiVisible(true);

        if (isPodcastUrl(url)) {
            Podcast.create(getPodcastBootstrap(url)).startPlayback();
            VoiceManagerSingleton.getInstance().setKeepUiVisible(false);
            return;
        }

        // The old provider is detached first; initiateTrackPlayback re-registers the listener on
        // whichever provider ends up current.
        if (mCurrentTrackProvider != null) {
            mCurrentTrackProvider.deregisterListener(mTrackProviderListener);
        }

        // Plays directly when the stream is already in the Alexa sequencer's queue, or when it
        // repeats the current URL with a built provider. Neither applies if the URL is the one
        // recorded as a speech-message stream.
        if ((getAlexaSequencer() != null && getAlexaSequencer().isUrlInQueue(streamInfo)) ||
        (url != null && url.equals(mCurrentTrackUrl) && mCurrentTrackProvider != null &&
            (mVoiceSpeechMessagesPlayerStreamManager.getStreamURL() == null ||
                !url.equals(mVoiceSpeechMessagesPlayerStreamManager.getStreamURL())))) {
            initiateTrackPlayback(streamInfo);

        } else if (url != null && url.equals(mPrefetchedUrl)
                && mPrefetchedTrackProvider != null &&
                    (mVoiceSpeechMessagesPlayerStreamManager.getStreamURL() == null ||
                        !url.equals(mVoiceSpeechMessagesPlayerStreamManager.getStreamURL()))
                ) {
            // A finished prefetch becomes the current track, and the prefetch slots are cleared so
            // the next enqueueTrack can fill them.
            mCurrentTrackProvider = mPrefetchedTrackProvider;
            mCurrentTrackUrl = mPrefetchedUrl;
            mPrefetchedTrackProvider = null;
            mPrefetchedUrl = null;

            initiateTrackPlayback(streamInfo);

        } else if (url != null && url.equals(mPrefetchedUrl)) {
            // The URL was enqueued but no track provider is ready for it yet, so the prefetch is
            // dropped and the metadata is requested for playback.
            mPrefetchedUrl = null;
            mPrefetchedTrackProvider = null;
            mCurrentTrackUrl = url;
            // Nulling the current provider keeps the first branch from replaying a stale track for
            // this URL before the response arrives.
            mCurrentTrackProvider = null;
            // The result arrives through mOnGetTrackAndQueueMetadata, which sets
            // mCurrentTrackProvider and starts playback.
            MusicPlayQueueFactory.getTrackAndQueueMetadataRx(mContext, streamInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mOnGetTrackAndQueueMetadata, mOnGetTrackAndQueueMetadataError);

        } else if (url != null && !url.equals(mCurrentTrackUrl)) {
            // Request the track and queue metadata for a URL that wasn't prefetched
            mCurrentTrackUrl = url;
            // mCurrentTrackUrl is set before the request, so a STREAM response or a non-retriable
            // error can hand this URL to the speech-message player.
            MusicPlayQueueFactory.getTrackAndQueueMetadataRx(mContext, streamInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mOnGetTrackAndQueueMetadata, mOnGetTrackAndQueueMetadataError);

        } else {
            // Reached for a null url, and also for a repeat of mCurrentTrackUrl that the first
            // branch did not take, such as one whose metadata request is still pending.
            Log.warning(TAG, "URL is null when calling playTrack");
        }
    }

    /**
     * Branches on the response type. TRACK builds an AlexaTrackProvider and STREAM routes the
     * current URL to the speech-message player. The playback flag chooses between starting now and
     * preparing the next track.
     */
    private void handleResponse(Pair<StreamInfo, GetTrackAndQueueMetadataResponse> requestUrlAndResponse,
                                boolean playback) {
        MusicPlayQueueFactory.GetTrackAndQueueMetadataResponseType responseType =
                MusicPlayQueueFactory.getTrackAndQueueMetadataResponseType(requestUrlAndResponse.second);

        switch(responseType) {
            case TRACK: {
                if (playback) {
                    mCurrentTrackProvider = new AlexaTrackProvider(mContext, requestUrlAndResponse);

                    mPrefetchedUrl = null;
                    mPrefetchedTrackProvider = null;

                    initiateTrackPlayback(requestUrlAndResponse.first);
                    break;
                }

                // Prefetch path: the provider is kept so playTrack can use it later, and the
                // sequencer is prepared without being started.
                mPrefetchedTrackProvider = new AlexaTrackProvider(mContext, requestUrlAndResponse);

                if (getSequencerPlaybackProvider() != null) {
                    if (getAlexaSequencer() != null) {
                        // An active Alexa sequencer gets the prefetched track queued as its next
                        // item.
                        getAlexaSequencer().queueNextTrack(mPrefetchedTrackProvider);
                        break;
                    }
                    // Otherwise a new sequencer is built around the current provider, not the
                    // prefetched one, and is only set, not started.
                    final AlexaSequencer sequencer = new AlexaSequencer(mContext, mCurrentTrackProvider, null /* information */);
                    getSequencerPlaybackProvider().setSequencer(sequencer, ControlSource.ALEXA);
                    break;
                }

                // No sequencer playback provider is active, so the default one is installed first
                // through setSequencerPlaybackProvider.
                final AlexaSequencer sequencer = new AlexaSequencer(mContext, mCurrentTrackProvider, null /* information */);
                final SequencerPlaybackProvider provider = setSequencerPlaybackProvider();
                if (provider != null) {
                    provider.setSequencer(sequencer, ControlSource.ALEXA);
                    break;
                }
                Log.error(TAG, "Unable to set SequencerPlaybackProvider");
                break;
            }
            case STREAM:
                playStream(playback);
                break;
            default:
                // Other response types are ignored
                break;
        }
    }

    @Override
    public void onAppRestart(Context context) {
        cancelAudioPlayback = false;
    }

    /**
     * Records mCurrentTrackUrl as the speech-message stream URL, which makes playTrack's first two
     * branches skip that URL later, and drops any prefetch. When playback is true it also starts
     * the speech-message player.
     */
    private void playStream(boolean playback) {
        VoiceManagerSingleton.getInstance().setKeepUiVisible(true);
        mVoiceSpeechMessagesPlayerStreamManager.setStreamURL(mCurrentTrackUrl);
        mPrefetchedUrl = null;
        mPrefetchedTrackProvider = null;
        if (playback) {
            initiateSpeechMessagesPlayback();
        }
    }

    private void initiateTrackPlayback(StreamInfo streamInfo) {
        // Requires a built current provider. Without one nothing is played and the Alexa UI is
        // left as it is.
        if (mCurrentTrackProvider == null) {
            Log.error(TAG, "Current track provider is null");
            return;
        }

        // Listening lets onCollectionLoaded open Now Playing once the provider's tracks are
        // loaded.
        mCurrentTrackProvider.registerListener(mTrackProviderListener);

        // Metric information is attached only to sequencers created here; an existing sequencer
        // keeps its own.
        final PlaybackMetricInformation information =
            new PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED, PlaybackPageType.EXTERNAL);
        if (getSequencerPlaybackProvider() != null) {
            AlexaSequencer alexaSequencer = getAlexaSequencer();
            if (alexaSequencer != null) {
                // if the track already exists in the queue, just play the track
                int index = alexaSequencer.getIndexOfTrackInQueue(streamInfo);
                // -9999 means the track isn't in the queue
                if(index != -9999) {
                    alexaSequencer.onAVSResponse(index);
                // if the track doesn't exist in the queue, add the track to the queue and play it
                } else {
                    // The queued track is expected right after the current one, so playback jumps
                    // to currentIndex + 1. For example, with current index 3 it plays index 4.
                    alexaSequencer.queueNextTrack(mCurrentTrackProvider);
                    final int alexaSequencerOffset = 1;
                    alexaSequencer.onAVSResponse(alexaSequencer.getCurrentIndex() + alexaSequencerOffset);
                }
            } else {
                // No Alexa sequencer is running, either none or another kind, so a new one is
                // started at Clock.now().
                AlexaSequencer sequencer = new AlexaSequencer(mContext, mCurrentTrackProvider, information);
                getSequencerPlaybackProvider().startSequencer(sequencer, ControlSource.ALEXA, Clock.now());
            }
        } else {
            final AlexaSequencer sequencer = new AlexaSequencer(mContext, mCurrentTrackProvider, information);
            final SequencerPlaybackProvider provider = setSequencerPlaybackProvider();
            if (provider != null) {
                provider.startSequencer(sequencer, ControlSource.ALEXA, Clock.now());
            } else {
                Log.error(TAG, "No SequencerPlaybackProvider available, cannot start Alexa playback");
            }
        }

        // A session left in USER_PAUSED is resumed, with play posted to the main thread.
        if (PlayStatus.USER_PAUSED == mPlaybackController.getPlayStatus()) {
            ThreadUtils.postOnMainThread(() -> mPlaybackController.play());
        }
        closeAlexaUi();
    }

    /**
     * Installs the default playback provider for the current user's identity token as the global
     * provider when it is a sequencer provider, and returns it. Otherwise it logs and returns
     * null, leaving the global provider unchanged.
     */
    private SequencerPlaybackProvider setSequencerPlaybackProvider() {
        final PlayerPlaybackProvider provider =
            Playback.getInstance().getPlaybackConfig()
                .getDefaultPlaybackProvider(
                    ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(mContext)
                );

        if (provider instanceof SequencerPlaybackProvider) {
            Log.info(TAG, "setSequencerPlaybackProvider provider instance of SequencerPlaybackProvider, calling setPlaybackProvider -> shutdown(false)");
            Playback.getInstance().setPlaybackProvider(provider);
            return (SequencerPlaybackProvider) provider;
        } else {
            Log.error(TAG, "PlaybackProvider: "
                + provider.getClass().getSimpleName()
                + "is not an instance of SequencerPlaybackProvider");
            return null;
        }
    }

    /**
     * Re-reads the global provider on each call. It returns null whenever the active provider is
     * not a sequencer provider or its sequencer is not an AlexaSequencer.
     */
    private AlexaSequencer getAlexaSequencer() {
        final SequencerPlaybackProvider sequencerPlaybackProvider = getSequencerPlaybackProvider();
        if (sequencerPlaybackProvider != null && sequencerPlaybackProvider.getSequencer() instanceof AlexaSequencer) {
            return (AlexaSequencer) sequencerPlaybackProvider.getSequencer();
        } else {
            return null;
        }
    }

    private SequencerPlaybackProvider getSequencerPlaybackProvider() {
        final PlaybackProvider provider = Playback.getInstance().getPlaybackProvider();
        if (provider instanceof SequencerPlaybackProvider) {
            return (SequencerPlaybackProvider) provider;
        } else {
            return null;
        }
    }

    /**
     * Closes the voice UI
     */
    private void closeAlexaUi() {
        // Does nothing until the voice manager singleton has been initialized.
        if(!VoiceManagerSingleton.isInitialized()) {
            return;
        }
        VoiceManagerSingleton.getInstance().closeAlexaUi();
    }

    /**
     * Opens Now Playing only for the first track of an Alexa queue, and never from the Alexa
     * widget activity.
     */
    private void onTrackCollectionLoaded() {
        if (WidgetUtil.isAlexaWidgetActivity()) {
            return;
        }
        // Only position 0 of the current provider is inspected.
        final MusicTrack track = mCurrentTrackProvider.getTrack(0);
        if (track != null && track instanceof AlexaTrack) {
            final AlexaTrack alexaTrack = (AlexaTrack) track;
            if (alexaTrack.isFirstTrackInQueue()) {
                // The voice manager's activity is preferred while it is alive; otherwise the
                // stored context is used.
                Context contextForNavigation = mContext;
                final Activity activity = VoiceManagerSingleton.getInstance().getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    contextForNavigation = activity;
                }

                final Intent intent = LibraryActivityFactory.getIntentForContentUri(contextForNavigation, MediaProvider.NowPlaying.CONTENT_URI);

                if (activity == null || activity.isDestroyed()) {
                    // Starting from a non-activity context needs a new task
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // In car mode no activity is started, though an activity context still gets the
                // transition override below.
                if (!CarModeUtility.isInCarMode()) {
                    contextForNavigation.startActivity(intent);
                }

                if (contextForNavigation instanceof Activity) {
                    ((Activity) contextForNavigation).overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
                }
            }
        }
    }

    private void initiateSpeechMessagesPlayback() {
        // The URL is taken and cleared first, so a second call does nothing and a later playTrack
        // for the same URL issues a fresh metadata request.
        final String currentTrackUrl = mCurrentTrackUrl;
        mCurrentTrackUrl = null;

        if(currentTrackUrl == null) {
            return;
        }

        VoiceManagerSingleton.getInstance().prepareWithAlexaSpeechMessagesPlayer(currentTrackUrl);
    }

    private boolean isPodcastUrl(String url) {
        // The blank check also keeps a null url from reaching contains. Matching is by substring
        // of the podcast web address.
        return StringUtils.isNotBlank(url) && url.contains("https://music.amazon.com/podcasts");
    }

    private Bootstrap getPodcastBootstrap(String url) {
        // The deeplink source marks car mode or the regular app; the other arguments are new
        // settings objects or shared INSTANCE values.
        PodcastDeeplink.Source source = CarModeUtility.isInCarMode() ? PodcastDeeplink.Source.CARMODE : PodcastDeeplink.Source.AOM;

        return new Bootstrap(
                new PodcastDeeplink(url, source),
                mContext,
                new UserInfo(),
                ActionBarInfo.INSTANCE,
                FragmentInfo.INSTANCE,
                new NetworkSettings(),
                new DownloadSettings(null),
                new PodcastSharingProvider(),
                new FeatureGateProviderImpl(),
                false,
                new PodcastDynamicMessaging(AndroidUtils.getCurrentActivity()),
                new CarModeUserPresetHandlerImpl(),
                new AdvertisingPreferencesProviderImpl());
    }
}
