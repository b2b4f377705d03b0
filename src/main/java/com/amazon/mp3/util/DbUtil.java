package com.amazon.mp3.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;

/**
 * Static helpers for building SQL selections and projections, reading single values from cursors,
 * and copying cursor rows into a CursorWindow.
 */
public class DbUtil {
    private static final String LOGTAG = "DbUtil";
    /**
     * Columns that fillWindowFromCursor copies as longs; every other column is copied as a string.
     * Filled once by the static block below.
     */
    private static HashSet<String> sIntColumnNames = new HashSet();

    public static class WhereClause {
        private String mClause;
        private String[] mArgs;

        /**
         * Creates a WhereClause object from a column, field list. Knows how to
         * handle limiting the number of arguments.
         *
         * @param column column to use in comparison
         * @param fields values to put into the clause; the ones used are removed
         * @throws IllegalArgumentException Invalid argument
         */
        public WhereClause(String column, Collection<String> fields) {
            // Default cap of 50 values per clause. Callers build clauses repeatedly until fields
            // is empty.
            this(column, fields, 50);
        }

        /**
         * Creates a WhereClause object from a column, field list. Knows how
         * to handle limiting the number of arguments.
         *
         * @param column column to use in comparison
         * @param fields values to put into the clause; the ones used are removed
         * @param maxArg maximum number of fields to stick into this type of
         *               clause
         * @throws IllegalArgumentException Invalid argument
         */
        public WhereClause(String column, Collection<String> fields, int maxArg) {
            this(column, fields, maxArg, false);
        }

        /**
         * Creates a WhereClause object from a column, field list. Knows how
         * to handle limiting the number of arguments.
         *
         * @param column       column to use in comparison
         * @param fields       values to put into the clause; the ones used are removed
         * @param maxArg       maximum number of fields to stick into this type of
         *                     clause
         * @param getUnmatched build a "not in" clause instead of an "in" clause
         * @throws IllegalArgumentException Invalid argument
         */
        public WhereClause(String column, Collection<String> fields,
                           int maxArg, boolean getUnmatched) throws IllegalArgumentException {
            // An empty column is rejected only when there are values to match.
            if (fields.size() > 0 && TextUtils.isEmpty(column)) {
                throw new IllegalArgumentException("field is empty in WhereClause");
            }

            StringBuilder sb = new StringBuilder(column);
            if (getUnmatched) {
                sb.append(" not");
            }
            sb.append(" in (");
            // Room for at most maxArg values. The array is trimmed below if fewer are taken.
            mArgs = new String[Math.min(fields.size(), maxArg)];
            int ii = 0;
            HashSet<String> processed = new HashSet<>();
            for (String playlist : fields) {
                // Null or empty values get no placeholder and are not added to processed, so they
                // stay in fields.
                if (TextUtils.isEmpty(playlist)) {
                    continue;
                }
                if (ii > 0) {
                    sb.append(", ");
                }
                sb.append('?');
                mArgs[ii++] = playlist;
                processed.add(playlist);
                // Values past the cap stay in fields for the next clause. For example, 120 values
                // with the default cap give clauses of 50, 50 and 20.
                if (ii == mArgs.length) {
                    break;
                }
            }

            // Keeps the argument count equal to the number of '?' placeholders when values were
            // skipped or fewer than maxArg were available.
            if (ii != mArgs.length) {
                mArgs = Arrays.copyOf(mArgs, ii);
            }
            sb.append(')');
            mClause = sb.toString();
            // Removes every copy of each used value, including duplicates past the cap, which the
            // first copy already matches. fields must be mutable.
            fields.removeAll(processed);
        }

        /**
         * Returns the clause String with a ? placeholder for each argument.
         *
         * @return clause string
         */
        public String getClause() {
            return mClause;
        }

        /**
         * Returns the array of arguments used in the clause.
         *
         * @return clause args
         */
        public String[] getArgs() {
            // Returns a copy, so callers cannot change the stored arguments.
            String[] ret = new String[mArgs.length];
            System.arraycopy(mArgs, 0, ret, 0, mArgs.length);
            return ret;
        }

    }

    static {
        sIntColumnNames.add("_id");
        sIntColumnNames.add("album_id");
        sIntColumnNames.add("album_art_id");
        sIntColumnNames.add("album_artist_id");
        sIntColumnNames.add("artist_id");
        sIntColumnNames.add("track_num");
        sIntColumnNames.add("disc_num");
        sIntColumnNames.add("exists_flag");
        sIntColumnNames.add("date_created");
        sIntColumnNames.add("date_updated");
        sIntColumnNames.add("date_purchased");
        sIntColumnNames.add("purchased");
        sIntColumnNames.add("uploaded");
        sIntColumnNames.add("size");
        sIntColumnNames.add("duration");
        sIntColumnNames.add("bookmark");
        sIntColumnNames.add("is_podcast");
        sIntColumnNames.add("luid_hash");
        sIntColumnNames.add("is_explicit");
        sIntColumnNames.add("playlist_track_status");
    }

