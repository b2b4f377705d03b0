/*
 * Turns play, stop and clear-queue directives into calls on the given AudioPlayer. It keeps one
 * current item and a deque of items waiting behind it. Directives arrive through the responders
 * registered in onInitialize. Player callbacks (started, paused, ended, error) move the state
 * field, post AudioPlayer events and notify listeners, and an ended item starts the next one from
 * the queue. The current item and state also feed the context resolver, which reports token,
 * activity and offset. A channel, when given, is activated while an item is loaded and released
 * when playback stops or the queue runs dry, and its background and foreground calls pause and
 * resume playback. The nearly-finished check runs on a main-looper handler.
 */
package com.amazon.music.voice;

import com.amazon.alexa.voice.core.AudioPlayer;
import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.channel.Channel;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.Context;
import com.amazon.alexa.voice.core.processor.superbowl.ContextResolver;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;
import com.amazon.alexa.voice.core.processor.superbowl.context.AudioPlaybackContext;
import com.amazon.alexa.voice.core.processor.superbowl.context.AudioPlayerState;
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioClearQueueDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioPlayDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioStopDirective;
import com.amazon.alexa.voice.superbowl.VoicePlugin;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the music streams of AudioPlayer.Play directives through the given {@link AudioPlayer},
 * keeps the queue the directives build, reports the AudioPlayer playback events and context, and
 * sends the PlaybackController commands of the on-screen transport.
 */
public final class MusicAudioPlayerPlugin extends VoicePlugin {

    /**
     * Event namespaces: playback events are built under the first, transport commands under the
     * second.
     */
    private static final String AUDIO_PLAYER = "AudioPlayer";
    private static final String PLAYBACK_CONTROLLER = "PlaybackController";

    /**
     * Fields are package-private and read directly by the plugin's constructor. The threshold and
     * interval fields default to 0 unless configureNearlyFinishedInterval is called.
     */
    public static final class Builder {
        final android.content.Context context;
        AudioPlayer audioPlayer;
        Channel channel;
        long nearlyFinishedBeginningThreshold;
        long nearlyFinishedEndThreshold;
        long nearlyFinishedInterval;

        public Builder(android.content.Context context) {
            this.context = context;
        }

        public Builder audioPlayer(AudioPlayer audioPlayer) {
            this.audioPlayer = audioPlayer;
            return this;
        }

        /**
         * PlaybackNearlyFinished is sent once the position is past the beginning threshold or within
         * the end threshold of the duration, checked every interval while playing.
         */
        public Builder configureNearlyFinishedInterval(long beginningThreshold, long endThreshold, long interval) {
            // Both conditions are checked together: with a beginning threshold of 0 and a positive
            // interval, the first check (one interval after start) already passes, since any
            // position is at least 0.
            this.nearlyFinishedBeginningThreshold = beginningThreshold;
            this.nearlyFinishedEndThreshold = endThreshold;
            this.nearlyFinishedInterval = interval;
            return this;
        }

        public Builder channel(Channel channel) {
            this.channel = channel;
            return this;
        }

        public MusicAudioPlayerPlugin build() {
            // Only context and player are required; channel may stay null, and every use of it
            // checks for that. The context is checked here but not copied into the plugin.
            Preconditions.notNull(context, "context == null");
            Preconditions.notNull(audioPlayer, "audioPlayer == null");
            return new MusicAudioPlayerPlugin(this);
        }
    }

    /**
     * Listener for the audio items of {@link MusicAudioPlayerPlugin}.
     */
    public interface AudioPlayerListener {
        void onAudioItemEnqueued(AudioPlayDirective.AudioItem audioItem);

        void onAudioPlaybackStarted(AudioPlayDirective.AudioItem audioItem);

        void onAudioPlaybackStopped(AudioPlayDirective.AudioItem audioItem);

        void onAudioPlaybackFinished(AudioPlayDirective.AudioItem audioItem);

        void onAudioPlaybackFailed(AudioPlayDirective.AudioItem audioItem, Throwable cause);

        void onAudioQueueCleared();
    }

