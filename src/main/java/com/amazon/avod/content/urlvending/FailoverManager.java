package com.amazon.avod.content.urlvending;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Knows a title's URL sets and where each one fails over to.
 */
public class FailoverManager {
    private final String mDefaultUrlSetId;
    private final ImmutableMap<String, ContentUrl> mUrlSetIdToContentUrl;
    private final ImmutableMap<String, Map<FailoverType, FailoverInfo>> mUrlSetIdToFailoverInfo;
    private final ImmutableSet<String> mAllAvailableOrigins;

    public FailoverManager(@Nonnull final String defaultUrlSetId,
                           @Nonnull final Map<String, ContentUrl> urlSetIdToContentUrl,
                           @Nonnull final Map<String, Map<FailoverType, FailoverInfo>> urlSetIdToFailoverInfo,
                           @Nonnull final Set<String> allAvailableOrigins) {
        mDefaultUrlSetId = Preconditions.checkNotNull(defaultUrlSetId, "defaultUrlSetId");
        mUrlSetIdToContentUrl = ImmutableMap.copyOf(Preconditions.checkNotNull(urlSetIdToContentUrl, "urlSetIdToContentUrl"));
        mUrlSetIdToFailoverInfo = ImmutableMap.copyOf(Preconditions.checkNotNull(urlSetIdToFailoverInfo, "urlSetIdToFailoverInfo"));
        mAllAvailableOrigins = ImmutableSet.copyOf(Preconditions.checkNotNull(allAvailableOrigins, "allAvailableOrigins"));
    }

    /**
     * The URLs in the order playback should try them: the default URL set first, then the sets its
     * failovers lead to (nearest first; from each set in the order CDN, manifest service, origin),
     * each set once. Sets no failover leads to are left out; an unknown default set gives none.
     */
    @Nonnull
    public ImmutableList<ContentUrl> getOrderedContentUrlListForSeamlessFailovers() {
        final Set<String> visited = new LinkedHashSet<>();
        final Deque<String> toVisit = new ArrayDeque<>();
        toVisit.add(mDefaultUrlSetId);
        final ImmutableList.Builder<ContentUrl> ordered = ImmutableList.builder();
        while (!toVisit.isEmpty()) {
            final String urlSetId = toVisit.poll();
            final ContentUrl contentUrl = mUrlSetIdToContentUrl.get(urlSetId);
            if (contentUrl == null || !visited.add(urlSetId)) {
                continue;
            }
            ordered.add(contentUrl);
            final Map<FailoverType, FailoverInfo> failovers = mUrlSetIdToFailoverInfo.get(urlSetId);
            if (failovers == null) {
                continue;
            }
            for (final FailoverType type : FailoverType.values()) {
                final FailoverInfo info = failovers.get(type);
                if (info != null) {
                    toVisit.add(info.getUrlSetId());
                }
            }
        }
        return ordered.build();
    }

    /**
     * @return the live stream ids (origins) of all the title's URL sets
     */
    @Nonnull
    public ImmutableSet<String> getAllAvailableOrigins() {
        return mAllAvailableOrigins;
    }
}
