package com.amazon.music.browse.artist;

import com.amazon.music.browse.BrowseContentSelector;
import com.amazon.music.browse.DataType;
import com.amazon.music.browse.LocaleResolver;
import com.amazon.musicensembleservice.ArtistDetailsMetadataType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 *
 * Request definition for artist browse requests.
 *
 */
public class ArtistBrowseRequest {

    private final String asin;
    private final List<ArtistDetailsMetadataType> types;
    private final String requestedContent;
    private final String deviceId;
    private final String deviceType;
    private final String lang;
    private final boolean isExplicitFilterEnabled;

    /**
     * The private constructor will create a new instance of the request purely from a builder
     *
     * @param asin artist asin to request data for
     * @param types list of content types to request
     * @param requestedContent content selector for the request
     * @param deviceId device id
     * @param deviceType device type
     * @param locale request locale
     * @param isExplicitFilterEnabled whether explicit content is filtered
     */
    private ArtistBrowseRequest(final String asin, final List<ArtistDetailsMetadataType> types,
                                final BrowseContentSelector requestedContent, final String deviceId,
                                final String deviceType, final Locale locale, final boolean isExplicitFilterEnabled) {
        this.asin = asin;
        this.types = types;
        // The selector's value is read here, so a null selector fails with NullPointerException
        // only when build() is called.
        this.requestedContent = requestedContent.value;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // The locale is resolved once, and only its string form is kept. lang is null when the
        // resolver returns null.
        final Locale resolvedLocale = LocaleResolver.resolveLocale(locale);
        lang = (resolvedLocale == null ? null : resolvedLocale.toString());
        this.isExplicitFilterEnabled = isExplicitFilterEnabled;
    }

    /**
     * The getters are package-private, so only code in this package can read a built request.
     */
    String getAsin() {
        return asin;
    }

    /**
     *
     * @return data types to request additional data for
     */
    List<ArtistDetailsMetadataType> getTypes() {
        return types;
    }

    String getRequestedContent() {
        return requestedContent;
    }

    String getDeviceId() {
        return deviceId;
    }

    String getDeviceType() {
        return deviceType;
    }

    String getLanguage() {
        return lang;
    }

    boolean isExplicitFilterEnabled() {
        return isExplicitFilterEnabled;
    }

    /**
     * Creates an artist browse request builder that is required in order to create an
     * {@link ArtistBrowseRequest} instance
     *
     * @param requestContentSelector Content selector representing the content to be requested
     * @param deviceId device id to request
     * @param deviceType deviceType to request
     *
     * @return a new builder
     */
    public static final Builder createBuilder(final BrowseContentSelector requestContentSelector,
                                              final String deviceId,
                                              final String deviceType) {
        return new Builder(requestContentSelector, deviceId, deviceType);
    }

    /**
     * Builder will construct ArtistBrowseRequest from asin, types, and requestedContent information.
     */
    public static final class Builder {

        //Request Object Details
        private String asin;
        /**
         * A set collapses types that compare equal. Its iteration order is unspecified, so the
         * list made in build() has no guaranteed order.
         */
        private Set<ArtistDetailsMetadataType> types = new HashSet<>();
        private BrowseContentSelector requestContent;

        private String deviceId;
        private String deviceType;

        private boolean isExplicitFilterEnabled;

        private Locale locale;


        /**
         * The selector, deviceId and deviceType are stored unchecked here. Neither build() nor the
         * request constructor validates them.
         */
        private Builder(final BrowseContentSelector requestContentSelector,
                        final String deviceId,
                        final String deviceType) {
            this.requestContent = requestContentSelector;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
        }

        /**
         * Sets the artist asin that data will be request for
         *
         * @param asin artist asin to request
         *
         * @return this builder
         */
        public Builder withAsin(final String asin) {
            this.asin = asin;
            return this;
        }

        /**
         * Sets track data to be returned with the query result
         *
         * @param count number of track results to return for the query
         * @param sortBy Sort strategy to return track results
         *
         * @return this builder
         */
        public Builder withTracks(final int count, final SortBy sortBy) {
            // Each call adds one TRACK type. Repeating a call with the same count and sort may add
            // nothing if the created types compare equal.
            types.add(ArtistDetailsRequestHelper
                    .createArtistDetailsMetadataType(DataType.TRACK, null, count, sortBy));
            return this;
        }

        /**
         * Enables/Disables explicit filter for the request
         * @param isExplicitFilterEnabled true/false on different user settings
         * @return this builder
         */
        public Builder withExplicitFilterEnabled(final boolean isExplicitFilterEnabled) {
            this.isExplicitFilterEnabled = isExplicitFilterEnabled;
            return this;
        }

        /**
         * Attempts to build the {@link ArtistBrowseRequest} from set parameters
         *
         * @return the resulting request
         *
         */
        public ArtistBrowseRequest build() {
            // asin must be non-null and non-empty, and at least one type must have been added, for
            // example via withTracks. Otherwise this throws NullPointerException or
            // IllegalArgumentException.
            Validate.notEmpty(asin, "asin can't be empty or null");
            Validate.notEmpty(types, "request must have at least one item type specified");
            // The types are copied into a new list so that later builder calls cannot change a
            // request that has already been built.
            return new ArtistBrowseRequest(this.asin, new ArrayList<>(this.types), requestContent, deviceId,
                                            deviceType, this.locale, this.isExplicitFilterEnabled);
        }
    }

}
