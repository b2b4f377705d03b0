package com.amazon.avod.qos.model;

import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What every QOS report of one playback carries: its session id, its title, and the session
 * context of its requests.
 */
public class QosClientContext {
    /** The key of the session context under which the app names the user's watch session. */
    private static final String USER_WATCH_SESSION_ID_KEY = "userWatchSessionId";

    private final String mSessionId;
    private final String mTitleId;
    private final ImmutableMap<String, String> mSessionContext;

    private QosClientContext(@Nonnull final String sessionId, @Nullable final String titleId,
                             @Nonnull final Map<String, String> sessionContext) {
        mSessionId = Preconditions.checkNotNull(sessionId, "sessionId");
        mTitleId = titleId;
        mSessionContext = ImmutableMap.copyOf(Preconditions.checkNotNull(sessionContext, "sessionContext"));
    }

    @Nonnull
    public static QosClientContext forPlayback(@Nonnull final String sessionId,
                                               @Nonnull final VideoSpecification specification,
                                               @Nonnull final Map<String, String> sessionContext) {
        return new QosClientContext(sessionId, specification.getTitleId(), sessionContext);
    }

    @Nonnull
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * @return the id of the user's watch session (which may span several playbacks), or the
     *         playback's session id when the app named none
     */
    @Nonnull
    public String getUserWatchSessionId() {
        final String userWatchSessionId = mSessionContext.get(USER_WATCH_SESSION_ID_KEY);
        return userWatchSessionId != null ? userWatchSessionId : mSessionId;
    }

    @Nullable
    public String getTitleId() {
        return mTitleId;
    }

    @Nonnull
    public ImmutableMap<String, String> getSessionContext() {
        return mSessionContext;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("sessionId", mSessionId).add("titleId", mTitleId).toString();
    }
}
