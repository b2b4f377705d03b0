/*
 * Turns client-side recent-activity requests into service requests, calls the recent-activity
 * service, and converts the responses into client model objects. Each public method follows the
 * same path: a translate overload builds the service request, the service is called, and a
 * parseResponse overload maps the reply. The unfiltered-track call has no mapping step and returns
 * the service response as is. A VolleyError from the service is wrapped in RecentsException.
 * Entity replies are sent by their entity type string to per-type converters, and each converter
 * also derives content encodings and splits a track id into ASIN or object-id form. The static
 * station and entity-type collections are filled once in static initializers and only read
 * afterwards; the configuration's content access type picks which subscription tier decides a
 * station's explicit flag.
 */
package com.amazon.music.recents;

import com.amazon.music.ContentAccessType;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.recents.model.ActivityType;
import com.amazon.music.recents.model.ContentQuality;
import com.amazon.music.recents.model.MusicItem;
import com.amazon.music.recents.model.RecentActivityRequest;
import com.amazon.music.recents.model.RecentTrackActivityRequest;
import com.amazon.music.recents.model.RecentUnfilteredTrackActivityRequest;
import com.amazon.music.recents.model.RecentlyPlayedAlbum;
import com.amazon.music.recents.model.RecentlyPlayedArtist;
import com.amazon.music.recents.model.RecentlyPlayedCatalogPlaylist;
import com.amazon.music.recents.model.RecentlyPlayedSharedUserPlaylist;
import com.amazon.music.recents.model.RecentlyPlayedStation;
import com.amazon.music.recents.model.RecentlyPlayedTrack;
import com.amazon.music.recents.model.RecentlyPlayedTracksResponse;
import com.amazon.music.recents.model.RecentlyPlayedUserPlaylist;
import com.amazon.nimblymusicservice.GetRecentActivityRequest;
import com.amazon.nimblymusicservice.GetRecentActivityResponse;
import com.amazon.nimblymusicservice.GetRecentTrackActivityRequest;
import com.amazon.nimblymusicservice.GetRecentTrackActivityResponse;
import com.amazon.nimblymusicservice.GetRecentUnfilteredTrackRequest;
import com.amazon.nimblymusicservice.GetRecentUnfilteredTrackResponse;
import com.amazon.nimblymusicservice.ParentalControls;
import com.amazon.nimblymusicservice.RecentActivityData;
import com.amazon.nimblymusicservice.RecentAlbumActivity;
import com.amazon.nimblymusicservice.RecentArtistActivity;
import com.amazon.nimblymusicservice.RecentCatalogPlaylistActivity;
import com.amazon.nimblymusicservice.RecentPlayedTrackActivity;
import com.amazon.nimblymusicservice.RecentStationActivity;
import com.amazon.nimblymusicservice.RecentTrackActivityWithToken;
import com.amazon.nimblymusicservice.RecentUserPlaylistActivity;
import com.amazon.nimblymusicservice.SubscriptionTierDetail;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Final and stateless apart from its two final fields, so one instance can serve repeated calls;
 * every request goes through the single service built in the constructor.
 */
public final class RecentsController {

    /**
     * Used only when convertRecentlyPlayed meets an entity type it has no converter for.
     */
    private static final Logger LOG = LoggerFactory.getLogger(RecentsController.class);

    /**
     * Built once in the constructor and never replaced; all three public calls are made through
     * it.
     */
    private final RecentActivityService service;
    /**
     * Read only by isStationExplicit, which uses its content access type to choose between the
     * PRIME and MUSIC_SUBSCRIPTION tier details.
     */
    private final Configuration configuration;

    /**
     * Station types whose explicit flag is read from their subscription tier details.
     */
    private static final Set<String> stations = new HashSet<String>();

    static {
        // Only these two entity types get an explicit flag from tier details; any other station
        // type, such as AMF_STATION, makes isStationExplicit return false.
        stations.add("PRIME_STATION");
        stations.add("UNLIMITED_STATION");
    }

    /**
     * Passed as the entity type filter on every getRecentActivity request. The same list object is
     * handed to each request, so nothing may add to or remove from it after this block.
     */
    private static final List<String> entityTypes = new ArrayList<>();

