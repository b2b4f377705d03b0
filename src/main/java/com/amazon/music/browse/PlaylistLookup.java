/*
 * Looks up a single playlist by ASIN and returns the first playlist the service sends back. get
 * turns a validated Request into a LookupRequest carrying feature flags, territory or marketplace,
 * device, language and parental-control settings, sends it through the BrowseService, and wraps
 * the first returned playlist and the response metadata in a Response. The Request constructors
 * check their inputs, so get can rely on a non-empty asin, device fields and content selector, and
 * on at least one of marketplace or musicTerritory being set. Any failure, including an empty
 * result, reaches the caller as a BrowseException.
 */
package com.amazon.music.browse;

import com.amazon.music.browse.util.ParentalControlsUtil;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.storeservice.model.GeneralMetadata;
import com.amazon.music.storeservice.model.LookupRequest;
import com.amazon.music.storeservice.model.LookupResponse;
import com.amazon.music.storeservice.model.PlaylistItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * PlaylistLookup encapsulates the ability to look up the metadata of a playlist by ASIN.
 */
public final class PlaylistLookup {

    private final BrowseService service;

    public PlaylistLookup(BrowseService service) {
        // The service is not checked for null here; a null service makes get fail with a
        // NullPointerException, which get wraps in a BrowseException.
        this.service = service;
    }

    /**
     * Fetches the details of the first playlist returned for the requested ASIN.
     *
     * @param request Request for Playlist Lookup
     *
     * @return Response
     */
    public Response get(final Request request) throws BrowseException {
        // The catch below wraps every exception, including the IllegalStateException thrown at the
        // end for an empty result, so callers only ever see BrowseException.
        try {
            final LookupRequest lookupRequest = new LookupRequest();
            lookupRequest.setAsins(Arrays.asList(request.asin));
            // The list is copied into an ArrayList because Arrays.asList is fixed-size, and the
            // add below would otherwise throw UnsupportedOperationException.
            final List<String> features = new ArrayList<>(Arrays.asList("ownership", "expandTracklist"));
            if (request.withVideo) {
                features.add("includeVideo");
            }
            lookupRequest.setFeatures(features);

            // A non-empty territory wins; the marketplace id is sent only when the territory is
            // null or empty. For example, with territory "US" and a marketplace both set, only
            // "US" is sent.
            if (!StringUtils.isEmpty(request.musicTerritory)) {
                lookupRequest.setMusicTerritory(request.musicTerritory);
            } else if (request.marketplace != null) {
                lookupRequest.setMarketplaceId(request.marketplace.getObfuscatedId());
            }

            lookupRequest.setRequestedContent(request.requestedContent);
            lookupRequest.setDeviceId(request.deviceId);
            lookupRequest.setDeviceType(request.deviceType);
            final Locale locale = LocaleResolver.resolveLocale(request.locale);
            // The language is the resolved locale's toString, so Locale.US becomes "en_US"; it is
            // null when the resolver returns null.
            lookupRequest.setLang((locale == null ? null : locale.toString()));
            lookupRequest.setStub(request.isStub);
            lookupRequest.setAllowedParentalControls(ParentalControlsUtil.getParentalControls(request.isExplicitFilterEnabled));
            lookupRequest.setMusicRequestIdentityContextToken(request.musicRequestIdentityContextToken);
            final LookupResponse response = service.lookup(lookupRequest);
            final List<PlaylistItem> playlists = response.getPlaylistList();
            // Only the first playlist is used; any further playlists in the response are dropped.
            if (playlists != null && playlists.size() > 0) {
                final PlaylistItem playlist = playlists.get(0);
                return new Response(playlist, response.getMetadata());
            }
            throw new IllegalStateException("PlaylistLookup could not fetch Playlist information");
        } catch (final Exception ex) {
            throw new BrowseException(ex);
        }
    }

    /**
     * All fields except withVideo and isStub are final; isStub is not a constructor parameter, so
     * a caller must assign it after construction to send a stub request.
     */
    public static final class Request {
        public final String asin;
        public final Marketplace marketplace;
        public final String musicTerritory;
        public final String requestedContent;
        public final String deviceId;
        public final String deviceType;
        public final Locale locale;
        public final boolean isExplicitFilterEnabled;
        public boolean withVideo = false;
        public boolean isStub = false;
        public final String musicRequestIdentityContextToken;

        public Request(final String asin, final Marketplace marketplace, final String musicTerritory,
                       final BrowseContentSelector requestedContent, final String deviceId,
                       final String deviceType, final Locale locale, final boolean withVideo,
                       final boolean isExplicitFilterEnabled, final String musicRequestIdentityContextToken) {
            // Validate.notEmpty throws NullPointerException for a null asin and
            // IllegalArgumentException for an empty one.
            this.asin = Validate.notEmpty(asin, "asin can't be null");
            // At least one location source must be present, since get needs either a territory or
            // a marketplace id to place the lookup.
            if (marketplace == null && StringUtils.isEmpty(musicTerritory)) {
                throw new NullPointerException("Either marketplace or musicTerritory can't be null");
            }
            this.marketplace = marketplace;
            this.musicTerritory = musicTerritory;
            // The selector is stored as its string form; a null selector throws
            // NullPointerException from toString before validation runs.
            this.requestedContent = Validate.notEmpty(requestedContent.toString(),
                    "contentSelector can't be empty");
            this.deviceId = Validate.notEmpty(deviceId, "deviceId can't be empty");
            this.deviceType = Validate.notEmpty(deviceType, "deviceType can't be empty");
            this.locale = locale;
            this.withVideo = withVideo;
            this.isExplicitFilterEnabled = isExplicitFilterEnabled;
            this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
        }

        /**
         * Passes a null marketplace, so with this constructor musicTerritory must be non-empty or
         * the check above throws.
         */
        public Request(final String asin, final String musicTerritory, final BrowseContentSelector requestedContent,
                       final String deviceId, final String deviceType,
                       final Locale locale, final boolean withVideo, final boolean isExplicitFilterEnabled,
                       final String musicRequestIdentityContextToken) {
            this(asin, null, musicTerritory, requestedContent, deviceId, deviceType, locale, withVideo,
                    isExplicitFilterEnabled, musicRequestIdentityContextToken);
        }
    }

    public static final class Response {
        public final PlaylistItem playlist;
        public final Map<String, String> contentInfo;

        public Response(final PlaylistItem playlist, final GeneralMetadata generalMetadata) {
            this.playlist = Validate.notNull(playlist, "playlist can't be null");
            if (generalMetadata != null) {
                // contentInfo is a map built from the metadata's playlist list, or null when the
                // response carries no metadata.
                contentInfo = BrowsePagerIterator.createContentInfoMap(generalMetadata.getPlaylistList());
            } else {
                contentInfo = null;
            }
        }
    }
}
