package com.amazon.alexa.voice.superbowl.plugins;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.amazon.alexa.voice.core.Action;
import com.amazon.alexa.voice.core.AudioFormat;
import com.amazon.alexa.voice.core.AudioSink;
import com.amazon.alexa.voice.core.AudioTranscoder;
import com.amazon.alexa.voice.core.Cancellable;
import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Consumables;
import com.amazon.alexa.voice.core.Consumer;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.Executable;
import com.amazon.alexa.voice.core.Function;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.SimpleCancellable;
import com.amazon.alexa.voice.core.Task;
import com.amazon.alexa.voice.core.VoiceProcessorException;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.audio.AudioPipe;
import com.amazon.alexa.voice.core.channel.Channel;
import com.amazon.alexa.voice.core.internal.AudioFocusManager;
import com.amazon.alexa.voice.core.internal.audio.AudioSinkDelegate;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;
import com.amazon.alexa.voice.core.processor.superbowl.directives.ExpectSpeechDirective;
import com.amazon.alexa.voice.core.processor.superbowl.events.ExpectSpeechTimedOutEvent;
import com.amazon.alexa.voice.core.processor.superbowl.events.RecognizeSpeechEvent;
import com.amazon.alexa.voice.core.schedulers.Schedulers;
import com.amazon.alexa.voice.superbowl.VoicePlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Plugin that allows usage of the speech recognizer capability.
 * It records audio through the configured transcoder and sends it as a
 * recognize speech event, also answering ExpectSpeech directives.
 *
 * <pre>
 * See {@link SpeechRecognizerPlugin.Builder} for creation.
 * </pre>
 */
public final class SpeechRecognizerPlugin extends VoicePlugin {
    /**
     * Listener for speech recognition.
     * Can use {@link SpeechRecognizerPlugin.SimpleRecognizeSpeechListener} if
     * not all methods need to be implemented.
     */
    public static interface RecognizeSpeechListener {
        /**
         * Called when speech recognition starts to prepare
         *
         * @param listener A {@link OnPrepareListener} that must be notified when ready
         */
        public void onRecognizeSpeechPrepare(OnPrepareListener listener);

        /**
         * Called when a request to recognize speech is started.
         *
         * @param inResponse whether the request answers an ExpectSpeech directive
         */
        public void onRecognizeSpeechStarted(boolean inResponse);

        /**
         * Called when speech recognition streaming is completed.
         */
        public void onRecognizeSpeechRecordingCompleted();

        /**
         * Called when a request to recognize speech is completed,
         * before the resulting directives are dispatched.
         */
        public void onRecognizeSpeechCompleted();

        /**
         * Called if call to recognize speech was cancelled.
         */
        public void onRecognizeSpeechCancelled();

        /**
         * Called if call to recognize speech failed.
         */
        public void onRecognizeSpeechFailed(Throwable t);
    }

    /**
     * A recognize speech listener with empty callbacks that proceeds immediately on prepare.
     * @see RecognizeSpeechListener
     */
    public static class SimpleRecognizeSpeechListener implements RecognizeSpeechListener {
        @Override
        public void onRecognizeSpeechPrepare(OnPrepareListener listener) {
            listener.proceed();
        }

        @Override
        public void onRecognizeSpeechStarted(boolean inResponse) {
        }

        @Override
        public void onRecognizeSpeechCompleted() {
        }

        @Override
        public void onRecognizeSpeechRecordingCompleted() {
        }

        @Override
        public void onRecognizeSpeechCancelled() {
        }

        @Override
        public void onRecognizeSpeechFailed(Throwable t) {
        }
    }

    /**
     * Listener used to wait until all the recognize speech listeners are ready
     */
    public static interface OnPrepareListener {
         /**
         * Called when the caller is ready for speech recognition to proceed
         */
        void proceed();
    }

    /**
     * An OnPrepareListener that waits for the numListeners on proceed to notify its listener
     */
    static class AggregateOnPrepareListener implements OnPrepareListener {
        /**
         * Notified once, on the numListeners-th proceed() call.
         */
        private final OnPrepareListener listener;
        private final int numListeners;

        private int count;

