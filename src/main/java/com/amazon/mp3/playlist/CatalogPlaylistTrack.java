/*
 * Holds the metadata of one catalog playlist track and moves it between four forms: a service JSON
 * object (fromJSON), a CatalogTrackMetadata model (fromCatalogTrackMetadata), a database row read
 * through a Cursor (fromCursor), and ContentValues for writing a row (toContentValues). Each
 * factory starts from an empty instance and fills it through the setters, so every path stores its
 * values the same way. Catalog status is never stored on its own: setCatalogStatus turns a status
 * into tiers, and setCatalogStatusTiers derives the stored status from those tiers and the current
 * asset type. For a video track to be classified as video, the asset type must therefore be set
 * before the tiers. Asset qualities are stored as JSON text through Gson.
 */
package com.amazon.mp3.playlist;

import android.content.ContentValues;
import android.database.Cursor;

import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.EligibilityConverterUtil;
import com.amazon.mp3.util.MatchHashUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.models.AssetQuality;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;
import com.amazon.musicplaylist.model.Artist;
import com.amazon.musicplaylist.model.CatalogTrackMetadata;
import com.amazon.musicplaylist.model.Image;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain mutable holder with a no-argument constructor; the setters do no validation, so the
 * factories decide which values are required, and toContentValues relies on the asin, the catalog
 * status and the tiers already being set.
 */
public class CatalogPlaylistTrack {
    /**
     * The TypeToken keeps the generic element type at runtime, so Gson writes and reads the list
     * as AssetQuality objects rather than untyped maps; getAssetQualitiesString and
     * getAssetQualityFromJson both use it.
     */
    private static final Type listType = new TypeToken<List<AssetQuality>>() {}.getType();
    /**
     * Columns a caller can request for a cursor that is later passed to fromCursor; fromCursor
     * skips any column the cursor lacks, so with this projection track_num, asset_qualities,
     * asset_type, is_exclusion_tagged, playmode_eligibility and catalog_status_tiers keep their
     * defaults and the asset type falls back to AUDIO.
     */
    public static final String[] DEFAULT_PROJECTION = new String[]{"asin", "title", "duration", "album_art_url_thumbnail", "album_art_url_large", "artist", "artist_asin", "album", "album_asin", "album_artist", "album_artist_asin", "genre", "catalog_status", "fileSizeKilobytes", "match_hash", "lyrics_state", "artwork_id", "track_source", "is_explicit", "content_encoding", "lyrics_state"};
    /**
     * Raw lyrics state text from the lyrics_state column; only hasLyrics interprets it.
     */
    private String lyricsState;
    private boolean mExclusionTagged;
    private String mThumbnailAlbumArtUrl;
    /**
     * Track source code written to track_source; the JSON parser sets it to 0.
     */
    private int mSource;
    private int mDurationSeconds;
    private String mAlbumArtistName;
    private String mAlbumArtistAsin;
    private String mArtistName;
    private String mArtistAsin;
    private String mGenre;
    /**
     * Both model factories derive it from the ASIN's String.hashCode; toContentValues recomputes
     * it from the ASIN instead of reading this field.
     */
    private long mArtworkId;
    private String mAsin;
    private String mTitle;
    private String mLargeAlbumArtUrl;
    private String mAlbumAsin;
    private int mTrackNumber;
    private String mAlbumName;
    /**
     * Never assigned directly; setCatalogStatusTiers recomputes it every time the tiers change.
     */
    private ContentCatalogStatus mCatalogStatus;
    private CatalogStatusTiers mCatalogStatusTiers;
    /**
     * Filled only by fromCursor; toContentValues writes a freshly computed hash instead of this
     * value.
     */
    private long mMatchHash;
    private List<ContentEncoding> mContentEncoding;
    /**
     * Size in kilobytes, matching the fileSizeKilobytes key and column.
     */
    private int mFileSize;
    private boolean mIsExplicit;
    private List<AssetQuality> mAssetQualities;
    /**
     * Read by setCatalogStatusTiers to decide whether the status is derived as video; null counts
     * as not video.
     */
    private PrimePlaylistTracksTable.AssetType mAssetType;
    /**
     * Written to the row only when non-null.
     */
    private PlaymodeEligibility mPlaymodeEligibility;