    /**
     * Fills a CursorWindow with the rows that follow the cursor's current position.
     *
     * @param c          Cursor of reference
     * @param window     CursorWindow to fill
     * @param maxRead    Maximum number of rows to read
     * @return False if the thread was interrupted or the cursor position was invalid, true otherwise
     */
    public static boolean fillWindowFromCursor(Cursor c, CursorWindow window, int maxRead) {
        // Keeps the window alive while it is filled. The matching release is in the finally block,
        // which also runs on the early returns.
        window.acquireReference();
        boolean endOfCursorFound = false;
        int type = Cursor.FIELD_TYPE_NULL;
        try {
            window.clear();

            int start = c.getPosition();
            // The window starts at the row after the cursor's current position. A cursor before
            // the first row (-1) starts at row 0.
            int startOff = start + 1;
            window.setStartPosition(startOff);

            int columnNum = c.getColumnCount();
            window.setNumColumns(columnNum);

            int timesThroughLoop = 0;
            int counter;
            int[] columnType = new int[columnNum];
            for(int i = 0; i < columnNum; i++){
                // Known integer columns are read as longs, all other columns as strings
                if(sIntColumnNames.contains(c.getColumnName(i))){
                    columnType[i] = Cursor.FIELD_TYPE_INTEGER;
                }else{
                    columnType[i] = Cursor.FIELD_TYPE_STRING;
                }
            }
            while (!endOfCursorFound && c.moveToNext()) {
                // When the window is full, step back so the cursor rests on the last row that was
                // copied.
                if (!window.allocRow()) {
                    c.moveToPrevious();
                    break;
                }

                counter = c.getPosition();
                // A negative position is treated as an invalid cursor.
                if(counter < 0){
                    return false;
                }
                // Interruption stops the fill early with false. Rows already copied stay in the
                // window.
                if (Thread.currentThread().isInterrupted()) {
                    return false;
                }

                for (counter = 0; counter < columnNum; counter++) {
                    type = columnType[counter];

                    boolean success;
                    switch (type) {
                        case Cursor.FIELD_TYPE_NULL:
                            success = window.putNull(startOff, counter);
                            break;

                        case Cursor.FIELD_TYPE_STRING:
                            String text = c.getString(counter);
                            success = (text != null) ? window.putString(text, startOff, counter)
                                    : window.putNull(startOff, counter);
                            break;

                        case Cursor.FIELD_TYPE_INTEGER:
                            success = window.putLong(c.getLong(counter), startOff, counter);
                            break;

                        case Cursor.FIELD_TYPE_FLOAT:
                            success = window.putDouble(c.getDouble(counter), startOff, counter);
                            break;

                        case Cursor.FIELD_TYPE_BLOB:
                            byte[] array = c.getBlob(counter);
                            success = (array != null) ? window.putBlob(array, startOff, counter)
                                    : window.putNull(startOff, counter);
                            break;

                        default:
                            success = false;
                            break;
                    }

                    // A failed put drops the partly written row, rewinds the cursor and ends the
                    // fill.
                    if (!success) {
                        window.freeLastRow();
                        c.moveToPrevious();
                        endOfCursorFound = true;
                        break;
                    }
                }

                // A maxRead of zero or less means no limit. The fill then stops only when the
                // window is full or the cursor is exhausted.
                if (maxRead > 0 && timesThroughLoop >= maxRead) {
                    return true;
                }
                timesThroughLoop++;
                startOff++;
            }
        } catch (IllegalStateException ex) {
            // The cursor or window was closed while filling; keep the rows read so far
        } finally {
            window.releaseReference();
            Log.debug(LOGTAG,
                    "fillCursorWindow: %d, interrupted=%s, threadId=%d",
                    window.getNumRows(),
                    (Thread.currentThread().isInterrupted() ? "true" : "false"),
                    Thread.currentThread().getId());
        }
        return true;
    }

