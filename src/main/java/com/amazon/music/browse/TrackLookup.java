/*
 * Looks up one or more tracks by ASIN and returns every track the service sends back. get builds a
 * LookupRequest from a validated Request, with the base features, optional video flags, territory
 * or marketplace, device, language and parental-control settings, then calls the BrowseService and
 * wraps the tracks and metadata in a Response. The two-argument get can leave the feature list off
 * the request entirely. Errors of any kind, including an empty track list, surface as
 * BrowseException.
 */
package com.amazon.music.browse;

import com.amazon.music.browse.util.ParentalControlsUtil;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.storeservice.model.GeneralMetadata;
import com.amazon.music.storeservice.model.LookupRequest;
import com.amazon.music.storeservice.model.LookupResponse;
import com.amazon.music.storeservice.model.TrackItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * TrackLookup encapsulates the ability to look up the metadata of tracks by ASIN.
 */
public class TrackLookup {

    private final BrowseService browseService;
    /**
     * These three features are sent whenever addFeatures is true; the optional flags are appended
     * after them.
     */
    private static final String[] FEATURES = {"ownership", "expandTracklist", "hasLyrics"};

    public TrackLookup(BrowseService service) {
        browseService = Validate.notNull(service, "browseService can't be null");
    }

    public Response get(final Request request) throws BrowseException {
        // The one-argument form always attaches the feature list.
        return get(request, true);
    }

    public Response get(final Request request, final boolean addFeatures) throws BrowseException {
        try {
            final LookupRequest lookupRequest = new LookupRequest();
            lookupRequest.setAsins(request.trackAsins);
            // Copied into a new list so that appending the optional flags never changes the shared
            // FEATURES array.
            final List<String> features = new ArrayList<>(Arrays.asList(FEATURES));
            if (addFeatures) {
                if (request.withVideo) {
                    features.add("includeVideo");
                }
                if (request.requestAudioVideo) {
                    features.add("requestAudioVideo");
                }
                // When addFeatures is false, setFeatures is never called, so the request carries
                // no features at all, not even the three base ones.
                lookupRequest.setFeatures(features);
            }
            lookupRequest.setRequestedContent(request.requestedContent);
            lookupRequest.setDeviceId(request.deviceId);
            // Territory takes precedence over marketplace in the same way as in the playlist
            // lookup; the marketplace id is used only when the territory is null or empty.
            if (!StringUtils.isEmpty(request.musicTerritory)) {
                lookupRequest.setMusicTerritory(request.musicTerritory);
            } else if (request.marketplace != null) {
                lookupRequest.setMarketplaceId(request.marketplace.getObfuscatedId());
            }
            lookupRequest.setDeviceType(request.deviceType);
            final Locale locale = LocaleResolver.resolveLocale(request.locale);
            // The language is the resolved locale's string form, for example "en_US", or null when
            // no locale resolves.
            lookupRequest.setLang((locale == null ? null : locale.toString()));
            lookupRequest.setAllowedParentalControls(ParentalControlsUtil.getParentalControls(request.isExplicitFilterEnabled));
            lookupRequest.setMusicRequestIdentityContextToken(request.musicRequestIdentityContextToken);
            final LookupResponse response = browseService.lookup(lookupRequest);
            final List<TrackItem> tracks = response.getTrackList();
            // Every returned track is kept, so one lookup with several ASINs yields several tracks
            // in the response's order.
            if (tracks != null && tracks.size() > 0) {
                return new Response(tracks, response.getMetadata());
            }
            // Thrown inside the try so that it, too, reaches the caller wrapped in a
            // BrowseException.
            throw new IllegalStateException("TrackLookup could not fetch track information");
        } catch (final Exception ex) {
            throw new BrowseException(ex);
        }
    }

    public static final class Response {
        /**
         * The list is created with the object and filled by copying in the constructor, so later
         * changes to the caller's list do not show up here; a null tracks argument throws
         * NullPointerException from addAll.
         */
        public final List<TrackItem> tracks = new ArrayList<>();