    static {
        entityTypes.add("ALBUM");
        entityTypes.add("ARTIST");
        entityTypes.add("USER_PLAYLIST");
        entityTypes.add("PRIME_PLAYLIST");
        entityTypes.add("SHARED_PLAYLIST");
        entityTypes.add("UNLIMITED_PLAYLIST");
        entityTypes.add("PRIME_STATION");
        entityTypes.add("UNLIMITED_STATION");
        entityTypes.add("GOLDEN_PLAYLIST");
        entityTypes.add("AMF_STATION");
        entityTypes.add("AMF_STATION_SEED");
        entityTypes.add("PRIME_STATION_SEED");
        entityTypes.add("UNLIMITED_STATION_SEED");
    }

    /**
     * Always pairs the configuration with the production service environment; no other environment
     * can be chosen through this constructor.
     */
    public RecentsController(final Configuration configuration) {
        this.configuration = configuration;
        service = new HttpRecentActivityService(configuration, new ServiceEnvironment_Prod());
    }

    /**
     * Returns an empty list when the reply has no activity map, or no "PLAYED" entry. Otherwise it
     * returns one item per supported entity, in reply order, and entities of an unknown type are
     * logged and dropped.
     */
    public List<MusicItem> getRecentActivity(RecentActivityRequest activityRequest) throws RecentsException {

        // translate activity request to service activity request.
        GetRecentActivityRequest serviceRequest = translate(activityRequest);

        // Translation runs before the try block. Only VolleyError is turned into RecentsException;
        // any other exception from the call or from parsing passes through unchanged.
        try {
            // make a service call with translated request.
            GetRecentActivityResponse serviceResponse = service.getRecentActivity(serviceRequest);

            // translate to get recent activity response
            return parseResponse(serviceResponse);
        } catch (VolleyError e) {
            throw new RecentsException(e);
        }
    }

    /**
     * Retrieve a user's recently played, requested, suggested, or completed tracks.
     *
     * @param request Parameters that limit the request, including deviceId, deviceType and pageToken.
     * @return A list of recently played tracks for the user.
     * @throws RecentsException
     */
    public RecentlyPlayedTracksResponse getRecentTrackActivity(RecentTrackActivityRequest request)
            throws RecentsException {

        // With no activity types or content qualities given, the request asks for PLAYED activity
        // and the "FREE" feature only.
        GetRecentTrackActivityRequest serviceRequest = translate(request);

        try {
            // The parsed result may be null, not empty, when the reply has no "PLAYED" entry;
            // callers must check for that before reading the track list or page token.
            GetRecentTrackActivityResponse serviceResponse = service.getRecentTrackActivity(serviceRequest);

            // translate to get recent activity response
            return parseResponse(serviceResponse);
        } catch (VolleyError e) {
            throw new RecentsException(e);
        }
    }

    /**
     * Unlike the other two calls, the service response is returned unchanged, so callers work with
     * the service model type directly.
     */
    public GetRecentUnfilteredTrackResponse getRecentUnfilteredTrackActivity(RecentUnfilteredTrackActivityRequest request)
            throws RecentsException {

        GetRecentUnfilteredTrackRequest serviceRequest = translate(request);

        try {
            GetRecentUnfilteredTrackResponse responsePair = service.getRecentUnfilteredTrackActivity(serviceRequest);
            return responsePair;
        } catch (VolleyError e) {
            throw new RecentsException(e);
        }
    }

    /**
     * Device id, device type and territory are always copied, even when null. The six optional
     * fields are set only when present, so an absent value leaves the service request's own
     * default in place rather than writing null.
     */
    private GetRecentUnfilteredTrackRequest translate(RecentUnfilteredTrackActivityRequest request) {
        GetRecentUnfilteredTrackRequest serviceRequest = new GetRecentUnfilteredTrackRequest();
        serviceRequest.setDeviceId(request.getDeviceId());
        serviceRequest.setDeviceType(request.getDeviceType());
        serviceRequest.setMusicTerritory(request.getMusicTerritory());

        Date startTime = request.getStartTime();
        Date endTime = request.getEndTime();
        Boolean filterMoreThanThirtySeconds = request.getFilterMoreThanThirtySeconds();
        Boolean flatten = request.getFlatten();
        Integer maxResults = request.getMaxResults();
        String pageToken = request.getPageToken();

        // For example, a request with only maxResults set to 20 produces a service request
        // carrying the device fields and maxResults 20, and nothing else.
        if (startTime != null) {
            serviceRequest.setStartTime(startTime);
        }
        if (endTime != null) {
            serviceRequest.setEndTime(endTime);
        }
        if (filterMoreThanThirtySeconds != null) {
            serviceRequest.setFilterMoreThanThirtySeconds(filterMoreThanThirtySeconds);
        }
        if (flatten != null) {
            serviceRequest.setFlatten(flatten);
        }
        if (maxResults != null) {
            serviceRequest.setMaxResults(maxResults);
        }
        if (pageToken != null) {
            serviceRequest.setPageToken(pageToken);
        }
        return serviceRequest;
    }