    /**
     * Simple helper method for closing a cursor
     * @param cursor Cursor to close
     */
    public static void closeCursor(Cursor cursor) {
        // Null or already closed cursors are ignored.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Reads column 0 of the first row. Any failure, such as reading an empty cursor, returns -1.
     * The cursor is always closed, so callers must not reuse it.
     */
    public static long longFromCursor(Cursor cursor) {
        try {
            cursor.moveToFirst();
            return Long.valueOf(cursor.getLong(0));
        } catch (Exception e) {
            Log.debug(LOGTAG, "Could not parse long");
            return -1L;
        } finally {
            cursor.close();
        }
    }

    /**
     * Failures are logged and reported as false, the same result as when nothing was deleted.
     */
    public static boolean deleteDatabase(Context ctx, String name) {
        try {
            return ctx.deleteDatabase(name);
        } catch (Exception ex) {
            Log.warning(LOGTAG,
                    String.format(Locale.US, "Could not delete %s database", name),
                    ex);

            return false;
        }
    }

    /**
     * Combines an expression list with a binary operator.
     *
     * @param expressionA  First expression string
     * @param binOperation Binary operation to apply
     * @param expressionB  Second expression string
     * @return SQlite string with binary expression
     */
    public static String
    applyBinaryOperator(String expressionA, String binOperation, String expressionB) {
        // An empty side drops out and the other side is returned unchanged. For example, ("a=1",
        // "AND", "b=2") gives "(a=1) AND (b=2)". The parentheses keep each side's own operators
        // grouped.
        String retExpr = expressionA;

        if (expressionA == null || expressionA.length() == 0) {
            retExpr = expressionB;
        } else if (expressionB != null && expressionB.length() != 0) {
            retExpr = "(" + expressionA + ") " + binOperation + " (" + expressionB + ")";
        }

        return retExpr;
    }

    /**
     * Null arrays count as empty and the result is never null. A's entries come first, which keeps
     * selection arguments aligned with placeholders built in the same order.
     */
    public static String[] mergeColumnArrays(String[] colsA, String[] colsB) {
        int colACnt = colsA != null ? colsA.length : 0;
        int colBCnt = colsB != null ? colsB.length : 0;

        String[] destCols = new String[colACnt + colBCnt];
        int newColPos = 0;
        if (colsA != null) {
            for (String col : colsA) {
                destCols[newColPos++] = col;
            }
        }

        if (colsB != null) {
            for (String col : colsB) {
                destCols[newColPos++] = col;
            }
        }

        return destCols;
    }

    /**
     * Unlike longFromCursor, an empty cursor returns -1 without throwing. The cursor is always
     * closed.
     */
    public static int intFromCursor(Cursor cursor) {
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return -1;
            }
        } catch (Exception e) {
            Log.debug(LOGTAG, "Could not parse int", new Throwable());
            return -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns null both on failure and when the stored value is NULL. The cursor is always closed.
     */
    public static String stringFromCursor(Cursor cursor) {
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } catch (Exception e) {
            Log.debug(LOGTAG, "Could not parse string");
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns {where, sortOrder}. For filter "it's" and columns {title, artist}, the where part is
     * "title LIKE '%it''s%' OR artist LIKE '%it''s%'" and the sort order is "LOWER(title) ASC,
     * LOWER(artist) ASC".
     */
    public static String[] buildLikeCriteriaAndSortOrderForFilter(String filter, String[] columns) {
        if (columns.length == 0) {
            throw new IllegalArgumentException("columns must have at least one entry");
        }

        // Single quotes are doubled so the filter stays inside the SQL string literal.
        String likeQual = " LIKE '%" + filter.replace("'", "''")+ "%'";
        StringBuilder whereBuilder = new StringBuilder();
        final StringBuilder sortBuilder = new StringBuilder();
        if (filter.length() > 0) {
            for (int ii = 0; ii < columns.length; ii++) {
                final String column = columns[ii];
                whereBuilder.append(column + likeQual);
                sortBuilder.append("LOWER(" + column + ")" + " ASC");
                if (ii < columns.length - 1) {
                    whereBuilder.append(" OR ");
                    sortBuilder.append(", ");
                }
            }
        } else {
            // Without a filter, sort by the first column only
            sortBuilder.append("LOWER(" + columns[0] + ")" + " ASC");
        }

        String[] retArray = new String[2];
        retArray[0] = whereBuilder.toString();
        retArray[1] = sortBuilder.toString();
        return retArray;
    }

    /**
     * The result has the same length and order as proj, and a null proj gives an empty array.
     * Unmapped columns become "null AS col", so the cursor still has a column by that name holding
     * NULL.
     */
    public static String[] remapProjection(final HashMap<String, String> map, final String[] proj) {
        if (proj == null) {
            return new String[0];
        }

        String[] newProj = new String[proj.length];

        int currPos = 0;
        for (String col : proj) {
            String mappedCol = map.get(col);
            if (mappedCol == null) {
                newProj[currPos++] = "null AS " + col;
            } else {
                newProj[currPos++] = mappedCol;
            }
        }

        return newProj;
    }

    /**
     * Takes a set of column mappings and morphs an existing ContentValues object into one with
     * new column names based off the map. Columns missing from the map keep their names.
     *
     * @param columnMap   Map of columns in old values and what they map to in the new ContentValues
     * @param origValues  Original ContentValues object to morph
     * @return ContentValues object with columns replaced
     */
    public static ContentValues
    remapContentValues(final HashMap<String, String> columnMap, ContentValues origValues) {
        // Only String, Integer and Long values are carried over. Any other type, including a null
        // value, throws UnsupportedOperationException.
        ContentValues ret = new ContentValues();

        Set<Map.Entry<String, Object>> contentSet = origValues.valueSet();
        Iterator<Map.Entry<String, Object>> iter = contentSet.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            Object value = entry.getValue();
            String sourceCol = entry.getKey();
            String targetCol;
            if (columnMap.containsKey(sourceCol)) {
                targetCol = columnMap.get(sourceCol);
            } else {
                targetCol = sourceCol;
            }

            if (value instanceof String) {
                ret.put(targetCol, (String) value);
            } else if (value instanceof Integer) {
                ret.put(targetCol, (Integer) value);
            } else if (value instanceof Long) {
                ret.put(targetCol, (Long) value);
            } else {
                throw new UnsupportedOperationException("Unsupported type");
            }
        }

        return ret;
    }

    /**
     * An unknown column throws IllegalArgumentException. With a null cursor, every index is left
     * at 0.
     */
    public static int[] getIndexesFromProjection(Cursor cursor, String[] projection) {
        int[] indexes = new int[projection.length];

        if (cursor != null) {
            int i = 0;

            for (String column : projection) {
                indexes[i++] = cursor.getColumnIndexOrThrow(column);
            }
        }

        return indexes;
    }

    /**
     * Starts a non-exclusive transaction on the given database.
     * @param db Database to start a transaction on.
     */
    public static void beginTransaction(SQLiteDatabase db) {
        db.beginTransactionNonExclusive();
    }

    /**
     * For a purchase refinement, "ownership_status<=?" is put in front of the existing selection
     * and its argument in front of the existing arguments. For example, "a=?" with {"x"} becomes
     * "(ownership_status<=?) AND (a=?)" with {"200", "x"}. Both must stay first so the placeholder
     * and its argument line up.
     */
    public static Pair<String, String[]> updateSelectionWithRefinements(final Uri uri,
                                                              String selection,
                                                              String[] selectionArgs) {
        if (Objects.equals(
                uri.getQueryParameter(MediaProvider.QueryParams.Key.REFINEMENT.value),
                MediaProvider.QueryParams.Value.PURCHASE.value))
        {
            selection = applyBinaryOperator("ownership_status<=?",
                    "AND", selection);

            selectionArgs = mergeColumnArrays(
                    new String[]{Integer.toString(200)},
                    selectionArgs);
        }

        return new Pair<>(selection, selectionArgs);
    }

    /**
     * Report the fact that db upgrade failed.
     * <p>
     * This causes a metric to be logged.
     * When the given exception is not null, then it is reported to the crash detection helper.
     *
     * @param oldVersion Old db version before upgrade.
     * @param newVersion New db version after upgrade.
     * @param dbClassName Name of schema version the upgrade is attempting to reach.
     * @param exception Optional exception to be reported (if any)..
     */
    public static void reportDbUpgradeException(final float oldVersion, final float newVersion,
                                                final String dbClassName, final Exception exception) {
        // The event is sent even without an exception. The class name, message and cause are added
        // only when there is one.
        FlexEvent.Builder flex = FlexEvent.builder("dbUpgradeError")
                .withFlexNum1(oldVersion)
                .withFlexNum2(newVersion);

        if (exception != null) {
            flex.withFlexStr1(dbClassName);
            flex.withFlexStr2(exception.getMessage());

            Throwable throwable = exception.getCause();
            if (throwable != null) {
                final String exceptionCause = throwable.toString();
                // The cause text is cut to its first 128 characters.
                final int maxReportedCauseLength = 128;
                flex.withFlexStr3((exceptionCause.length() > maxReportedCauseLength) ?
                        exceptionCause.substring(0, maxReportedCauseLength) : exceptionCause);
            }

            CrashDetectionHelper.getInstance().caughtException(exception);
        }

        Log.warning(LOGTAG, "Sending Flex Event %s for oldVersion %s and new version %s",
                "dbUpgradeError", oldVersion, newVersion);
        MetricsLogger.sendEvent(flex.build());
    }
}
