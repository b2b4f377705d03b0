/*
 * Bundles playback-related results into one immutable holder: entitlement state, subtitle and
 * forced-narrative lists, a trickplay URL multimap, optional license, URL, cuepoint, subtitle
 * preset, settings, rendition and X-Ray parts, plus a single error and a map of errors per
 * resource. The package-private constructor is the only constructor, so instances are built by
 * code in this package. It rejects null for every reference argument, so the getters never return
 * null; absence is an empty Optional or an empty collection. Getters return the stored objects
 * directly.
 */
package com.amazon.avod.playbackresource;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.atvplaybackresource.PlayReadyLicense;
import com.amazon.atvplaybackresource.PlaybackSettings;
import com.amazon.atvplaybackresource.ResponseTitleRendition;
import com.amazon.atvplaybackresource.SyeUrlResponse;
import com.amazon.atvplaybackresource.types.EntitlementType;
import com.amazon.atvplaybackresource.widevine.WidevineLicenseResource;
import com.amazon.atvsubtitlepresets.GetPresetsOutput;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.core.Subtitle;
import com.amazon.avod.xray.XRayFragmentBase;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import javax.annotation.Nonnull;

public class PlaybackResources
{

    protected final Optional<EntitlementType> mEntitlementType;
    protected final Optional<PRSException> mError;
    protected final ImmutableList<Subtitle> mSubtitles;
    protected final ImmutableList<Subtitle> mForcedNarratives;
    /**
     * A multimap lets one key carry several URLs; a key with no URLs is simply absent rather than
     * mapped to an empty collection.
     */
    protected final ImmutableMultimap<String, String> mTrickplayUrls;
    /**
     * Kept as a primitive separate from mEntitlementType; the constructor does not tie them
     * together, so this can be true while the entitlement type is absent.
     */
    protected final boolean mIsEntitled;
    protected final Optional<GetPresetsOutput> mSubtitlePresets;
    protected final Optional<CuepointPlaylist> mCuepointPlaylist;
    protected final Optional<AudioVideoUrls> mAudioVideoUrls;
    protected final Optional<PlayReadyLicense> mPlayReadyLicense;
    protected final Optional<WidevineLicenseResource> mWidevineLicenseResource;
    protected final Optional<SyeUrlResponse> mGetSyeUrlResponse;
    protected final Optional<PlaybackSettings> mPlaybackSettings;
    /**
     * Contains {@link PRSException}, if any, returned by each resource type
     */
    protected final ImmutableMap<Resource, PRSException> mErrorsByResource;
    protected final Optional<ResponseTitleRendition> mResponseTitleRendition;
    protected final Optional<XRayFragmentBase> mXRayMetadata;

    /**
     * Many parameters share a type (two ImmutableLists, many Optionals), so a caller that swaps
     * arguments such as subtitles and forcedNarratives still compiles; argument order must be
     * matched by hand.
     */
    PlaybackResources(@Nonnull final Optional<EntitlementType> entitlementType,
                      @Nonnull final Optional<PRSException> error,
                      @Nonnull final ImmutableList<Subtitle> subtitles,
                      @Nonnull final ImmutableList<Subtitle> forcedNarratives,
                      @Nonnull final ImmutableMultimap<String, String> trickplayUrls,
                      final boolean isEntitled,
                      @Nonnull final Optional<GetPresetsOutput> subtitlePresets,
                      @Nonnull final Optional<CuepointPlaylist> cuepointPlaylist,
                      @Nonnull final Optional<AudioVideoUrls> audioVideoUrls,
                      @Nonnull final Optional<PlayReadyLicense> playReadyLicense,
                      @Nonnull final Optional<WidevineLicenseResource> widevineLicenseResource,
                      @Nonnull final Optional<SyeUrlResponse> syeUrlResponse,
                      @Nonnull final Optional<PlaybackSettings> playbackSettings,
                      @Nonnull final ImmutableMap<Resource, PRSException> errorsByResource,
                      @Nonnull final Optional<ResponseTitleRendition> responseTitleRendition,
                      @Nonnull final Optional<XRayFragmentBase> xRayMetadata)
    {
        // checkNotNull throws NullPointerException with the given name as its message, so a null
        // fails here at construction instead of later in a getter; callers pass Optional.absent()
        // or an empty collection for a missing value.
        mEntitlementType = Preconditions.checkNotNull(entitlementType, "entitlementType");
        mError = Preconditions.checkNotNull(error, "error");
        mSubtitles = Preconditions.checkNotNull(subtitles, "subtitles");
        mForcedNarratives = Preconditions.checkNotNull(forcedNarratives, "forcedNarratives");
        mTrickplayUrls = Preconditions.checkNotNull(trickplayUrls, "trickplayUrls");
        // A boolean cannot be null, so this is the one argument stored without a check.
        mIsEntitled = isEntitled;
        mSubtitlePresets = Preconditions.checkNotNull(subtitlePresets, "subtitlePresets");
        mCuepointPlaylist = Preconditions.checkNotNull(cuepointPlaylist, "cuepointPlaylist");
        mAudioVideoUrls = Preconditions.checkNotNull(audioVideoUrls, "audioVideoUrls");
        mPlayReadyLicense = Preconditions.checkNotNull(playReadyLicense, "playReadyLicense");
        mWidevineLicenseResource = Preconditions.checkNotNull(widevineLicenseResource, "widevineLicenseResource");
        // A null syeUrlResponse produces the message "syeUrls", which matches the getter name
        // getSyeUrls rather than the parameter name.
        mGetSyeUrlResponse = Preconditions.checkNotNull(syeUrlResponse, "syeUrls");
        mPlaybackSettings = Preconditions.checkNotNull(playbackSettings, "playbackSettings");
        mErrorsByResource = Preconditions.checkNotNull(errorsByResource, "errorsByResource");
        mResponseTitleRendition = Preconditions.checkNotNull(responseTitleRendition, "responseTitleRendition");
        mXRayMetadata = Preconditions.checkNotNull(xRayMetadata, "xRayMetadata");
    }