        /**
         * numListeners must be at least 1; with 0 the count starts past it and the wrapped
         * listener never fires.
         */
        public AggregateOnPrepareListener(int numListeners, OnPrepareListener listener) {
            this.numListeners = numListeners;
            this.listener = listener;
        }

        @Override
        public void proceed() {
            // Fires only when the count reaches exactly numListeners, so later calls do nothing. A
            // listener calling proceed() twice counts twice and can release recognition before the
            // others are ready.
            if (++count == numListeners) {
                this.listener.proceed();
            }
        }
    }

    public static final class Builder {
        Context context;
        Function<AudioSink, AudioTranscoder> audioTranscoder;
        Channel channel;
        String profile;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder channel(Channel channel) {
            this.channel = channel;
            return this;
        }

        public Builder audioTranscoder(Function<AudioSink, AudioTranscoder> audioTranscoder) {
            this.audioTranscoder = audioTranscoder;
            return this;
        }

        /**
         * Channel is optional; every use of it below is guarded by a null check.
         */
        public SpeechRecognizerPlugin build() {
            Preconditions.mainThread("build() has to be called from the main thread");
            Preconditions.notNull(context, "context == null");
            Preconditions.notNull(audioTranscoder, "audioTranscoder == null");

            return new SpeechRecognizerPlugin(this);
        }
    }

    private final Channel.Listener channelListener;
    private final Function<AudioSink, AudioTranscoder> audioTranscoder;
    private final List<RecognizeSpeechListener> recognizeSpeechListeners;
    private final Handler handler;
    private final Channel channel;
    private final AudioFocusManager audioFocusManager;

    private final String profile;

    private Cancellable task;
    private RecognizeSpeechTask pendingTask;
    private boolean listening;
    private Runnable expectSpeechTimedOutRunnable;