    /**
     * A no-op implementation, so a listener overrides only the calls it needs.
     */
    public static class SimpleAudioPlayerListener implements AudioPlayerListener {
        @Override
        public void onAudioItemEnqueued(AudioPlayDirective.AudioItem audioItem) {
            /* optional listener */
        }

        @Override
        public void onAudioPlaybackStarted(AudioPlayDirective.AudioItem audioItem) {
            /* optional listener */
        }

        @Override
        public void onAudioPlaybackStopped(AudioPlayDirective.AudioItem audioItem) {
            /* optional listener */
        }

        @Override
        public void onAudioPlaybackFinished(AudioPlayDirective.AudioItem audioItem) {
            /* optional listener */
        }

        @Override
        public void onAudioPlaybackFailed(AudioPlayDirective.AudioItem audioItem, Throwable cause) {
            /* optional listener */
        }

        @Override
        public void onAudioQueueCleared() {
            /* optional listener */
        }
    }

    private final AudioPlayer audioPlayer;
    private final Channel channel;
    private final long nearlyFinishedBeginningThreshold;
    private final long nearlyFinishedEndThreshold;
    private final long nearlyFinishedInterval;
    /**
     * CopyOnWriteArrayList lets listeners add or remove themselves inside a callback; each loop
     * below iterates a snapshot taken when the loop started.
     */
    private final List<AudioPlayerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds only items waiting behind current; playNext polls an item out of the deque before it
     * becomes current.
     */
    private final Deque<AudioPlayDirective.AudioItem> queue = new ArrayDeque<>();
    /**
     * Bound to the main looper, so the nearly-finished check runs on the main thread whatever
     * thread started playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nearlyFinishedCheck = new Runnable() {
        @Override
        public void run() {
            checkNearlyFinished();
        }
    };

    /**
     * Volatile, so a read on another thread sees the latest write. Readers copy current into a
     * local first, so the null check and the later use see the same item.
     */
    private volatile AudioPlayDirective.AudioItem current;
    private volatile AudioPlayerState state = AudioPlayerState.IDLE;
    /**
     * Reset for each new item in playNext, so PlaybackNearlyFinished is posted at most once per
     * item.
     */
    private boolean nearlyFinishedSent;
    /**
     * Set only when going to the background paused a playing item, so coming to the foreground
     * resumes just what was paused here.
     */
    private boolean pausedForBackground;
    /**
     * Records whether acquireActivation succeeded, so the channel is released only after a
     * successful acquire and at most once.
     */
    private boolean activated;

    MusicAudioPlayerPlugin(Builder builder) {
        this.audioPlayer = builder.audioPlayer;
        this.channel = builder.channel;
        this.nearlyFinishedBeginningThreshold = builder.nearlyFinishedBeginningThreshold;
        this.nearlyFinishedEndThreshold = builder.nearlyFinishedEndThreshold;
        this.nearlyFinishedInterval = builder.nearlyFinishedInterval;
    }

    public void addAudioPlayerListener(AudioPlayerListener listener) {
        Preconditions.notNull(listener, "listener == null");
        listeners.add(listener);
    }

