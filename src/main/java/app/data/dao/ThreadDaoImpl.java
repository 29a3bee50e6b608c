/*
 * Stores and reads per-thread read and archived flags in the Room table thread, implementing
 * ThreadDao. Writes go through an insert-or-replace adapter or a shared delete statement, and each
 * write runs in its own transaction that is ended in a finally block, so a thrown exception rolls
 * it back. Reads bind ids into a RoomSQLiteQuery and map the first cursor column to an int, a
 * nullable Boolean or an int array. The two observe methods hand their query to the invalidation
 * tracker, so the LiveData re-runs whenever the thread table changes. fetchArchivedIds runs the
 * same id query once as an RxJava Single.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrania.messages.model.ThreadInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class ThreadDaoImpl implements ThreadDao {
  /**
   * Room database that every query, statement and transaction in this class goes through.
   */
  private final RoomDatabase database;

  /**
   * Reused by insertThread and insertThreads; because the SQL is INSERT OR REPLACE, a row that
   * would break a uniqueness constraint replaces the existing one instead of failing.
   */
  private final EntityInsertionAdapter<ThreadInfo> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public ThreadDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ThreadInfo>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Column order here fixes the bind positions used below: threadId is 1, read is 2,
        // archived is 3.
        return "INSERT OR REPLACE INTO `thread` (`threadId`,`read`,`archived`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final ThreadInfo value) {
        statement.bindLong(1, value.getThreadId());
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0; countUnread and the archived
        // = 1 queries rely on exactly these two values.
        _tmp = value.getRead() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getArchived() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
      }
    };
    // One compiled delete shared across deleteThread calls; each call must acquire it and release
    // it around its use.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM thread WHERE threadId = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column is an int or a boolean bound directly, so no type converter is
   * needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertThreads(final Collection<ThreadInfo> threadInfos) {
    // Room check run before each blocking database access in this class.
    this.database.assertNotSuspendingTransaction();
    // All rows share one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and none of the rows are kept.
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(threadInfos);
      this.database.setTransactionSuccessful();
    } finally {
      // Commits only when marked successful above; otherwise the transaction rolls back.
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteThread(final int threadId) {
    this.database.assertNotSuspendingTransaction();
    // Borrow the shared statement; the finally block releases it so the next call can reuse it.
    final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
    int _argIndex = 1;
    // An id with no row simply deletes nothing, and no error is raised.
    _stmt.bindLong(_argIndex, threadId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteStatement.release(_stmt);
    }
  }

  @Override
  public int countUnread() {
    // Counts threads that are both unread and not archived; an archived thread is left out even if
    // it is unread.
    final String _sql = "SELECT COUNT(*) FROM thread WHERE read = 0 AND archived = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even on an empty table, so the 0 branch is only a fallback.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Close the cursor before handing the query back to Room's pool with release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Boolean isArchived(final int threadId) {
    final String _sql = "SELECT archived FROM thread WHERE threadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final Boolean _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        // getInt reads SQL NULL as 0, so the explicit null check keeps a NULL column from turning
        // into false.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        if (_tmp == null) {
          _result = null;
        } else {
          _result = _tmp != 0;
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void unarchiveThreads(final int[] threadsIds) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id; for example, ids {4, 7, 9} give "IN (?,?,?)", bound
    // at positions 1, 2 and 3.
    _stringBuilder.append("UPDATE thread SET archived = 0 WHERE threadId in (");
    final int _inputSize = threadsIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the SQL text changes with the array length, so it cannot be
    // one shared statement.
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : threadsIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Runs the single UPDATE inside a transaction that commits only if the update completes.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertThread(final ThreadInfo threadInfo) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(threadInfo);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<int[]> observeArchivedIds(final int[] threadIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT threadId from thread WHERE threadId in (");
    final int _inputSize = threadIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND archived = 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : threadIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The query is bound once here; the tracker calls the Callable again each time the thread
    // table is invalidated, and false means the Callable is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"thread"}, false, new Callable<int[]>() {
      @Override
      public int[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(ThreadDaoImpl.this.database, _statement, false, null);
        try {
          // The array is sized from the row count, so it holds exactly one entry per matching row.
          final int[] _result = new int[_cursor.getCount()];
          int _index = 0;
          while (_cursor.moveToNext()) {
            final int _item_1;
            _item_1 = _cursor.getInt(0);
            _result[_index] = _item_1;
            _index ++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query outlives each run of call(), so it is released only when the Callable
      // itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Boolean> observeArchived(final int threadId) {
    final String _sql = "SELECT archived FROM thread WHERE threadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"thread"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(ThreadDaoImpl.this.database, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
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

  @Override
  public Single<int[]> fetchArchivedIds(final int[] threadsIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT threadId from thread WHERE threadId in (");
    final int _inputSize = threadsIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND archived = 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : threadsIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<int[]>() {
      @Override
      public int[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(ThreadDaoImpl.this.database, _statement, false, null);
        try {
          final int[] _result = new int[_cursor.getCount()];
          int _index = 0;
          while (_cursor.moveToNext()) {
            final int _item_1;
            _item_1 = _cursor.getInt(0);
            _result[_index] = _item_1;
            _index ++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on collection for the same reason as in observeArchivedIds, since the Single can
      // run call() after this method has returned.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
