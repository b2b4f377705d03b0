package com.amazon.podcast.media.playback;

/**
 * Represents the set of playback capabilities that are enabled.
 *
 */
public class PlaybackCapabilities {

    /**
     * Used only by the lockscreen, playback speed and sleep timer setters, which act on playback.
     * The other setters only store a flag.
     */
    private final Playback playback;

    // All capabilities are enabled by default.
    private boolean isFastForwardEnabled = true;
    private boolean isLockScreenEnabled = true;
    private boolean isMiniPlayerEnabled = true;
    private boolean isPlaybackSpeedEnabled = true;
    private boolean isRewindEnabled = true;
    private boolean isSleepTimerEnabled = true;
    private boolean isScrubberEnabled = true;
    private boolean isTranscriptEnabled = true;
    /**
     * Overwritten on every disable. Since speed starts enabled, enabling always restores the speed
     * from the most recent disable.
     */
    private PlaybackSpeed previousPlaybackSpeed;

    public PlaybackCapabilities(final Playback playback) {
        this.playback = playback;
        this.previousPlaybackSpeed = playback.getPlaybackSpeed();
    }

    /**
     * Sets whether fastforward is enabled.
     *
     * @param isFastForward True to enable fastforward, false otherwise
     */
    public void setFastForwardEnabled(final boolean isFastForward) {
        // The early return makes every setter idempotent. Repeated calls with the same value never
        // repeat side effects.
        if (this.isFastForwardEnabled == isFastForward) {
            return;
        }

        this.isFastForwardEnabled = isFastForward;
    }

    /**
     * Returns whether fastforward is enabled.
     *
     * @return Whether fastforward is enabled
     */
    public boolean isFastForwardEnabled() {
        return this.isFastForwardEnabled;
    }

    /**
     * Sets whether the lockscreen notification control is enabled. Disabling it clears
     * the lockscreen.
     *
     * @param isLockScreenEnabled True to enable the lockscreen notification, false otherwise
     */
    public void setLockScreenEnabled(final boolean isLockScreenEnabled) {
        // Without this check, each repeated disable would clear the lockscreen again.
        if (this.isLockScreenEnabled == isLockScreenEnabled) {
            return;
        }

        // When disabling, clear any lockscreen metadata
        if (isLockScreenEnabled) {
            this.isLockScreenEnabled = true;
        } else {
            // The clear runs once, on the enabled-to-disabled transition, before the flag changes.
            this.playback.clearLockScreen();
            this.isLockScreenEnabled = false;
        }
    }

    /**
     * Returns whether the lockscreen notification control is enabled.
     *
     * @return Whether the lockscreen notification control is enabled
     */
    public boolean isLockScreenEnabled() {
        return this.isLockScreenEnabled;
    }

    /**
     * Sets whether auto miniplayer is enabled.
     *
     * @param isMiniplayer True to enable auto miniplayer, false otherwise
     */
    public void setMiniPlayerEnabled(final boolean isMiniplayer) {
        if (this.isMiniPlayerEnabled == isMiniplayer) {
            return;
        }

        this.isMiniPlayerEnabled = isMiniplayer;
    }

    /**
     * Returns whether auto miniplayer is enabled.
     *
     * @return Whether auto miniplayer is enabled
     */
    public boolean isMiniPlayerEnabled() {
        return this.isMiniPlayerEnabled;
    }

    /**
     * Sets whether playback speed is enabled.
     *
     * <br>
     * When set to false this also resets the playback speed to 1.0. When set back to true it returns
     * to the previous playback speed that was used.
     *
     * @param isPlaybackSpeed True to enable playback speed, false otherwise
     */
    public void setPlaybackSpeedEnabled(final boolean isPlaybackSpeed) {
        // The guard keeps a repeated disable from overwriting the stored speed with ONE.
        if (this.isPlaybackSpeedEnabled == isPlaybackSpeed) {
            return;
        }

        if (isPlaybackSpeed) {
            // Restore the playback speed used before disabling
            this.isPlaybackSpeedEnabled = true;
            final PlaybackSpeed currentPlaybackSpeed = this.playback.getPlaybackSpeed();
            // Example: at 1.5, disabling stores 1.5 and sets ONE, and enabling sets 1.5 again. A
            // speed changed while disabled is replaced by the stored one.
            if (currentPlaybackSpeed != this.previousPlaybackSpeed) {
                this.playback.setPlaybackSpeed(this.previousPlaybackSpeed);
            }
        } else {
            // Store the current playback speed so that enabling again restores it, then reset to normal speed
            this.previousPlaybackSpeed = this.playback.getPlaybackSpeed();
            // setPlaybackSpeed is called only when the speed differs from ONE.
            if (this.previousPlaybackSpeed != PlaybackSpeed.ONE) {
                this.playback.setPlaybackSpeed(PlaybackSpeed.ONE);
            }
            this.isPlaybackSpeedEnabled = false;
        }
    }

    /**
     * Returns whether playback speed is enabled.
     *
     * @return Whether playback speed is enabled
     */
    public boolean isPlaybackSpeedEnabled() {
        return this.isPlaybackSpeedEnabled;
    }

    /**
     * Sets whether rewind is enabled.
     *
     * @param isRewind True to enable rewind, false otherwise
     */
    public void setRewindEnabled(final boolean isRewind) {
        if (this.isRewindEnabled == isRewind) {
            return;
        }

        this.isRewindEnabled = isRewind;
    }

    /**
     * Returns whether rewind is enabled.
     *
     * @return Whether rewind is enabled
     */
    public boolean isRewindEnabled() {
        return this.isRewindEnabled;
    }

    /**
     * Sets whether sleep timer is enabled.
     *
     * <br>
     * When set to false this also stops a running sleep timer.
     *
     * @param isSleepTimer True to enable sleep timer, false otherwise
     */
    public void setSleepTimerEnabled(final boolean isSleepTimer) {
        if (this.isSleepTimerEnabled == isSleepTimer) {
            return;
        }

        if (isSleepTimer) {
            this.isSleepTimerEnabled = true;
        } else {
            // The timer is stopped only when time remains. The flag is cleared either way.
            if (this.playback.getSleepTimerRemainingDuration() > 0) {
                this.playback.stopSleepTimer();
            }
            this.isSleepTimerEnabled = false;
        }
    }

    /**
     * Returns whether sleep timer is enabled.
     *
     * @return Whether sleep timer is enabled
     */
    public boolean isSleepTimerEnabled() {
        return this.isSleepTimerEnabled;
    }

    /**
     * Sets whether the scrubber is allowed to show and scrub.
     *
     * @param isScrubber True to enable scrubber, false otherwise
     */
    public void setScrubberEnabled(final boolean isScrubber) {
        if (this.isScrubberEnabled == isScrubber) {
            return;
        }

        this.isScrubberEnabled = isScrubber;
    }

    /**
     * Returns whether the scrubber is allowed to show and scrub.
     *
     * @return Whether scrubber is enabled
     */
    public boolean isScrubberEnabled() {
        return this.isScrubberEnabled;
    }

    /**
     * Sets whether the transcript capability is allowed to show and scroll transcript asset associated with the media.
     *
     * @param isTranscript True to enable transcript, false otherwise
     */
    public void setTranscriptEnabled(final boolean isTranscript) {
        if (this.isTranscriptEnabled == isTranscript) {
            return;
        }

        this.isTranscriptEnabled = isTranscript;
    }

    /**
     * Returns whether the transcript capability is allowed to show and scroll transcript asset associated with the media.
     *
     * @return Whether transcript is enabled
     */
    public boolean isTranscriptEnabled() {
        return this.isTranscriptEnabled;
    }
}
