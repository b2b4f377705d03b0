package com.amazon.music.browse.artist;

import com.amazon.music.browse.DataType;
import com.amazon.musicensembleservice.ArtistDetailsMetadataType;

/**
 * Builds the item types of an artist details request.
 */
final class ArtistDetailsRequestHelper {

    private ArtistDetailsRequestHelper() {
    }

    /**
     * One item type: count items of the data type, from the next token (null for the first page),
     * in the given order (null for the service's).
     */
    static ArtistDetailsMetadataType createArtistDetailsMetadataType(final DataType dataType,
                                                                     final String nextToken,
                                                                     final int count,
                                                                     final SortBy sortBy) {
        final ArtistDetailsMetadataType type = new ArtistDetailsMetadataType();
        type.setMetadataType(dataType.getValue());
        type.setNextToken(nextToken);
        type.setCount(count);
        type.setSortBy(sortBy == null ? null : sortBy.getValue());
        return type;
    }
}