    public void removeAudioPlayerListener(AudioPlayerListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onInitialize() {
        addResponderInSequence(new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                // Each responder is registered for exactly one directive class, so the cast
                // matches what the consumable holds.
                onPlay((AudioPlayDirective) consumable.get());
                consumable.accept();
            }
        }, AudioPlayDirective.class);
        addResponder(new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                stopPlayback();
                consumable.accept();
            }
        }, AudioStopDirective.class);
        addResponder(new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                AudioClearQueueDirective directive = (AudioClearQueueDirective) consumable.get();
                // CLEAR_ALL also stops the playing item; CLEAR_ENQUEUED keeps it.
                if (directive.getClearBehavior() == AudioClearQueueDirective.ClearBehavior.CLEAR_ALL) {
                    stopPlayback();
                }
                clearQueue();
                consumable.accept();
            }
        }, AudioClearQueueDirective.class);
        addContextResolver(new ContextResolver<Context>() {
            @Override
            public Context resolve() {
                // With nothing current, the context reports an empty token and offset 0, but still
                // the last state, such as STOPPED after a stop.
                AudioPlayDirective.AudioItem item = current;
                return new AudioPlaybackContext.Builder()
                        .token(item != null ? item.getStream().getToken() : "")
                        .playerActivity(state)
                        .offset(item != null ? audioPlayer.getCurrentPosition() : 0)
                        .build();
            }
        });
        audioPlayer.addCallback(new AudioPlayer.SimpleCallback() {
            @Override
            public void onPlaybackStarted() {
                onStarted();
            }

            @Override
            public void onPlaybackPaused() {
                // Only moves PLAYING to PAUSED and posts no event. Because state leaves PLAYING,
                // the next start callback posts PlaybackStarted again and restarts the
                // nearly-finished check.
                if (current != null && state == AudioPlayerState.PLAYING) {
                    state = AudioPlayerState.PAUSED;
                }
            }

            @Override
            public void onPlaybackEnded() {
                onFinished();
            }

            @Override
            public void onPlaybackError(Throwable cause) {
                onFailed(cause);
            }
        });
        if (channel != null) {
            channel.addListener(new Channel.SimpleListener() {
                @Override
                public void onBroughtToBackground(Channel channel) {
                    // Only a playing item is paused here; an item the user had already paused
                    // stays paused when the channel returns to the foreground.
                    if (current != null && state == AudioPlayerState.PLAYING) {
                        pausedForBackground = true;
                        audioPlayer.pause();
                    }
                }

                @Override
                public void onBroughtToForeground(Channel channel) {
                    if (pausedForBackground) {
                        pausedForBackground = false;
                        audioPlayer.play();
                    }
                }
            });
        }
    }

    /**
     * Stops the item that is playing and drops the queue. No event is sent for the stop.
     */
    public void cancel() {
        if (current != null) {
            // Unlike stopPlayback, the offset is not read, and listeners still hear
            // onAudioPlaybackStopped. The queue is cleared afterwards even when nothing was
            // playing, so onAudioQueueCleared always fires.
            audioPlayer.stop();
            AudioPlayDirective.AudioItem item = current;
            current = null;
            state = AudioPlayerState.STOPPED;
            releaseChannel();
            for (AudioPlayerListener listener : listeners) {
                listener.onAudioPlaybackStopped(item);
            }
        }
        clearQueue();
    }

    public void issueNextCommand() {
        // Posted whatever the playback state; the command has no payload fields.
        postEvent(new CommandEvent.Builder("NextCommandIssued").build());
    }

    public void issuePreviousCommand() {
        postEvent(new CommandEvent.Builder("PreviousCommandIssued").build());
    }

    public void issueShuffleCommand(boolean shuffleEnabled) {
        postEvent(new ShuffleStateEvent.Builder().setState(shuffleEnabled).build());
    }

    private void onPlay(AudioPlayDirective directive) {
        AudioPlayDirective.AudioItem item = directive.getAudioItem();
        // REPLACE_ALL drops the queue and stops the current item. REPLACE_ENQUEUED drops only the
        // waiting items; for example, with A playing and B queued, playing C leaves A playing and
        // C queued. Any other behaviour just appends.
        switch (directive.getPlayBehavior()) {
            case REPLACE_ALL:
                clearQueue();
                stopPlayback();
                break;
            case REPLACE_ENQUEUED:
                clearQueue();
                break;
            default:
                break;
        }
        queue.addLast(item);
        for (AudioPlayerListener listener : listeners) {
            listener.onAudioItemEnqueued(item);
        }
        // Playback starts only when nothing is current. After REPLACE_ALL current has just become
        // null, so the new item starts at once; otherwise it waits its turn.
        if (current == null) {
            playNext();
        }
    }

    private void playNext() {
        AudioPlayDirective.AudioItem item = queue.pollFirst();
        current = item;
        // An empty queue leaves current null and releases the channel; after the last item ends,
        // the state stays FINISHED from onFinished.
        if (item == null) {
            releaseChannel();
            return;
        }
        nearlyFinishedSent = false;
        // BUFFER_UNDERRUN until the player reports a start, so the PLAYING guard in onStarted
        // passes and the context shows the item as buffering.
        state = AudioPlayerState.BUFFER_UNDERRUN;
        acquireChannel();
        AudioPlayDirective.Stream stream = item.getStream();
        // An attached audio source wins; otherwise a proxy player gets the url together with the
        // token, and any other player gets the url alone.
        if (stream.hasAttachedAudio()) {
            audioPlayer.prepare(stream.getAudioSource());
        } else if (audioPlayer instanceof AudioPlayerProxy) {
            ((AudioPlayerProxy) audioPlayer).prepare(stream.getUrl(), stream.getToken());
        } else {
            audioPlayer.prepare(stream.getUrl());
        }
        // A positive start offset is applied before play(), so playback begins at that position.
        if (stream.getOffsetInMilliseconds() > 0) {
            audioPlayer.seek(stream.getOffsetInMilliseconds());
        }
        audioPlayer.play();
    }

    private void onStarted() {
        AudioPlayDirective.AudioItem item = current;
        // Ignores repeated start callbacks, so PlaybackStarted is posted once for each change from
        // a non-playing state to playing.
        if (item == null || state == AudioPlayerState.PLAYING) {
            return;
        }
        state = AudioPlayerState.PLAYING;
        postEvent(new AudioPlayerEvent.Builder("PlaybackStarted", item.getStream().getToken(),
                audioPlayer.getCurrentPosition()).build());
        for (AudioPlayerListener listener : listeners) {
            listener.onAudioPlaybackStarted(item);
        }
        // The first position check runs one interval after the start, and only when the interval
        // is positive.
        scheduleNearlyFinishedCheck();
    }

    private void onFinished() {
        AudioPlayDirective.AudioItem item = current;
        if (item == null) {
            return;
        }
        state = AudioPlayerState.FINISHED;
        // Makes sure PlaybackNearlyFinished precedes PlaybackFinished even when the periodic check
        // never fired, for example for a short item or with an interval of 0; it does nothing if
        // the event was already sent.
        sendNearlyFinished(item);
        postEvent(new AudioPlayerEvent.Builder("PlaybackFinished", item.getStream().getToken(),
                audioPlayer.getCurrentPosition()).build());
        for (AudioPlayerListener listener : listeners) {
            listener.onAudioPlaybackFinished(item);
        }
        // The next item starts in the same call, so its events follow this item's finish events.
        playNext();
    }

    private void onFailed(Throwable cause) {
        AudioPlayDirective.AudioItem item = current;
        if (item == null) {
            return;
        }
        // A failure does not advance the queue: waiting items stay put until the next Play
        // directive, which finds current null and starts the head of the queue.
        state = AudioPlayerState.STOPPED;
        current = null;
        postEvent(new AudioPlayerEvent.Builder("PlaybackFailed", item.getStream().getToken(),
                audioPlayer.getCurrentPosition()).error(cause).build());
        for (AudioPlayerListener listener : listeners) {
            listener.onAudioPlaybackFailed(item, cause);
        }
        releaseChannel();
    }

    private void stopPlayback() {
        AudioPlayDirective.AudioItem item = current;
        if (item == null) {
            return;
        }
        // The offset is read before stop(), so the PlaybackStopped event carries where playback
        // was.
        long offset = audioPlayer.getCurrentPosition();
        audioPlayer.stop();
        current = null;
        state = AudioPlayerState.STOPPED;
        postEvent(new AudioPlayerEvent.Builder("PlaybackStopped", item.getStream().getToken(), offset).build());
        for (AudioPlayerListener listener : listeners) {
            listener.onAudioPlaybackStopped(item);
        }
        releaseChannel();
    }

    private void clearQueue() {
        queue.clear();
        for (AudioPlayerListener listener : listeners) {
            // Listeners are told even when the queue was already empty.
            listener.onAudioQueueCleared();
        }
    }

    private void scheduleNearlyFinishedCheck() {
        if (nearlyFinishedInterval > 0) {
            handler.postDelayed(nearlyFinishedCheck, nearlyFinishedInterval);
        }
    }

    private void checkNearlyFinished() {
        AudioPlayDirective.AudioItem item = current;
        // Leaving without rescheduling ends the polling loop once the item is gone, no longer
        // playing, or already reported.
        if (item == null || state != AudioPlayerState.PLAYING || nearlyFinishedSent) {
            return;
        }
        long position = audioPlayer.getCurrentPosition();
        long duration = audioPlayer.getDuration();
        // With beginning 30000, end 10000 and duration 200000, position 25000 leaves 175000 ms, so
        // neither holds and the check repeats; position 30000 meets the first. A 35000 ms item at
        // 25000 has 10000 left, which meets the second. A duration of 0 or less disables the
        // second test.
        if (position >= nearlyFinishedBeginningThreshold
                || (duration > 0 && duration - position <= nearlyFinishedEndThreshold)) {
            sendNearlyFinished(item);
        } else {
            scheduleNearlyFinishedCheck();
        }
    }

    private void sendNearlyFinished(AudioPlayDirective.AudioItem item) {
        if (nearlyFinishedSent) {
            return;
        }
        // The flag is set before posting, so each item gets this event at most once.
        nearlyFinishedSent = true;
        postEvent(new AudioPlayerEvent.Builder("PlaybackNearlyFinished", item.getStream().getToken(),
                audioPlayer.getCurrentPosition()).build());
    }

    private void acquireChannel() {
        if (channel != null && !activated) {
            // A failed acquire leaves activated false, so the next playNext tries again.
            activated = channel.acquireActivation();
        }
    }

    private void releaseChannel() {
        if (channel != null && activated) {
            // The flag is cleared first, so any later release call skips the channel until the
            // next successful acquire.
            activated = false;
            channel.releaseActivation();
        }
    }

    /**
     * An AudioPlayer event carrying the token and offset of an audio item, and for PlaybackFailed
     * the error.
     */
    static final class AudioPlayerEvent extends SuperbowlEvent {
        private final String token;
        private final long offsetInMilliseconds;
        private final Throwable error;

        AudioPlayerEvent(Builder builder) {
            super(builder);
            this.token = builder.token;
            this.offsetInMilliseconds = builder.offsetInMilliseconds;
            this.error = builder.error;
        }

        /**
         * The error type is always the same fixed string; String.valueOf turns a null message into
         * the text "null" rather than leaving the field out.
         */
        @Override
        protected JSONObject getPayload() throws JSONException {
            JSONObject payload = new JSONObject();
            payload.put("token", token);
            payload.put("offsetInMilliseconds", offsetInMilliseconds);
            if (error != null) {
                JSONObject errorObject = new JSONObject();
                errorObject.put("type", "MEDIA_ERROR_UNKNOWN");
                errorObject.put("message", String.valueOf(error.getMessage()));
                payload.put("error", errorObject);
            }
            return payload;
        }

        static final class Builder extends SuperbowlEvent.Builder<AudioPlayerEvent> {
            final String token;
            final long offsetInMilliseconds;
            Throwable error;

            /**
             * The namespace is fixed to AudioPlayer; only the event name, token and offset vary.
             */
            Builder(String name, String token, long offsetInMilliseconds) {
                super(AUDIO_PLAYER, name);
                this.token = token;
                this.offsetInMilliseconds = offsetInMilliseconds;
            }

            Builder error(Throwable error) {
                this.error = error;
                return this;
            }

            @Override
            public AudioPlayerEvent build() {
                return new AudioPlayerEvent(this);
            }
        }
    }

    /**
     * A PlaybackController command with an empty payload.
     */
    static final class CommandEvent extends SuperbowlEvent {
        CommandEvent(Builder builder) {
            super(builder);
        }

        static final class Builder extends SuperbowlEvent.Builder<CommandEvent> {
            /**
             * The namespace is fixed to PlaybackController; only the command name varies.
             */
            Builder(String name) {
                super(PLAYBACK_CONTROLLER, name);
            }

            @Override
            public CommandEvent build() {
                return new CommandEvent(this);
            }
        }
    }
}
