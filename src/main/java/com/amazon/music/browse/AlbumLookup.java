/*
 * Looks up one album by ASIN through BrowseService.lookup and returns it together with a content
 * info map built from the response metadata. A caller builds a Request, whose constructors check
 * the required fields, and passes it to get. get copies those fields into a LookupRequest, asks
 * for a fixed feature list and wraps the first album of the reply in a Response. Building the
 * Response also writes the album artist onto each track, and any failure inside get reaches the
 * caller as a BrowseException.
 */
package com.amazon.music.browse;

import com.amazon.music.browse.util.ParentalControlsUtil;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.storeservice.model.AlbumItem;
import com.amazon.music.storeservice.model.GeneralMetadata;
import com.amazon.music.storeservice.model.LookupRequest;
import com.amazon.music.storeservice.model.LookupResponse;
import com.amazon.music.storeservice.model.TrackItem;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * This class is responsible for fetching Album Information from the supplied 'asin' of the album
 *
 */
public final class AlbumLookup {

    /**
     * The constructor does not check this, so a null service only fails at the first get, and that
     * failure arrives wrapped in a BrowseException.
     */
    private final BrowseService service;

    public AlbumLookup(final BrowseService service) {
        this.service = service;
    }

    /**
     * Fetches information for the album specified in the {@code Request}
     *
     * @param request - the album to look up
     * @return a {@code Response} holding the {@code AlbumItem} for the specified ASIN
     * @throws BrowseException when the lookup fails or returns no album
     */
    public Response get(final Request request) throws BrowseException{
        // The try covers the whole method, so errors from building the request, from the service
        // call and from the empty-result check below are all rethrown as BrowseException.
        try {
            LookupRequest lookupRequest = new LookupRequest();
            lookupRequest.setAsins(Arrays.asList(new String[]{request.asin}));
            lookupRequest.setFeatures(Arrays.asList("popularity", "ownership", "expandTracklist", "hasLyrics"));

            // A non-empty territory wins, and the marketplace id is sent only when the territory
            // is null or empty; Request's constructor ensures one of them is present.
            if (!StringUtils.isEmpty(request.musicTerritory)) {
                lookupRequest.setMusicTerritory(request.musicTerritory);
            } else if (request.marketplace != null) {
                lookupRequest.setMarketplaceId(request.marketplace.getObfuscatedId());
            }

            lookupRequest.setRequestedContent(request.requestedContent);
            lookupRequest.setDeviceId(request.deviceId);
            lookupRequest.setDeviceType(request.deviceType);
            lookupRequest.setAllowedParentalControls(ParentalControlsUtil.getParentalControls(request.isExplicitFilterEnabled));
            lookupRequest.setMusicRequestIdentityContextToken(request.musicRequestIdentityContextToken);

            // If LocaleResolver yields null, lang is sent as null; otherwise it is sent as
            // Locale.toString(), for example en_US.
            final Locale locale = LocaleResolver.resolveLocale(request.locale);
            lookupRequest.setLang(locale == null ? null : locale.toString());

            final LookupResponse response = service.lookup(lookupRequest);
            final List<AlbumItem> list = response.getAlbumList();

            // A null or empty album list falls through to the exception below; if several albums
            // come back, only the first is used.
            if (list != null && list.size() > 0) {
                final AlbumItem album = list.get(0);
                return new Response(album, response.getMetadata());
            }

            throw new IllegalStateException("AlbumLookup could not fetch Album information");
        } catch (final Exception e) {
            throw new BrowseException(e);
        }
    }

    /**
     * Response object which contains an {@code AlbumItem} which represents the album and its
     * track list.
     */
    public static final class Response {

        public final AlbumItem album;
        public final Map<String, String> contentInfo;

        /**
         * Validate.notNull throws NullPointerException for a null album. The loop changes the
         * passed-in album's TrackItem objects in place, so the caller's album sees the artist too;
         * it is skipped when either the tracks or the artist are null.
         */
        public Response(final AlbumItem album, GeneralMetadata metadata) {
            this.album = Validate.notNull(album, "album can't be null");
            if (album.getTracks() != null && album.getArtist() !=  null) {
                for (TrackItem track : album.getTracks()) {
                    track.setAlbumArtistAsin(album.getArtist().getAsin());
                    track.setAlbumArtistName(album.getArtist().getName());
                }
            }
            // Only the album part of the metadata is read, and createContentInfoMap returns null
            // when that part is null, so contentInfo may be null in both branches.
            if (metadata != null) {
                this.contentInfo = BrowsePagerIterator.createContentInfoMap(metadata.getAlbumList());
            } else {
                this.contentInfo = null;
            }
        }
    }

    public static final class Request {

        public final String asin;
        public final String deviceId;
        public final String deviceType;
        public final Marketplace marketplace;
        public final String musicTerritory;
        public final String requestedContent;
        public final Locale locale;
        public final boolean isExplicitFilterEnabled;
        public final String musicRequestIdentityContextToken;

        public Request(final String asin,
                       final String musicTerritory,
                       final BrowseContentSelector contentSelector,
                       final String deviceId,
                       final String deviceType,
                       final Locale locale,
                       final boolean isExplicitFilterEnabled,
                       final String musicRequestIdentityContextToken) {
            // Passes a null marketplace, so the territory given here must be non-empty or the main
            // constructor throws.
            this(asin, null, musicTerritory, contentSelector, deviceId, deviceType, locale, isExplicitFilterEnabled,
                    musicRequestIdentityContextToken);
        }

        public Request(final String asin,
                       final Marketplace marketplace,
                       final String musicTerritory,
                       final BrowseContentSelector contentSelector,
                       final String deviceId,
                       final String deviceType,
                       final Locale locale,
                       final boolean isExplicitFilterEnabled,
                       final String musicRequestIdentityContextToken) {

            // Validate.notEmpty throws NullPointerException for null and IllegalArgumentException
            // for an empty string; deviceId and deviceType below follow the same rule.
            this.asin = Validate.notEmpty(asin, "asin can't be null");

            if (marketplace == null && StringUtils.isEmpty(musicTerritory)) {
                throw new NullPointerException("Either marketplace or musicTerritory can't be null");
            }

            this.marketplace = marketplace;
            this.musicTerritory = musicTerritory;
            // A null contentSelector fails on toString before the check runs; this string is what
            // get sends as the requested content.
            this.requestedContent = Validate.notEmpty(contentSelector.toString(), "contentSelector can't be empty");
            this.deviceId = Validate.notEmpty(deviceId, "deviceId can't be empty");
            this.deviceType = Validate.notEmpty(deviceType, "deviceType can't be empty");
            this.locale = locale;
            this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
            this.isExplicitFilterEnabled = isExplicitFilterEnabled;
        }
    }
}
