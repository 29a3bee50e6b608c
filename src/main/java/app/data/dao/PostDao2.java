/*
 * Reads and writes posts and channel rows in a Room-managed SQLite database behind the PostDao
 * contract. The constructor builds four statement adapters over one shared RoomDatabase: a
 * replacing insert and a full-row update for posts, and an insert and a delete by id for channel
 * rows. Each write method asserts it is not inside a suspending transaction, opens a transaction,
 * runs one adapter and marks success, so an exception rolls the whole call back. Reads either run
 * at once on a pooled RoomSQLiteQuery that is released afterwards, or hand a Callable to LiveData,
 * Maybe or Single, which keeps its bound query until that Callable is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrania.content.post.model.ChannelVideo;
import com.talrania.content.post.model.DbPost;
import com.talrania.content.post.model.MediaConverter;
import com.talrania.content.post.model.MediaList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Each instance is tied to one database; its adapters are built once in the constructor and reused
 * by every write call.
 */
public final class PostDao2 implements PostDao {
  /**
   * Supplies transactions, the invalidation tracker behind the LiveData queries, and the
   * connection DBUtil.query reads from.
   */
  private final RoomDatabase database;

  /**
   * Writes all ten post columns with INSERT OR REPLACE, so a post that conflicts with an existing
   * row replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<DbPost> postInsertAdapter;

  /**
   * Stores a channel row, which holds only its id column.
   */
  private final EntityInsertionAdapter<ChannelVideo> channelInsertAdapter;

  /**
   * Removes channel rows by id; fields other than the id play no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<ChannelVideo> channelDeleteAdapter;

  /**
   * Overwrites every column of an existing post row, matched by id.
   */
  private final EntityDeletionOrUpdateAdapter<DbPost> postUpdateAdapter;

