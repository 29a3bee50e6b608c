/*
 * Implements PersonaDao on a RoomDatabase over the personaInfo, followersCount and suggestion
 * tables. Writes go through insertion adapters built once in the constructor, each call inside its
 * own transaction, and the followersCount delete uses a shared statement. Reads build a
 * RoomSQLiteQuery and bind its arguments, then take one of three routes. The list lookups run it
 * at once on the caller's thread; the Maybe and Single wrappers run it on each subscription. The
 * LiveData routes hand it to the invalidation tracker, which reruns it whenever the named table
 * changes. The cursor readers are shared by every query on the same table, so a renamed column
 * must change in both the SQL strings and the readers.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrania.persona.model.PersonaFollowers;
import com.talrania.persona.model.PersonaInfo;
import com.talrania.user.model.PersonaSuggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Room-style DAO over `personaInfo`, `followersCount` and `suggestion`.
 */
public final class PersonaDaoImpl implements PersonaDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PersonaInfo> personaInfoInsertionAdapter;

  private final EntityInsertionAdapter<PersonaFollowers> followersInsertionAdapter;

  private final EntityInsertionAdapter<PersonaSuggestion> suggestionInsertionAdapter;

  /**
   * Compiled once and shared by every removePersonaById call.
   */
  private final SharedSQLiteStatement removeFollowersStatement;

  public PersonaDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    // Nine columns are bound by position 1 to 9, matching the column list. type and typeAndId use
    // bindString with no null check, so neither may be null.
    this.personaInfoInsertionAdapter = new EntityInsertionAdapter<PersonaInfo>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `personaInfo` (`type`,`id`,`name`,`avatarId`,`avatarPath`,`role`,`deleted`,`nbUnread`,`typeAndId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final PersonaInfo value) {
        statement.bindString(1, value.getType());
        statement.bindLong(2, value.getId());
        bindNullable(statement, 3, value.getName());
        // avatarId is boxed, and null is stored as NULL so the reader can restore null through
        // isNull.
        if (value.getAvatarId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getAvatarId());
        }
        bindNullable(statement, 5, value.getAvatarPath());
        bindNullable(statement, 6, value.getRole());
        // The boolean is stored as 0 or 1. observeHiddenIds matches deleted = 1, and
        // readPersonaInfos reads any non-zero value as true.
        statement.bindLong(7, value.getDeleted() ? 1 : 0);
        statement.bindLong(8, value.getNbUnread());
        statement.bindString(9, value.getTypeAndId());
      }
    };
    // One count row per persona id; a second insert for the same id overwrites the count.
    this.followersInsertionAdapter = new EntityInsertionAdapter<PersonaFollowers>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `followersCount` (`id`,`count`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final PersonaFollowers value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getCount());
      }
    };
    // Each suggestion row links a persona (type, id) to one suggested userId.
    this.suggestionInsertionAdapter = new EntityInsertionAdapter<PersonaSuggestion>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `suggestion` (`type`,`id`,`userId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final PersonaSuggestion value) {
        statement.bindString(1, value.getType());
        statement.bindLong(2, value.getId());
        statement.bindLong(3, value.getUserId());
      }
    };
    this.removeFollowersStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM followersCount WHERE id = ?";
      }
    };
  }

  /**
   * Binds NULL for a null string, since bindString is not given nulls here.
   */
  private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * These entities need no type converters.
   */
  @NonNull
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Reads the rows of a `SELECT * FROM personaInfo` cursor; columns are found by name.
   */
  private static List<PersonaInfo> readPersonaInfos(final Cursor cursor) {
    // getColumnIndexOrThrow throws when a column is absent, so this reader works only on queries
    // that select every personaInfo column, as the SELECT * queries here do.
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(cursor, "avatarId");
    final int _cursorIndexOfAvatarPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatarPath");
    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(cursor, "role");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
    final int _cursorIndexOfNbUnread = CursorUtil.getColumnIndexOrThrow(cursor, "nbUnread");
    final int _cursorIndexOfTypeAndId = CursorUtil.getColumnIndexOrThrow(cursor, "typeAndId");
    // The list is presized to the cursor's row count.
    final List<PersonaInfo> _result = new ArrayList<PersonaInfo>(cursor.getCount());
    while (cursor.moveToNext()) {
      // typeAndId is not a constructor argument; it is set from its stored column right after
      // construction.
      final PersonaInfo _item = new PersonaInfo(
          cursor.getString(_cursorIndexOfType),
          cursor.getInt(_cursorIndexOfId),
          cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName),
          cursor.isNull(_cursorIndexOfAvatarId) ? null : cursor.getInt(_cursorIndexOfAvatarId),
          cursor.isNull(_cursorIndexOfAvatarPath) ? null : cursor.getString(_cursorIndexOfAvatarPath),
          cursor.isNull(_cursorIndexOfRole) ? null : cursor.getString(_cursorIndexOfRole),
          cursor.getInt(_cursorIndexOfDeleted) != 0,
          cursor.getInt(_cursorIndexOfNbUnread));
      _item.setTypeAndId(cursor.getString(_cursorIndexOfTypeAndId));
      _result.add(_item);
    }
    return _result;
  }

  /**
   * Reads id and count by column name; it is used only by the SELECT * query on followersCount.
   */
  private static List<PersonaFollowers> readFollowers(final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
    final List<PersonaFollowers> _result = new ArrayList<PersonaFollowers>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(new PersonaFollowers(cursor.getInt(_cursorIndexOfId), cursor.getInt(_cursorIndexOfCount)));
    }
    return _result;
  }

  /**
   * Returns null when there is no row or when the first column is NULL. A Maybe then completes
   * empty, and a LiveData delivers null.
   */
  private static Integer readFirstInteger(final Cursor cursor) {
    if (cursor.moveToFirst() && !cursor.isNull(0)) {
      return cursor.getInt(0);
    }
    return null;
  }

  /**
   * type goes at index 1 and id at index 2. A null type binds NULL, and `type = NULL` matches no
   * row in SQL.
   */
  private static RoomSQLiteQuery typeAndIdQuery(final String sql, final String type, final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    _statement.bindLong(2, id);
    return _statement;
  }

  @Override
  public List<PersonaInfo> getPersonaInfosByKeys(final List<String> keys) {
    // Builds one placeholder per key: keys ["user|4", "page|9"] produce "IN (?,?)", bound at
    // indexes 1 and 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM personaInfo WHERE typeAndId IN (");
    final int _inputSize = keys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : keys) {
      // A null key is bound as NULL and so matches nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs synchronously on the calling thread, unlike the Maybe and LiveData methods below.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      return readPersonaInfos(_cursor);
    } finally {
      // The cursor is closed and the pooled statement released even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<PersonaInfo> findPersonaInfo(final String type, final int id) {
    // The query is bound now but runs each time the Maybe is subscribed, reusing the same
    // statement.
    final RoomSQLiteQuery _statement = typeAndIdQuery("SELECT * FROM personaInfo WHERE type = ? AND id = ?", type, id);
    // Completes empty when no row matches.
    return Maybe.fromCallable(new Callable<PersonaInfo>() {
      @Override
      public PersonaInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<PersonaInfo> _rows = readPersonaInfos(_cursor);
          // When several rows match, only the first row the cursor returns is used.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
        }
      }

      // The statement must stay bound for every later subscription, so it is released when this
      // callable is finalized rather than after a run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<PersonaInfo> observePersonaInfoByType(final String type, final int id) {
    final RoomSQLiteQuery _statement = typeAndIdQuery("SELECT * FROM personaInfo WHERE type = ? AND id = ?", type, id);
    // The tracker reruns the callable while the LiveData is active and each time personaInfo
    // changes; false means the query runs outside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"personaInfo"}, false, new Callable<PersonaInfo>() {
      @Override
      public PersonaInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<PersonaInfo> _rows = readPersonaInfos(_cursor);
          // With no matching row, observers receive null.
          return _rows.isEmpty() ? null : _rows.get(0);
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
  public void insertPersonaInfo(final PersonaInfo personaInfo) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.personaInfoInsertionAdapter.insert(personaInfo);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertPersonaInfos(final Collection<PersonaInfo> personaInfos) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole collection goes in one transaction: if any row throws, none of them are kept.
      this.personaInfoInsertionAdapter.insert(personaInfos);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<PersonaFollowers> getFollowersByIds(final int[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM followersCount WHERE id IN (");
    // Same placeholder building as getPersonaInfosByKeys, with the ids bound as longs; a repeated
    // id returns its row only once.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      return readFollowers(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<Integer> findFollowerCount(final int id) {
    // The query selects the single column count, which readFirstInteger reads at index 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count FROM followersCount WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          return readFirstInteger(_cursor);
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
  public LiveData<Integer> observeFollowers(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count FROM followersCount WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // Registers followersCount, so changes made by insertFollowers or removePersonaById rerun the
    // query.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"followersCount"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          return readFirstInteger(_cursor);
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
  public void insertFollowers(final PersonaFollowers followers) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.followersInsertionAdapter.insert(followers);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertFollowers(final Collection<PersonaFollowers> followers) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.followersInsertionAdapter.insert(followers);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void removePersonaById(final int id) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.removeFollowersStatement.acquire();
    _stmt.bindLong(1, id);
    this.database.beginTransaction();
    try {
      // Only the followersCount row is deleted; the personaInfo row for the id stays.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.removeFollowersStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final PersonaSuggestion suggestion) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.suggestionInsertionAdapter.insert(suggestion);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Single<List<Integer>> getSuggestedUserIds(final int personaId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT userId FROM suggestion WHERE id = ?", 1);
    _statement.bindLong(1, personaId);
    // createSingle runs the callable on each subscription. Here it always returns a list, which is
    // empty when the persona has no suggestions.
    return RxRoom.createSingle(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // userId is the only selected column, read at index 0.
            _result.add(_cursor.getInt(0));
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
  public LiveData<int[]> observeHiddenIds() {
    // Takes no arguments; it matches the 0/1 encoding written by the personaInfo binder.
    return observeIds(RoomSQLiteQuery.acquire("SELECT id FROM personaInfo WHERE deleted = 1", 0));
  }

  @Override
  public LiveData<int[]> getExcludedIds(final String type) {
    // role is compared with the literal 'none', and a null type matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM personaInfo WHERE type = ? AND role = 'none'", 1);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    return observeIds(_statement);
  }

  /**
   * Fills an array sized to the row count, in cursor order, and reruns on every personaInfo
   * change. The statement is released only when the callable is finalized, as in the other
   * observers.
   */
  private LiveData<int[]> observeIds(final RoomSQLiteQuery _statement) {
    return this.database.getInvalidationTracker().createLiveData(new String[]{"personaInfo"}, false, new Callable<int[]>() {
      @Override
      public int[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int[] _result = new int[_cursor.getCount()];
          int _index = 0;
          while (_cursor.moveToNext()) {
            _result[_index++] = _cursor.getInt(0);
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
}
