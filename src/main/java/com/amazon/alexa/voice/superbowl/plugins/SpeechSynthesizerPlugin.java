/*
 * Plays synthesized speech for each speech directive on a background thread, while tracking the
 * current token, the start time and a playing flag that a context resolver reads to report
 * progress. onInitialize registers three things: a responder that runs in sequence, the context
 * resolver, and, when a channel is given, a listener that acquires or releases audio focus as the
 * channel changes foreground state. An accepted directive cancels any previous task and posts a
 * started event. It then either sleeps through a clip shorter than 100 ms or pipes the audio into
 * a speaker, and posts a finished event unless it was cancelled. Results come back on the main
 * thread, which accepts or rejects the directive and notifies registered listeners.
 */
package com.amazon.alexa.voice.superbowl.plugins;

import android.media.AudioManager;

import com.amazon.alexa.voice.core.Action;
import com.amazon.alexa.voice.core.ActionValue;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Cancellable;
import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Consumer;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.Executable;
import com.amazon.alexa.voice.core.Function;
import com.amazon.alexa.voice.core.SimpleCancellable;
import com.amazon.alexa.voice.core.Task;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.audio.AudioPipeline;
import com.amazon.alexa.voice.core.audio.EncodedAudioSpeaker;
import com.amazon.alexa.voice.core.channel.Channel;
import com.amazon.alexa.voice.core.internal.AudioFocusManager;
import com.amazon.alexa.voice.core.internal.audio.MP3;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.Content;
import com.amazon.alexa.voice.core.processor.superbowl.Context;
import com.amazon.alexa.voice.core.processor.superbowl.ContextResolver;
import com.amazon.alexa.voice.core.processor.superbowl.context.SynthesizeSpeechContext;
import com.amazon.alexa.voice.core.processor.superbowl.directives.SynthesizeSpeechDirective;
import com.amazon.alexa.voice.core.processor.superbowl.events.SpeechFinishedEvent;
import com.amazon.alexa.voice.core.processor.superbowl.events.SpeechStartedEvent;
import com.amazon.alexa.voice.core.responders.ChannelResponder;
import com.amazon.alexa.voice.core.responders.ComposableResponder;
import com.amazon.alexa.voice.core.schedulers.Schedulers;
import com.amazon.alexa.voice.superbowl.VoicePlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.RejectedExecutionException;

/**
 * <p>
 * The default speech synthesizer plugin which responds to
 * {@link SynthesizeSpeechDirective synthesize speech directives} by playing the synthesized speech,
 * sends {@link SpeechStartedEvent started} and {@link SpeechFinishedEvent finished} events and
 * provides {@link SynthesizeSpeechContext context} to indicate the capability.
 * <p>
 * A {@link Channel} instance is optional. When one is passed, directives are rejected while the
 * channel is in background, and audio focus is acquired when the channel is brought to foreground
 * and released when it is brought to background.
 *
 * @see Builder
 */
public final class SpeechSynthesizerPlugin extends VoicePlugin {

  public static final class Builder {

    Channel channel;
    android.content.Context context;

    public Builder(android.content.Context context) {
      this.context = context;
    }

    /**
     * @deprecated has no effect
     */
    @Deprecated
    public Builder audioCacheDirectory(File directory){
      return this;
    }

    public Builder channel(Channel channel) {
      this.channel = channel;
      return this;
    }

    /**
     * Must run on the main thread and needs a non-null context, while the channel may stay null.
     */
    public SpeechSynthesizerPlugin build() {
      Preconditions.mainThread("build() has to be called from the main thread");
      Preconditions.notNull(context, "context == null");
      return new SpeechSynthesizerPlugin(this);
    }
  }

  /**
   * No-op base class, so callers override only the callbacks they need.
   */
  public static class SimpleSynthesizeSpeechListener implements SynthesizeSpeechListener {
    @Override
    public void onSynthesizeSpeechCancelled(String token) {
      /* optional listener */
    }
    @Override
    public void onSynthesizeSpeechCompleted(String token) {
      /* optional listener */
    }
    @Override
    public void onSynthesizeSpeechFailed(String token, Throwable throwable) {
      /* optional listener */
    }
    @Override
    public void onSynthesizeSpeechStarted(String token) {
      /* optional listener */
    }
  }

  /**
   * Listener for synthesize speech events fired by {@link SpeechSynthesizerPlugin}
   */
  public interface SynthesizeSpeechListener {
    void onSynthesizeSpeechCancelled(String token);
    void onSynthesizeSpeechCompleted(String token);
    void onSynthesizeSpeechFailed(String token, Throwable throwable);
    void onSynthesizeSpeechStarted(String token);
  }

