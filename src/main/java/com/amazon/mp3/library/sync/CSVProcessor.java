/*
 * Loads a library snapshot CSV into the Track table on a background thread. A writer feeds the
 * PipedWriter passed to the constructor, and run reads records from the paired reader. The first
 * record is the header; each later record becomes Track column values through getContentValues,
 * and only tracks whose status is available are inserted or updated. All writes share one database
 * transaction, which is committed only if every record parses. The public static JSON helpers take
 * a logErrors flag so each caller decides whether parse failures are logged.
 */
package com.amazon.mp3.library.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.library.item.TrackStatus;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.TrackDataUtil;
import com.amazon.mp3.library.service.sync.TrackSyncUtil;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.JsonUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MatchHashUtil;

import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the library snapshot CSV from a pipe on its own thread and writes each available track into
 * the Track table. The first record is the header (see {@link CSV_1_0}); the writer closes the pipe
 * at the end of the download. After {@link #join()}, {@link #isSuccess()} tells whether the whole
 * file was read and {@link #getUpdatedResourceCount()} how many tracks were written.
 */
public class CSVProcessor extends Thread {
    private static final String TAG = "CSVProcessor";
    /** Internal tag that marks a track excluded from the catalog. */
    private static final String EXCLUSION_TAG = "YRdPi52K";

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is only used inside a
     * synchronized block in getDate. It parses UTC timestamps with milliseconds and a literal Z.
     */
    private static final SimpleDateFormat sDateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
    static {
        sDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private final Context mContext;
    private final SQLiteDatabase mDb;
    private final Reader mReader;
    /**
     * Both fields are volatile because this thread writes them and the thread that called join
     * reads them.
     */
    private volatile boolean mSuccess;
    private volatile int mUpdatedResourceCount;

    public CSVProcessor(final Context context, final PipedWriter writer, final SQLiteDatabase db)
            throws IOException {
        super(TAG);
        mContext = context;
        mDb = db;
        // The pipe buffer holds 100 * 1024 chars. A writer that fills it blocks until this thread
        // reads, so the processor must be started before the download writes much.
        mReader = new PipedReader(writer, 100 * 1024);
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public int getUpdatedResourceCount() {
        return mUpdatedResourceCount;
    }

    @Override
    public void run() {
        final TrackDataUtil trackDataUtil = new TrackDataUtil(mDb);
        int updated = 0;
        // Every insert and update for the file runs in one transaction. An exception anywhere
        // skips setTransactionSuccessful, so endTransaction rolls back all rows written so far.
        mDb.beginTransaction();
        try {
            List<String> record = readRecord(mReader);
            // A null first record means the input was empty before any header, which is treated as
            // a failure like any parse error.
            if (record == null) {
                throw new IOException("Empty CSV file");
            }
            // The header must be indexed before any data row is read, because get looks up each
            // column's position through getColumnIndex.
            CSV_1_0.rebuildIndex(record.toArray(new String[0]));
            while ((record = readRecord(mReader)) != null) {
                final ContentValues values = getContentValues(record);
                // Rows whose status is not available are parsed but neither written nor counted.
                if (TrackStatus.isAvailable(values.getAsString("status"))) {
                    trackDataUtil.updateOrInsertTrack(mContext, values, true);
                    updated++;
                }
            }
            mDb.setTransactionSuccessful();
            // The count is published only on success. After a failure it keeps its initial 0, even
            // if some rows were written before the rollback.
            mUpdatedResourceCount = updated;
            mSuccess = true;
        } catch (final Exception e) {
            Log.error(TAG, "Failed to parse the CSV file", e);
            mSuccess = false;
        } finally {
            mDb.endTransaction();
            try {
                // The reader is closed even after a failure, so a writer still sending data no
                // longer has a live reader to feed.
                mReader.close();
            } catch (final IOException e) {
                // nothing left to read
            }
        }
    }

    /**
     * Reads one CSV record: fields split on commas, a quoted field may hold commas, line breaks and
     * doubled quotes. Returns null at the end of the input.
     */
    private static List<String> readRecord(final Reader reader) throws IOException {
        // Traced example: the input a,"b,""c""",d followed by a newline gives the three fields a,
        // b,"c" and d. A bare newline line gives one empty field.
        final List<String> fields = new ArrayList<>();
        final StringBuilder field = new StringBuilder();
        boolean quoted = false;
        // Records whether any char was read in this call. Input that ends right after a newline
        // makes the next call return null instead of a record with one empty field.
        boolean any = false;
        int c;
        while ((c = reader.read()) != -1) {
            any = true;
            if (quoted) {
                if (c == '"') {
                    // A quote inside a quoted field is resolved by reading one more char. A
                    // doubled quote is a literal quote; anything else ends the quoted part and is
                    // then handled as if unquoted.
                    final int next = reader.read();
                    if (next == '"') {
                        field.append('"');
                    } else {
                        quoted = false;
                        if (next == -1) {
                            // The input ended right after a closing quote, so the field is added
                            // after the loop as the last field of the record.
                            break;
                        }
                        if (next == ',') {
                            fields.add(field.toString());
                            field.setLength(0);
                        } else if (next == '\n') {
                            fields.add(field.toString());
                            return fields;
                        } else if (next != '\r') {
                            // A char after the closing quote that is not a separator is kept in
                            // the field. So "ab"c reads as abc.
                            field.append((char) next);
                        }
                    }
                } else {
                    field.append((char) c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else if (c == '\n') {
                fields.add(field.toString());
                return fields;
            } else if (c != '\r') {
                field.append((char) c);
            }
        }
        if (!any) {
            return null;
        }
        // The last record may lack a trailing newline; its final field is still added here.
        fields.add(field.toString());
        return fields;
    }

    private static String get(final List<String> record, final CSV_1_0 column) {
        final Integer index = column.getColumnIndex();
        // A column that is absent from the header, or past the end of a short record, reads as an
        // empty string rather than failing.
        if (index == null || index >= record.size()) {
            return "";
        }
        return record.get(index);
    }

    private static int getInt(final List<String> record, final CSV_1_0 column, final int defaultValue) {
        try {
            // An empty or non-numeric field, for example "" or "n/a", falls back to defaultValue.
            // Surrounding whitespace is trimmed first.
            return Integer.parseInt(get(record, column).trim());
        } catch (final NumberFormatException e) {
            return defaultValue;
        }
    }

    private static long getDate(final List<String> record, final CSV_1_0 column) {
        final String value = get(record, column);
        try {
            synchronized (sDateFormat) {
                return sDateFormat.parse(value).getTime();
            }
        } catch (final ParseException e) {
            // An empty or malformed date, including the empty string from a missing column, is
            // stored as 0.
            return 0;
        }
    }

    /** Builds one cloud Track row from a CSV record, the same columns the JSON track sync writes. */
    private ContentValues getContentValues(final List<String> record) {
        final String trackName = get(record, CSV_1_0.TITLE);
        final int discNumber = getInt(record, CSV_1_0.TRACK_DISC_NUM, 0);
        final int trackNumber = getInt(record, CSV_1_0.TRACK_NUM, 0);
        // A missing or zero disc number is stored as disc 1. For example, an empty field gives
        // getInt 0, which becomes 1.
        final int discNum = discNumber == 0 ? 1 : discNumber;
        final String asin = get(record, CSV_1_0.ASIN);
        final String status = get(record, CSV_1_0.STATUS);

        final ContentValues values = new ContentValues();
        values.put("asin", asin);
        values.put("album_asin", get(record, CSV_1_0.ALBUM_ASIN));
        values.put("artist_asin", get(record, CSV_1_0.TRACK_ARTIST_ASIN));
        values.put("title", trackName);
        values.put("track_num", trackNumber);
        values.put("disc_num", discNum);
        values.put("size", getInt(record, CSV_1_0.FILE_SIZE, 0));
        // Duration defaults to -1 rather than 0 when the field is missing or unparsable.
        values.put("duration", getInt(record, CSV_1_0.TRACK_DURATION, -1));
        values.put("date_created", getDate(record, CSV_1_0.CREATION_DATE));
        values.put("date_updated", getDate(record, CSV_1_0.LAST_UPDATE_DATE));
        values.put("date_purchased", getDate(record, CSV_1_0.PURCHASE_DATE));
        values.put("extension", get(record, CSV_1_0.FILE_EXTENSION).toLowerCase(Locale.US));
        values.put("marketplace", get(record, CSV_1_0.MARKET));
        values.put("sort_album", get(record, CSV_1_0.SORT_ALBUM_NAME));
        values.put("sort_artist", get(record, CSV_1_0.SORT_TRACK_ARTIST_NAME));
        values.put("sort_album_artist", get(record, CSV_1_0.SORT_ALBUM_ARTIST_NAME));
        values.put("sort_title", get(record, CSV_1_0.SORT_TITLE));
        values.put("status", status);

        final String primeStatus = get(record, CSV_1_0.PRIME_STATUS);
        final String primeMusicMembership = get(record, CSV_1_0.HAWKFIRE_STATUS);
        // The eligibility field is JSON text converted by JsonUtil before it is used to build the
        // catalog status tiers.
        final CatalogStatusTiers catalogStatusTiers = TrackSyncUtil.convertToCatalogStatusTiers(
                primeStatus, primeMusicMembership, JsonUtil.stringToJson(get(record, CSV_1_0.ELIGIBILITY)));
        values.put("catalog_status_tiers", catalogStatusTiers.serialize());
        values.put("prime_status", TrackSyncUtil.mapCatalogStatusForLibrarySync(
                primeStatus, primeMusicMembership, catalogStatusTiers.isSonicRush()).getValue());
        values.put("ownership_status",
                TrackSyncUtil.mapOwnershipStatusForLibrarySync(status, primeStatus).getValue());

        final String genre = get(record, CSV_1_0.TRACK_PRIMARY_GENRE);
        values.put("genre", genre);
        values.put("genre_id", IdGenerator.generateGenreId(genre));

        // The luid is lowercased before hashing, so ids that differ only in case get the same
        // luid_hash.
        final String luid = get(record, CSV_1_0.OBJECT_ID).toLowerCase(Locale.US);
        values.put("luid", luid);
        values.put("luid_hash", luid.hashCode());
        values.put("source", 0);
        final boolean uploaded = "true".equals(get(record, CSV_1_0.UPLOADED));
        final boolean purchased = "true".equals(get(record, CSV_1_0.PURCHASED));
        // When neither flag is the exact string "true", neither key is put. The row values then
        // carry no uploaded or purchased column at all.
        if (uploaded || purchased) {
            values.put("uploaded", uploaded ? 1 : 0);
            values.put("purchased", purchased ? 1 : 0);
        }
        final String orderId = get(record, CSV_1_0.ORDER_ID);
        // order_id is put only when the field is non-empty.
        if (orderId.length() > 0) {
            values.put("order_id", orderId);
        }

        final String albumName = get(record, CSV_1_0.ALBUM_NAME);
        final String albumAsin = get(record, CSV_1_0.ALBUM_ASIN);
        String artistName = get(record, CSV_1_0.TRACK_ARTIST_NAME);
        String albumArtistName = get(record, CSV_1_0.ALBUM_ARTIST_NAME);
        // Each artist name falls back to the other when empty. Track artist "" with album artist
        // "X" gives X for both. If both are empty, both stay empty.
        artistName = artistName.length() == 0 ? albumArtistName : artistName;
        albumArtistName = albumArtistName.length() == 0 ? artistName : albumArtistName;
        values.put("artist", artistName);
        values.put("album_artist", albumArtistName);
        values.put("album", albumName);
        values.put("match_hash", MatchHashUtil.generateMatchHashForNotNormalizedMetadata(
                mContext, trackName, albumName, artistName, albumArtistName, trackNumber, discNum));
        final long albumId = IdGenerator.generateAlbumId(albumAsin, albumName);
        values.put("album_id", albumId);
        // Album art is keyed by the same id as the album.
        values.put("album_art_id", albumId);
        values.put("album_artist_id", IdGenerator.generateArtistId(albumArtistName));
        values.put("artist_id", IdGenerator.generateArtistId(artistName));

        // The CSV path passes false for logErrors, so malformed JSON in these fields is silently
        // read as the default.
        values.put("is_explicit", getExplicitValue(get(record, CSV_1_0.PARENTAL_CONTROLS), asin, false));
        values.put("content_encoding", getContentEncoding(get(record, CSV_1_0.ASSET_ELIGIBILITY), asin, false));
        values.put("is_exclusion_tagged", getExclusionTaggedValue(get(record, CSV_1_0.INTERNAL_TAGS), asin, false));
        values.put("actor_id", get(record, CSV_1_0.ACTOR_ID));
        values.put("unrecognized_actor", getInt(record, CSV_1_0.UNRECOGNIZED_ACTOR, 0));
        return values;
    }

    /**
     * 1 when the parental controls JSON object says the track has explicit language, else 0.
     * logErrors: whether a value that isn't JSON is logged (the JSON sync path logs it).
     */
    public static int getExplicitValue(final String parentalControls, final String asin, final boolean logErrors) {
        if (parentalControls == null || parentalControls.isEmpty()) {
            return 0;
        }
        try {
            // Any JSON object without a true hasExplicitLanguage value gives 0.
            return new JSONObject(parentalControls).optBoolean("hasExplicitLanguage", false) ? 1 : 0;
        } catch (final JSONException e) {
            logParseError("parentalControls", asin, logErrors, e);
            return 0;
        }
    }

    /**
     * The stored content encoding string of a track's asset eligibility: either a JSON array of
     * encoding names ("hdAvailable", ...) or a JSON object of encoding name to boolean.
     */
    public static String getContentEncoding(final String assetEligibility, final String asin, final boolean logErrors) {
        final List<String> encodings = new ArrayList<>();
        if (assetEligibility != null && !assetEligibility.isEmpty()) {
            try {
                final String trimmed = assetEligibility.trim();
                // After trimming, a leading bracket selects the array form, where every element is
                // taken as an encoding name. Any other text is parsed as an object.
                if (trimmed.startsWith("[")) {
                    final JSONArray array = new JSONArray(trimmed);
                    for (int i = 0; i < array.length(); i++) {
                        encodings.add(array.getString(i));
                    }
                } else {
                    final JSONObject object = new JSONObject(trimmed);
                    final Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        // In the object form, only keys whose value reads as true are kept. For
                        // example, {"hdAvailable":true,"x":false} yields just hdAvailable.
                        if (object.optBoolean(key, false)) {
                            encodings.add(key);
                        }
                    }
                }
            } catch (final JSONException e) {
                // On malformed JSON, whatever names were gathered before the error are still
                // encoded. An empty or null input encodes an empty list.
                logParseError("assetEligibility", asin, logErrors, e);
            }
        }
        return ContentEncodingDecoder.contentEncodingToString(ContentEncodingDecoder.loadFrom(encodings));
    }

    /** 1 when the first of the track's internal tags (a JSON array) is the exclusion tag, else 0. */
    public static int getExclusionTaggedValue(final String internalTags, final String asin, final boolean logErrors) {
        if (internalTags == null || internalTags.isEmpty()) {
            return 0;
        }
        try {
            final JSONArray tags = new JSONArray(internalTags);
            // Only the first tag is compared. A tag list that has the exclusion tag in second
            // place gives 0, as does an empty array.
            return tags.length() > 0 && EXCLUSION_TAG.equals(tags.getString(0)) ? 1 : 0;
        } catch (final JSONException e) {
            logParseError("internalTags", asin, logErrors, e);
            return 0;
        }
    }

    private static void logParseError(final String field, final String asin, final boolean logErrors,
                                      final JSONException e) {
        // Parse failures are only logged when the caller asks for it; otherwise the default value
        // is returned without a trace.
        if (logErrors) {
            Log.warning(TAG, "Cannot parse " + field + " of track " + asin, e);
        }
    }
}