    /**
     * Returns the {@link EntitlementType}, if available.
     */
    @Nonnull
    public Optional<EntitlementType> getEntitlementType()
    {
        return mEntitlementType;
    }

    @Deprecated
    public boolean hasError()
    {
        // Only reflects mError; entries in mErrorsByResource are independent of it, so this can
        // return false while that map still holds errors.
        return mError.isPresent();
    }

    @Deprecated
    @Nonnull
    public Optional<PRSException> getError()
    {
        return mError;
    }

    @Nonnull
    public ImmutableMultimap<String, String> getTrickplayUrls()
    {
        // Returns the same immutable instance on every call, so callers cannot change the stored
        // URLs through it.
        return mTrickplayUrls;
    }

    @Nonnull
    public ImmutableList<Subtitle> getForcedNarratives()
    {
        return mForcedNarratives;
    }

    @Nonnull
    public ImmutableList<Subtitle> getSubtitles()
    {
        return mSubtitles;
    }

    public boolean isEntitled()
    {
        return mIsEntitled;
    }

    @Nonnull
    public Optional<GetPresetsOutput> getSubtitlePresets()
    {
        return mSubtitlePresets;
    }

    /**
     * @return  {@link CuepointPlaylist}
     */
    @Nonnull
    public Optional<CuepointPlaylist> getCuepointPlaylist()
    {
        // Absent when no playlist was supplied; never null because of the constructor check.
        return mCuepointPlaylist;
    }

    @Nonnull
    public Optional<AudioVideoUrls> getAudioVideoUrls()
    {
        return mAudioVideoUrls;
    }

    @Nonnull
    public Optional<PlayReadyLicense> getPlayReadyLicense()
    {
        return mPlayReadyLicense;
    }

    @Nonnull
    public Optional<WidevineLicenseResource> getWidevineLicenseResource()
    {
        return mWidevineLicenseResource;
    }

    @Nonnull
    public Optional<SyeUrlResponse> getSyeUrls()
    {
        // Returns mGetSyeUrlResponse; the getter name and the field name differ, but they hold the
        // same value.
        return mGetSyeUrlResponse;
    }

    /**
     * @return possibly empty error map by PRS resource
     */
    @Nonnull
    public ImmutableMap<Resource, PRSException> getErrorsByResource()
    {
        // Map keys are unique, so each Resource carries at most one exception; an empty map means
        // no resource-level error was recorded.
        return mErrorsByResource;
    }

    /**
     * @return possibly empty response title rendition
     */
    @Nonnull
    public Optional<ResponseTitleRendition> getResponseTitleRendition()
    {
        // Absent unless a rendition was passed to the constructor; like every Optional here it is
        // never null.
        return mResponseTitleRendition;
    }
}