    /**
     * Unlike the unfiltered translation, the page token is copied unconditionally, so a null token
     * is written into the service request as null.
     */
    private GetRecentTrackActivityRequest translate(final RecentTrackActivityRequest trackRequest) {

        final GetRecentTrackActivityRequest serviceRequest = new GetRecentTrackActivityRequest();
        serviceRequest.setDeviceId(trackRequest.getDeviceId());

        serviceRequest.setDeviceType(trackRequest.getDeviceType());
        serviceRequest.setPageToken(trackRequest.getPageToken());
        serviceRequest.setMusicTerritory(trackRequest.getMusicTerritory());

        final List<ContentQuality> contentQualityList = trackRequest.getContentQualities();
        final List<ActivityType> activityTypes = trackRequest.getActivityTypes();

        // Null and empty lists are treated alike. For example, an empty activity-type list sends a
        // one-element filter holding ActivityType.PLAYED's value, and a list of two types sends
        // their two values in the same order.
        if (activityTypes != null && !activityTypes.isEmpty()) {
            serviceRequest.setActivityTypeFilters(getActivityTypeFilters(activityTypes));
        } else {
            serviceRequest.setActivityTypeFilters(Arrays.asList(new String[]{ActivityType.PLAYED.value}));
        }

        // If quality is not provided, request free items only.
        if (contentQualityList != null && !contentQualityList.isEmpty()) {
            // Content qualities are converted by ContentQuality.toListString; the "FREE" fallback
            // below applies only when the list is null or empty.
            serviceRequest.setFeatures(ContentQuality.toListString(contentQualityList));
        } else {
            serviceRequest.setFeatures(Collections.singletonList("FREE"));
        }

        // The identity context token is optional and is set only when the caller supplied one.
        if (trackRequest.getMusicRequestIdentityContextToken() != null) {
            serviceRequest.setMusicRequestIdentityContextToken(trackRequest
                    .getMusicRequestIdentityContextToken());
        }

        trackRequest.getAllowedParentalControls();
        return serviceRequest;
    }

    /**
     * Builds the entity-activity request. Device and territory fields are copied as is, activity
     * types and features fall back as in the track translation, and the entity type filter is
     * always the full static list.
     */
    private GetRecentActivityRequest translate(final RecentActivityRequest activityRequest) {

        final GetRecentActivityRequest serviceRequest = new GetRecentActivityRequest();

        serviceRequest.setDeviceId(activityRequest.getDeviceId());

        // Always limit the number of results.
        serviceRequest.setMaxResultSize(50);

        // No page token is copied in this translation, so each call covers only the first window
        // of at most 50 results.
        serviceRequest.setDeviceType(activityRequest.getDeviceType());
        serviceRequest.setMusicTerritory(activityRequest.getMusicTerritory());

        final List<ContentQuality> contentQualityList = activityRequest.getContentQualities();
        final List<ActivityType> activityTypes = activityRequest.getActivityTypes();

        // Same defaulting rule as the track translation: a null or empty list becomes a filter for
        // PLAYED activity only.
        if (activityTypes != null && !activityTypes.isEmpty()) {
            serviceRequest.setActivityTypeFilters(getActivityTypeFilters(activityTypes));
        } else {
            serviceRequest.setActivityTypeFilters(Arrays.asList(new String[]{ActivityType.PLAYED.value}));
        }

        // Requests all supported types of entity activity objects.
        serviceRequest.setEntityTypeFilters(entityTypes);

        // If quality is not provided, request free items only.
        if (contentQualityList != null && !contentQualityList.isEmpty()) {
            serviceRequest.setFeatures(ContentQuality.toListString(contentQualityList));
        } else {
            serviceRequest.setFeatures(Collections.singletonList("FREE"));
        }

        // Left unset when absent, so the service request keeps its own default for the token.
        if (activityRequest.getMusicRequestIdentityContextToken() != null) {
            serviceRequest.setMusicRequestIdentityContextToken(activityRequest
                    .getMusicRequestIdentityContextToken());
        }

        activityRequest.getAllowedParentalControls();
        return serviceRequest;
    }