  /**
   * Handle of the latest playback, replaced for each played directive and cancelled either by
   * cancel() or by the next directive.
   */
  private Cancellable task;
  private final Channel channel;
  private final AudioFocusManager audioFocusManager;
  private final List<SynthesizeSpeechListener> synthesizeSpeechListeners;
  private final Channel.Listener channelListener;
  /**
   * These flags are volatile so that values written on the main thread by the responder and its
   * callbacks are visible to the context resolver.
   */
  private volatile boolean muted;
  private volatile String token;
  private volatile long speechStartedAt;
  private volatile boolean playing;

  SpeechSynthesizerPlugin(Builder builder) {
    this.channel = builder.channel;
    // Audio focus is requested for the music stream.
    this.audioFocusManager = new AudioFocusManager(builder.context, AudioManager.STREAM_MUSIC);
    this.synthesizeSpeechListeners = new ArrayList<>();
    this.channelListener = createChannelListener();
  }

  @Override
  protected void onInitialize() {
    addResponderInSequence(createResponder(), SynthesizeSpeechDirective.class);
    addContextResolver(new ContextResolver<Context>() {
      @Override
      public Context resolve() {
        // With no directive received yet, the context reports an empty token, FINISHED and offset
        // 0.
        String token = "";
        String activity = "FINISHED";
        long offsetInMilliseconds = 0;
        if (SpeechSynthesizerPlugin.this.token != null) {
          token = SpeechSynthesizerPlugin.this.token;
          // The offset is wall-clock time since playback began; for example, a start at 10,000 ms
          // read at 12,500 ms gives 2,500. Once playing is cleared, the token is kept but the
          // offset is 0 and the activity is FINISHED.
          offsetInMilliseconds =
              playing ? System.currentTimeMillis() - speechStartedAt : 0;
          if (playing) {
            activity = "PLAYING";
          }
        }

        return new SynthesizeSpeechContext.Builder()
            .contentToken(token)
            .offsetInMilliseconds(offsetInMilliseconds)
            .activity(activity)
            .build();
      }
    });
    if (channel != null) {
      channel.addListener(channelListener);
    }
  }

  private Channel.Listener createChannelListener() {
    return new Channel.SimpleListener() {
      // Holds the handle from acquire(), with null meaning focus is not held, so repeated
      // foreground or background calls neither acquire twice nor release twice.
      private Object audioFocus;

      @Override
      public void onBroughtToForeground(Channel channel) {
        if (audioFocus != null) return;
        audioFocus = audioFocusManager.acquire();
      }

      @Override
      public void onBroughtToBackground(Channel channel) {
        if (audioFocus == null) return;
        audioFocusManager.release(audioFocus);
        audioFocus = null;
      }
    };
  }

