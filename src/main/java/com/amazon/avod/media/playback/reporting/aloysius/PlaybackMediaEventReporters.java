/*
 * Groups the five reporters of one playback in a holder that cannot change after it is built, so
 * every part that reports through it shares the same instances. The one-argument constructor takes
 * only the diagnostics reporter from the caller and builds the other four, while the five-argument
 * constructor takes each reporter as given. Nothing here is copied or replaced after construction.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The media event reporters of one playback, handed together to the parts that report.
 */
public class PlaybackMediaEventReporters {
    private final AloysiusDiagnosticsReporter mDiagnosticsReporter;
    private final AloysiusPlaybackReporter mPlaybackReporter;
    private final AloysiusInteractionReporter mInteractionReporter;
    private final AloysiusPlayerHeuristicReporter mPlayerHeuristicReporter;
    private final AloysiusDeviceReporter mDeviceReporter;

    public PlaybackMediaEventReporters(@Nonnull AloysiusDiagnosticsReporter diagnosticsReporter) {
        // Each call builds new instances of the four other reporters, so two holders built this
        // way share only the diagnostics reporter they were given.
        this(diagnosticsReporter, new AloysiusPlaybackReporter(), new AloysiusInteractionReporter(),
                new AloysiusPlayerHeuristicReporter(), new AloysiusDeviceReporter());
    }

    public PlaybackMediaEventReporters(@Nonnull AloysiusDiagnosticsReporter diagnosticsReporter,
            @Nonnull AloysiusPlaybackReporter playbackReporter,
            @Nonnull AloysiusInteractionReporter interactionReporter,
            @Nonnull AloysiusPlayerHeuristicReporter playerHeuristicReporter,
            @Nonnull AloysiusDeviceReporter deviceReporter) {
        // Every reporter is checked here, which is why the getters below can be marked @Nonnull
        // without checks of their own.
        mDiagnosticsReporter = Preconditions.checkNotNull(diagnosticsReporter, "diagnosticsReporter");
        mPlaybackReporter = Preconditions.checkNotNull(playbackReporter, "playbackReporter");
        mInteractionReporter = Preconditions.checkNotNull(interactionReporter, "interactionReporter");
        mPlayerHeuristicReporter = Preconditions.checkNotNull(playerHeuristicReporter, "playerHeuristicReporter");
        mDeviceReporter = Preconditions.checkNotNull(deviceReporter, "deviceReporter");
    }

    @Nonnull
    public AloysiusDiagnosticsReporter getDiagnosticsReporter() {
        return mDiagnosticsReporter;
    }

    @Nonnull
    public AloysiusPlaybackReporter getPlaybackReporter() {
        return mPlaybackReporter;
    }

    /**
     * The last three getters carry an Aloysius prefix that the first two lack, and callers must
     * use the names as they stand.
     */
    @Nonnull
    public AloysiusInteractionReporter getAloysiusInteractionReporter() {
        return mInteractionReporter;
    }

    @Nonnull
    public AloysiusPlayerHeuristicReporter getAloysiusPlayerHeuristicReporter() {
        return mPlayerHeuristicReporter;
    }

    @Nonnull
    public AloysiusDeviceReporter getAloysiusDeviceReporter() {
        return mDeviceReporter;
    }
}
