package com.amazon.mp3.library.db;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Cursor wrapper that provides a mapping between column names and
 * the names they should be renamed to.
 *
 */
public final class ColumnMappedCursor extends CursorWrapper {
    /**
     * Keys are the names this cursor exposes and values are the wrapped cursor's column names.
     * Several keys may point at the same wrapped column.
     */
    private final HashMap<String, String> mColumnMap;
    private String[] mAllMappedColumnNames;
    private HashMap<String, Integer> mIndexTable = new HashMap<String, Integer>();
    private final Cursor mCursor;

    /**
     * Create a new ColumnMappedCursor.
     * @param cursor The cursor the column mapping should be applied to.
     * @param columnMap The column mapping. The column will be named by the key value.
     */
    public ColumnMappedCursor(Cursor cursor, HashMap<String, String> columnMap) {
        super(cursor);

        mCursor = cursor;
        mColumnMap = columnMap;

        buildReversedMap();

        buildMappedColumnNames();
    }

    /**
     * Only keys of the column map resolve here. An unmapped wrapped column gives -1, while
     * getColumnIndexOrThrow still finds it by its own name.
     */
    @Override
    public int getColumnIndex(String columnName) {
        // assuming column name is a mapped name, first check if it is in the map
        if (mColumnMap.get(columnName) == null)
            return -1;

        return mIndexTable.containsKey(columnName) ? mIndexTable.get(columnName) : -1;
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        int columnIndex = mIndexTable.containsKey(columnName) ? mIndexTable.get(columnName) : -1;

        if (columnIndex == -1)
            throw new IllegalArgumentException("Unknown column requested from cursor: " + columnName);

        return columnIndex;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // An index at or past the column count yields null, which leads to the exception below.
        String columnName = columnIndex < getColumnCount() ? mAllMappedColumnNames[columnIndex] : null;

        if (columnName == null)
            throw new IllegalArgumentException("Couldn't find column name: " + columnIndex +
                " for " + mCursor.getColumnName(columnIndex));

        return columnName;
    }

    @Override
    public String[] getColumnNames() {
        return mAllMappedColumnNames;
    }

    /**
     * Inverts mColumnMap so each wrapped column name lists every key that points to it, e.g.
     * {"a"->"x","b"->"x"} gives {"x"->["a","b"]}.
     */
    private HashMap<String, HashSet<String>> buildReversedMap() {
        // build a map from each original column name to the mapped names that refer to it
        HashMap<String, HashSet<String>> reversedTable = new HashMap<String, HashSet<String>>();

        for (Map.Entry<String, String> entry : mColumnMap.entrySet()) {
            String columnName = entry.getValue();
            String mappedColumnName = entry.getKey();
            HashSet<String> mappedSet = reversedTable.get(columnName);

            if (mappedSet == null) {
                mappedSet = new HashSet<String>();
                reversedTable.put(columnName, mappedSet);
            }

            mappedSet.add(mappedColumnName);
        }

        return reversedTable;
    }

    /**
     * One mapped name per wrapped column becomes its exposed name, and any other mapped names
     * index the same position. With {"a"->"x","b"->"x"} and wrapped columns ["_id","x"],
     * getColumnNames is ["_id","a"] or ["_id","b"], depending on HashSet order. "a", "b" and "_id"
     * index 1, 1 and 0.
     */
    private void buildMappedColumnNames() {
        HashMap<String, HashSet<String>> reversedTable = buildReversedMap();

        // build a list that represents the new mapped column names
        String[] columnNames = mCursor.getColumnNames();
        String[] allMappedColumnNames = new String[columnNames.length];
        int i = 0;

        for (String mappedColumnName : columnNames) {
            HashSet<String> mappedSet = reversedTable.get(mappedColumnName);
            String altMappedColumnName = mappedSet != null && mappedSet.iterator().hasNext() ?
                mappedSet.iterator().next() : null;

            if (altMappedColumnName != null) {
                // index all mappings for this column except the column to return on getColumnName
                if (mappedSet != null)
                    for (String index : mappedSet)
                        if (index.equals(altMappedColumnName) == false)
                            mIndexTable.put(index, i);

                // Unmapped wrapped columns keep their own name and are indexed under it.
                mappedColumnName = altMappedColumnName;
            }

            // the column position will translate to either the mapped name
            // or the column name if there is no mapping
            mIndexTable.put(mappedColumnName, i);
            allMappedColumnNames[i] = mappedColumnName;
            i++;
        }

        mAllMappedColumnNames = allMappedColumnNames;
    }

}
