/*
 * Implements UserInfoDao for the Room table userInfo, where each row holds an id and ten integer
 * counters. Both insert methods share one insert-or-replace adapter, and each runs inside its own
 * transaction. Every lookup resolves column indices by name, reads each column with getInt and
 * passes the eleven values positionally to the UserProfileInfo constructor, giving null when no
 * row matches. The blocking lookups release their query as soon as the cursor is closed. The Maybe
 * and LiveData lookups keep the bound query for later runs and release it from finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrania.user.model.UserProfileInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

public final class UserInfoDaoImpl implements UserInfoDao {
  /**
   * Room database shared by every query and transaction below.
   */
  private final RoomDatabase database;

  /**
   * Shared by insert and insertAll; INSERT OR REPLACE means a row conflicting on a unique key is
   * replaced rather than rejected.
   */
  private final EntityInsertionAdapter<UserProfileInfo> insertionAdapter;

  public UserInfoDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserProfileInfo>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // The eleven columns listed here set bind positions 1 to 11 used in bind, in this same
        // order.
        return "INSERT OR REPLACE INTO `userInfo` (`id`,`userCount`,`gameCount`,`groupCount`,`proCount`,`postCount`,`upCount`,`upPostCount`,`nbUnreadPro`,`nbUnreadGroup`,`nbUnreadGame`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final UserProfileInfo value) {
        // Every field is an int, so swapping two lines would not fail but would store counters in
        // the wrong columns; keep each index aligned with the column list.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUserCount());
        statement.bindLong(3, value.getGameCount());
        statement.bindLong(4, value.getGroupCount());
        statement.bindLong(5, value.getProCount());
        statement.bindLong(6, value.getPostCount());
        statement.bindLong(7, value.getUpCount());
        statement.bindLong(8, value.getUpPostCount());
        statement.bindLong(9, value.getNbUnreadPro());
        statement.bindLong(10, value.getNbUnreadGroup());
        statement.bindLong(11, value.getNbUnreadGame());
      }
    };
  }

  /**
   * Empty since all eleven columns are plain ints that need no type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<UserProfileInfo> findByIds(final int[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds one placeholder per id; for example, ids {3, 5} give "IN (?,?)", with 3 bound at
    // position 1 and 5 at position 2.
    _stringBuilder.append("SELECT * FROM userInfo WHERE id in (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The bind count equals the number of ids, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Room check made before the blocking query runs on the caller's thread.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Indices are looked up by name, so the column order of SELECT * does not matter; the lookup
      // throws if a column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
      final int _cursorIndexOfGameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCount");
      final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCount");
      final int _cursorIndexOfProCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proCount");
      final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
      final int _cursorIndexOfUpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upCount");
      final int _cursorIndexOfUpPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upPostCount");
      final int _cursorIndexOfNbUnreadPro = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadPro");
      final int _cursorIndexOfNbUnreadGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadGroup");
      final int _cursorIndexOfNbUnreadGame = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadGame");
      // Presized to the row count so the list does not regrow while it is filled.
      final List<UserProfileInfo> _result = new ArrayList<UserProfileInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserProfileInfo _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpUserCount;
        _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
        final int _tmpGameCount;
        _tmpGameCount = _cursor.getInt(_cursorIndexOfGameCount);
        final int _tmpGroupCount;
        _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
        final int _tmpProCount;
        _tmpProCount = _cursor.getInt(_cursorIndexOfProCount);
        final int _tmpPostCount;
        _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
        final int _tmpUpCount;
        _tmpUpCount = _cursor.getInt(_cursorIndexOfUpCount);
        final int _tmpUpPostCount;
        _tmpUpPostCount = _cursor.getInt(_cursorIndexOfUpPostCount);
        final int _tmpNbUnreadPro;
        _tmpNbUnreadPro = _cursor.getInt(_cursorIndexOfNbUnreadPro);
        final int _tmpNbUnreadGroup;
        _tmpNbUnreadGroup = _cursor.getInt(_cursorIndexOfNbUnreadGroup);
        final int _tmpNbUnreadGame;
        _tmpNbUnreadGame = _cursor.getInt(_cursorIndexOfNbUnreadGame);
        // Constructor arguments follow the column order id, userCount, gameCount, groupCount,
        // proCount, postCount, upCount, upPostCount, nbUnreadPro, nbUnreadGroup, nbUnreadGame;
        // reordering them would silently mix counters.
        _item_1 = new UserProfileInfo(_tmpId,_tmpUserCount,_tmpGameCount,_tmpGroupCount,_tmpProCount,_tmpPostCount,_tmpUpCount,_tmpUpPostCount,_tmpNbUnreadPro,_tmpNbUnreadGroup,_tmpNbUnreadGame);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Close the cursor, then return the query to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<UserProfileInfo> findByIdSingle(final int id) {
    final String _sql = "SELECT * FROM userInfo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Maybe.fromCallable emits the row's profile, or completes without an item when call() returns
    // null for a missing id.
    return Maybe.fromCallable(new Callable<UserProfileInfo>() {
      @Override
      public UserProfileInfo call() throws Exception {
        // Runs on whatever thread subscribes, reusing the statement bound in findByIdSingle.
        final Cursor _cursor = DBUtil.query(UserInfoDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfGameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCount");
          final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCount");
          final int _cursorIndexOfProCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proCount");
          final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
          final int _cursorIndexOfUpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upCount");
          final int _cursorIndexOfUpPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upPostCount");
          final int _cursorIndexOfNbUnreadPro = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadPro");
          final int _cursorIndexOfNbUnreadGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadGroup");
          final int _cursorIndexOfNbUnreadGame = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadGame");
          final UserProfileInfo _result;
          // Only the first row is read; any further rows in the cursor are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpUserCount;
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            final int _tmpGameCount;
            _tmpGameCount = _cursor.getInt(_cursorIndexOfGameCount);
            final int _tmpGroupCount;
            _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
            final int _tmpProCount;
            _tmpProCount = _cursor.getInt(_cursorIndexOfProCount);
            final int _tmpPostCount;
            _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
            final int _tmpUpCount;
            _tmpUpCount = _cursor.getInt(_cursorIndexOfUpCount);
            final int _tmpUpPostCount;
            _tmpUpPostCount = _cursor.getInt(_cursorIndexOfUpPostCount);
            final int _tmpNbUnreadPro;
            _tmpNbUnreadPro = _cursor.getInt(_cursorIndexOfNbUnreadPro);
            final int _tmpNbUnreadGroup;
            _tmpNbUnreadGroup = _cursor.getInt(_cursorIndexOfNbUnreadGroup);
            final int _tmpNbUnreadGame;
            _tmpNbUnreadGame = _cursor.getInt(_cursorIndexOfNbUnreadGame);
            _result = new UserProfileInfo(_tmpId,_tmpUserCount,_tmpGameCount,_tmpGroupCount,_tmpProCount,_tmpPostCount,_tmpUpCount,_tmpUpPostCount,_tmpNbUnreadPro,_tmpNbUnreadGroup,_tmpNbUnreadGame);
          } else {
            // Null here makes the Maybe complete empty instead of emitting an item.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused by every subscription, so it is released only when this Callable is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(final Collection<UserProfileInfo> items) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(items);
      this.database.setTransactionSuccessful();
    } finally {
      // Commits only when marked successful above; otherwise the batch is discarded.
      this.database.endTransaction();
    }
  }

  @Override
  public UserProfileInfo findById(final int id) {
    final String _sql = "SELECT * FROM userInfo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
      final int _cursorIndexOfGameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCount");
      final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCount");
      final int _cursorIndexOfProCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proCount");
      final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
      final int _cursorIndexOfUpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upCount");
      final int _cursorIndexOfUpPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upPostCount");
      final int _cursorIndexOfNbUnreadPro = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadPro");
      final int _cursorIndexOfNbUnreadGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadGroup");
      final int _cursorIndexOfNbUnreadGame = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadGame");
      final UserProfileInfo _result;
      // First row only, mapped with the same column order as findByIds.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpUserCount;
        _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
        final int _tmpGameCount;
        _tmpGameCount = _cursor.getInt(_cursorIndexOfGameCount);
        final int _tmpGroupCount;
        _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
        final int _tmpProCount;
        _tmpProCount = _cursor.getInt(_cursorIndexOfProCount);
        final int _tmpPostCount;
        _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
        final int _tmpUpCount;
        _tmpUpCount = _cursor.getInt(_cursorIndexOfUpCount);
        final int _tmpUpPostCount;
        _tmpUpPostCount = _cursor.getInt(_cursorIndexOfUpPostCount);
        final int _tmpNbUnreadPro;
        _tmpNbUnreadPro = _cursor.getInt(_cursorIndexOfNbUnreadPro);
        final int _tmpNbUnreadGroup;
        _tmpNbUnreadGroup = _cursor.getInt(_cursorIndexOfNbUnreadGroup);
        final int _tmpNbUnreadGame;
        _tmpNbUnreadGame = _cursor.getInt(_cursorIndexOfNbUnreadGame);
        _result = new UserProfileInfo(_tmpId,_tmpUserCount,_tmpGameCount,_tmpGroupCount,_tmpProCount,_tmpPostCount,_tmpUpCount,_tmpUpPostCount,_tmpNbUnreadPro,_tmpNbUnreadGroup,_tmpNbUnreadGame);
      } else {
        // Null rather than an exception tells the caller that no row exists.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after reading, because this query is not reused once the method returns.
      _statement.release();
    }
  }

  @Override
  public void insert(final UserProfileInfo item) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(item);
      this.database.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran, so an exception from insert leaves the table
      // unchanged.
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<UserProfileInfo> findByIdLive(final int id) {
    final String _sql = "SELECT * FROM userInfo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The tracker watches the tables named in this array, and false means call() runs outside a
    // transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"userInfo"}, false, new Callable<UserProfileInfo>() {
      @Override
      public UserProfileInfo call() throws Exception {
        // Each invalidation runs this query again with the id bound once in findByIdLive.
        final Cursor _cursor = DBUtil.query(UserInfoDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfGameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCount");
          final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCount");
          final int _cursorIndexOfProCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proCount");
          final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
          final int _cursorIndexOfUpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upCount");
          final int _cursorIndexOfUpPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upPostCount");
          final int _cursorIndexOfNbUnreadPro = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadPro");
          final int _cursorIndexOfNbUnreadGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadGroup");
          final int _cursorIndexOfNbUnreadGame = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadGame");
          final UserProfileInfo _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpUserCount;
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            final int _tmpGameCount;
            _tmpGameCount = _cursor.getInt(_cursorIndexOfGameCount);
            final int _tmpGroupCount;
            _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
            final int _tmpProCount;
            _tmpProCount = _cursor.getInt(_cursorIndexOfProCount);
            final int _tmpPostCount;
            _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
            final int _tmpUpCount;
            _tmpUpCount = _cursor.getInt(_cursorIndexOfUpCount);
            final int _tmpUpPostCount;
            _tmpUpPostCount = _cursor.getInt(_cursorIndexOfUpPostCount);
            final int _tmpNbUnreadPro;
            _tmpNbUnreadPro = _cursor.getInt(_cursorIndexOfNbUnreadPro);
            final int _tmpNbUnreadGroup;
            _tmpNbUnreadGroup = _cursor.getInt(_cursorIndexOfNbUnreadGroup);
            final int _tmpNbUnreadGame;
            _tmpNbUnreadGame = _cursor.getInt(_cursorIndexOfNbUnreadGame);
            _result = new UserProfileInfo(_tmpId,_tmpUserCount,_tmpGameCount,_tmpGroupCount,_tmpProCount,_tmpPostCount,_tmpUpCount,_tmpUpPostCount,_tmpNbUnreadPro,_tmpNbUnreadGroup,_tmpNbUnreadGame);
          } else {
            // A missing row is delivered to observers as a null value, not as an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on collection, because the tracker may call call() again after any later
      // change to the table.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