    /**
     * Only the "PLAYED" entry of the map is read. Tracks filed under any other activity-type key
     * are not returned, even if the request asked for that type.
     */
    private RecentlyPlayedTracksResponse parseResponse(GetRecentTrackActivityResponse serviceResponse) {

        final Map<String, RecentTrackActivityWithToken> trackActivityMap = serviceResponse.getRecentActivityMap();

        // Stays null unless a "PLAYED" entry exists, so callers must handle a null response as
        // well as an empty track list.
        RecentlyPlayedTracksResponse tracksResponse = null;
        if (trackActivityMap != null && trackActivityMap.size() != 0) {

            RecentTrackActivityWithToken activityToken = trackActivityMap.get("PLAYED");

            if (activityToken != null) {
                // The next token from the reply becomes the page token of the response, for the
                // caller to pass back in a later RecentTrackActivityRequest.
                tracksResponse = new RecentlyPlayedTracksResponse.Builder()
                        .recentTrackList(translate(activityToken.getRecentTrackList()))
                        .pageToken(activityToken.getNextToken()).build();
            }
        }

        return tracksResponse;
    }

    /**
     * Returns an immutable empty list for a missing map or entry, but a new ArrayList when items
     * are converted. Callers must not assume the result can be modified.
     */
    private List<MusicItem> parseResponse(GetRecentActivityResponse serviceResponse) {

        final Map<String, List<RecentActivityData>> trackActivityMap = serviceResponse.getRecentActivityMap();

        List<MusicItem> items = Collections.emptyList();
        if (trackActivityMap == null || trackActivityMap.size() == 0) {
            return items;
        }
        final List<RecentActivityData> recentPlayList = trackActivityMap.get("PLAYED");
        if (recentPlayList != null) {
            items = convertRecentlyPlayed(recentPlayList);
        }
        return items;
    }

