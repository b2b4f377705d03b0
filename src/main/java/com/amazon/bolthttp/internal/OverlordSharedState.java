package com.amazon.bolthttp.internal;

import android.os.SystemClock;

import com.amazon.bolthttp.BoltConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The requests being fetched, by request key, with the handlers waiting for each. Used on the
 * overlord's thread only.
 */
public final class OverlordSharedState extends Commander.SharedState<Affinity.OverlordAffinity> {
    private final Map<String, InFlight> mInFlight = new HashMap<>();

    public OverlordSharedState(@Nonnull final Dispatcher dispatcher, @Nonnull final BoltConfig config) {
        super(dispatcher, config);
    }

    /**
     * Adds the handler to the request with that key. Returns true when the key was new, i.e. the
     * request still has to be fetched.
     */
    public boolean addInFlight(@Nonnull final String key, @Nonnull final ResponseHandler<?> handler) {
        InFlight inFlight = mInFlight.get(key);
        final boolean isNew = inFlight == null;
        if (isNew) {
            inFlight = new InFlight();
            mInFlight.put(key, inFlight);
        }
        inFlight.mHandlers.add(handler);
        return isNew;
    }

    /** Takes the request with that key out; null when it isn't in flight. */
    @Nullable
    public InFlight removeInFlight(@Nonnull final String key) {
        return mInFlight.remove(key);
    }

    /** One request being fetched. */
    public static final class InFlight {
        private final long mStartTimeMillis = SystemClock.elapsedRealtime();
        private final List<ResponseHandler<?>> mHandlers = new ArrayList<>();

        @Nonnull
        public List<ResponseHandler<?>> getHandlers() {
            return mHandlers;
        }

        public long getElapsedMillis() {
            return SystemClock.elapsedRealtime() - mStartTimeMillis;
        }
    }
}
