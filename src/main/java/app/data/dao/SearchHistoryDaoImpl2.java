/*
 * Implements the search history interface against the searchHistory table of a RoomDatabase. The
 * constructor prepares one insert adapter and two shared delete statements; insert and deleteAll
 * each run inside a transaction that rolls back if the statement throws. getAll returns LiveData
 * that reruns its query whenever searchHistory is invalidated, keeping its bound query until the
 * Callable is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrania.search.model.SearchElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryDaoImpl2 implements SearchHistoryDao2 {
  private final RoomDatabase database;

  /**
   * Writes query and timestamp with INSERT OR IGNORE: when the insert hits a constraint, the
   * existing row stays and the new element is dropped, so its timestamp is not refreshed.
   */
  private final EntityInsertionAdapter<SearchElement> insertAdapter;

  /**
   * A SharedSQLiteStatement compiles its SQL once and hands the same statement to each caller
   * through acquire and release.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement trimHistoryStatement;

  public SearchHistoryDaoImpl2(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SearchElement>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `searchHistory` (`query`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchElement value) {
        // A null query is bound as SQL NULL, and getAll turns a NULL column back into a null
        // string.
        if (value.getQuery() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuery());
        }
        stmt.bindLong(2, value.getTimestamp());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM searchHistory";
        return _query;
      }
    };
    this.trimHistoryStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Keeps only rows whose query is among the four newest by timestamp: with queries a to f
        // at timestamps 1 to 6 it keeps f, e, d and c and deletes a and b; if any of those four
        // has a NULL query, NOT IN yields NULL for every row and nothing is deleted.
        final String _query = "DELETE FROM searchHistory WHERE `query` NOT IN (SELECT `query` FROM searchHistory ORDER BY timestamp DESC LIMIT 4)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SearchElement search) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(search);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in the finally block
    // after it ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SearchElement>> getAll() {
    // LIMIT 4 after ORDER BY timestamp DESC caps the result at the four newest rows; an empty
    // table yields an empty list.
    final String _sql = "SELECT * FROM searchHistory ORDER BY timestamp DESC LIMIT 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"searchHistory"}, false, new Callable<List<SearchElement>>() {
      @Override
      public List<SearchElement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name, so their order in the table does not matter.
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<SearchElement> _result = new ArrayList<SearchElement>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchElement _item;
            final String _tmpQuery;
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null;
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new SearchElement(_tmpQuery,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
