/*
 * Turns an ArtistBrowseRequest into the service's artist details request and makes the call
 * through BrowseService. Any failure comes back as a BrowseException whose reason follows the
 * first Volley error in its cause chain.
 */
package com.amazon.music.browse.artist;

import com.amazon.music.browse.BrowseException;
import com.amazon.music.browse.BrowseService;
import com.amazon.music.browse.util.ParentalControlsUtil;
import com.amazon.musicensembleservice.ArtistDetailsMetadataRequest;
import com.amazon.musicensembleservice.ArtistDetailsMetadataResponse;

import org.apache.commons.lang3.Validate;

/**
 * Fetches an artist's details (e.g. their most popular tracks) from the browse service.
 */
public class ArtistBrowse {

    private final BrowseService browseService;
    private final String marketplace;

    public ArtistBrowse(final BrowseService browseService, final String marketplace) {
        // A null service fails here with NullPointerException, at construction rather than on the
        // first call.
        this.browseService = Validate.notNull(browseService, "browseService can't be null");
        this.marketplace = marketplace;
    }

    /**
     * Blocks for the call. Any failure is thrown as a BrowseException.
     */
    public ArtistDetailsMetadataResponse getArtistDetails(final ArtistBrowseRequest request) throws BrowseException {
        try {
            final ArtistDetailsMetadataRequest serviceRequest = new ArtistDetailsMetadataRequest();
            serviceRequest.setAsin(request.getAsin());
            serviceRequest.setTypes(request.getTypes());
            serviceRequest.setLang(request.getLanguage());
            // The explicit-content flag is turned into the parental controls the service filters
            // by.
            serviceRequest.setAllowedParentalControls(
                    ParentalControlsUtil.getParentalControls(request.isExplicitFilterEnabled()));
            return browseService.getArtistDetailsMetadata(serviceRequest);
        } catch (final Exception e) {
            throw new BrowseException(e);
        }
    }
}
