/*
 * Stores, deletes and reads LibraryContextMapping rows in one Room table through a RoomDatabase
 * handed to the constructor. The constructor builds one insertion adapter and three delete
 * statements, which every later call shares and reuses. Each write method runs its single
 * statement inside its own transaction: begin, execute, mark successful, end. The two read methods
 * bind their filter values to a pooled query, walk the cursor, and copy all fifteen columns of
 * each row into a new LibraryContextMapping, in ascending id order.
 */
package com.amazon.music.curate.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.music.curate.model.LibraryContextMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LibraryContextMappingDao_Impl implements LibraryContextMappingDao {
  // Shared by every method for transactions and queries; each public method first asserts that it
  // is not being called from inside a Room suspending transaction.
  private final RoomDatabase __db;

  // Holds both the insert SQL and the mapping from a LibraryContextMapping's getters onto its
  // placeholders, so insertMappings only has to pass the list.
  private final EntityInsertionAdapter<LibraryContextMapping> __insertionAdapterOfLibraryContextMapping;

  // A SharedSQLiteStatement hands out the same compiled statement again on later calls, so each
  // acquire below is paired with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Parameterised delete whose single placeholder is bound fresh on each call, which keeps a value
  // from one call from leaking into the next.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPageContext;

  // Same pattern as the page-context delete, but it filters on entity_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEntityId;

  // Runs no SQL itself; it only sets up the adapter and statement holders, which supply their SQL
  // through createQuery.
  public LibraryContextMappingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLibraryContextMapping = new EntityInsertionAdapter<LibraryContextMapping>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a key is removed and the new row written in its
        // place. nullif(?, 0) turns an id of 0 into NULL: getId() of 0 stores NULL, which for an
        // integer primary key lets SQLite choose the id, while getId() of 7 writes id 7 and
        // replaces any row 7.
        return "INSERT OR REPLACE INTO `LibraryContextMapping` (`id`,`page_context`,`widget_context`,`widget_item_context`,`entity_id_type`,`entity_id`,`label`,`primary_text`,`secondary_text`,`tertiary_text`,`image`,`content_encoding`,`content_src`,`content_info_inst_id`,`play_mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LibraryContextMapping value) {
        // Placeholder numbers follow the column list in order, 1 for id through 15 for play_mode;
        // reordering either side without the other puts values in the wrong columns.
        stmt.bindLong(1, value.getId());
        // bindString does not accept null, so each nullable String is checked first and NULL is
        // bound in its place.
        if (value.getPageContext() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPageContext());
        }
        if (value.getWidgetContext() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWidgetContext());
        }
        if (value.getWidgetItemContext() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWidgetItemContext());
        }
        if (value.getEntityIdType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEntityIdType());
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEntityId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabel());
        }
        if (value.getPrimaryText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPrimaryText());
        }
        if (value.getSecondaryText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSecondaryText());
        }
        if (value.getTertiaryText() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTertiaryText());
        }
        // image is stored as plain text like the other fields.
        if (value.getImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImage());
        }
        if (value.getContentEncoding() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContentEncoding());
        }
        if (value.getContentSrc() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getContentSrc());
        }
        if (value.getContentInfoInstId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getContentInfoInstId());
        }
        // Index 15 is the last placeholder; the statement has exactly fifteen.
        if (value.getPlayMode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPlayMode());
        }
      }
    };
    // No WHERE clause, so every row in the table is removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LibraryContextMapping";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPageContext = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With NULL bound, page_context = NULL is never true in SQL, so a null argument deletes no
        // rows.
        final String _query = "DELETE FROM LibraryContextMapping WHERE page_context = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEntityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given entity_id, whatever its page or widget context.
        final String _query = "DELETE FROM LibraryContextMapping WHERE entity_id = (?)";
        return _query;
      }
    };
  }

  // The whole list is written in one transaction, so either every row is committed or, if any
  // insert throws, none is. An empty list opens and commits a transaction that writes nothing.
  @Override
  public void insertMappings(final List<? extends LibraryContextMapping> mappings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes each element in list order; two elements with the same non-zero id
      // leave only the later one, because of OR REPLACE.
      __insertionAdapterOfLibraryContextMapping.insert(mappings);
      // Without this call endTransaction rolls the work back, so it must come after every insert
      // has finished.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when an insert throws, so the transaction is always closed, and rolled back in
      // that case.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released only after it ends, so no other caller
    // gets this statement while it is still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned here but not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByPageContext(final String pageContext) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPageContext.acquire();
    // The delete has one placeholder, at index 1.
    int _argIndex = 1;
    // A null page context binds NULL, which matches nothing, so the call deletes no rows instead
    // of throwing.
    if (pageContext == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pageContext);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement for reuse; it happens after endTransaction so that it also runs on
      // failure.
      __preparedStmtOfDeleteByPageContext.release(_stmt);
    }
  }

  @Override
  public void deleteByEntityId(final String entityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEntityId.acquire();
    int _argIndex = 1;
    // As with page context, a null entityId binds NULL and removes nothing.
    if (entityId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, entityId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByEntityId.release(_stmt);
    }
  }

  @Override
  public List<LibraryContextMapping> getMappingsByPageContext(final String pageContext) {
    // ORDER BY id ASC makes the list order follow id; with ids chosen by the database this matches
    // insertion order.
    final String _sql = "SELECT * FROM LibraryContextMapping WHERE page_context = (?) ORDER BY id ASC";
    // A pooled query sized for one argument; it must be released in the finally block below so it
    // goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pageContext == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageContext);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once by name, not per row; a missing column makes this throw
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageContext = CursorUtil.getColumnIndexOrThrow(_cursor, "page_context");
      final int _cursorIndexOfWidgetContext = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_context");
      final int _cursorIndexOfWidgetItemContext = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_item_context");
      final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id_type");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfPrimaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_text");
      final int _cursorIndexOfSecondaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_text");
      final int _cursorIndexOfTertiaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_text");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfContentEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "content_encoding");
      final int _cursorIndexOfContentSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "content_src");
      final int _cursorIndexOfContentInfoInstId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_info_inst_id");
      final int _cursorIndexOfPlayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "play_mode");
      // Sized from the row count; with no matching rows the loop never runs and an empty list is
      // returned, never null.
      final List<LibraryContextMapping> _result = new ArrayList<LibraryContextMapping>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LibraryContextMapping _item;
        final int _tmpId;
        // id is read with getInt, so it is an int here even though the insert binds it as a long.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPageContext;
        // Each nullable column is checked with isNull so a stored NULL comes back as null and not
        // as an empty or default value.
        if (_cursor.isNull(_cursorIndexOfPageContext)) {
          _tmpPageContext = null;
        } else {
          _tmpPageContext = _cursor.getString(_cursorIndexOfPageContext);
        }
        final String _tmpWidgetContext;
        if (_cursor.isNull(_cursorIndexOfWidgetContext)) {
          _tmpWidgetContext = null;
        } else {
          _tmpWidgetContext = _cursor.getString(_cursorIndexOfWidgetContext);
        }
        final String _tmpWidgetItemContext;
        if (_cursor.isNull(_cursorIndexOfWidgetItemContext)) {
          _tmpWidgetItemContext = null;
        } else {
          _tmpWidgetItemContext = _cursor.getString(_cursorIndexOfWidgetItemContext);
        }
        final String _tmpEntityIdType;
        if (_cursor.isNull(_cursorIndexOfEntityIdType)) {
          _tmpEntityIdType = null;
        } else {
          _tmpEntityIdType = _cursor.getString(_cursorIndexOfEntityIdType);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpPrimaryText;
        if (_cursor.isNull(_cursorIndexOfPrimaryText)) {
          _tmpPrimaryText = null;
        } else {
          _tmpPrimaryText = _cursor.getString(_cursorIndexOfPrimaryText);
        }
        final String _tmpSecondaryText;
        if (_cursor.isNull(_cursorIndexOfSecondaryText)) {
          _tmpSecondaryText = null;
        } else {
          _tmpSecondaryText = _cursor.getString(_cursorIndexOfSecondaryText);
        }
        final String _tmpTertiaryText;
        if (_cursor.isNull(_cursorIndexOfTertiaryText)) {
          _tmpTertiaryText = null;
        } else {
          _tmpTertiaryText = _cursor.getString(_cursorIndexOfTertiaryText);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpContentEncoding;
        if (_cursor.isNull(_cursorIndexOfContentEncoding)) {
          _tmpContentEncoding = null;
        } else {
          _tmpContentEncoding = _cursor.getString(_cursorIndexOfContentEncoding);
        }
        final String _tmpContentSrc;
        if (_cursor.isNull(_cursorIndexOfContentSrc)) {
          _tmpContentSrc = null;
        } else {
          _tmpContentSrc = _cursor.getString(_cursorIndexOfContentSrc);
        }
        final String _tmpContentInfoInstId;
        if (_cursor.isNull(_cursorIndexOfContentInfoInstId)) {
          _tmpContentInfoInstId = null;
        } else {
          _tmpContentInfoInstId = _cursor.getString(_cursorIndexOfContentInfoInstId);
        }
        final String _tmpPlayMode;
        if (_cursor.isNull(_cursorIndexOfPlayMode)) {
          _tmpPlayMode = null;
        } else {
          _tmpPlayMode = _cursor.getString(_cursorIndexOfPlayMode);
        }
        // Argument order must match LibraryContextMapping's constructor exactly; all but the first
        // are Strings, so a swapped pair would still compile and fill the wrong fields.
        _item = new LibraryContextMapping(_tmpId,_tmpPageContext,_tmpWidgetContext,_tmpWidgetItemContext,_tmpEntityIdType,_tmpEntityId,_tmpLabel,_tmpPrimaryText,_tmpSecondaryText,_tmpTertiaryText,_tmpImage,_tmpContentEncoding,_tmpContentSrc,_tmpContentInfoInstId,_tmpPlayMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LibraryContextMapping> getMappingsByWidgetContext(final String pageContext,
      final String widgetContext) {
    // Both conditions must hold; a null for either argument binds NULL and returns an empty list.
    final String _sql = "SELECT * FROM LibraryContextMapping WHERE page_context = (?) AND widget_context = (?) ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pageContext == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageContext);
    }
    // The second placeholder takes widgetContext; the indexes follow the order of the placeholders
    // in the SQL.
    _argIndex = 2;
    if (widgetContext == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, widgetContext);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as the page-context read; only the WHERE clause and the bound arguments
    // differ.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageContext = CursorUtil.getColumnIndexOrThrow(_cursor, "page_context");
      final int _cursorIndexOfWidgetContext = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_context");
      final int _cursorIndexOfWidgetItemContext = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_item_context");
      final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id_type");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfPrimaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_text");
      final int _cursorIndexOfSecondaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_text");
      final int _cursorIndexOfTertiaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_text");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfContentEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "content_encoding");
      final int _cursorIndexOfContentSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "content_src");
      final int _cursorIndexOfContentInfoInstId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_info_inst_id");
      final int _cursorIndexOfPlayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "play_mode");
      final List<LibraryContextMapping> _result = new ArrayList<LibraryContextMapping>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LibraryContextMapping _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPageContext;
        if (_cursor.isNull(_cursorIndexOfPageContext)) {
          _tmpPageContext = null;
        } else {
          _tmpPageContext = _cursor.getString(_cursorIndexOfPageContext);
        }
        final String _tmpWidgetContext;
        if (_cursor.isNull(_cursorIndexOfWidgetContext)) {
          _tmpWidgetContext = null;
        } else {
          _tmpWidgetContext = _cursor.getString(_cursorIndexOfWidgetContext);
        }
        final String _tmpWidgetItemContext;
        if (_cursor.isNull(_cursorIndexOfWidgetItemContext)) {
          _tmpWidgetItemContext = null;
        } else {
          _tmpWidgetItemContext = _cursor.getString(_cursorIndexOfWidgetItemContext);
        }
        final String _tmpEntityIdType;
        if (_cursor.isNull(_cursorIndexOfEntityIdType)) {
          _tmpEntityIdType = null;
        } else {
          _tmpEntityIdType = _cursor.getString(_cursorIndexOfEntityIdType);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpPrimaryText;
        if (_cursor.isNull(_cursorIndexOfPrimaryText)) {
          _tmpPrimaryText = null;
        } else {
          _tmpPrimaryText = _cursor.getString(_cursorIndexOfPrimaryText);
        }
        final String _tmpSecondaryText;
        if (_cursor.isNull(_cursorIndexOfSecondaryText)) {
          _tmpSecondaryText = null;
        } else {
          _tmpSecondaryText = _cursor.getString(_cursorIndexOfSecondaryText);
        }
        final String _tmpTertiaryText;
        if (_cursor.isNull(_cursorIndexOfTertiaryText)) {
          _tmpTertiaryText = null;
        } else {
          _tmpTertiaryText = _cursor.getString(_cursorIndexOfTertiaryText);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpContentEncoding;
        if (_cursor.isNull(_cursorIndexOfContentEncoding)) {
          _tmpContentEncoding = null;
        } else {
          _tmpContentEncoding = _cursor.getString(_cursorIndexOfContentEncoding);
        }
        final String _tmpContentSrc;
        if (_cursor.isNull(_cursorIndexOfContentSrc)) {
          _tmpContentSrc = null;
        } else {
          _tmpContentSrc = _cursor.getString(_cursorIndexOfContentSrc);
        }
        final String _tmpContentInfoInstId;
        if (_cursor.isNull(_cursorIndexOfContentInfoInstId)) {
          _tmpContentInfoInstId = null;
        } else {
          _tmpContentInfoInstId = _cursor.getString(_cursorIndexOfContentInfoInstId);
        }
        final String _tmpPlayMode;
        if (_cursor.isNull(_cursorIndexOfPlayMode)) {
          _tmpPlayMode = null;
        } else {
          _tmpPlayMode = _cursor.getString(_cursorIndexOfPlayMode);
        }
        // Built with the same fifteen-argument order as in getMappingsByPageContext, so any change
        // to the model's constructor has to be made in both places.
        _item = new LibraryContextMapping(_tmpId,_tmpPageContext,_tmpWidgetContext,_tmpWidgetItemContext,_tmpEntityIdType,_tmpEntityId,_tmpLabel,_tmpPrimaryText,_tmpSecondaryText,_tmpTertiaryText,_tmpImage,_tmpContentEncoding,_tmpContentSrc,_tmpContentInfoInstId,_tmpPlayMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is read and written as an int or String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
