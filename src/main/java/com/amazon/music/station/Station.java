/*
 * Drives one station session against a StationService. start() sends a queue-creation request,
 * using the item's own identifier type, identifier and identifiers when it has a type, or else its
 * key under STATION_KEY, and keeps the page token from the reply. getNextTracks() needs that
 * token, sends it with the count wanted, and replaces it only when the reply carries a non-empty
 * next token. Both requests carry parental controls derived from the explicit-language flag, while
 * rate() needs no token and can be called at any time.
 */
package com.amazon.music.station;

import android.text.TextUtils;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.musicplayqueueservice.client.common.AllowedParentalControls;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.CreateQueueResponse;
import com.amazon.musicplayqueueservice.client.common.GetNextTracksRequest;
import com.amazon.musicplayqueueservice.client.common.GetNextTracksResponse;
import com.amazon.musicplayqueueservice.client.common.RateEntityRequest;
import com.amazon.musicplayqueueservice.client.common.TrackMetadata;
import com.android.volley.VolleyError;

import org.apache.commons.lang3.Validate;

import java.util.Collections;
import java.util.List;

/**
 * One playing station: starts its queue on the station service, then fetches its tracks page by
 * page and sends the listener's ratings. A station is started from its key, or from its seed when
 * the item names one.
 */
public final class Station {
    /**
     * Identifier type sent when the item has none of its own; the item's key then goes in as the
     * identifier.
     */
    static final String IDENTIFIER_TYPE_STATION_KEY = "STATION_KEY";

    private final Marketplace marketplace;
    private final StationItem stationItem;
    private final StationService stationService;
    private final boolean isExplicitLanguageFilterEnabled;
    private final String targetId;
    /**
     * The only mutable state: null until start() gets a queue with a token, then advanced by
     * getNextTracks(); isStarted() reads only whether it is null.
     */
    private String pageToken;

    private Station(final Marketplace marketplace, final StationItem stationItem, final StationService stationService,
                    final boolean isExplicitLanguageFilterEnabled, final String targetId) {
        this.marketplace = marketplace;
        // Validate.notNull returns its argument, so check and assignment happen in one step;
        // marketplace and targetId are not checked and may be null.
        this.stationItem = Validate.notNull(stationItem, "stationItem can't be null");
        this.stationService = Validate.notNull(stationService, "stationService can't be null");
        this.isExplicitLanguageFilterEnabled = isExplicitLanguageFilterEnabled;
        this.targetId = targetId;
    }

    /**
     * @param targetId the device the station plays on when cast, or null to play here
     */
    public static Station create(final Marketplace marketplace, final StationItem stationItem,
                                 final StationService stationService, final boolean isExplicitLanguageFilterEnabled,
                                 final String targetId) {
        return new Station(marketplace, stationItem, stationService, isExplicitLanguageFilterEnabled, targetId);
    }

    public StationItem getStationItem() {
        return stationItem;
    }

    public Marketplace getMarketplace() {
        return marketplace;
    }

    /**
     * False after a start() whose reply had no queue or a queue without a token, since pageToken
     * then stays or becomes null.
     */
    public boolean isStarted() {
        return pageToken != null;
    }

    /**
     * Creates the station's queue and returns its first tracks.
     */
    public List<TrackMetadata> start() throws VolleyError {
        final CreateQueueRequest request = new CreateQueueRequest();
        // Example: an identifier type of null or "" counts as empty, so the else branch sends type
        // STATION_KEY with getKey() as identifier and leaves identifiers unset.
        if (!TextUtils.isEmpty(stationItem.getIdentifierType())) {
            request.setIdentifierType(stationItem.getIdentifierType());
            request.setIdentifier(stationItem.getIdentifier());
            request.setIdentifiers(stationItem.getIdentifiers());
        } else {
            request.setIdentifierType(IDENTIFIER_TYPE_STATION_KEY);
            request.setIdentifier(stationItem.getKey());
        }
        request.setTargetId(targetId);
        request.setAllowedParentalControls(getAllowedParentalControls());
        final CreateQueueResponse response = stationService.startStation(request);
        // Overwrites any earlier token, so calling start() again begins paging from the new queue.
        pageToken = response.getQueue() == null ? null : response.getQueue().getPageToken();
        return tracksOf(response.getTrackMetadataList());
    }

    /**
     * The next tracks of a started station; an empty list once the station has no more.
     */
    public List<TrackMetadata> getNextTracks(final int numberOfTracks) throws VolleyError {
        // Throws IllegalStateException before any request is built when no token is held.
        Validate.validState(pageToken != null, "station must be started first");
        final GetNextTracksRequest request = new GetNextTracksRequest();
        request.setPageToken(pageToken);
        request.setNumberOfTracks(numberOfTracks);
        request.setAllowedParentalControls(getAllowedParentalControls());
        final GetNextTracksResponse response = stationService.getTracksForStation(request);
        // A missing or empty next token keeps the current one, so the following call sends the
        // same token again.
        if (!TextUtils.isEmpty(response.getNextPageToken())) {
            pageToken = response.getNextPageToken();
        }
        // tracksOf turns a null list into an empty one, so callers never receive null.
        return tracksOf(response.getTrackMetadataList());
    }

    /**
     * Tells the station how the listener rated one of its tracks.
     */
    public void rate(final String trackId, final Rating rating) throws VolleyError {
        final RateEntityRequest request = new RateEntityRequest();
        request.setTrackId(trackId);
        // The enum constant's name is sent, e.g. THUMBS_UP as "THUMBS_UP"; a null rating throws
        // NullPointerException here before the service is called.
        request.setRating(rating.name());
        stationService.rateEntity(request);
    }

    private AllowedParentalControls getAllowedParentalControls() {
        final AllowedParentalControls parentalControls = new AllowedParentalControls();
        // Inverted on purpose: filter on sends false, filter off sends true.
        parentalControls.setHasExplicitLanguage(!isExplicitLanguageFilterEnabled);
        return parentalControls;
    }

    private static List<TrackMetadata> tracksOf(final List<TrackMetadata> tracks) {
        // Returns the service's own list when present, not a copy.
        return tracks == null ? Collections.<TrackMetadata>emptyList() : tracks;
    }
}