  private VoiceResponder createResponder() {
    return new ComposableResponder() {
      @Override
      public void respond(final Consumable<Directive> consumable) {
        Preconditions.mainThread("SpeechSynthesizer should respondToDirectives on a main thread!");

        // The rejection comes before the cancel step, so a directive arriving while backgrounded
        // leaves the current playback running.
        if (channel!= null && channel.isInBackground()) {
          consumable.reject(new RejectedExecutionException("Dialog channel is in background"));
          return;
        }

        // Only one playback runs at a time; cancelling the old task runs its onCancel, which
        // rejects the old directive and notifies cancellation, or accepts it if muted.
        if (task!= null && !task.isCancelled()) {
          task.cancel();
        }

        final SynthesizeSpeechDirective directive =
            (SynthesizeSpeechDirective) consumable.get();
        // The token is updated before the mute check, so the context reports a muted directive's
        // token as FINISHED.
        token = directive.getToken();

        if (muted) {
          consumable.accept();
          return;
        }

        // Start time and playing are set before the task is scheduled, so the context reports
        // PLAYING right away.
        speechStartedAt = System.currentTimeMillis();
        playing = true;
        notifySynthesizeSpeechStarted(directive.getToken());
        // call() runs on the io scheduler, while the onCancel and result consumers run on the main
        // scheduler.
        task = new Executable<>(new ActionValue<Task<Void>>() {
          @Override
          public void call(Task<Void> task) throws Exception {
            final Content data = directive.getContent();
            postEvent(new SpeechStartedEvent.Builder()
                .token(directive.getToken())
                .build());
            Cancellable consumer;
            // For example, a 60 ms clip is slept through for 60 ms, while 100 ms or more, or a
            // result of -1, goes through full playback.
            final long durationMillis = MP3.getDurationMillis(data.data(), data.offset(), data.size());
            // Very short clips are not played, only waited out
            if(durationMillis != -1L && durationMillis < 100) {
              // Registered with the task so that the isCancelled check below reflects cancellation
              // of the task.
              consumer = new SimpleCancellable();
              task.add(consumer);
              Thread.sleep(durationMillis);
            } else {
              consumer = transcodeToSpeaker(data.audioSource(), task);
            }
            // The finished event is skipped when playback was cancelled.
            if (!consumer.isCancelled()) {
              postEvent(new SpeechFinishedEvent.Builder()
                  .token(directive.getToken())
                  .build());
            }
          }
        })
        .executeOn(Schedulers.io())
        .consumeOn(Schedulers.main())
        .onCancel(new Action() {
          @Override
          public void call() throws Exception {
            // Playing is cleared before listeners run, so context resolved from a callback already
            // reads FINISHED.
            playing = false;
            // If muted, a cancellation counts as completion, so the directive is accepted rather
            // than rejected.
            if (muted) {
              consumable.accept();
              notifySynthesizeSpeechCompleted(directive.getToken());
              return;
            }
            consumable.reject(new CancellationException("Synthesize speech was cancelled"));
            notifySynthesizeSpeechCancelled(directive.getToken());
          }
        })
        .execute(new Consumer<Void>() {
          @Override
          public void accept(Void aVoid) throws Exception {
            // Normal completion accepts the directive and notifies listeners on the main thread.
            playing = false;
            consumable.accept();
            notifySynthesizeSpeechCompleted(directive.getToken());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Failure forwards the same throwable to both the directive and the listeners.
            playing = false;
            consumable.reject(throwable);
            notifySynthesizeSpeechFailed(directive.getToken(), throwable);
          }
        });
      }
    }.compose(new Function<VoiceResponder, VoiceResponder>() {
      @Override
      public VoiceResponder apply(VoiceResponder responder) throws Exception {
        // With a channel, the responder is wrapped in a ChannelResponder; without one, it is used
        // as is.
        return channel != null ? new ChannelResponder(responder, channel) : responder;
      }
    });
  }

  /**
   * Both speaker and pipeline are added to the task so that cancelling it reaches both. The
   * pipeline is returned so the caller can check whether it was cancelled.
   */
  private Cancellable transcodeToSpeaker(AudioSource source, Task<?> task) throws IOException {
    EncodedAudioSpeaker speaker = new EncodedAudioSpeaker();
    AudioPipeline audioPipeline = new AudioPipeline(source, speaker);
    task.add(speaker);
    task.add(audioPipeline);
    audioPipeline.transcode();
    return audioPipeline;
  }

  /**
   * Cancels a text-to-speech audio which was received in response to a synthesize speech event and
   * is currently playing.
   * <p>
   * If no text-to-speech audio is playing, the method has no side effects.
   * <p>
   * Has to be called on a {@link Schedulers#main() main thread}.
   */
  public void cancel() {
    // Safe to call repeatedly or before any directive, since a null or already cancelled task is
    // skipped.
    Preconditions.mainThread("cancel() has to be called from the main thread");
    if (task != null && !task.isCancelled()) {
      task.cancel();
    }
  }

  /**
   * The list is unsynchronized and allows duplicates, so callers must stay on the main thread, and
   * a listener added twice is notified twice.
   */
  public void addListener(SynthesizeSpeechListener synthesizeSpeechListener) {
    Preconditions.mainThread("addListener() has to be called from the main thread");
    Preconditions.notNull(synthesizeSpeechListener, "listener == null");
    synthesizeSpeechListeners.add(synthesizeSpeechListener);
  }

  private void notifySynthesizeSpeechStarted(String token) {
    // Listeners are notified in reverse order of registration, using an index loop over the list.
    for (int i = synthesizeSpeechListeners.size() - 1; i >= 0; --i)
    synthesizeSpeechListeners.get(i).onSynthesizeSpeechStarted(token);
  }

  private void notifySynthesizeSpeechCompleted(String token) {
    for (int i = synthesizeSpeechListeners.size() - 1; i >= 0; --i)
      synthesizeSpeechListeners.get(i).onSynthesizeSpeechCompleted(token);
  }

  private void notifySynthesizeSpeechCancelled(String token) {
    for (int i = synthesizeSpeechListeners.size() - 1; i >= 0; --i)
      synthesizeSpeechListeners.get(i).onSynthesizeSpeechCancelled(token);
  }

  private void notifySynthesizeSpeechFailed(String token, Throwable throwable) {
    for (int i = synthesizeSpeechListeners.size() - 1; i >= 0; --i)
      synthesizeSpeechListeners.get(i).onSynthesizeSpeechFailed(token, throwable);
  }
}
