/*
 * Gathers the attribute names a request may select as string constants, and exposes all of them at
 * once through values().
 */
package com.amazon.cirrus.libraryservice.v3.type;

/**
 * Track attributes a library service request can select. The names are the track metadata keys
 * the app reads from the service's responses (see TrackSyncOperation).
 */
public final class SelectableAttribute {
    /**
     * Each value is a compile-time String constant, so other classes copy it when compiled;
     * changing a value needs those callers rebuilt.
     */
    public static final String OBJECT_ID = "objectId";
    public static final String ASIN = "asin";
    public static final String TITLE = "title";
    public static final String SORT_TITLE = "sortTitle";
    public static final String ARTIST_NAME = "artistName";
    public static final String ARTIST_ASIN = "artistAsin";
    public static final String SORT_ARTIST_NAME = "sortArtistName";
    public static final String ALBUM_NAME = "albumName";
    public static final String ALBUM_ASIN = "albumAsin";
    public static final String SORT_ALBUM_NAME = "sortAlbumName";
    public static final String ALBUM_ARTIST_NAME = "albumArtistName";
    public static final String SORT_ALBUM_ARTIST_NAME = "sortAlbumArtistName";
    public static final String CONTRIBUTORS = "contributors";
    public static final String ALBUM_CONTRIBUTORS = "albumContributors";
    public static final String TRACK_NUM = "trackNum";
    public static final String DISC_NUM = "discNum";
    public static final String DURATION = "duration";
    public static final String FILE_SIZE = "fileSize";
    public static final String FILE_EXTENSION = "fileExtension";
    public static final String PRIMARY_GENRE = "primaryGenre";
    public static final String CREATION_DATE = "creationDate";
    public static final String LAST_UPDATED_DATE = "lastUpdatedDate";
    public static final String PURCHASE_DATE = "purchaseDate";
    public static final String ORDER_ID = "orderId";
    public static final String MARKETPLACE = "marketplace";
    public static final String VERSION = "version";
    public static final String STATUS = "status";
    public static final String UPLOADED = "uploaded";
    public static final String PURCHASED = "purchased";
    public static final String PRIME_STATUS = "primeStatus";
    public static final String IS_MUSIC_SUBSCRIPTION = "isMusicSubscription";
    public static final String ELIGIBILITY = "eligibility";
    public static final String PARENTAL_CONTROLS = "parentalControls";
    public static final String ASSET_ELIGIBILITY = "assetEligibility";
    public static final String INTERNAL_TAGS = "internalTags";
    public static final String UNAUTHORIZED_DOWNLOAD_COUNT = "unauthorizedDownloadCount";

    /**
     * Lists all 36 constants in declaration order; a new constant must also be added here, or
     * values() will not return it.
     */
    private static final String[] VALUES = {
            OBJECT_ID, ASIN, TITLE, SORT_TITLE, ARTIST_NAME, ARTIST_ASIN, SORT_ARTIST_NAME,
            ALBUM_NAME, ALBUM_ASIN, SORT_ALBUM_NAME, ALBUM_ARTIST_NAME, SORT_ALBUM_ARTIST_NAME,
            CONTRIBUTORS, ALBUM_CONTRIBUTORS, TRACK_NUM, DISC_NUM, DURATION, FILE_SIZE,
            FILE_EXTENSION, PRIMARY_GENRE, CREATION_DATE, LAST_UPDATED_DATE, PURCHASE_DATE,
            ORDER_ID, MARKETPLACE, VERSION, STATUS, UPLOADED, PURCHASED, PRIME_STATUS,
            IS_MUSIC_SUBSCRIPTION, ELIGIBILITY, PARENTAL_CONTROLS, ASSET_ELIGIBILITY,
            INTERNAL_TAGS, UNAUTHORIZED_DOWNLOAD_COUNT
    };

    /**
     * Prevents instances; the class only holds constants.
     */
    private SelectableAttribute() {
    }

    /** Every selectable attribute name; a new array on each call. */
    public static String[] values() {
        // Cloning keeps callers from changing the shared array, so each call returns the full list
        // even if an earlier caller overwrote entries in its copy.
        return VALUES.clone();
    }
}