        public final List<Map<String, String>> contentInfo;

        /**
         * Holds the looked-up tracks and the content info taken from the response metadata.
         */
        public Response(final List<TrackItem> tracks, final GeneralMetadata generalMetadata) {
            this.tracks.clear();
            this.tracks.addAll(tracks);
            if (generalMetadata != null) {
                // contentInfo is a one-element list holding a single map built from the metadata's
                // track list, or null when the response has no metadata.
                contentInfo = Collections
                        .singletonList(BrowsePagerIterator.createContentInfoMap(generalMetadata.getTrackList()));
            } else {
                contentInfo = null;
            }
        }
    }

    public static final class Request {
        /**
         * Stored as given: the list constructors do not check trackAsins for null or emptiness,
         * while the single-ASIN constructor does.
         */
        public final List<String> trackAsins;
        public final Marketplace marketplace;
        public final String musicTerritory;
        public final String requestedContent;
        public final String deviceId;
        public final String deviceType;
        public final Locale locale;
        public final boolean withVideo;
        public final boolean requestAudioVideo;
        public final boolean isExplicitFilterEnabled;
        public final String musicRequestIdentityContextToken;

        public Request(final String trackAsin, final String musicTerritory,
                       final BrowseContentSelector requestedContent,
                       final String deviceId, final String deviceType,
                       final Locale locale,
                       final boolean withVideo, final boolean isExplicitFilterEnabled,
                       final String musicRequestIdentityContextToken) {
            // Wraps the single ASIN in a one-element list, passes a null marketplace and sets
            // requestAudioVideo to false.
            this(Arrays.asList(Validate.notEmpty(trackAsin, "asin can't be null")), null,
                    musicTerritory, requestedContent, deviceId, deviceType, locale, withVideo,
                    false, isExplicitFilterEnabled, musicRequestIdentityContextToken);
        }

        public Request(final List<String> trackAsins, final String musicTerritory,
                       final BrowseContentSelector requestedContent,
                       final String deviceId, final String deviceType,
                       final Locale locale,
                       final boolean withVideo, final boolean requestAudioVideo,
                       final boolean isExplicitFilterEnabled, final String musicRequestIdentityContextToken) {
            // Passes a null marketplace, so musicTerritory must be non-empty for the check below
            // to pass.
            this(trackAsins, null, musicTerritory, requestedContent, deviceId, deviceType, locale,
                    withVideo, requestAudioVideo, isExplicitFilterEnabled, musicRequestIdentityContextToken);
        }

        public Request(final List<String> trackAsins, final Marketplace marketplace, final String musicTerritory,
                       final BrowseContentSelector requestedContent,
                       final String deviceId, final String deviceType,
                       final Locale locale,
                       final boolean withVideo, final boolean requestAudioVideo,
                       final boolean isExplicitFilterEnabled,
                       final String musicRequestIdentityContextToken) {
            this.trackAsins = trackAsins;
            // A NullPointerException is thrown when neither a marketplace nor a non-empty
            // territory is given.
            if (marketplace == null && StringUtils.isEmpty(musicTerritory)) {
                throw new NullPointerException("Either marketplace or musicTerritory can't be null");
            }
            this.marketplace = marketplace;
            this.musicTerritory = musicTerritory;
            // A null selector fails in toString with a NullPointerException; an empty string form
            // fails validation with IllegalArgumentException.
            this.requestedContent = Validate.notEmpty(requestedContent.toString(),
                    "contentSelector can't be empty");
            this.deviceId = Validate.notEmpty(deviceId, "deviceId can't be empty");
            this.deviceType = Validate.notEmpty(deviceType, "deviceType can't be empty");
            this.locale = locale;
            this.withVideo = withVideo;
            this.requestAudioVideo = requestAudioVideo;
            this.isExplicitFilterEnabled = isExplicitFilterEnabled;
            this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
        }

    }
}
