/*
 * Holds one row of the pre-Unity track table, read by column position from a cursor whose
 * projection is FIRE_SOURCE_COLUMNS, so the constructor's indices and that array must stay in the
 * same order. The stored ownership and prime status codes feed the ownership, library and prime
 * checks. Those checks, together with asin and the luid prefix, decide whether the track is
 * sideloaded, uploaded to the cloud or a catalog track. toString prints every field plus these
 * derived flags for logging.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.database.Cursor;

import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;

class PreUnityTrack {

    final String luid;
    final String asin;
    final String albumAsin;
    final String artistAsin;
    final String title;
    final String sortTitle;
    final String album;
    final String sortAlbum;
    final int albumId;
    final int albumArtId;
    final String albumArtist;
    final String sortAlbumArtist;
    final int albumArtistId;
    final String artist;
    final String sortArtist;
    final int artistId;
    final int trackNum;
    final int discNum;
    final long dateCreated;
    final String extension;
    final int size;
    final int duration;
    final int bookmark;
    final int isPodcast;
    final int matchHash;
    final String marketplace;
    final int lyricsState;
    final int status;
    final int primeStatus;
    final int ownershipStatus;
    final String genre;
    final int genreId;
    final int source;
    final int downloadState;
    final int luidHash;
    final String localUri;

    /**
     * Projection for the old track query: position i here is the cursor index the constructor
     * reads, for example index 18 is date_created, read as a long. Reordering, inserting or
     * removing a name shifts every later field unless the constructor changes to match.
     */
    static final String[] FIRE_SOURCE_COLUMNS =
            {"luid",
                    "asin",
                    "album_asin",
                    "artist_asin",
                    "title",
                    "sort_title",
                    "album",
                    "sort_album",
                    "album_id",
                    "album_art_id",
                    "album_artist",
                    "sort_album_artist",
                    "album_artist_id",
                    "artist",
                    "sort_artist",
                    "artist_id",
                    "track_num",
                    "disc_num",
                    "date_created",
                    "extension",
                    "size",
                    "duration",
                    "bookmark",
                    "is_podcast",
                    "match_hash",
                    "marketplace",
                    "lyrics_state",
                    "status",
                    "prime_status",
                    "ownership_status",
                    "genre",
                    "genre_id",
                    "source",
                    "download_state",
                    "luid_hash",
                    "local_uri"};

    /**
     * Reads the row the cursor currently points at, purely by index, so the cursor must be
     * positioned on a row and must come from a query using FIRE_SOURCE_COLUMNS. No column names
     * are checked, so a different projection fills the fields silently with the wrong values.
     */
    public PreUnityTrack(Cursor cursor) {
        luid = cursor.getString(0);
        asin = cursor.getString(1);
        albumAsin = cursor.getString(2);
        artistAsin = cursor.getString(3);
        title = cursor.getString(4);
        sortTitle = cursor.getString(5);
        album = cursor.getString(6);
        sortAlbum = cursor.getString(7);
        albumId = cursor.getInt(8);
        albumArtId = cursor.getInt(9);
        albumArtist = cursor.getString(10);
        sortAlbumArtist = cursor.getString(11);
        albumArtistId = cursor.getInt(12);
        artist = cursor.getString(13);
        sortArtist = cursor.getString(14);
        artistId = cursor.getInt(15);
        trackNum = cursor.getInt(16);
        discNum = cursor.getInt(17);
        // date_created is the only column read as a long; every other numeric column is read as an
        // int.
        dateCreated = cursor.getLong(18);
        extension = cursor.getString(19);
        size = cursor.getInt(20);
        duration = cursor.getInt(21);
        bookmark = cursor.getInt(22);
        isPodcast = cursor.getInt(23);
        matchHash = cursor.getInt(24);
        marketplace = cursor.getString(25);
        lyricsState = cursor.getInt(26);
        status = cursor.getInt(27);
        primeStatus = cursor.getInt(28);
        ownershipStatus = cursor.getInt(29);
        genre = cursor.getString(30);
        genreId = cursor.getInt(31);
        source = cursor.getInt(32);
        downloadState = cursor.getInt(33);
        luidHash = cursor.getInt(34);
        localUri = cursor.getString(35);
    }

    @Override
    public String toString() {
        // The flags at the end are computed on each call from ownershipStatus, primeStatus, asin
        // and luid, so the text shows how the track is classified as well as its raw values.
        return "Track{" +
                "luid='" + luid + '\'' +
                ", asin='" + asin + '\'' +
                ", albumAsin='" + albumAsin + '\'' +
                ", artistAsin='" + artistAsin + '\'' +
                ", title='" + title + '\'' +
                ", sortTitle='" + sortTitle + '\'' +
                ", album='" + album + '\'' +
                ", sortAlbum='" + sortAlbum + '\'' +
                ", albumId=" + albumId +
                ", albumArtId=" + albumArtId +
                ", albumArtist='" + albumArtist + '\'' +
                ", sortAlbumArtist='" + sortAlbumArtist + '\'' +
                ", albumArtistId=" + albumArtistId +
                ", artist='" + artist + '\'' +
                ", sortArtist='" + sortArtist + '\'' +
                ", artistId=" + artistId +
                ", trackNum=" + trackNum +
                ", discNum=" + discNum +
                ", dateCreated=" + dateCreated +
                ", extension='" + extension + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", bookmark=" + bookmark +
                ", isPodcast=" + isPodcast +
                ", matchHash=" + matchHash +
                ", marketplace='" + marketplace + '\'' +
                ", lyricsState=" + lyricsState +
                ", status=" + status +
                ", primeStatus=" + primeStatus +
                ", ownershipStatus=" + ownershipStatus +
                ", genre='" + genre + '\'' +
                ", genreId=" + genreId +
                ", source=" + source +
                ", downloadState=" + downloadState +
                ", luidHash=" + luidHash +
                ", localUri='" + localUri + '\'' +
                ", isOwned: " + isOwned() +
                ", isInLibrary: " + isInLibrary() +
                ", isCatalogTrack: " + isCatalogTrack() +
                ", isUploadedToCloud: " + isUploadedToCloud() +
                ", isSideloaded: " + isSideloaded() +
                '}';
    }

    /**
     * @return true if this track is sideloaded (from local device)
     */
    public boolean isSideloaded() {
        // Both conditions are needed: a track with any asin is never sideloaded, even with a
        // local- luid. luid is only dereferenced when asin is null, so it must be non-null in that
        // case.
        return (this.asin == null) && (luid.startsWith("local-"));
    }

    /**
     * Returns true if this is a cloud track claimed by the user
     */
    public boolean isUploadedToCloud() {
        // Owned tracks with a local- luid are excluded, so an owned track cannot be both uploaded
        // and sideloaded by luid alone. luid must be non-null whenever the track is owned.
        return this.isOwned() && !luid.startsWith("local-");
    }

    /**
     * Returns true if this is a catalog (streamable) track
     */
    public boolean isCatalogTrack() {
        // Example: asin present, ownership status not owned but in the library, not prime gives
        // true. The same asin with owned status gives false whatever the prime status is.
        return asin != null && !isOwned() && (isInLibrary() || isPrime());
    }

    public boolean isOwned() {
        // Maps the stored int through ContentOwnershipStatus.fromValue on every call; nothing is
        // cached.
        return ContentOwnershipStatus.fromValue(ownershipStatus).isOwned();
    }

    public boolean isInLibrary() {
        return ContentOwnershipStatus.fromValue(ownershipStatus).isInLibrary();
    }

    public boolean isPrime() {
        // Uses primeStatus, not ownershipStatus, so prime availability is independent of
        // ownership.
        return ContentCatalogStatus.fromValue(primeStatus).isPrime();
    }

}
