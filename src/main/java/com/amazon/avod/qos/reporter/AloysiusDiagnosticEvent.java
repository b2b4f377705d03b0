package com.amazon.avod.qos.reporter;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A diagnostic event of a playback (e.g. the renderer's debugging information), posted on the
 * playback's event transport for the diagnostics reporters.
 */
public class AloysiusDiagnosticEvent {
    private final String mName;
    private final String mNote;
    private final AloysiusDiagnosticsState mState;

    public AloysiusDiagnosticEvent(@Nonnull final String name, @Nullable final String note,
            @Nonnull final AloysiusDiagnosticsState state) {
        mName = Preconditions.checkNotNull(name, "name");
        mNote = note;
        mState = Preconditions.checkNotNull(state, "state");
    }

    @Nonnull
    public String getName() {
        return mName;
    }

    @Nullable
    public String getNote() {
        return mNote;
    }

    @Nonnull
    public AloysiusDiagnosticsState getState() {
        return mState;
    }
}
