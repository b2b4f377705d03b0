/*
 * Immutable playback options built through a staged builder: builder() returns a LoopModeStep,
 * loopMode returns a ShuffleModeStep, and shuffleMode returns the BuildStep whose build() creates
 * the instance. The step types force loop mode before shuffle mode and both before build, and each
 * setter rejects null. Continuation mode and sequencing rule get no builder setter, so build()
 * passes them as null. Equality and hashing span all four fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

/** Type definition that represents the playback options. */
public final class PlaybackOptionsInput {
  private final LoopModeEnum loopMode;
  private final ShuffleModeEnum shuffleMode;
  private final String playbackContinuationMode;
  private final String sequencingRuleEnumValue;
  
  public LoopModeEnum getLoopMode() {
      return loopMode;
  }
  
  public ShuffleModeEnum getShuffleMode() {
      return shuffleMode;
  }
  public String getPlaybackContinuationMode() {
      return playbackContinuationMode;
  }
  public String getSequencingRuleEnumValue() {
      return sequencingRuleEnumValue;
  }
  
  /**
   * Private, so instances come only from Builder.build(); the fields are final and never change
   * afterwards.
   */
  private PlaybackOptionsInput(LoopModeEnum loopMode, ShuffleModeEnum shuffleMode, String playbackContinuationMode, String sequencingRuleEnumValue) {
    this.loopMode = loopMode;
    this.shuffleMode = shuffleMode;
    this.playbackContinuationMode = playbackContinuationMode;
    this.sequencingRuleEnumValue = sequencingRuleEnumValue;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
        return false;
    } else {
      PlaybackOptionsInput playbackOptions = (PlaybackOptionsInput) obj;
      return ObjectsCompat.equals(getLoopMode(), playbackOptions.getLoopMode()) &&
              ObjectsCompat.equals(getShuffleMode(), playbackOptions.getShuffleMode()) &&
              ObjectsCompat.equals(getPlaybackContinuationMode(), playbackOptions.getPlaybackContinuationMode()) &&
              ObjectsCompat.equals(getSequencingRuleEnumValue(), playbackOptions.getSequencingRuleEnumValue());
    }
  }
  
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getLoopMode())
      .append(getShuffleMode())
      .append(getPlaybackContinuationMode())
      .append(getSequencingRuleEnumValue())
      .toString()
      .hashCode();
  }
  
  /**
   * Entry point of the staged chain; the return type exposes only loopMode, as in
   * builder().loopMode(a).shuffleMode(b).build().
   */
  public static LoopModeStep builder() {
      return new Builder();
  }
  
  /**
   * One mutable object implements every step and returns itself from each setter, so the whole
   * chain mutates a single builder, and calling build() again reuses the values already set.
   */
  public static class Builder implements LoopModeStep, ShuffleModeStep, BuildStep {
    private LoopModeEnum loopMode;
    private ShuffleModeEnum shuffleMode;
    private String playbackContinuationMode;
    private String sequencingRuleEnumValue;
    @Override
     public PlaybackOptionsInput build() {
        return new PlaybackOptionsInput(
          loopMode,
          shuffleMode,
          playbackContinuationMode,
          sequencingRuleEnumValue);
    }
     
    @Override
     public ShuffleModeStep loopMode(LoopModeEnum loopMode) {
        // Throws NullPointerException before assigning, so an instance built through the full
        // chain has a non-null loop mode.
        Objects.requireNonNull(loopMode);
        this.loopMode = loopMode;
        return this;
    }
     
    @Override
     public BuildStep shuffleMode(ShuffleModeEnum shuffleMode) {
        // Same null check as loopMode, so a chained build never yields a null shuffle mode.
        Objects.requireNonNull(shuffleMode);
        this.shuffleMode = shuffleMode;
        return this;
    }
  }
  

  /**
   * An inner class, so creating one needs an existing PlaybackOptionsInput instance; its overrides
   * only narrow the return type, and the casts hold because the superclass setters return this.
   */
  public final class CopyOfBuilder extends Builder {
   
    @Override
     public CopyOfBuilder loopMode(LoopModeEnum loopMode) {
        return (CopyOfBuilder) super.loopMode(loopMode);
    }
     
    @Override
     public CopyOfBuilder shuffleMode(ShuffleModeEnum shuffleMode) {
        return (CopyOfBuilder) super.shuffleMode(shuffleMode);
    }
  }
  

  public interface LoopModeStep {
    ShuffleModeStep loopMode(LoopModeEnum loopMode);
  }
  

  public interface ShuffleModeStep {
    BuildStep shuffleMode(ShuffleModeEnum shuffleMode);
  }
  

  public interface BuildStep {
    PlaybackOptionsInput build();
  }
}
