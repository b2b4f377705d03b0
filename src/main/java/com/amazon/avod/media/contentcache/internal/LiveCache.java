package com.amazon.avod.media.contentcache.internal;

import com.amazon.avod.content.ContentSession;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Keeps the running content sessions of live titles that were cached ahead of playback, one per title.
 */
public class LiveCache {
    private static final LiveCache INSTANCE = new LiveCache();

    private final Map<String, ContentSession> mSessions = new HashMap<>();

    @Nonnull
    public static LiveCache getInstance() {
        return INSTANCE;
    }

    /**
     * @return false (and keeps nothing) when the title already has a session
     */
    public synchronized boolean addToCache(@Nonnull final String titleId, @Nonnull final ContentSession session) {
        Preconditions.checkNotNull(session, "session");
        if (mSessions.containsKey(Preconditions.checkNotNull(titleId, "titleId"))) {
            return false;
        }
        mSessions.put(titleId, session);
        return true;
    }

    /** @return whether the title has a session kept */
    public synchronized boolean contains(@Nonnull final String titleId) {
        return mSessions.containsKey(titleId);
    }

    /**
     * @return the title's session, now removed; null when there is none
     */
    @Nullable
    public synchronized ContentSession popFromCache(@Nonnull final String titleId) {
        return mSessions.remove(titleId);
    }
}