  public PostDao2(RoomDatabase database) {
    this.database = database;
    this.postInsertAdapter = new EntityInsertionAdapter<DbPost>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `post` (`id`,`content`,`spoil`,`nbOneUps`,`oneUp`,`nbComments`,`nbReposts`,`nbAnswersOk`,`mediaList`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPost value) {
        // Placeholders are 1-based and must follow the column order in createQuery: id, content,
        // spoil, nbOneUps, oneUp, nbComments, nbReports, nbAnswersOk, mediaList, deleted.
        stmt.bindLong(1, value.getId());
        // A null content is bound as SQL NULL explicitly, and the readers turn a NULL column back
        // into a null string.
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        _tmp = value.getSpoil() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getNbOneUps());
        final int _tmp_1;
        _tmp_1 = value.getOneUp() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getNbComments());
        stmt.bindLong(7, value.getNbReposts());
        stmt.bindLong(8, value.getNbAnswersOk());
        // The media list is stored as JSON text from MediaConverter; if the converter returns null
        // the column becomes NULL, and the readers pass that null straight to
        // MediaConverter.fromJson.
        final String _tmp_2 = MediaConverter.toJson(value.getMediaList());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
      }
    };
    this.channelInsertAdapter = new EntityInsertionAdapter<ChannelVideo>(database) {
      @Override
      public String createQuery() {
        // Only the id is written, so replacing an existing channel row leaves it unchanged in
        // content.
        return "INSERT OR REPLACE INTO `channel` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelVideo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.channelDeleteAdapter = new EntityDeletionOrUpdateAdapter<ChannelVideo>(database) {
      @Override
      public String createQuery() {
        // Matches on id alone, so any ChannelVideo carrying the same id removes the row.
        return "DELETE FROM `channel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelVideo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.postUpdateAdapter = new EntityDeletionOrUpdateAdapter<DbPost>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop the statement with an exception, which the
        // calling method's transaction then rolls back; a post whose id has no row updates nothing
        // and raises no error.
        return "UPDATE OR ABORT `post` SET `id` = ?,`content` = ?,`spoil` = ?,`nbOneUps` = ?,`oneUp` = ?,`nbComments` = ?,`nbReposts` = ?,`nbAnswersOk` = ?,`mediaList` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPost value) {
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        final int _tmp;
        _tmp = value.getSpoil() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getNbOneUps());
        final int _tmp_1;
        _tmp_1 = value.getOneUp() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getNbComments());
        stmt.bindLong(7, value.getNbReposts());
        stmt.bindLong(8, value.getNbAnswersOk());
        final String _tmp_2 = MediaConverter.toJson(value.getMediaList());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // Parameter 11 feeds the WHERE clause and carries the same id as parameter 1, so the key
        // never changes: a post with id 7 runs SET id = 7, ... WHERE id = 7 and only the other
        // nine columns take new values.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public void insertPost(final DbPost post) {
    // Guards against running this blocking write inside a suspending Room transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      postInsertAdapter.insert(post);
      // Reached only if the insert returned normally; endTransaction in the finally block then
      // commits, or rolls back when an exception skipped this mark.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertChannelVideo(final ChannelVideo channel) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      channelInsertAdapter.insert(channel);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertChannelVideos(final Collection<ChannelVideo> channels) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      channelInsertAdapter.insert(channels);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteChannelVideo(final ChannelVideo channel) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is ignored here; an id with no row
      // deletes nothing.
      channelDeleteAdapter.handle(channel);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteChannelVideos(final Collection<ChannelVideo> channels) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      channelDeleteAdapter.handleMultiple(channels);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updatePosts(final Collection<DbPost> posts) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      postUpdateAdapter.handleMultiple(posts);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<ChannelVideo> observeChannelVideo(final int id) {
    // The query is bound once here and reused every time the LiveData recomputes.
    final String _sql = "SELECT * FROM channel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // createLiveData reruns the Callable whenever the channel table is invalidated while the
    // LiveData is active; false means the query does not run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"channel"}, false, new Callable<ChannelVideo>() {
      @Override
      public ChannelVideo call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ChannelVideo _result;
          // With no row for the id the result is null, and the LiveData emits null as its value.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new ChannelVideo(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is shared by every rerun, so it goes back to Room's pool only when this
      // Callable is garbage-collected, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<int[]> observeDeletedPostIds() {
    final String _sql = "SELECT id FROM post WHERE deleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to the post table, not only to the deleted flag, reruns this query and emits a
    // fresh array.
    return database.getInvalidationTracker().createLiveData(new String[] {"post"}, false, new Callable<int[]>() {
      @Override
      public int[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The array is sized from the row count before iterating, so each row fills the next
          // slot in turn; no deleted posts gives an empty array.
          final int[] _result = new int[_cursor.getCount()];
          int _index = 0;
          while (_cursor.moveToNext()) {
            final int _item;
            // Column 0 is id, the only selected column, so no name lookup is needed.
            _item = _cursor.getInt(0);
            _result[_index] = _item;
            _index ++;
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
  public DbPost getPostById(final int id) {
    final String _sql = "SELECT * FROM post WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, so the read does not depend on the column order
      // of SELECT *; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSpoil = CursorUtil.getColumnIndexOrThrow(_cursor, "spoil");
      final int _cursorIndexOfNbOneUps = CursorUtil.getColumnIndexOrThrow(_cursor, "nbOneUps");
      final int _cursorIndexOfOneUp = CursorUtil.getColumnIndexOrThrow(_cursor, "oneUp");
      final int _cursorIndexOfNbComments = CursorUtil.getColumnIndexOrThrow(_cursor, "nbComments");
      final int _cursorIndexOfNbReposts = CursorUtil.getColumnIndexOrThrow(_cursor, "nbReposts");
      final int _cursorIndexOfNbAnswersOk = CursorUtil.getColumnIndexOrThrow(_cursor, "nbAnswersOk");
      final int _cursorIndexOfMediaList = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaList");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final DbPost _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final boolean _tmpSpoil;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSpoil);
        // Any nonzero value reads as true: a stored 1 gives true, a stored 0 gives false.
        _tmpSpoil = _tmp != 0;
        final int _tmpNbOneUps;
        _tmpNbOneUps = _cursor.getInt(_cursorIndexOfNbOneUps);
        final boolean _tmpOneUp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOneUp);
        _tmpOneUp = _tmp_1 != 0;
        final int _tmpNbComments;
        _tmpNbComments = _cursor.getInt(_cursorIndexOfNbComments);
        final int _tmpNbReposts;
        _tmpNbReposts = _cursor.getInt(_cursorIndexOfNbReposts);
        final int _tmpNbAnswersOk;
        _tmpNbAnswersOk = _cursor.getInt(_cursorIndexOfNbAnswersOk);
        final MediaList _tmpMediaList;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMediaList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMediaList);
        }
        // A NULL mediaList column reaches fromJson as null.
        _tmpMediaList = MediaConverter.fromJson(_tmp_2);
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        _result = new DbPost(_tmpId,_tmpContent,_tmpSpoil,_tmpNbOneUps,_tmpOneUp,_tmpNbComments,_tmpNbReposts,_tmpNbAnswersOk,_tmpMediaList,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves only one query, so it returns to the pool right after the cursor
      // closes, unlike in the observing methods.
      _statement.release();
    }
  }

  @Override
  public Maybe<DbPost> observePostById(final int id) {
    final String _sql = "SELECT * FROM post WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Maybe.fromCallable(new Callable<DbPost>() {
      @Override
      public DbPost call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSpoil = CursorUtil.getColumnIndexOrThrow(_cursor, "spoil");
          final int _cursorIndexOfNbOneUps = CursorUtil.getColumnIndexOrThrow(_cursor, "nbOneUps");
          final int _cursorIndexOfOneUp = CursorUtil.getColumnIndexOrThrow(_cursor, "oneUp");
          final int _cursorIndexOfNbComments = CursorUtil.getColumnIndexOrThrow(_cursor, "nbComments");
          final int _cursorIndexOfNbReposts = CursorUtil.getColumnIndexOrThrow(_cursor, "nbReposts");
          final int _cursorIndexOfNbAnswersOk = CursorUtil.getColumnIndexOrThrow(_cursor, "nbAnswersOk");
          final int _cursorIndexOfMediaList = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaList");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final DbPost _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final boolean _tmpSpoil;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSpoil);
            _tmpSpoil = _tmp != 0;
            final int _tmpNbOneUps;
            _tmpNbOneUps = _cursor.getInt(_cursorIndexOfNbOneUps);
            final boolean _tmpOneUp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOneUp);
            _tmpOneUp = _tmp_1 != 0;
            final int _tmpNbComments;
            _tmpNbComments = _cursor.getInt(_cursorIndexOfNbComments);
            final int _tmpNbReposts;
            _tmpNbReposts = _cursor.getInt(_cursorIndexOfNbReposts);
            final int _tmpNbAnswersOk;
            _tmpNbAnswersOk = _cursor.getInt(_cursorIndexOfNbAnswersOk);
            final MediaList _tmpMediaList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMediaList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMediaList);
            }
            _tmpMediaList = MediaConverter.fromJson(_tmp_2);
            final boolean _tmpDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_3 != 0;
            _result = new DbPost(_tmpId,_tmpContent,_tmpSpoil,_tmpNbOneUps,_tmpOneUp,_tmpNbComments,_tmpNbReposts,_tmpNbAnswersOk,_tmpMediaList,_tmpDeleted);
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
  public List<DbPost> getPostsByIds(final int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM post WHERE id IN (");
    final int _inputSize = ids.length;
    // Adds one placeholder per id: for ids {4, 9, 4} the SQL ends in IN (?,?,?) and the loop binds
    // 4, 9 and 4 to parameters 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no parameters other than the ids, so the argument count is just the array
    // length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSpoil = CursorUtil.getColumnIndexOrThrow(_cursor, "spoil");
      final int _cursorIndexOfNbOneUps = CursorUtil.getColumnIndexOrThrow(_cursor, "nbOneUps");
      final int _cursorIndexOfOneUp = CursorUtil.getColumnIndexOrThrow(_cursor, "oneUp");
      final int _cursorIndexOfNbComments = CursorUtil.getColumnIndexOrThrow(_cursor, "nbComments");
      final int _cursorIndexOfNbReposts = CursorUtil.getColumnIndexOrThrow(_cursor, "nbReposts");
      final int _cursorIndexOfNbAnswersOk = CursorUtil.getColumnIndexOrThrow(_cursor, "nbAnswersOk");
      final int _cursorIndexOfMediaList = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaList");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // Rows come back in SQLite's order rather than the order of ids; a duplicated id still
      // yields its row once, and ids with no row are simply absent.
      final List<DbPost> _result = new ArrayList<DbPost>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbPost _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final boolean _tmpSpoil;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSpoil);
        _tmpSpoil = _tmp != 0;
        final int _tmpNbOneUps;
        _tmpNbOneUps = _cursor.getInt(_cursorIndexOfNbOneUps);
        final boolean _tmpOneUp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOneUp);
        _tmpOneUp = _tmp_1 != 0;
        final int _tmpNbComments;
        _tmpNbComments = _cursor.getInt(_cursorIndexOfNbComments);
        final int _tmpNbReposts;
        _tmpNbReposts = _cursor.getInt(_cursorIndexOfNbReposts);
        final int _tmpNbAnswersOk;
        _tmpNbAnswersOk = _cursor.getInt(_cursorIndexOfNbAnswersOk);
        final MediaList _tmpMediaList;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMediaList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMediaList);
        }
        _tmpMediaList = MediaConverter.fromJson(_tmp_2);
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        _item_1 = new DbPost(_tmpId,_tmpContent,_tmpSpoil,_tmpNbOneUps,_tmpOneUp,_tmpNbComments,_tmpNbReposts,_tmpNbAnswersOk,_tmpMediaList,_tmpDeleted);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelVideo> getChannelVideosByIds(final int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM channel WHERE id in (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<ChannelVideo> _result = new ArrayList<ChannelVideo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelVideo _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1 = new ChannelVideo(_tmpId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<Integer>> getDeletedPostIdsRx() {
    final String _sql = "SELECT id FROM post WHERE deleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the Callable on each subscription and emits one snapshot, unlike
    // observeDeletedPostIds, which follows later table changes.
    return RxRoom.createSingle(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            // A NULL id is kept as a null element rather than skipped, so the list size equals the
            // row count.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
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

  @Override
  public void updatePost(final DbPost post) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      postUpdateAdapter.handle(post);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Reports no type-converter classes, as MediaConverter is called directly in the bind and read
   * code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
