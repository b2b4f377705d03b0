/*
 * Maps each sync CSV field to the header names it may appear under and caches the column where it
 * was found in the current header. rebuildIndex must be called with the header line before
 * getColumnIndex is used. The cached index lives on the enum constants, so it is shared
 * process-wide and replaced by the next rebuild.
 */
package com.amazon.mp3.library.sync;

public enum CSV_1_0 {
    OBJECT_ID(new String[]{"objectId"}),
    /**
     * Several entries list aliases; any of them appearing in the header selects the column.
     */
    FILE_NAME(new String[]{"fileName", "name"}),
    FILE_EXTENSION(new String[]{"fileExtension", "extension"}),
    FILE_SIZE(new String[]{"fileSize", "size"}),
    CREATION_DATE(new String[]{"creationDate"}),
    LAST_UPDATE_DATE(new String[]{"lastUpdatedDate"}),
    MARKET(new String[]{"marketplace"}),
    ASIN(new String[]{"asin"}),
    MD5(new String[]{"md5"}),
    ORDER_ID(new String[]{"orderId"}),
    PHYSICAL_ORDER_ID(new String[]{"physicalOrderId"}),
    PURCHASE_DATE(new String[]{"purchaseDate"}),
    AUDIO_UPGRADE_DATE(new String[]{"audioUpgradeDate"}),
    PURCHASED(new String[]{"purchased"}),
    UPLOADED(new String[]{"uploaded"}),
    INSTANT_IMPORT(new String[]{"instantImport"}),
    TITLE(new String[]{"title"}),
    RATING(new String[]{"rating"}),
    TRACK_ASSET_TYPE(new String[]{"assetType"}),
    TRACK_ARTIST_NAME(new String[]{"artistName"}),
    TRACK_ARTIST_ASIN(new String[]{"artistAsin"}),
    TRACK_CONTRIBUTORS(new String[]{"contributors"}),
    TRACK_NUM(new String[]{"trackNum"}),
    TRACK_DISC_NUM(new String[]{"discNum"}),
    TRACK_PRIMARY_GENRE(new String[]{"primaryGenre"}),
    TRACK_DURATION(new String[]{"duration"}),
    BITRATE(new String[]{"bitrate"}),
    TRACK_COMPOSER(new String[]{"composer"}),
    TRACK_SONG_WRITER(new String[]{"songWriter"}),
    TRACK_PERFORMER(new String[]{"performer"}),
    TRACK_LYRICIST(new String[]{"lyricist"}),
    TRACK_PUBLISHER(new String[]{"publisher"}),
    STATUS(new String[]{"status"}),
    ERROR_CODE(new String[]{"errorCode", "trackStatus"}),
    PRIME_STATUS(new String[]{"primeStatus"}),
    HAWKFIRE_STATUS(new String[]{"isMusicSubscription"}),
    ALBUM_NAME(new String[]{"albumName"}),
    ALBUM_ASIN(new String[]{"albumAsin"}),
    ALBUM_ARTIST_NAME(new String[]{"albumArtistName"}),
    ALBUM_ARTIST_ASIN(new String[]{"albumArtistAsin"}),
    ALBUM_CONTRIBUTORS(new String[]{"albumContributors"}),
    ALBUM_RATING(new String[]{"albumRating"}),
    ALBUM_PRIMARY_GENRE(new String[]{"albumPrimaryGenre"}),
    ALBUM_RELEASE_DATE(new String[]{"albumReleaseDate"}),
    SORT_TITLE(new String[]{"sortTitle"}),
    SORT_TRACK_ARTIST_NAME(new String[]{"sortArtistName"}),
    SORT_ALBUM_NAME(new String[]{"sortAlbumName"}),
    SORT_ALBUM_ARTIST_NAME(new String[]{"sortAlbumArtistName"}),
    PARENTAL_CONTROLS(new String[]{"parentalControls"}),
    ASSET_ELIGIBILITY(new String[]{"assetEligibility"}),
    INTERNAL_TAGS(new String[]{"internalTags"}),
    ELIGIBILITY(new String[]{"eligibility"}),
    ACTOR_ID(new String[]{"profileId"}),
    UNRECOGNIZED_ACTOR(new String[]{"unrecognized"});

    private final String[] mColumnNames;
    /**
     * Null until rebuildIndex runs, and still null afterwards when none of the names appears in
     * the header.
     */
    private Integer mColumnIndex;

    CSV_1_0(final String[] names) {
        mColumnNames = names;
    }

    public Integer getColumnIndex() {
        return mColumnIndex;
    }

    /**
     * Scans every header cell, and the break only leaves the inner loop, so the last matching cell
     * wins. For example, header {"name","x","fileName"} gives FILE_NAME index 2.
     */
    private void findColumnIndex(final String[] csvHeader) {
        Integer columnIndex = null;
        for (int i = 0; i < csvHeader.length; ++i) {
            for (final String name : mColumnNames) {
                // A null header cell would throw NullPointerException here.
                if (csvHeader[i].equals(name)) {
                    columnIndex = i;
                    break;
                }
            }
        }
        mColumnIndex = columnIndex;
    }

    /**
     * Finds column indexes in the CSV header line
     * @param csvHeader - first line in the CSV file
     */
    public static void rebuildIndex(final String[] csvHeader) {
        // Rebuilds every constant, so fields absent from a new header are reset to null rather
        // than keeping an old index.
        for (final CSV_1_0 column : values()) {
            column.findColumnIndex(csvHeader);
        }
    }
}