    SpeechRecognizerPlugin(Builder builder) {
        this.audioTranscoder = builder.audioTranscoder;
        this.channel = builder.channel;
        this.profile = builder.profile;
        // Transient focus is requested while the channel is in the foreground.
        this.audioFocusManager = new AudioFocusManager(builder.context,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        this.recognizeSpeechListeners = new ArrayList<>();
        // The Handler binds to the looper of the constructing thread. build() enforces the main
        // thread, so timeouts and activation posts run on the main thread.
        this.handler = new Handler();
        this.listening = false;
        this.channelListener = createChannelListener();
    }

    /**
     * Called when the plugin is initialized by the voice instance.
     */
    @Override
    protected void onInitialize() {
        // The channel listener is registered only when a channel was supplied.
        addResponderInSequence(createResponder(), ExpectSpeechDirective.class);
        if (channel != null) {
            channel.addListener(channelListener);
        }
    }

    /**
     * Creates a channel listener that acquires audio focus while the channel is in the
     * foreground and releases it when the channel goes to the background.
     */
    private Channel.Listener createChannelListener() {
        return new Channel.SimpleListener() {
            // Focus token for the current foreground period. The null checks make repeated
            // foreground or background calls no-ops, so focus is never acquired twice or released
            // twice.
            private Object audioFocus;

            @Override
            public void onBroughtToForeground(Channel channel) {
                if (audioFocus != null) {
                    return;
                }
                audioFocus = audioFocusManager.acquire();
            }

            @Override
            public void onBroughtToBackground(Channel channel) {
                if (audioFocus == null) {
                    return;
                }
                audioFocusManager.release(audioFocus);
                audioFocus = null;
            }
        };
    }

    /**
     * Create a VoiceResponder for this plugin that starts speech recognition
     * in response to an ExpectSpeech directive.
     */
    private VoiceResponder createResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                Preconditions.mainThread("SpeechRecognizer should respondToDirectives on a main thread!");
                ExpectSpeechDirective expectSpeech = (ExpectSpeechDirective) consumable.get();
                String dialogId = expectSpeech.getDialogRequestId();
                // Generate a dialog id on demand for an ExpectSpeech that does not have one
                if (dialogId == null) {
                    Logger.debug("Dialog id is null! Generating a new dialog id on demand");
                    dialogId = getDialogRequest().newRequestId();
                }
                // Directive-driven requests pass inResponse true, so a timeout will report
                // ExpectSpeechTimedOut.
                recognizeSpeech(dialogId, expectSpeech.getTimeoutInMilliseconds(), true, consumable);
            }
        };
    }

    /**
     * Instructs the plugin to start recognizing speech
     *
     * @param timeoutMillis Maximum time to wait for speech before timing out
     */
    public void recognizeSpeech(long timeoutMillis) {
        // getDialogRequest() needs the plugin to be applied to a voice first.
        if (!isInitialized()) {
            throw new IllegalStateException("SpeechRecognizer was not applied to a Voice");
        }
        // A manual request has nothing to accept or reject, so it uses an empty consumable and
        // inResponse false.
        recognizeSpeech(getDialogRequest().newRequestId(),
            timeoutMillis, false, Consumables.empty());
    }

    /**
     * Cancels the expectSpeech runnable, stopping the expectSpeech timeout.
     */
    private synchronized void cancelExpectSpeechTimeout(){
        // Synchronized because the audio sink calls this from the IO thread, while
        // recognizeSpeech() and cancel() call it from the main thread.
        if (expectSpeechTimedOutRunnable != null) {
            handler.removeCallbacks(expectSpeechTimedOutRunnable);
            expectSpeechTimedOutRunnable = null;
        }
    }

    private void recognizeSpeech(String dialogRequestId, long timeoutMillis, boolean inResponse, Consumable<?> consumable){
        Preconditions.mainThread("recognizeSpeech() has to be called from the main thread");

        // A timeout left over from a previous request must not cancel the new one.
        cancelExpectSpeechTimeout();

        // If there is a task, make sure its cancelled before new audio begins recording
        if (task != null && !task.isCancelled()) {
            task.cancel();
        }
        // Set before listeners are notified. It is cleared only by the task's success, failure or
        // cancel callbacks.
        listening = true;
        notifyRecognizeSpeechStarted(inResponse);

        pendingTask = new RecognizeSpeechTask(dialogRequestId, timeoutMillis, inResponse, consumable);
        notifyPrepareRecognizeSpeech(pendingTask);
    }

    /**
     * Called to identify if the plugin is listening to speech audio input
     *
     * @return whether the plugin is listening
     */
    public boolean isListening() {
        return listening;
    }

    /**
     * Cancels whatever's in progress
     */
    public void cancel() {
        Preconditions.mainThread("cancel() has to be called from the main thread");

        // A request still waiting on its prepare listeners is cancelled before it starts
        if (pendingTask != null) {
            pendingTask.cancelled = true;
            pendingTask.consumable.reject(new CancellationException("Speech recognition was cancelled"));
            pendingTask = null;
            listening = false;
            notifyRecognizeSpeechCancelled();
        }

        cancelExpectSpeechTimeout();

        // If there is a task, make sure its cancelled
        if (task != null && !task.isCancelled()) {
            task.cancel();
        }
    }

    /**
     * Adds a listener to receive any notifications
     */
    public void addListener(RecognizeSpeechListener listener) {
        Preconditions.mainThread("addListener() has to be called from the main thread");
        Preconditions.notNull(listener, "listener == null");
        recognizeSpeechListeners.add(listener);
    }

    private void notifyRecognizeSpeechStarted(boolean inResponse) {
        // Listeners are notified in reverse order of registration; the other notify methods follow
        // the same order.
        for (int i = recognizeSpeechListeners.size() - 1; i >= 0; i--) {
            recognizeSpeechListeners.get(i).onRecognizeSpeechStarted(inResponse);
        }
    }

    private void notifyRecognizeSpeechCompleted() {
        for (int i = recognizeSpeechListeners.size() - 1; i >= 0; i--) {
            recognizeSpeechListeners.get(i).onRecognizeSpeechCompleted();
        }
    }

    private void notifyRecognizeSpeechRecordingCompleted() {
        for (int i = recognizeSpeechListeners.size() - 1; i >= 0; i--) {
            recognizeSpeechListeners.get(i).onRecognizeSpeechRecordingCompleted();
        }
    }

    private void notifyRecognizeSpeechCancelled() {
        for (int i = recognizeSpeechListeners.size() - 1; i >= 0; i--) {
            recognizeSpeechListeners.get(i).onRecognizeSpeechCancelled();
        }
    }

    private void notifyRecognizeSpeechFailed(Throwable e){
        for (int i = recognizeSpeechListeners.size() - 1; i >= 0; i--) {
            recognizeSpeechListeners.get(i).onRecognizeSpeechFailed(e);
        }
    }

    private void notifyPrepareRecognizeSpeech(OnPrepareListener onPrepareListener){
        // The listener count is taken once. A listener added during prepare is not waited for.
        final int numberListeners = recognizeSpeechListeners.size();
        // if no listeners, then proceed
        if (numberListeners == 0){
            onPrepareListener.proceed();
        } else {
            // Create an aggregate listener so that recognition proceeds once all listeners are ready
            OnPrepareListener aggregateListener = new AggregateOnPrepareListener(numberListeners, onPrepareListener);

            int lastIndex = numberListeners - 1;
            for (int i = lastIndex; i >= 0; i--) {
                recognizeSpeechListeners.get(i).onRecognizeSpeechPrepare(aggregateListener);
            }
        }
    }

    final class RecognizeSpeechTask implements OnPrepareListener {
        private final String dialogId;
        private final long timeoutMillis;
        private final boolean inResponse;
        private final Consumable<?> consumable;
        private boolean cancelled;

        public RecognizeSpeechTask(String dialogId, long timeoutMillis, boolean inResponse, Consumable<?> consumable) {
            this.dialogId = dialogId;
            this.timeoutMillis = timeoutMillis;
            this.inResponse = inResponse;
            this.consumable = consumable;
        }

        @Override
        public void proceed() {
            if (cancelled) {
                return;
            }
            if (pendingTask == this) {
                pendingTask = null;
            }
            // The timeout clock starts only after every listener has proceeded, so prepare time is
            // not counted. Zero or negative means no timeout runnable.
            if (timeoutMillis > 0) {
                // Schedule a new expect speech timeout task
                expectSpeechTimedOutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Reads the task field when it runs, so it acts on whichever task is
                        // current at that moment.
                        if (task != null && !task.isCancelled()) {
                            Logger.verbose("Expect speech timeout occurred");
                            task.cancel();
                            // Manual requests time out silently; only ExpectSpeech-initiated ones
                            // report back.
                            if (inResponse) {
                                // Only dispatch the expect speech timeout event if this task was initiated via ExpectSpeech directive
                                postEvent(new ExpectSpeechTimedOutEvent.Builder().dialogRequestId(dialogId).build());
                            }
                        }
                    }
                };
                // Removed by the first audio write, or by a later recognizeSpeech() or cancel().
                handler.postDelayed(expectSpeechTimedOutRunnable, timeoutMillis);
            }

            // Build a single task
            task = new Executable<>(new Function<Task<Directive[]>, Directive[]>() {
                @Override
                public Directive[] apply(Task<Directive[]> task) throws Exception {
                    // Resolve the contexts, then ask the main thread to acquire activation
                    final Collection contexts = resolveContext();
                    // Channel activation must happen on the main thread, so it is posted there
                    // rather than done inline.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (channel != null) {
                                channel.acquireActivation();
                            }
                        }
                    });
                    // Fall back to 5 seconds when no timeout is given
                    final long amountOfTimeToWaitBeforeTimingOut = timeoutMillis > 0 ? timeoutMillis: 5000;
                            final AudioPipe pipe = new AudioPipe(2097152, amountOfTimeToWaitBeforeTimingOut);
                    AudioSinkDelegate audioSink = new AudioSinkDelegate(pipe) {
                        @Override
                        protected void onWrite(byte[] buffer, int offset, int length) {
                            // Audio is being written, so the expect speech timeout can be cancelled
                            cancelExpectSpeechTimeout();
                        }
                    };
                    // Audio the transcoder writes to the sink goes into the pipe and also triggers
                    // onWrite.
                    final AudioTranscoder transcoder = audioTranscoder.apply(audioSink);
                    // Added to the task so that cancelling the task stops recording.
                    task.add(transcoder);
                    final AudioFormat audioFormat = transcoder.getAudioFormat();
                    // Runs on the event scheduler at the same time as transcoding, streaming the
                    // pipe into the request as audio arrives.
                    FutureTask<Directive[]> eventTask = new FutureTask<>(new Callable<Directive[]>() {
                        @Override
                        public Directive[] call() throws Exception {
                            try {
                                // The downchannel is activated before each event when one exists.
                                if (getDownchannel() != null) {
                                    getDownchannel().activate();
                                }
                                SuperbowlEvent event = new RecognizeSpeechEvent.Builder()
                                    .profile(profile)
                                    .addContext(contexts)
                                    .audio(pipe, audioFormat)
                                    .dialogRequestId(dialogId).build();
                                return getProcessor().execute(event);
                            } catch(Exception e) {
                                // Any failure sending the event stops recording so transcode() can
                                // return. IOException is wrapped so the failure path treats it as
                                // a processor error.
                                transcoder.cancel();
                                if (e instanceof IOException) {
                                    throw new VoiceProcessorException((IOException) e);
                                } else {
                                    throw e;
                                }
                            }
                        }
                    });

                    // In case of a cancellation, ensure that we also cancel the event task.
                    task.add(new SimpleCancellable() {
                        @Override
                        protected void onCancelled() {
                            eventTask.cancel(true);
                        }
                    });
                    // Scheduled before transcode() blocks; otherwise nothing would read from the
                    // pipe during recording.
                    getEventScheduler().schedule(eventTask);

                    // Blocks until recording ends. An IOException here fails the task without
                    // waiting for the event result.
                    try {
                        // Must be on the io thread, to avoid blocking of main thread.
                        transcoder.transcode();
                    } catch (IOException e) {
                        Logger.error("Audio transcoding completed with error", e);
                        throw new SpeechRecognizerException(new VoiceProcessorException(e));
                    }
                    // if the transcoder was cancelled ensure we don't dispatch this callback
                    if (!transcoder.isCancelled()) {
                        // Once the transcoding has finished completed, notify the main thread
                        Schedulers.main().schedule(new Runnable() {
                            @Override
                            public void run() {
                                notifyRecognizeSpeechRecordingCompleted();
                            }
                        });
                    }
                    // Blocks for the server response. Failures arrive wrapped in
                    // ExecutionException and are unwrapped in the failure consumer.
                    return eventTask.get();
                }
            })
            .executeOn(Schedulers.io()) // Switch to IO thread to record audio and post events.
            .consumeOn(Schedulers.main()) // Switch to main thread to handle results on main thread.
            .onCancel(new Action() {
                @Override
                public void call() throws Exception {
                    // The directive is rejected so the sequence of responders does not wait on a
                    // cancelled recognition.
                    consumable.reject(new CancellationException("Speech recognition was cancelled"));
                    if (channel != null) {
                        channel.releaseActivation();
                    }
                    listening = false;
                    notifyRecognizeSpeechCancelled();
                }
            }) // If task has been cancelled, Switch to main thread to handle cancellation.
            .execute(new Consumer<Directive[]>() {
                @Override
                public void accept(Directive[] directives) throws Exception {
                    // Order matters: listeners hear onRecognizeSpeechCompleted before the
                    // resulting directives are dispatched, and activation is released only after
                    // dispatch.
                    consumable.accept();
                    listening = false;
                    notifyRecognizeSpeechCompleted();
                    respondToDirectives(directives);
                    if (channel != null) {
                        channel.releaseActivation();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable cause) throws Exception {
                    // Unwraps the exception thrown inside eventTask's call().
                    if (cause instanceof ExecutionException) {
                        cause = cause.getCause();
                    }
                    // Processor errors are rewrapped as SpeechRecognizerException and handed to
                    // handleException. The consumable and listeners receive the wrapped form;
                    // other causes pass through unchanged.
                    if (cause instanceof VoiceProcessorException) {
                        VoiceProcessorException e = (VoiceProcessorException) cause;
                        SpeechRecognizerException optimusException = new SpeechRecognizerException(e);
                        handleException(optimusException);
                        cause = optimusException;
                    }
                    consumable.reject(cause);
                    if (channel != null) {
                        channel.releaseActivation();
                    }
                    listening = false;
                    notifyRecognizeSpeechFailed(cause);
                }
            });
        }
    }
}
