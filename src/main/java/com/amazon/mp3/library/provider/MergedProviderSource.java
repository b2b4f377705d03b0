/*
 * Answers read-only queries for merged URIs, combining results from every Cirrus provider source.
 * query dispatches on the DefaultUriMatcher code. Requests for one album, artist, genre or track
 * try each source in turn, starting with the source taken from the URI, and return the first that
 * yields exactly one row. Requests for lists of tracks, albums or album artists run one grouped
 * SQL query over the Track table, so an item held by several sources appears once, tagged with its
 * smallest source id. Direct database calls use the Context stored by onRegistered, so
 * registration must come before any query.
 */
package com.amazon.mp3.library.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.db.ColumnMappedCursor;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabaseUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.util.DbUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Provider that combines results of all available sources.
 *
 */
public class MergedProviderSource implements ProviderSource {

    /**
     * Set by onRegistered and passed to CirrusDatabase by the direct SQL queries. It is null until
     * registration.
     */
    Context mContext;

    @Override
    public synchronized void onRegistered(Context context) {
        // Synchronized on this together with getDb, so a getDb call made after this returns sees
        // the stored context.
        mContext = context;
    }

    /**
     * The merged view is read-only: delete, insert, update and bulkInsert all throw
     * UnsupportedOperationException.
     */
    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) throws SQLException {
        throw new UnsupportedOperationException("Delete not available for merged URI");
    }

    @Override
    public Uri insert(Uri uri, ContentValues cv) {
        throw new UnsupportedOperationException("Insert not available for merged URI");
    }

    @Override
    public int update(Uri uri, ContentValues cv, String where, String[] sWhereClause) {
        throw new UnsupportedOperationException("Update not available for merged URI");
    }

    private Cursor queryAlbum(Uri uri, String[] projectionIn, String selection,
        String[] selectionArgs, String sortOrder) {
        // track_count is merged into the requested columns so that each source's row can be
        // checked for tracks before it is accepted. The cursor that is returned comes from this
        // merged column list.
        String maxTrackCountColumn = "track_count";
        int[] sourceIds = getOrderedSources(uri);

        String [] mergedProjection = DbUtil.mergeColumnArrays(projectionIn,
                new String [] {maxTrackCountColumn});

        for (int sourceId: sourceIds) {
            // MATCH_ONEALBUM guarantees the last segment is digits, but a number beyond the long
            // range still makes parseLong throw NumberFormatException.
            long albumId = Long.parseLong(uri.getLastPathSegment());
            final String source = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(sourceId);
            Uri localUri = MediaProvider.Albums.getContentUri(source, albumId);
            Cursor result = MediaProvider.getInstance().query(localUri, mergedProjection, selection,
                selectionArgs, sortOrder);

            // A source is taken only when it returns exactly one row whose track_count is above
            // zero, so an album with no tracks in the preferred source falls through to the next
            // source. moveToFirst is needed to read track_count; move(-1) then puts the cursor
            // back before the first row, so the caller's moveToNext lands on that row.
            if (result != null && result.getCount() == 1 && result.moveToFirst() &&
                result.getLong(result.getColumnIndex(maxTrackCountColumn)) > 0) {
                // move the cursor before the first record to avoid skipping it
                result.move(-1);
                return result;
            } else {
                // Rejected cursors are closed here. Only the returned cursor is the caller's to
                // close.
                DbUtil.closeCursor(result);
            }
        }

        // Returned when no source has a one-row match with tracks; query passes this null straight
        // back to its caller.
        return null;
    }

    private Cursor queryAlbums(final Uri uri, String[] projectionIn, String selection,
            String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // ALBUMS_MAP translates the requested column names into SQL in the builder. It is also
        // given to ColumnMappedCursor for the result, so the two stay aligned.
        HashMap<String, String> projectionMap = CirrusMediaSource.ALBUMS_MAP;
        qb.setProjectionMap(projectionMap);
        qb.setTables("Track");
        String filter = "";

        List<String> pathSegments = uri.getPathSegments();
        // A filtered albums URI, library/<x>/filter/albums/<text>, has five segments, so the text
        // is segment 4. '*' becomes the LIKE wildcard '%'; for example beat* gives beat%. The text
        // is used only when restrictFields=1.
        if (pathSegments != null && pathSegments.size() == 5) {
            //User has provided a filter
            filter = pathSegments.get(4).replace('*', '%');
        }

        // one row per album id, keeping the lowest source
        String [] augmentedProjectionIn = Arrays.copyOf(projectionIn, projectionIn.length + 1);
        // projectionIn must be non-null, or Arrays.copyOf throws NullPointerException. The alias
        // keeps the aggregated column named source in the grouped result.
        augmentedProjectionIn[projectionIn.length] = "min(source) as source";

        String restrictFieldsParam = uri.getQueryParameter("restrictFields");
        // Only restrictFields=1 applies the filter to album and album_artist and supplies the
        // default LOWER(sort_album) order. Otherwise the caller's selection and sortOrder pass
        // through unchanged, null included.
        if ("1".equals(restrictFieldsParam)) {
            String[] filterSelectionAndSortOrder =
                    DbUtil.buildLikeCriteriaAndSortOrderForFilter(filter,
                                                                  new String[] { "album",
                                                                          "album_artist" });

            if (sortOrder == null) {
                sortOrder = "LOWER(sort_album)";
            }

            if (selection == null) {
                selection = filterSelectionAndSortOrder[0];
            } else {
                // The caller's selection is put in parentheses before it is ANDed with the filter
                // criteria, so an OR inside it cannot bind past the filter.
                selection = DbUtil.applyBinaryOperator(filterSelectionAndSortOrder[0],
                                                       "AND ",
                                                       "(" + selection + ")");
            }
        }

        // Grouping on album_id is what collapses rows from several sources into one row per album.
        // The query runs on the database returned by getDb.
        Cursor cursor =
                qb.query(getDb(), augmentedProjectionIn, selection, selectionArgs,
                        "album_id",
                        null, sortOrder);
        return cursor == null ? null : new ColumnMappedCursor(cursor, projectionMap);
    }

    private Cursor queryArtist(Uri uri, String[] projectionIn, String selection,
        String[] selectionArgs, String sortOrder) {
        int[] sourceIds = getOrderedSources(uri);

        for (int sourceId: sourceIds) {
            // MATCH_ONEARTIST only matches a numeric id, so parseLong works on this segment. The
            // first source that returns exactly one row wins; unlike albums, there is no
            // track_count test.
            long artistId = Long.parseLong(uri.getLastPathSegment());
            final String source = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(sourceId);
            Uri localUri = MediaProvider.Artists.getContentUri(source, artistId);
            Cursor result = MediaProvider.getInstance().query(localUri, projectionIn, selection,
                selectionArgs, sortOrder);

            if (result != null && result.getCount() == 1) {
                return result;
            } else {
                DbUtil.closeCursor(result);
            }
        }

        return null;
    }

    private Cursor queryAlbumArtists(final Uri uri, String[] projectionIn, String selection,
        String[] selectionArgs, String sortOrder) { //NOPMD
        // The caller's projection and sortOrder are not used; the columns and the order come from
        // queryArtistsBase. The selection is placed in the inner query, and selectionArgs fill its
        // placeholders when the outer raw query runs.
        String innerQuery = constructAlbumArtistQueryString(uri, selection);
        return queryArtistsBase(uri, selection, selectionArgs, innerQuery);
    }

    private Cursor queryArtistsBase(final Uri uri, String selection,
            String[] selectionArgs, String innerQuery) {
        // Use localized collation when it is available, plain ascending order otherwise.
        final String collateSortOrder;
        if (AmazonApplication.getCapabilities().supportsLocalizedCollation()) {
            collateSortOrder = " COLLATE LOCALIZED ASC";
        } else {
            collateSortOrder = " ASC";
        }

        final HashMap<String, String> artistMap = CirrusMediaSource.ARTISTS_MAP;
        // The outer SELECT aggregates the inner rows for each artist id. count(distinct _id)
        // counts distinct track ids, count(distinct album_id) counts albums, max(download_state)
        // takes the highest state and min(source) the smallest source. marketplace is not
        // aggregated, so SQLite takes it from one row of the group.
        final StringBuilder queryBuilder = new StringBuilder("select ");
        // The ARTISTS_MAP values serve as column aliases in the inner query and as plain column
        // names here, so they must remain simple identifiers.
        queryBuilder.append(artistMap.get("_id")).append(", ");
        queryBuilder.append(artistMap.get("name")).append(", ");
        queryBuilder.append(artistMap.get("sort_name")).append(", ");
        queryBuilder.append("count(distinct ").append("_id").append("), ");
        queryBuilder.append("count(distinct ").append("album_id").append("), ");
        queryBuilder.append("max(").append("download_state").append("), ");
        queryBuilder.append("marketplace").append(", min(source) as source from ( ");
        queryBuilder.append(innerQuery).append(")");

        // Rows are grouped on the artist id and sorted by sort_name, then by name, each with the
        // collation chosen above.
        queryBuilder.append(" group by ").append(artistMap.get("_id"));
        queryBuilder.append(" order by ").append(artistMap.get("sort_name"));
        queryBuilder.append(collateSortOrder).append(", ").append(artistMap.get("name"));
        queryBuilder.append(collateSortOrder);

        // The result comes from the writable Cirrus database, is wrapped with ARTISTS_MAP, and
        // belongs to the caller.
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);

        Cursor cursor = db.rawQuery(queryBuilder.toString(), selectionArgs);  //NOPMD
        return cursor == null ? null : new ColumnMappedCursor(cursor, artistMap);
    }

    /* Builds the inner artist query from the album artist columns.
     */
    private String constructAlbumArtistQueryString(Uri uri, String selection) {
        final HashMap<String, String> artistMap = CirrusMediaSource.ARTISTS_MAP;
        // The album artist columns are renamed to the generic artist names, so the outer query can
        // treat album artists like any other artist.
        final String artistID = "album_artist_id as " + artistMap.get("_id");
        final String artistName = "album_artist as " + artistMap.get("name");

        final String sortArtist = "sort_album_artist as " + artistMap.get("sort_name");
        final List<String> innerProjection = Arrays.asList(artistID, artistName, sortArtist);

        return constructArtistQueryString(
                uri,
                selection,
                new ArrayList<String>(innerProjection),
                "album_artist_id",
                "album_artist");
    }

    private String constructArtistQueryString(Uri uri, String selection, List<String> projection,
                                              String idColumnName, String artistColumn) {
        // These Track columns feed the outer aggregates, and the artist-specific columns are
        // appended after them. The list is copied into an ArrayList because Arrays.asList is
        // fixed-size and would reject addAll.
        String[] innerProjection = new String[] {
                "source", "download_state",
                "_id", "album_id", "marketplace"
        };
        List<String> innerProjectionList = new ArrayList<>(Arrays.asList(innerProjection));
        innerProjectionList.addAll(projection);
        String artistFilter = "";
        // The artist filter comes from segment 4 of a five-segment filterable URI such as
        // library/<x>/filter/artists/<text>, with '*' turned into '%'. Other URIs leave the filter
        // empty and add no LIKE term.
        if (MediaProvider.isFilterable(uri)) {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() == 5) {
                artistFilter = pathSegments.get(4).replace('*', '%');
            }
        }
        String target = "";
        if (!"".equals(artistFilter)) {
            target = DbUtil.applyBinaryOperator(target, " AND ",
                    DbUtil.buildLikeCriteriaAndSortOrderForFilter(artistFilter,
                            new String[] {artistColumn})[0]);
        }
        // The caller's selection is ANDed after any filter term.
        target = DbUtil.applyBinaryOperator(target, " AND ", selection);

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("Track");

        // buildQuery only returns SQL text of the form SELECT ... FROM Track WHERE ..., with no
        // grouping, order or limit; the outer query does the grouping.
        return qb.buildQuery(innerProjectionList.toArray(new String[innerProjectionList.size()]),
                target, null, null, null, null, null);
    }

    private Cursor queryTrack(Uri uri, String[] projectionIn, String selection,
        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The LEFT OUTER JOIN keeps tracks that have no LocalTrackUri row, with that table's
        // columns null.
        qb.setTables("Track LEFT OUTER JOIN LocalTrackUri ON Track.luid=LocalTrackUri.track_luid");

        List<String> pathSegments = uri.getPathSegments();
        // For library/<x>/tracks/<hash>, the match hash is path segment 3.
        String matchHash = pathSegments.get(3);
        String where = selection;
        where = DbUtil.applyBinaryOperator("match_hash=?", "AND", where);
        where = DbUtil.applyBinaryOperator("source=?", "AND", where);

        // With the limit of 1 below, the sort order decides which row is kept when several match.
        // By default that is the lowest track_num.
        sortOrder = (sortOrder == null ? "track_num ASC" : sortOrder);

        int[] sourceIds = getOrderedSources(uri);

        for (int sourceId: sourceIds) {
            // The source condition is applied last, and these arguments list the source id first,
            // then the hash, then the caller's own. Keep this order in step with the placeholders
            // if either one changes.
            String[] subSelectionArgs =
                DbUtil.mergeColumnArrays(new String[] { Integer.toString(sourceId), matchHash },
                    selectionArgs);
            // This returns at most one row per source. A count of one means the hash exists in
            // that source, and the first such source in getOrderedSources order is returned.
            Cursor result = qb.query(getDb(), projectionIn, where, subSelectionArgs, null,
                    null, sortOrder, "1");
            if (result != null && result.getCount() == 1) {
                return result;
            } else {
                DbUtil.closeCursor(result);
            }
        }

        return null;
    }

    private Cursor queryTracks(final Uri uri, String[] projectionIn, String selection,
                               String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("Track");

        String[] mergedProjection = Arrays.copyOf(projectionIn, projectionIn.length + 1);
        // MIN(source) pairs with the match_hash grouping below, so a track present in several
        // sources appears once with its smallest source id. projectionIn must be non-null.
        mergedProjection[projectionIn.length] = "MIN(source) as source";

        List<String> pathSegments = uri.getPathSegments();
        int segmentSize = pathSegments.size();
        // Only URIs longer than four segments carry filter text, such as
        // library/<x>/filter/tracks/<text>. library/<x>/tracks and library/<x>/filter/tracks are
        // shorter and are not filtered.
        if (segmentSize > 4) {
            // quotes are doubled so the filter stays inside the SQL string literals
            String filter = pathSegments.get(4).replace("'", "''");
            // The text is matched as a substring of artist, album or title, and the three terms
            // are joined by OR. For rock 'n' roll, the artist term reads artist LIKE '%rock ''n''
            // roll%'.
            String filterWhereClause = DbUtil.applyBinaryOperator(
                    DbUtil.applyBinaryOperator("artist LIKE '%" + filter + "%'", "OR",
                            "album LIKE '%" + filter + "%'"),
                    "OR", "title LIKE '%" + filter + "%'");
            // A null or empty selection is replaced by the filter. Otherwise both are put in
            // parentheses and ANDed, so OR terms stay inside their own group.
            selection = (selection == null || selection.isEmpty()) ? filterWhereClause
                    : "(" + filterWhereClause + ") AND (" + selection + ")";
        }

        // Unlike the other list queries, this one uses the read-only database, applies no default
        // sort and returns the cursor unwrapped.
        Cursor cursor =
            queryBuilder.query(CirrusDatabase.getReadOnlyDatabase(mContext),
                               mergedProjection, selection, selectionArgs, "match_hash",
                               null, sortOrder, null);
        return cursor;
    }

    private Cursor queryGenre(Uri uri, String[] projectionIn, String selection,
        String[] selectionArgs, String sortOrder) {
        int[] sourceIds = getOrderedSources(uri);

        for (int sourceId: sourceIds) {
            // Same pattern as queryArtist: the numeric genre id is tried against each source, and
            // the first one-row result is returned.
            long genreId = Long.parseLong(uri.getLastPathSegment());
            final String source = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(sourceId);
            Uri localUri = MediaProvider.Genres.getContentUri(source, genreId);
            Cursor result = MediaProvider.getInstance().query(localUri, projectionIn, selection,
                selectionArgs, sortOrder);

            if (result != null && result.getCount() == 1) {
                return result;
            } else {
                DbUtil.closeCursor(result);
            }
        }

        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Only seven codes are handled here. Any other code, NO_MATCH included, returns null
        // rather than throwing. MATCH_ARTISTS lists album artists, not track artists.
        switch(DefaultUriMatcher.match(uri)) {
        case DefaultUriMatcher.MATCH_FILTERABLE:
            return queryTracks(uri, projection, selection, selectionArgs, sortOrder);
        case DefaultUriMatcher.MATCH_ONEALBUM:
            return queryAlbum(uri, projection, selection, selectionArgs, sortOrder);
        case DefaultUriMatcher.MATCH_ONEARTIST:
            return queryArtist(uri, projection, selection, selectionArgs, sortOrder);
        case DefaultUriMatcher.MATCH_GENRE_ONE:
            return queryGenre(uri, projection, selection, selectionArgs, sortOrder);
        case DefaultUriMatcher.MATCH_ARTISTS:
            return queryAlbumArtists(uri, projection, selection, selectionArgs, sortOrder);
        case DefaultUriMatcher.MATCH_ALBUMS:
            return queryAlbums(uri, projection, selection, selectionArgs, sortOrder);
        case DefaultUriMatcher.MATCH_TRACKS:
            return queryTrack(uri, projection, selection, selectionArgs, sortOrder);
        }

        return null;
    }

    /**
     * Returns an array of all available provider source ids, where the first item in the
     * array is always the provided provider source id.
     *
     * @param uri A URI with the desired primary cirrus provider source id.
     * @return An array with all available sources where the first one is
     * always the one that is present in uri.
     */
    private int[] getOrderedSources(Uri uri) {
        // CirrusDatabaseUtil.getLastSource supplies the preferred source id from the URI.
        int preferredSource = CirrusDatabaseUtil.getLastSource(uri);

        // Example: if ALL_SOURCES holds 0, 1 and 2 and the preferred source is 1, the result is
        // [1, 0, 2]. The preferred source must be one of ALL_SOURCES; otherwise the loop fills
        // every slot after the first and then writes one past the end.
        int[] sourceIds = new int[MediaProvider.CirrusBaseColumns.Source.ALL_SOURCES.size()];
        sourceIds[0] = preferredSource;

        int i = 1;
        for (Integer sourceId: MediaProvider.CirrusBaseColumns.Source.ALL_SOURCES) {
            // sourceId is unboxed for this comparison, so it compares values rather than Integer
            // identities.
            if (sourceId != preferredSource) {
                sourceIds[i] = sourceId;
                i++;
            }
        }
        return sourceIds;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        throw new UnsupportedOperationException("BulkInsert not available for merged URI");
    }


    /**
     * Shares the lock on this with onRegistered. queryAlbums and queryTrack read through the
     * writable Cirrus database returned here.
     */
    private synchronized SQLiteDatabase getDb() {
        return CirrusDatabase.getWritableDatabase(mContext);
    }
}