    public void setArtworkId(long artworkId) {
        this.mArtworkId = artworkId;
    }

    public void setLyricsState(final String lyricsState) {
        this.lyricsState = lyricsState;
    }

    /**
     * Converts the stored text with LyricsStatus.fromString on every call and returns true only
     * when it maps to AVAILABLE; any other state counts as no lyrics.
     */
    public boolean hasLyrics() {
        return LyricsStatus.fromString(this.lyricsState) == LyricsStatus.AVAILABLE;
    }

    public int getSource() {
        return this.mSource;
    }

    public void setSource(int source) {
        this.mSource = source;
    }

    public String getAsin() {
        return this.mAsin;
    }

    public void setAsin(String asin) {
        this.mAsin = asin;
    }

    public int getTrackNumber() {
        return this.mTrackNumber;
    }

    public void setTrackNumber(int trackNumber) {
        this.mTrackNumber = trackNumber;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getAlbumName() {
        return this.mAlbumName;
    }

    public void setAlbumName(String albumName) {
        this.mAlbumName = albumName;
    }

    public String getAlbumAsin() {
        return this.mAlbumAsin;
    }

    public void setAlbumAsin(String albumAsin) {
        this.mAlbumAsin = albumAsin;
    }

    public String getAlbumArtistAsin() {
        return this.mAlbumArtistAsin;
    }

    public void setAlbumArtistAsin(String albumArtistAsin) {
        this.mAlbumArtistAsin = albumArtistAsin;
    }

    public String getAlbumArtistName() {
        return this.mAlbumArtistName;
    }

    public void setAlbumArtistName(String albumArtistName) {
        this.mAlbumArtistName = albumArtistName;
    }

    public String getGenre() {
        return this.mGenre;
    }

    public void setGenre(String genre) {
        this.mGenre = genre;
    }

    public String getArtistName() {
        return this.mArtistName;
    }

    public void setArtistName(String artistName) {
        this.mArtistName = artistName;
    }

    public String getArtistAsin() {
        return this.mArtistAsin;
    }

    public void setArtistAsin(String artistAsin) {
        this.mArtistAsin = artistAsin;
    }

    public int getDurationSeconds() {
        return this.mDurationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.mDurationSeconds = durationSeconds;
    }

    public String getThumbnailAlbumArtUrl() {
        return this.mThumbnailAlbumArtUrl;
    }

    public void setThumbnailAlbumArtUrl(String thumbnailAlbumArtUrl) {
        this.mThumbnailAlbumArtUrl = thumbnailAlbumArtUrl;
    }

    public String getLargeAlbumArtUrl() {
        return this.mLargeAlbumArtUrl;
    }

    public void setLargeAlbumArtUrl(String largeAlbumArtUrl) {
        this.mLargeAlbumArtUrl = largeAlbumArtUrl;
    }

    /**
     * The status is used only as a source of supported tiers, and the setCatalogStatusTiers call
     * derives the stored status from them. On a fresh instance the tiers are null, so the status's
     * tiers are applied. Once tiers flagged as sonic rush or free exist, this call has no effect.
     */
    public void setCatalogStatus(ContentCatalogStatus contentCatalogStatus) {
        // Tiers already marked as sonic rush or free are kept as they are
        if (this.mCatalogStatusTiers == null || (!this.mCatalogStatusTiers.isSonicRush() && !this.mCatalogStatusTiers.isFree())) {
            setCatalogStatusTiers(CatalogStatusTiers.CREATOR.from(contentCatalogStatus.getSupportedTiers()));
        }
    }

    public ContentCatalogStatus getCatalogStatus() {
        return this.mCatalogStatus;
    }

    public void setFileSize(int fileSize) {
        this.mFileSize = fileSize;
    }

    public int getFileSize() {
        return this.mFileSize;
    }

    public void setIsExplicit(boolean isExplicit) {
        this.mIsExplicit = isExplicit;
    }

    public boolean isExplicit() {
        return this.mIsExplicit;
    }

    public List<ContentEncoding> getContentEncoding() {
        return this.mContentEncoding;
    }

    public void setContentEncoding(final List<ContentEncoding> contentEncoding) {
        this.mContentEncoding = contentEncoding;
    }

    public List<AssetQuality> getAssetQualities() {
        return this.mAssetQualities;
    }

    public void setAssetQualities(final List<AssetQuality> assetQualities) {
        this.mAssetQualities = assetQualities;
    }

    public PrimePlaylistTracksTable.AssetType getAssetType() {
        return this.mAssetType;
    }

    public void setAssetType(final PrimePlaylistTracksTable.AssetType assetType) {
        this.mAssetType = assetType;
    }

    public boolean isExclusionTagged() {
        return this.mExclusionTagged;
    }

    public void setIsExclusionTagged(boolean exclusionTagged) {
        this.mExclusionTagged = exclusionTagged;
    }

    public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
        this.mPlaymodeEligibility = playmodeEligibility;
    }

