/*
 * Turns a PlaybackResources JSON response into a PlaybackResourcesWrapper. The response parser
 * reads the stream first. A service error then short-circuits into a wrapper that holds only the
 * error. Otherwise the title rendition and its selected entitlement must be present, or a
 * JsonContractException is thrown. The remaining parts go through the subtitle, trickplay and
 * playback URL transformers and are packed, together with the entitlement result, into one
 * PlaybackResources.
 */
package com.amazon.avod.playbackresource;

import com.amazon.atvplaybackresource.PRSException;
import com.amazon.atvplaybackresource.PRSOwnershipException;
import com.amazon.atvplaybackresource.PlaybackResourcesResponse;
import com.amazon.atvplaybackresource.ResponseTitleRendition;
import com.amazon.atvplaybackresource.SelectedEntitlement;
import com.amazon.atvplaybackresource.types.EntitlementType;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.json.JacksonCache;
import com.amazon.avod.util.json.JacksonJsonStreamParser;
import com.amazon.avod.util.json.JsonContractException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Parses a PlaybackResources response.
 */
public class PlaybackResourceParser implements JacksonJsonStreamParser<PlaybackResourcesWrapper> {
    private final PlaybackResourcesResponse.Parser mPlaybackResourcesResponseParser;
    private final SubtitleTransformer mSubtitleTransformer;
    private final TrickplayUrlTransformer mTrickplayUrlTransformer;
    private final PlaybackUrlsTransformer mPlaybackUrlsTransformer;

    /**
     * CTOR.
     */
    public PlaybackResourceParser() {
        // The default wiring builds the response parser on the shared JacksonCache ObjectMapper
        // and creates new transformers.
        this(new PlaybackResourcesResponse.Parser(JacksonCache.OBJECT_MAPPER),
                new SubtitleTransformer(),
                new TrickplayUrlTransformer(),
                new PlaybackUrlsTransformer());
    }

    /**
     * Takes each collaborator directly and null-checks every one, so a missing collaborator fails
     * at construction rather than during parse.
     */
    PlaybackResourceParser(
            @Nonnull final PlaybackResourcesResponse.Parser playbackResourcesResponseParser,
            @Nonnull final SubtitleTransformer subtitleTransformer,
            @Nonnull final TrickplayUrlTransformer trickplayUrlTransformer,
            @Nonnull final PlaybackUrlsTransformer playbackUrlsTransformer) {
        mPlaybackResourcesResponseParser = Preconditions.checkNotNull(playbackResourcesResponseParser,
                "playbackResourcesResponseParser");
        mSubtitleTransformer = Preconditions.checkNotNull(subtitleTransformer, "subtitleTransformer");
        mTrickplayUrlTransformer = Preconditions.checkNotNull(trickplayUrlTransformer, "trickplayUrlTransformer");
        mPlaybackUrlsTransformer = Preconditions.checkNotNull(playbackUrlsTransformer, "playbackUrlsTransformer");
    }

    @Override
    @Nonnull
    public PlaybackResourcesWrapper parse(@Nonnull final JsonParser parser)
            throws IOException, JsonContractException {
        final PlaybackResourcesResponse response = mPlaybackResourcesResponseParser.parse(parser);

        // An error response is not parsed any further, and it needs no rendition or entitlement.
        if (response.error.isPresent()) {
            return new PlaybackResourcesWrapper(response.error.get());
        }

        // From here on response.error is absent, because the present case has already returned.
        final ResponseTitleRendition returnedTitleRendition = response.returnedTitleRendition.orNull();
        if (returnedTitleRendition == null) {
            throw new JsonContractException("No title rendition present");
        }

        final SelectedEntitlement selectedEntitlement = returnedTitleRendition.selectedEntitlement.orNull();
        if (selectedEntitlement == null) {
            throw new JsonContractException("No entitlement info");
        }

        final Optional<EntitlementType> entitlementType = selectedEntitlement.entitlementType;
        // An absent errorsByResource becomes an empty map, so PlaybackResources always receives a
        // map.
        final ImmutableMap errorsByResource =
                response.errorsByResource.isPresent() ? response.errorsByResource.get() : ImmutableMap.of();

        // Left null when playbackUrls is absent; Optional.fromNullable below then turns it into an
        // absent Optional.
        final AudioVideoUrls audioVideoUrls =
                response.playbackUrls.isPresent()
                        ? mPlaybackUrlsTransformer.transform(response.playbackUrls,
                                response.playbackSettings,
                                response.returnedTitleRendition,
                                response.cuepointPlaylist)
                        : null;

        // The one SubtitleTransformer is called twice: with false for subtitleUrls and with true
        // for forcedNarratives. Because the error case returned earlier, isEntitled here sees an
        // absent exception and depends only on rightsException.
        final PlaybackResources playbackResources =
                new PlaybackResources(entitlementType,
                        response.error,
                        mSubtitleTransformer.transform(response.subtitleUrls, false),
                        mSubtitleTransformer.transform(response.forcedNarratives, true),
                        mTrickplayUrlTransformer.transform(response.trickplayUrls),
                        isEntitled(response.error, selectedEntitlement),
                        response.subtitlePresets,
                        response.cuepointPlaylist,
                        Optional.fromNullable(audioVideoUrls),
                        response.playReadyLicense,
                        response.widevine2License,
                        response.syeUrlsV2,
                        response.playbackSettings,
                        errorsByResource,
                        response.returnedTitleRendition,
                        response.xrayMetadata);
        return new PlaybackResourcesWrapper(playbackResources);
    }

    private static boolean isEntitled(@Nonnull final Optional<PRSException> prsServiceException,
            @Nonnull final SelectedEntitlement selectedEntitlement) {
        // instanceof on null is false, so an absent exception does not count against entitlement.
        // The result is true only when there is no ownership exception and no rights exception;
        // for example, a present rightsException gives false.
        return !(prsServiceException.orNull() instanceof PRSOwnershipException)
                && !selectedEntitlement.rightsException.isPresent();
    }
}
