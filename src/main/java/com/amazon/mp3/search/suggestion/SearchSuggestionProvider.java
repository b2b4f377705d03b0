package com.amazon.mp3.search.suggestion;

import android.app.SearchManager;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import java.util.List;

/**
 * Turns search suggestions into the cursor a SearchView's suggestions adapter reads: one row per
 * suggestion, its text shown and used as the query when picked.
 */
public final class SearchSuggestionProvider {

    private static final String[] COLUMNS = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_QUERY
    };

    private SearchSuggestionProvider() {
    }

    public static MatrixCursor getSuggestionsCursor(final List<String> suggestions) {
        final MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (suggestions == null) {
            return cursor;
        }
        int id = 0;
        for (final String suggestion : suggestions) {
            cursor.addRow(new Object[] { id++, suggestion, suggestion });
        }
        return cursor;
    }
}