    /**
     * Replaces the tiers and at once rebuilds mCatalogStatus from them, passing false and whether
     * the asset type is VIDEO. The asset type is read now, so calling setAssetType later does not
     * update the status.
     */
    public void setCatalogStatusTiers(CatalogStatusTiers catalogStatusTiers) {
        this.mCatalogStatusTiers = catalogStatusTiers;
        this.mCatalogStatus = ContentCatalogStatus.fromValues(catalogStatusTiers, false, PrimePlaylistTracksTable.AssetType.VIDEO.equals(this.mAssetType));
    }

    /**
     * order is the track's position in its list and becomes the track number when the JSON gives
     * none; a JSONException is thrown when a required key is missing or has the wrong type.
     */
    public static CatalogPlaylistTrack fromJSON(JSONObject object, int order) throws JSONException {
        CatalogPlaylistTrack catalogPlaylistTrack = new CatalogPlaylistTrack();
        catalogPlaylistTrack.parseTrackMetadata(object, order);
        return catalogPlaylistTrack;
    }

    /**
     * Keys read with getX (metadata, asin, albumName, albumAsin, albumArtists, title,
     * durationSeconds, fileSizeKilobytes, artists, prime, musicSubscription) throw when absent;
     * keys read with optX or guarded by has are optional and keep their defaults.
     */
    private void parseTrackMetadata(JSONObject object, int order) throws JSONException {
        JSONObject metadata = object.getJSONObject("metadata");
        // Fall back to the position in the list when no track number is given
        int trackNumber = object.optInt("trackNumber");
        // optInt returns 0 when the key is missing or cannot be read as a number, so 0 means
        // absent: with no trackNumber and order 4 the track number becomes 4.
        if (trackNumber == 0) {
            trackNumber = order;
        }
        setTrackNumber(trackNumber);
        String asin = metadata.getString("asin");
        setAsin(asin);
        // The artwork id is the ASIN's String.hashCode widened to long, so equal ASINs always
        // share an id.
        setArtworkId(asin.hashCode());
        setAlbumName(metadata.getString("albumName"));
        setAlbumAsin(metadata.getString("albumAsin"));
        // A missing contentEncoding leaves the field null; when present, all entries are collected
        // as strings and decoded together.
        JSONArray contentEncodingArray = metadata.optJSONArray("contentEncoding");
        if (contentEncodingArray != null) {
            List<String> encodings = new ArrayList<>();
            for (int index = 0; index < contentEncodingArray.length(); index++) {
                encodings.add(contentEncodingArray.getString(index));
            }
            setContentEncoding(ContentEncodingDecoder.loadFrom(encodings));
        }
        JSONArray albumArtists = metadata.getJSONArray("albumArtists");
        // Only the first album artist is kept; an empty array leaves both album-artist fields
        // null.
        if (albumArtists.length() > 0) {
            JSONObject albumArtist = albumArtists.getJSONObject(0);
            setAlbumArtistName(albumArtist.getString("name"));
            setAlbumArtistAsin(albumArtist.getString("digitalAsin"));
        }
        if (metadata.has("primaryGenre")) {
            setGenre(metadata.getString("primaryGenre"));
        } else {
            // An absent primaryGenre stores the literal UNKNOWN_GENRE rather than null.
            setGenre("UNKNOWN_GENRE");
        }
        setTitle(metadata.getString("title"));
        setDurationSeconds(metadata.getInt("durationSeconds"));
        // The single art URL fills both the thumbnail and the large field; without albumArt both
        // stay null.
        JSONObject albumArt = metadata.optJSONObject("albumArt");
        if (albumArt != null) {
            setThumbnailAlbumArtUrl(albumArt.getString("url"));
            setLargeAlbumArtUrl(albumArt.getString("url"));
        }
        setFileSize(metadata.getInt("fileSizeKilobytes"));
        setSource(0);
        // As with album artists, only the first artist is kept and an empty array leaves both
        // fields null.
        JSONArray artists = metadata.getJSONArray("artists");
        if (artists.length() > 0) {
            JSONObject artist = artists.getJSONObject(0);
            setArtistName(artist.getString("name"));
            setArtistAsin(artist.getString("digitalAsin"));
        }
        boolean prime = metadata.getBoolean("prime");
        boolean musicSubscription = metadata.getBoolean("musicSubscription");
        // These four flags default to false when absent, unlike prime and musicSubscription, which
        // must be present.
        boolean free = metadata.optBoolean("free", false);
        boolean freeOnDemandPlayable = metadata.optBoolean("freeOnDemandPlayable", false);
        boolean sonicRush = metadata.optBoolean("sonicRush", false);
        boolean sonicRushOnDemandPlayable = metadata.optBoolean("sonicRushOnDemandPlayable", false);
        // Precedence is prime, then sonic rush, then subscription, else previously catalog; for
        // example prime false, sonicRush true and musicSubscription true picks SONIC_RUSH. The
        // setCatalogStatusTiers call after this chain then replaces the tiers it produced and
        // derives the status again from all six flags.
        if (prime) {
            setCatalogStatus(ContentCatalogStatus.PRIME);
        } else if (sonicRush) {
            setCatalogStatus(ContentCatalogStatus.SONIC_RUSH);
        } else if (musicSubscription) {
            setCatalogStatus(ContentCatalogStatus.HAWKFIRE);
        } else {
            setCatalogStatus(ContentCatalogStatus.PREVIOUSLY_CATALOG);
        }
        setCatalogStatusTiers(new CatalogStatusTiers(prime, musicSubscription, free, freeOnDemandPlayable, sonicRush, sonicRushOnDemandPlayable));
        // Without parentalControls the explicit flag keeps its default of false.
        JSONObject parentalControls = metadata.optJSONObject("parentalControls");
        if (parentalControls != null) {
            setIsExplicit(parentalControls.optBoolean("hasExplicitLanguage", false));
        }
    }