    /**
     * Preserves the order of the service list, one track per entry; a null list maps to an
     * immutable empty list.
     */
    private List<RecentlyPlayedTrack> translate(final List<RecentPlayedTrackActivity> nimblyTrackList) {

        if (nimblyTrackList != null) {
            final List<RecentlyPlayedTrack> tracks = new ArrayList<RecentlyPlayedTrack>(nimblyTrackList.size());

            for (final RecentPlayedTrackActivity nimblyTrack : nimblyTrackList) {
                tracks.add(convertTrack(nimblyTrack));
            }
            return tracks;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * The cast in each case assumes the service sent the activity subclass matching its entity
     * type; a mismatch throws ClassCastException. The entity type must be non-null, because a
     * string switch on null throws NullPointerException. For example, [ALBUM, UNKNOWN, ARTIST]
     * yields two items, and the middle one is only logged.
     */
    private List<MusicItem> convertRecentlyPlayed(List<RecentActivityData> recentlyPlayedList) {
        final List<MusicItem> items = new ArrayList<MusicItem>(recentlyPlayedList.size());
        for (final RecentActivityData recentlyPlayed : recentlyPlayedList) {
            switch (recentlyPlayed.getEntityType()) {
                case "ALBUM":
                    items.add(convertAlbum(((RecentAlbumActivity) recentlyPlayed)));
                    break;
                // "STATION" is handled here even though it is not in the requested entity type
                // list, so it is converted if the service returns it.
                case "STATION":
                case "PRIME_STATION_SEED":
                case "UNLIMITED_STATION_SEED":
                case "UNLIMITED_STATION":
                case "AMF_STATION":
                case "AMF_STATION_SEED":
                case "PRIME_STATION":
                    items.add(convertStation(((RecentStationActivity) recentlyPlayed)));
                    break;
                case "PRIME_PLAYLIST":
                case "UNLIMITED_PLAYLIST":
                case "GOLDEN_PLAYLIST":
                    items.add(convertCatalogPlaylist(((RecentCatalogPlaylistActivity) recentlyPlayed)));
                    break;
                case "USER_PLAYLIST":
                    items.add(convertUserPlaylist(((RecentUserPlaylistActivity) recentlyPlayed)));
                    break;
                case "ARTIST":
                    items.add(convertArtist((RecentArtistActivity) recentlyPlayed));
                    break;
                // Shared playlists arrive as the same activity class as user playlists; only the
                // converter differs, and it adds the sharing URL.
                case "SHARED_PLAYLIST":
                    items.add(convertSharedPlaylist(((RecentUserPlaylistActivity) recentlyPlayed)));
                    break;
                default:
                    LOG.error("unsupported entity type {}", recentlyPlayed.getEntityType());
            }
        }
        return items;
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so null or any other
     * string means false. A null duration becomes 0, but a non-numeric one throws
     * NumberFormatException. The timestamp must be non-null. A track with no parental controls is
     * marked explicit.
     */
    private RecentlyPlayedTrack convertTrack(RecentPlayedTrackActivity nimblyTrack) {
        return new RecentlyPlayedTrack.Builder()
                .albumAsin(nimblyTrack.getAlbumAsin())
                .albumName(nimblyTrack.getAlbumName())
                .artistAsin(nimblyTrack.getArtistAsin())
                .artistName(nimblyTrack.getArtistName())
                .deviceId(nimblyTrack.getDeviceId())
                .deviceType(nimblyTrack.getDeviceType())
                .displayName(nimblyTrack.getDisplayName())
                .durationSeconds(nimblyTrack.getDurationSeconds() != null
                        ? Integer.parseInt(nimblyTrack.getDurationSeconds()) : 0)
                .hasLyrics(Boolean.parseBoolean(nimblyTrack.getHasLyrics()))
                .image(nimblyTrack.getImageFull())
                .isExplicit(nimblyTrack.getParentalControls() == null
                        ? true : Boolean.parseBoolean(nimblyTrack.getParentalControls().getHasExplicitLanguage()))
                .isInLibrary(Boolean.parseBoolean(nimblyTrack.getIsInLibrary()))
                .isInstantImport(Boolean.parseBoolean(nimblyTrack.getIsInstantImport()))
                .isMusicSubscription(Boolean.parseBoolean(nimblyTrack.getIsMusicSubscription()))
                .isPrime(Boolean.parseBoolean(nimblyTrack.getIsPrime()))
                .isFree(Boolean.parseBoolean(nimblyTrack.getIsFree()))
                .isFreeOnDemandPlayable(Boolean.parseBoolean(nimblyTrack.getIsFreeOnDemandPlayable()))
                .isSonicRush(Boolean.parseBoolean(nimblyTrack.getIsSonicRush()))
                .isSonicRushOnDemandPlayable(Boolean.parseBoolean(nimblyTrack.getIsSonicRushOnDemandPlayable()))
                .isPurchased(Boolean.parseBoolean(nimblyTrack.getIsPurchased()))
                .isUploaded(Boolean.parseBoolean(nimblyTrack.getIsUploaded()))
                .marketPlaceId(nimblyTrack.getMarketplaceId())
                .objectId(nimblyTrack.getObjectId())
                .timestamp(nimblyTrack.getTimestamp().getTime())
                .trackAsin(nimblyTrack.getAsin())
                .uid(nimblyTrack.getUniqueIdentifier())
                .contentEncodings(getContentEncodings(nimblyTrack))
                .build();
    }

    /**
     * The single track id goes to exactly one slot based on its type. For example, type "ASIN"
     * with id X gives trackAsin X and trackLuid null, type "OBJECT_ID" gives the reverse, and any
     * other type leaves both null.
     */
    private MusicItem convertAlbum(RecentAlbumActivity album) {
        String asinTrackId = "ASIN".equals(album.getTrackIdType()) ? album.getTrackId() : null;
        String objectIdTrackId = "OBJECT_ID".equals(album.getTrackIdType()) ? album.getTrackId() : null;

        return new RecentlyPlayedAlbum.Builder()
                .entityId(album.getEntityId())
                .title(album.getDisplayName())
                .timestamp(album.getTimestamp().getTime())
                .catalogArtistId(album.getArtistAsin())
                .artistName(album.getArtistName())
                .isPrime(Boolean.parseBoolean(album.getIsPrime()))
                .isMusicSubscription(Boolean.parseBoolean(album.getIsMusicSubscription()))
                .isFree(Boolean.parseBoolean(album.getIsFree()))
                .isFreeOnDemandPlayable(Boolean.parseBoolean(album.getIsFreeOnDemandPlayable()))
                .isSonicRush(Boolean.parseBoolean(album.getIsSonicRush()))
                .isSonicRushOnDemandPlayable(Boolean.parseBoolean(album.getIsSonicRushOnDemandPlayable()))
                .image(album.getImageFull())
                .trackAsin(asinTrackId)
                .trackLuid(objectIdTrackId)
                .contentEncodings(getContentEncodings(album))
                .build();
    }

    /**
     * Same track-id split and flag parsing as albums, plus the entity id type and an explicit flag
     * resolved through the station's subscription tier details.
     */
    private MusicItem convertStation(RecentStationActivity station) {
        String asinTrackId = "ASIN".equals(station.getTrackIdType()) ? station.getTrackId() : null;
        String objectIdTrackId = "OBJECT_ID".equals(station.getTrackIdType()) ? station.getTrackId() : null;

        return new RecentlyPlayedStation.Builder()
                .entityId(station.getEntityId())
                .entityIdType(station.getEntityIdType())
                .title(station.getDisplayName())
                .timestamp(station.getTimestamp().getTime())
                .image(station.getImageFull())
                .isPrime(Boolean.parseBoolean(station.getIsPrime()))
                .isMusicSubscription(Boolean.parseBoolean(station.getIsMusicSubscription()))
                .isFree(Boolean.parseBoolean(station.getIsFree()))
                .isFreeOnDemandPlayable(Boolean.parseBoolean(station.getIsFreeOnDemandPlayable()))
                .isSonicRush(Boolean.parseBoolean(station.getIsSonicRush()))
                .isSonicRushOnDemandPlayable(Boolean.parseBoolean(station.getIsSonicRushOnDemandPlayable()))
                .trackAsin(asinTrackId)
                .trackLuid(objectIdTrackId)
                .isExplicit(isStationExplicit(station))
                .contentEncodings(getContentEncodings(station))
                .build();
    }

    /**
     * Convert a recent playlist activity to {@link RecentlyPlayedCatalogPlaylist}.
     *
     * @param playlist the recent playlist activity
     * @return an instance of {@link RecentlyPlayedCatalogPlaylist}.
     */
    private MusicItem convertCatalogPlaylist(RecentCatalogPlaylistActivity playlist) {
        // Duration is parsed with no null check, so it must be a numeric string; Integer.parseInt
        // throws NumberFormatException otherwise, null included. The timestamp must also be
        // non-null.
        String asinTrackId = "ASIN".equals(playlist.getTrackIdType()) ? playlist.getTrackId() : null;
        String objectIdTrackId = "OBJECT_ID".equals(playlist.getTrackIdType()) ? playlist.getTrackId() : null;
        // Unlike the other converters, it carries the golden flag, the genre, the parent playlist
        // and the description from the activity.
        return new RecentlyPlayedCatalogPlaylist.Builder()
                .entityId(playlist.getEntityId())
                .title(playlist.getDisplayName())
                .timestamp(playlist.getTimestamp().getTime())
                .isPrime(Boolean.parseBoolean(playlist.getIsPrime()))
                .isMusicSubscription(Boolean.parseBoolean(playlist.getIsMusicSubscription()))
                .isFree(Boolean.parseBoolean(playlist.getIsFree()))
                .isFreeOnDemandPlayable(Boolean.parseBoolean(playlist.getIsFreeOnDemandPlayable()))
                .isSonicRush(Boolean.parseBoolean(playlist.getIsSonicRush()))
                .isSonicRushOnDemandPlayable(Boolean.parseBoolean(playlist.getIsSonicRushOnDemandPlayable()))
                .isSonicRushGolden(Boolean.parseBoolean(playlist.getIsSonicRushGolden()))
                .image(playlist.getImageFull())
                .trackAsin(asinTrackId)
                .trackLuid(objectIdTrackId)
                .durationSeconds(Integer.parseInt(playlist.getDurationSeconds()))
                .genre(playlist.getGenre())
                .parentPlaylist(playlist.getParentPlaylist())
                .description(playlist.getDescription())
                .contentEncodings(getContentEncodings(playlist))
                .build();
    }

    /**
     * Both duration and track count are parsed with Integer.parseInt, so each must be a numeric
     * string or conversion throws NumberFormatException.
     */
    private MusicItem convertUserPlaylist(RecentUserPlaylistActivity playlist) {
        String asinTrackId = "ASIN".equals(playlist.getTrackIdType()) ? playlist.getTrackId() : null;
        String objectIdTrackId = "OBJECT_ID".equals(playlist.getTrackIdType()) ? playlist.getTrackId() : null;
        return new RecentlyPlayedUserPlaylist.Builder()
                .entityId(playlist.getEntityId())
                .title(playlist.getDisplayName())
                .timestamp(playlist.getTimestamp().getTime())
                .isPrime(Boolean.parseBoolean(playlist.getIsPrime()))
                .isMusicSubscription(Boolean.parseBoolean(playlist.getIsMusicSubscription()))
                .isFree(Boolean.parseBoolean(playlist.getIsFree()))
                .isFreeOnDemandPlayable(Boolean.parseBoolean(playlist.getIsFreeOnDemandPlayable()))
                .isSonicRush(Boolean.parseBoolean(playlist.getIsSonicRush()))
                .isSonicRushOnDemandPlayable(Boolean.parseBoolean(playlist.getIsSonicRushOnDemandPlayable()))
                .image(playlist.getImageFull())
                .trackAsin(asinTrackId)
                .trackLuid(objectIdTrackId)
                .durationSeconds(Integer.parseInt(playlist.getDurationSeconds()))
                .trackCount(Integer.parseInt(playlist.getTrackCount()))
                .contentEncodings(getContentEncodings(playlist))
                .build();
    }

    /**
     * Artists carry no sonic-rush flags in this mapping. The artist's track title is copied
     * alongside the split track id.
     */
    private MusicItem convertArtist(RecentArtistActivity artist) {
        String asinTrackId = "ASIN".equals(artist.getTrackIdType()) ? artist.getTrackId() : null;
        String objectIdTrackId = "OBJECT_ID".equals(artist.getTrackIdType()) ? artist.getTrackId() : null;
        return new RecentlyPlayedArtist.Builder()
                .entityId(artist.getEntityId())
                .title(artist.getDisplayName())
                .timestamp(artist.getTimestamp().getTime())
                .isPrime(Boolean.parseBoolean(artist.getIsPrime()))
                .isMusicSubscription(Boolean.parseBoolean(artist.getIsMusicSubscription()))
                .isFree(Boolean.parseBoolean(artist.getIsFree()))
                .isFreeOnDemandPlayable(Boolean.parseBoolean(artist.getIsFreeOnDemandPlayable()))
                .image(artist.getImageFull())
                .trackAsin(asinTrackId)
                .trackLuid(objectIdTrackId)
                .trackTitle(artist.getTrackTitle())
                .contentEncodings(getContentEncodings(artist))
                .build();
    }

    /**
     * Convert a recent playlist activity of shared playlist to {@link RecentlyPlayedSharedUserPlaylist}.
     *
     * @param playlist the recent playlist activity
     * @return an instance of {@link RecentlyPlayedSharedUserPlaylist}.
     */
    private MusicItem convertSharedPlaylist(RecentUserPlaylistActivity playlist) {
        // Identical to the user-playlist mapping apart from the added sharing URL, so a field
        // change in one should be checked against the other.
        String asinTrackId = "ASIN".equals(playlist.getTrackIdType()) ? playlist.getTrackId() : null;
        String objectIdTrackId = "OBJECT_ID".equals(playlist.getTrackIdType()) ? playlist.getTrackId() : null;
        return new RecentlyPlayedSharedUserPlaylist.Builder()
                .entityId(playlist.getEntityId())
                .title(playlist.getDisplayName())
                .timestamp(playlist.getTimestamp().getTime())
                .isPrime(Boolean.parseBoolean(playlist.getIsPrime()))
                .isMusicSubscription(Boolean.parseBoolean(playlist.getIsMusicSubscription()))
                .isFree(Boolean.parseBoolean(playlist.getIsFree()))
                .isFreeOnDemandPlayable(Boolean.parseBoolean(playlist.getIsFreeOnDemandPlayable()))
                .isSonicRush(Boolean.parseBoolean(playlist.getIsSonicRush()))
                .isSonicRushOnDemandPlayable(Boolean.parseBoolean(playlist.getIsSonicRushOnDemandPlayable()))
                .image(playlist.getImageFull())
                .trackAsin(asinTrackId)
                .trackLuid(objectIdTrackId)
                .durationSeconds(Integer.parseInt(playlist.getDurationSeconds()))
                .trackCount(Integer.parseInt(playlist.getTrackCount()))
                .sharingUrl(playlist.getSharingUrl())
                .contentEncodings(getContentEncodings(playlist))
                .build();
    }

    /**
     * Reads the explicit flag of a prime or unlimited station from the subscription tier detail that matches
     * the configured content access type. Other station types are never explicit.
     */
    private Boolean isStationExplicit(RecentStationActivity station) {

        // Uses the entity type, not the class, so a RecentStationActivity of type AMF_STATION is
        // never explicit.
        String stationType = station.getEntityType();
        if (!stations.contains(stationType)) {
            return Boolean.FALSE;
        }
        Map<String, SubscriptionTierDetail> allDetails = station.getSubscriptionTierToDetails();
        // A null or empty tier map means no tier can say the station is explicit, so the result is
        // false.
        if (allDetails == null || allDetails.isEmpty()) {
            return Boolean.FALSE;
        }

        SubscriptionTierDetail detail = null;
        // Calling equals on the PRIME constant handles a null access type, which falls into the
        // else branch. With PRIME access, only the "PRIME" detail is consulted; any other access
        // type tries "MUSIC_SUBSCRIPTION" first and falls back to "PRIME". For example, a
        // subscription user on a station with only a PRIME tier gets the PRIME tier's flag.
        if (ContentAccessType.PRIME.equals(configuration.getContentAccessType())) {
            detail = allDetails.get("PRIME");
        } else {
            detail = allDetails.get("MUSIC_SUBSCRIPTION");
            if (detail == null) {
                detail = allDetails.get("PRIME");
            }
        }
        if (detail == null) {
            return Boolean.FALSE;
        }
        ParentalControls parentalControls = detail.getParentalControls();
        // A tier without parental controls counts as not explicit. This differs from convertTrack,
        // which treats missing parental controls as explicit.
        if (parentalControls == null) {
            return Boolean.FALSE;
        }
        String explicitLanguage = parentalControls.getHasExplicitLanguage();
        // Only "true" in any letter case gives true; a null or other value gives false.
        return Boolean.parseBoolean(explicitLanguage);
    }

    /**
     * Keeps the caller's order and any duplicates, one string per ActivityType entry.
     */
    private List<String> getActivityTypeFilters(List<ActivityType> activityTypes) {
        final List<String> activityTypeFilter = new ArrayList<String>();
        for (ActivityType activityType : activityTypes) {
            activityTypeFilter.add(activityType.value);
        }

        return activityTypeFilter;
    }

    /**
     * Generates list of ContentEncoding for given RecentActivityData.
     *
     * @param data Reference to RecentActivityData.
     * @return List of ContentEncoding.
     */
    private List<ContentEncoding> getContentEncodings(RecentActivityData data) {
        // Each flag must be exactly "true", so "TRUE" does not count, unlike the
        // Boolean.parseBoolean checks in the converters. The order is always HD, UHD, IMMERSIVE,
        // DOLBY_ATMOS, SONY_360. For example, HD "true" with Atmos "TRUE" yields [HD] only, and no
        // flags yields an empty mutable list.
        final List<ContentEncoding> contentEncodingsList = new ArrayList<>();
        if ("true".equals(data.getIsHdAvailable())) {
            contentEncodingsList.add(ContentEncoding.HD);
        }
        if ("true".equals(data.getIsHiResAvailable())) {
            contentEncodingsList.add(ContentEncoding.UHD);
        }
        if ("true".equals(data.getIsThreeDAvailable())) {
            contentEncodingsList.add(ContentEncoding.IMMERSIVE);
        }
        if ("true".equals(data.getIsAtmosAvailable())) {
            contentEncodingsList.add(ContentEncoding.DOLBY_ATMOS);
        }
        if ("true".equals(data.getIsRA360Available())) {
            contentEncodingsList.add(ContentEncoding.SONY_360);
        }
        return contentEncodingsList;
    }

    /**
     * Generates list of ContentEncoding for given RecentPlayedTrackActivity.
     *
     * @param data Reference to RecentPlayedTrackActivity.
     * @return List of ContentEncoding.
     */
    private List<ContentEncoding> getContentEncodings(RecentPlayedTrackActivity data) {
        // Applies the same exact-match rule and order as the RecentActivityData overload, so
        // tracks and entities report encodings alike; a change to one overload should be mirrored
        // in the other.
        final List<ContentEncoding> contentEncodingsList = new ArrayList<>();
        if ("true".equals(data.getIsHdAvailable())) {
            contentEncodingsList.add(ContentEncoding.HD);
        }
        if ("true".equals(data.getIsHiResAvailable())) {
            contentEncodingsList.add(ContentEncoding.UHD);
        }
        if ("true".equals(data.getIsThreeDAvailable())) {
            contentEncodingsList.add(ContentEncoding.IMMERSIVE);
        }
        if ("true".equals(data.getIsAtmosAvailable())) {
            contentEncodingsList.add(ContentEncoding.DOLBY_ATMOS);
        }
        if ("true".equals(data.getIsRA360Available())) {
            contentEncodingsList.add(ContentEncoding.SONY_360);
        }
        return contentEncodingsList;
    }
}
