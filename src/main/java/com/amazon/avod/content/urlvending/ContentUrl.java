/*
 * Carries one vended manifest URL and the stream details the service returned, all fixed at
 * construction. The two-argument constructor fills everything except the URL and set id with
 * neutral values: empty strings, UNKNOWN enums, no ads endpoint, a zero window length and -1 for
 * the start time. The static isDashUrl decides the manifest format from the declared streaming
 * technology and falls back to the extension of the URL's path. getSessionId and getUrlSetId read
 * the same field.
 */
package com.amazon.avod.content.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One manifest URL a title can be played from, from the URL set {@link #getUrlSetId()}, with what
 * the service told of its stream.
 */
public class ContentUrl {
    /**
     * Compared case-insensitively with the streaming technology, so "dash" and "Dash" also match.
     */
    private static final String DASH = "DASH";
    /**
     * Matched against the lowercased path, so ".MPD" also counts.
     */
    private static final String DASH_MANIFEST_EXTENSION = ".mpd";

    private final String mUrl;
    private final String mUrlSetId;
    private final String mCdn;
    private final String mDrm;
    private final String mStreamingTechnology;
    private final String mAdsTrackingEndpoint;
    private final ContiguityType mContiguityType;
    private final FragmentRepresentation mFragmentRepresentation;
    private final SubtitleRepresentation mSubtitleRepresentation;
    private final String mLivePlaybackStreamId;
    /**
     * The short constructor sets this to 0.
     */
    private final long mLinearWindowLengthInSeconds;
    private final long mStartTimeMillisEpoch;
    private final String mOrigin;

    /**
     * A URL the service told nothing more of, e.g. one of a download.
     */
    public ContentUrl(@Nonnull final String url, @Nonnull final String urlSetId) {
        // The ads endpoint is passed as null, not as an empty string, so callers of
        // getAdsTrackingEndpoint must handle null even for these URLs.
        this(url, urlSetId, "", "", "", null, ContiguityType.UNKNOWN, FragmentRepresentation.UNKNOWN,
                SubtitleRepresentation.UNKNOWN, "", 0, -1, "");
    }

    /**
     * @param startTimeMillisEpoch the start of a live stream, -1 when none is known
     */
    public ContentUrl(@Nonnull final String url, @Nonnull final String urlSetId, @Nonnull final String cdn,
                      @Nonnull final String drm, @Nonnull final String streamingTechnology,
                      @Nullable final String adsTrackingEndpoint, @Nonnull final ContiguityType contiguityType,
                      @Nonnull final FragmentRepresentation fragmentRepresentation,
                      @Nonnull final SubtitleRepresentation subtitleRepresentation,
                      @Nonnull final String livePlaybackStreamId, final long linearWindowLengthInSeconds,
                      final long startTimeMillisEpoch, @Nonnull final String origin) {
        // Every argument except the ads endpoint and the two longs is null-checked. The longs are
        // stored unchecked, so a negative window length is kept as given.
        mUrl = Preconditions.checkNotNull(url, "url");
        mUrlSetId = Preconditions.checkNotNull(urlSetId, "urlSetId");
        mCdn = Preconditions.checkNotNull(cdn, "cdn");
        mDrm = Preconditions.checkNotNull(drm, "drm");
        mStreamingTechnology = Preconditions.checkNotNull(streamingTechnology, "streamingTechnology");
        mAdsTrackingEndpoint = adsTrackingEndpoint;
        mContiguityType = Preconditions.checkNotNull(contiguityType, "contiguityType");
        mFragmentRepresentation = Preconditions.checkNotNull(fragmentRepresentation, "fragmentRepresentation");
        mSubtitleRepresentation = Preconditions.checkNotNull(subtitleRepresentation, "subtitleRepresentation");
        mLivePlaybackStreamId = Preconditions.checkNotNull(livePlaybackStreamId, "livePlaybackStreamId");
        mLinearWindowLengthInSeconds = linearWindowLengthInSeconds;
        mStartTimeMillisEpoch = startTimeMillisEpoch;
        mOrigin = Preconditions.checkNotNull(origin, "origin");
    }

    /**
     * @return whether the URL is of a DASH manifest: so named by the service, or by its extension
     */
    public static boolean isDashUrl(@Nonnull final ContentUrl contentUrl) {
        // A declared technology wins: a match returns true without looking at the URL at all.
        if (DASH.equalsIgnoreCase(contentUrl.mStreamingTechnology)) {
            return true;
        }
        // Cuts the URL at the first '?' or '#' so a query or fragment cannot hide the extension.
        // For example, "cdn/x/Manifest.mpd?t=1#f" becomes "cdn/x/Manifest.mpd", which ends with
        // ".mpd". A URL with neither character comes back whole as element 0.
        final String path = contentUrl.mUrl.split("[?#]", 2)[0];
        // Locale.US keeps the lowercasing the same whatever the device locale is, so a locale such
        // as Turkish cannot change how 'I' is lowercased.
        return path.toLowerCase(Locale.US).endsWith(DASH_MANIFEST_EXTENSION);
    }

    @Nonnull
    public String getUrl() {
        return mUrl;
    }

    @Nonnull
    public String getUrlSetId() {
        return mUrlSetId;
    }

    /** @return the id of the streaming session the URL was vended for: its URL set's id */
    @Nonnull
    public String getSessionId() {
        // Returns the URL set id, so the session id and the URL set id are always equal.
        return mUrlSetId;
    }

    @Nonnull
    public String getCdn() {
        return mCdn;
    }

    @Nonnull
    public String getDrm() {
        return mDrm;
    }

    @Nonnull
    public String getStreamingTechnology() {
        return mStreamingTechnology;
    }

    @Nullable
    public String getAdsTrackingEndpoint() {
        return mAdsTrackingEndpoint;
    }

    @Nonnull
    public ContiguityType getContiguityType() {
        return mContiguityType;
    }

    @Nonnull
    public FragmentRepresentation getFragmentRepresentation() {
        return mFragmentRepresentation;
    }

    @Nonnull
    public SubtitleRepresentation getSubtitleRepresentation() {
        return mSubtitleRepresentation;
    }

    @Nonnull
    public String getLivePlaybackStreamId() {
        return mLivePlaybackStreamId;
    }

    public long getLinearWindowLengthInSeconds() {
        return mLinearWindowLengthInSeconds;
    }

    /**
     * @return the start of the live stream in epoch millis, -1 when none is known
     */
    public long getStartTimeMillisEpoch() {
        return mStartTimeMillisEpoch;
    }

    @Nonnull
    public String getOrigin() {
        return mOrigin;
    }

    @Override
    public String toString() {
        // Logs only the URL, set id, CDN, technology and origin; the DRM, ads, contiguity,
        // representation and live fields are left out.
        return MoreObjects.toStringHelper(this).add("url", mUrl).add("urlSetId", mUrlSetId).add("cdn", mCdn)
                .add("streamingTechnology", mStreamingTechnology).add("origin", mOrigin).toString();
    }
}