    /**
     * Fills the same fields as the JSON path from a typed model, without the track-number
     * fallback. It calls methods on the results of getAsin, getDurationSeconds, getAlbumArtists,
     * getArtists and getParentalControls without null checks, so those must be non-null. The
     * source stays at its default of 0.
     */
    public static CatalogPlaylistTrack fromCatalogTrackMetadata(CatalogTrackMetadata catalogTrackMetadata) {
        CatalogPlaylistTrack catalogPlaylistTrack = new CatalogPlaylistTrack();
        catalogPlaylistTrack.setTrackNumber(catalogTrackMetadata.getTrackNum());
        catalogPlaylistTrack.setAsin(catalogTrackMetadata.getAsin());
        catalogPlaylistTrack.setArtworkId(catalogTrackMetadata.getAsin().hashCode());
        catalogPlaylistTrack.setAlbumName(catalogTrackMetadata.getAlbumName());
        catalogPlaylistTrack.setAlbumAsin(catalogTrackMetadata.getAlbumAsin());
        catalogPlaylistTrack.setContentEncoding(ContentEncodingDecoder.loadFrom(catalogTrackMetadata.getContentEncoding()));
        List<Artist> albumArtists = catalogTrackMetadata.getAlbumArtists();
        if (albumArtists.size() > 0) {
            Artist artist = albumArtists.get(0);
            catalogPlaylistTrack.setAlbumArtistName(artist.getName());
            catalogPlaylistTrack.setAlbumArtistAsin(artist.getDigitalAsin());
        }
        // Same genre fallback as the JSON path: a null genre is stored as UNKNOWN_GENRE.
        if (catalogTrackMetadata.getPrimaryGenre() != null) {
            catalogPlaylistTrack.setGenre(catalogTrackMetadata.getPrimaryGenre());
        } else {
            catalogPlaylistTrack.setGenre("UNKNOWN_GENRE");
        }
        catalogPlaylistTrack.setTitle(catalogTrackMetadata.getTitle());
        catalogPlaylistTrack.setDurationSeconds(catalogTrackMetadata.getDurationSeconds().intValue());
        Image albumArt = catalogTrackMetadata.getAlbumArt();
        if (albumArt != null) {
            catalogPlaylistTrack.setThumbnailAlbumArtUrl(albumArt.getUrl());
            catalogPlaylistTrack.setLargeAlbumArtUrl(albumArt.getUrl());
        }
        catalogPlaylistTrack.setFileSize(catalogTrackMetadata.getFileSizeKilobytes());
        List<Artist> artists = catalogTrackMetadata.getArtists();
        if (artists.size() > 0) {
            Artist artist2 = artists.get(0);
            catalogPlaylistTrack.setArtistName(artist2.getName());
            catalogPlaylistTrack.setArtistAsin(artist2.getDigitalAsin());
        }
        boolean isPrime = catalogTrackMetadata.isPrime();
        boolean isMusicSubscription = catalogTrackMetadata.isMusicSubscription();
        boolean isFree = catalogTrackMetadata.isFree();
        boolean isFreeOnDemandPlayable = catalogTrackMetadata.isFreeOnDemandPlayable();
        boolean isPrime2 = catalogTrackMetadata.isPrime();
        if (isPrime) {
            catalogPlaylistTrack.setCatalogStatus(ContentCatalogStatus.PRIME);
        } else if (isPrime2) {
            catalogPlaylistTrack.setCatalogStatus(ContentCatalogStatus.SONIC_RUSH);
        } else if (isMusicSubscription) {
            catalogPlaylistTrack.setCatalogStatus(ContentCatalogStatus.HAWKFIRE);
        } else {
            catalogPlaylistTrack.setCatalogStatus(ContentCatalogStatus.PREVIOUSLY_CATALOG);
        }
        // As in the JSON path, these tiers replace the ones setCatalogStatus produced and derive
        // the stored status again.
        catalogPlaylistTrack.setCatalogStatusTiers(new CatalogStatusTiers(isPrime, isMusicSubscription, isFree, isFreeOnDemandPlayable, isPrime2, false));
        catalogPlaylistTrack.setIsExplicit(catalogTrackMetadata.getParentalControls().isHasExplicitLanguage());
        return catalogPlaylistTrack;
    }

