/*
 * Carries Alexa voice commands over to the app's own playback. Each command method looks up the
 * ALEXA-sourced playback controller from the provider and calls it, usually only after the
 * controller reports that the action is allowed. Events flow the other way through three
 * PublishSubjects, which callers reach through the observable getters.
 * attachPlaybackEventObservers hooks listeners from an observer built around those subjects onto
 * the controller. playWithUri resolves a deep link on a background thread and sets a flag, so the
 * next play command is dropped once.
 */
package com.amazon.mp3.voice;

import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.voice.deeplink.VoiceDeeplinkResolver;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.voice.AlexaFavouritesController;
import com.amazon.music.voice.AlexaPlaylistController;
import com.amazon.music.voice.AlexaSeekController;
import com.amazon.music.voice.EMPPlaybackController;
import com.amazon.music.voice.GUIPlaybackController;
import com.amazon.music.voice.emp.EMPPlaybackState;
import com.amazon.music.voice.emp.events.EMPError;
import com.amazon.music.voice.emp.events.EMPEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicBoolean;

public class AlexaGUIPlaybackController implements GUIPlaybackController,
        EMPPlaybackController,
        AlexaSeekController,
        AlexaFavouritesController,
        AlexaPlaylistController {
    private static final String TAG = AlexaGUIPlaybackController.class.getSimpleName();

    private final VoiceDeeplinkResolver voiceDeeplinkResolver;
    /**
     * PublishSubjects deliver only items emitted after a subscriber joins, so a subscriber misses
     * any earlier events.
     */
    private final PublishSubject<EMPEvent> empEventPublishSubject = PublishSubject.create();
    private final PublishSubject<EMPError> empErrorPublishSubject = PublishSubject.create();
    private final PublishSubject<EMPPlaybackState> empPlaybackStatePublishSubject =
            PublishSubject.create();
    /**
     * Built from the three subjects in the constructor; its listeners reach the controller only
     * once attachPlaybackEventObservers has run.
     */
    private final AlexaEMPPlaybackEventObserver alexaPlaybackEventObserver;
    private final Context context;

    /**
     * Set by playWithUri and cleared by the next play call. After a URI request, the first play
     * does nothing and a second play goes through.
     */
    private AtomicBoolean ignoreNextPlayRequest = new AtomicBoolean(false);

    public AlexaGUIPlaybackController(Context context,
            VoiceDeeplinkResolver voiceDeeplinkResolver) {
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // the constructor is not held here.
        this.context = context.getApplicationContext();
        this.voiceDeeplinkResolver = voiceDeeplinkResolver;
        this.alexaPlaybackEventObserver = new AlexaEMPPlaybackEventObserver(empEventPublishSubject,
                empErrorPublishSubject, empPlaybackStatePublishSubject);
    }

    @Override
    public final Observable<EMPEvent> getEmpEventsObservable() {
        return empEventPublishSubject;
    }

    @Override
    public final Observable<EMPError> getEmpErrorObservable() {
        return empErrorPublishSubject;
    }

    @Override
    public Observable<EMPPlaybackState> getEmpPlaybackStateObservable() {
        return empPlaybackStatePublishSubject;
    }

    @Override
    public void play() {
        // compareAndSet turns true into false in one atomic step, so only one play call consumes
        // the flag even when calls race. When the flag is false nothing changes and play goes
        // ahead.
        if (ignoreNextPlayRequest.compareAndSet(true, false)) {
            return;
        }
        Log.debug(TAG, "GUI initiated playback received PLAY command via Alexa.");
        getPlaybackController().play();
    }

    @Override
    public void pause() {
        Log.debug(TAG, "GUI initiated playback received PAUSE command via Alexa.");
        getPlaybackController().pause();
    }

    @Override
    public void stop() {
        Log.debug(TAG, "GUI initiated playback received STOP command via Alexa.");
        // Stop is passed to the controller with SYSTEM_STOP as its change reason.
        getPlaybackController().stop(ChangeReason.SYSTEM_STOP);
    }

    @Override
    public void next() {
        Log.debug(TAG, "GUI initiated playback received NEXT command via Alexa.");
        // Skip next goes through the action-validated controller, and the result of
        // skipNextForResult is thrown away.
        getActionValidatedPlaybackController().skipNextForResult();
    }

    @Override
    public void previous() {
        Log.debug(TAG, "GUI initiated playback received PREVIOUS command via Alexa.");
        // Play is always issued after the skip, so the previous item starts whatever the earlier
        // play state was. This calls the controller directly, so the ignore flag does not apply.
        getPlaybackController().skipPrevious();
        getPlaybackController().play();
    }

    @Override
    public void playWithUri(final Uri uri, final String sessionId) {
        // The flag is set before the background task is posted, so a play command that arrives
        // while the link is still resolving is already dropped.
        ignoreNextPlayRequest.set(true);

        ThreadUtils.postInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // A URI the resolver cannot handle is dropped without logging, and the ignore
                    // flag stays set.
                    if (voiceDeeplinkResolver.canResolve(uri)) {
                        voiceDeeplinkResolver.resolve(context, uri, sessionId, true);
                    }
                } catch (Exception e) {
                    // Any exception from resolution is logged and swallowed on the background
                    // thread, so the caller never sees it.
                    Log.error(TAG, "Error resolving uri by deep link resolver " +
                            e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void rewind() {
        Log.debug(TAG, "GUI initiated playback received REWIND command via Alexa");
        // Rewind, fast forward, start over, seek and rating commands are each checked against the
        // controller's matching capability first. An unsupported command does nothing.
        if (getPlaybackController().canRewind()) {
            getPlaybackController().rewind();
        }
    }

    @Override
    public void fastForward() {
        Log.debug(TAG, "GUI initiated playback received FAST FORWARD command via Alexa");
        if (getPlaybackController().canFastForward()) {
            getPlaybackController().fastForward();
        }
    }

    @Override
    public void startOver() {
        Log.debug(TAG, "GUI initiated playback received START OVER command via Alexa");
        if (getPlaybackController().canRestartItem()) {
            getPlaybackController().restartMediaItem();
        }
    }

    @Override
    public void adjustSeekPosition(final long interval) {
        Log.debug(TAG, "GUI initiated playback received ADJUST SEEK POSITION command via Alexa");
        if (getPlaybackController().canSeek()) {
            // Relative seek: the target is the current position plus the interval. For example, at
            // 30000 ms an interval of -10000 seeks to 20000 ms. No clamping is done here.
            long curPosition = getPlaybackController().getPositionMillis();
            getPlaybackController().seek(curPosition + interval, 0);
        }
    }

    @Override
    public void setSeekPosition(long position) {
        Log.debug(TAG, "GUI initiated playback received SET SEEK POSITION command via Alexa");
        if (getPlaybackController().canSeek()) {
            // Absolute seek: the position is passed through unchanged.
            getPlaybackController().seek(position, 0);
        }
    }

    @Override
    public void toggleFavourite() {
        Log.debug(TAG, "GUI initiated playback received FAVORITE command via Alexa");
        if (getPlaybackController().canRateCurrentItem()) {
            getPlaybackController().toggleThumbsUp();
        }
    }

    @Override
    public void toggleUnFavourite() {
        Log.debug(TAG, "GUI initiated playback received UNFAVORITE command via Alexa");
        if (getPlaybackController().canRateCurrentItem()) {
            getPlaybackController().toggleThumbsDown();
        }
    }

    @Override
    public void disableRepeat() {
        Log.debug(TAG, "GUI initiated playback received DISABLE REPEAT command via Alexa");
        // Each repeat command sets its mode only when the controller lists that mode as available;
        // otherwise it does nothing.
        if (getPlaybackController().getAvailableRepeatModes().contains(RepeatMode.REPEAT_NONE)) {
            getPlaybackController().setRepeatMode(RepeatMode.REPEAT_NONE);
        }
    }

    @Override
    public void disableShuffle() {
        Log.debug(TAG, "GUI initiated playback received DISABLE SHUFFLE command via Alexa");
        changeShuffleState(false);
    }

    @Override
    public void enableRepeat() {
        Log.debug(TAG, "GUI initiated playback received ENABLE REPEAT command via Alexa");
        if (getPlaybackController().getAvailableRepeatModes().contains(RepeatMode.REPEAT_ALL)) {
            getPlaybackController().setRepeatMode(RepeatMode.REPEAT_ALL);
        }
    }

    @Override
    public void enableRepeatOne() {
        Log.debug(TAG, "GUI initiated playback received ENABLE REPEAT ONE command via Alexa");
        if (getPlaybackController().getAvailableRepeatModes().contains(RepeatMode.REPEAT_ONE)) {
            getPlaybackController().setRepeatMode(RepeatMode.REPEAT_ONE);
        }
    }

    @Override
    public void enableShuffle() {
        Log.debug(TAG, "GUI initiated playback received ENABLE SHUFFLE command via Alexa");
        changeShuffleState(true);
    }

    /**
     * Returns early when shuffle is unsupported or already in the requested state, so repeated
     * enable or disable commands do not reshuffle.
     */
    private void changeShuffleState(final boolean isShuffled) {
        if (!getPlaybackController().canShuffle()) {
            return;
        }
        if (getPlaybackController().isShuffled() == isShuffled) {
            return;
        }

        getPlaybackController().setShuffled(isShuffled);

        // When a cloud queue is playing it is shuffled as well, so it matches the local shuffle
        // state just set.
        if (CloudQueueSequencer.isCloudQueuePlaying()) {
            CloudQueueSequencer.shuffleAll(isShuffled);
        }
    }

    /*
    Helpers
     */
    private PlaybackController getPlaybackController() {
        // Looked up again on every call rather than cached, so each command uses whatever
        // controller the provider returns for ALEXA at that moment.
        return PlaybackControllerProvider.getController(ControlSource.ALEXA);
    }

    private ActionValidatedPlaybackController getActionValidatedPlaybackController() {
        // Same provider lookup as the plain controller, typed as the action-validated controller
        // for skip next.
        return PlaybackControllerProvider.getController(ControlSource.ALEXA);
    }

    @Override
    public void attachPlaybackEventObservers() {
        // Registers on the controller that is current at the time of the call; events only reach
        // the subjects after this has run.
        getPlaybackController().addOnPlaybackEventListener(alexaPlaybackEventObserver
                .getPlaybackEventListener());
        getPlaybackController().addOnPlaybackErrorListener(alexaPlaybackEventObserver
                .getPlaybackErrorListener());
        getPlaybackController().addOnPlayStateChangedListener(alexaPlaybackEventObserver
                .getPlayStateChangedListener());
    }
}