    /**
     * asin.hashCode(), getCatalogStatus().getValue() and mCatalogStatusTiers.serialize() are
     * called without null checks, so the ASIN, the status and the tiers must be set before this is
     * called.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        String asin = getAsin();
        contentValues.put("asin", asin);
        // Recomputed from the ASIN, so the stored artwork_id always matches the one the factories
        // derive.
        contentValues.put("artwork_id", Integer.valueOf(asin.hashCode()));
        contentValues.put("title", getTitle());
        // The normalized title is stored as sort_title and is also used as input to the match hash
        // below.
        String normalizeTrackName = StringUtil.normalizeTrackName(getTitle());
        contentValues.put("sort_title", normalizeTrackName);
        contentValues.put("duration", Integer.valueOf(getDurationSeconds()));
        contentValues.put("album_art_url_thumbnail", getThumbnailAlbumArtUrl());
        contentValues.put("album_art_url_large", getLargeAlbumArtUrl());
        String artistName = getArtistName();
        contentValues.put("artist", artistName);
        contentValues.put("artist_asin", getArtistAsin());
        contentValues.put("album", getAlbumName());
        contentValues.put("album_asin", getAlbumAsin());
        contentValues.put("album_artist", getAlbumArtistName());
        contentValues.put("album_artist_asin", getAlbumArtistAsin());
        contentValues.put("genre", getGenre());
        contentValues.put("catalog_status", Integer.valueOf(getCatalogStatus().getValue()));
        contentValues.put("track_source", Integer.valueOf(getSource()));
        // The hash combines the normalized title, the normalized artist name (null when there is
        // no artist) and the ASIN, and it is recomputed on every call.
        contentValues.put("match_hash", Long.valueOf(MatchHashUtil.generatePrimePlaylistTrackMatchHash(normalizeTrackName, artistName != null ? StringUtil.normalizeArtistName(artistName) : null, asin)));
        contentValues.put("fileSizeKilobytes", Integer.valueOf(getFileSize()));
        contentValues.put("track_num", Integer.valueOf(getTrackNumber()));
        contentValues.put("is_explicit", Integer.valueOf(isExplicit() ? 1 : 0));
        // Stored as text that fromCursor decodes back with stringtoContentEncoding.
        contentValues.put("content_encoding", ContentEncodingDecoder.contentEncodingToString(getContentEncoding()));
        // Optional columns are added only when their field is non-null; a key missing from
        // ContentValues leaves that column untouched on update and at its default on insert. An
        // empty quality list is still written, as null, because getAssetQualitiesString returns
        // null for it.
        if (this.mAssetQualities != null) {
            contentValues.put("asset_qualities", getAssetQualitiesString(this.mAssetQualities));
        }
        if (this.mAssetType != null) {
            contentValues.put("asset_type", this.mAssetType.toString());
        }
        contentValues.put("is_exclusion_tagged", Integer.valueOf(isExclusionTagged() ? 1 : 0));
        if (this.mPlaymodeEligibility != null) {
            contentValues.put("playmode_eligibility", PlaymodeEligibility.Companion.getPlaymodeEligibilityString(this.mPlaymodeEligibility));
        }
        // Integer form that fromCursor turns back into tiers with
        // CatalogStatusTiers.CREATOR.deserialize.
        contentValues.put("catalog_status_tiers", Integer.valueOf(this.mCatalogStatusTiers.serialize()));
        return contentValues;
    }

    /**
     * Reads the cursor's current row without moving it. getColumnIndex returns -1 for a column the
     * cursor lacks, and that field keeps its default. The order matters: catalog_status is applied
     * first, then the asset type, then catalog_status_tiers, so the final derived status sees the
     * asset type.
     */
    public static CatalogPlaylistTrack fromCursor(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex("asin");
        int columnIndex2 = cursor.getColumnIndex("title");
        int columnIndex3 = cursor.getColumnIndex("duration");
        int columnIndex4 = cursor.getColumnIndex("album_art_url_thumbnail");
        int columnIndex5 = cursor.getColumnIndex("album_art_url_large");
        int columnIndex6 = cursor.getColumnIndex("artist");
        int columnIndex7 = cursor.getColumnIndex("artist_asin");
        int columnIndex8 = cursor.getColumnIndex("album");
        int columnIndex9 = cursor.getColumnIndex("album_asin");
        int columnIndex10 = cursor.getColumnIndex("album_artist");
        int columnIndex11 = cursor.getColumnIndex("album_artist_asin");
        int columnIndex12 = cursor.getColumnIndex("genre");
        int columnIndex13 = cursor.getColumnIndex("catalog_status");
        int columnIndex14 = cursor.getColumnIndex("match_hash");
        int columnIndex15 = cursor.getColumnIndex("track_num");
        int columnIndex16 = cursor.getColumnIndex("artwork_id");
        int columnIndex17 = cursor.getColumnIndex("track_source");
        int columnIndex18 = cursor.getColumnIndex("is_explicit");
        int columnIndex19 = cursor.getColumnIndex("content_encoding");
        int columnIndex20 = cursor.getColumnIndex("asset_qualities");
        int columnIndex21 = cursor.getColumnIndex("asset_type");
        int columnIndex22 = cursor.getColumnIndex("lyrics_state");
        int columnIndex23 = cursor.getColumnIndex("is_exclusion_tagged");
        int columnIndex24 = cursor.getColumnIndex("playmode_eligibility");
        int columnIndex25 = cursor.getColumnIndex("catalog_status_tiers");
        CatalogPlaylistTrack catalogPlaylistTrack = new CatalogPlaylistTrack();
        if (columnIndex16 != -1) {
            catalogPlaylistTrack.setArtworkId(cursor.getInt(columnIndex16));
        }
        if (columnIndex22 != -1) {
            catalogPlaylistTrack.setLyricsState(cursor.getString(columnIndex22));
        }
        if (columnIndex14 != -1) {
            // Assigned directly because the class has no setter for the match hash.
            catalogPlaylistTrack.mMatchHash = cursor.getLong(columnIndex14);
        }
        if (columnIndex != -1) {
            catalogPlaylistTrack.setAsin(cursor.getString(columnIndex));
        }
        if (columnIndex2 != -1) {
            catalogPlaylistTrack.setTitle(cursor.getString(columnIndex2));
        }
        if (columnIndex3 != -1) {
            catalogPlaylistTrack.setDurationSeconds(cursor.getInt(columnIndex3));
        }
        if (columnIndex4 != -1) {
            catalogPlaylistTrack.setThumbnailAlbumArtUrl(cursor.getString(columnIndex4));
        }
        if (columnIndex5 != -1) {
            catalogPlaylistTrack.setLargeAlbumArtUrl(cursor.getString(columnIndex5));
        }
        if (columnIndex6 != -1) {
            catalogPlaylistTrack.setArtistName(cursor.getString(columnIndex6));
        }
        if (columnIndex7 != -1) {
            catalogPlaylistTrack.setArtistAsin(cursor.getString(columnIndex7));
        }
        if (columnIndex8 != -1) {
            catalogPlaylistTrack.setAlbumName(cursor.getString(columnIndex8));
        }
        if (columnIndex9 != -1) {
            catalogPlaylistTrack.setAlbumAsin(cursor.getString(columnIndex9));
        }
        if (columnIndex10 != -1) {
            catalogPlaylistTrack.setAlbumArtistName(cursor.getString(columnIndex10));
        }
        if (columnIndex11 != -1) {
            catalogPlaylistTrack.setAlbumArtistAsin(cursor.getString(columnIndex11));
        }
        if (columnIndex12 != -1) {
            catalogPlaylistTrack.setGenre(cursor.getString(columnIndex12));
        }
        if (columnIndex13 != -1) {
            // Goes through setCatalogStatus, so the tiers come from the status's supported tiers.
            // The asset type is still unset at this point, so the derived status is not treated as
            // video unless catalog_status_tiers below replaces it.
            catalogPlaylistTrack.setCatalogStatus(ContentCatalogStatus.fromValue(cursor.getInt(columnIndex13)));
        }
        if (columnIndex15 != -1) {
            catalogPlaylistTrack.setTrackNumber(cursor.getInt(columnIndex15));
        }
        if (columnIndex17 != -1) {
            catalogPlaylistTrack.setSource(cursor.getInt(columnIndex17));
        }
        if (columnIndex18 != -1) {
            // Only the stored value 1 counts as explicit; any other number gives false.
            catalogPlaylistTrack.setIsExplicit(cursor.getInt(columnIndex18) == 1);
        }
        if (columnIndex19 != -1) {
            catalogPlaylistTrack.setContentEncoding(ContentEncodingDecoder.stringtoContentEncoding(cursor.getString(columnIndex19)));
        }
        if (columnIndex20 != -1) {
            // Null or blank text yields a null list.
            catalogPlaylistTrack.setAssetQualities(getAssetQualityFromJson(cursor.getString(columnIndex20)));
        }
        if (columnIndex21 != -1) {
            String string = cursor.getString(columnIndex21);
            // Null or unrecognized names fall back to AUDIO; containsType is checked first, so
            // valueOf is reached only for a recognized name.
            if (string == null || !PrimePlaylistTracksTable.AssetType.containsType(string)) {
                catalogPlaylistTrack.setAssetType(PrimePlaylistTracksTable.AssetType.AUDIO);
            } else {
                catalogPlaylistTrack.setAssetType(PrimePlaylistTracksTable.AssetType.valueOf(string));
            }
        } else {
            // A missing column also defaults to AUDIO, so after fromCursor the asset type is never
            // null.
            catalogPlaylistTrack.setAssetType(PrimePlaylistTracksTable.AssetType.AUDIO);
        }
        if (columnIndex23 != -1) {
            boolean exclusionTagged;
            if (cursor.getInt(columnIndex23) == 1) {
                exclusionTagged = true;
            } else {
                exclusionTagged = false;
            }
            catalogPlaylistTrack.setIsExclusionTagged(exclusionTagged);
        }
        if (columnIndex24 != -1) {
            catalogPlaylistTrack.setPlaymodeEligibility(EligibilityConverterUtil.getPlaymodeEligibilityFromJson(cursor.getString(columnIndex24)));
        }
        if (columnIndex25 != -1) {
            CatalogStatusTiers deserialize = CatalogStatusTiers.CREATOR.deserialize(cursor.getInt(columnIndex25));
            // Stored tiers are applied only when they are in the catalog; otherwise the tiers
            // derived from catalog_status remain. The asset type is already set here, so this
            // derivation takes video into account.
            if (deserialize.isInCatalog()) {
                catalogPlaylistTrack.setCatalogStatusTiers(deserialize);
            }
        }
        return catalogPlaylistTrack;
    }

    /**
     * Returns the thumbnail URL, not the large one.
     */
    public String getAlbumArtUrl() {
        return this.mThumbnailAlbumArtUrl;
    }

    /**
     * A null list and an empty list both give null, so an empty list comes back as null through
     * getAssetQualityFromJson.
     */
    public static String getAssetQualitiesString(final List<AssetQuality> assetQualities) {
        return (assetQualities == null || assetQualities.isEmpty()) ? null : new Gson().toJson(assetQualities, listType);
    }

    /**
     * Null, empty or whitespace-only text returns null without calling Gson; any other text is
     * parsed, and malformed JSON makes Gson throw.
     */
    public static List<AssetQuality> getAssetQualityFromJson(final String jsonAssetQualities) {
        return StringUtil.isNullOrWhiteSpaces(jsonAssetQualities) ? null : (List) new Gson().fromJson(jsonAssetQualities, listType);
    }

    /**
     * Always returns null, so callers must handle a null id.
     */
    public String getLuid() {
        return null;
    }
}
