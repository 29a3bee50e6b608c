/*
 * Implements BlockedUserDao on a RoomDatabase. The constructor prepares an insertion adapter and a
 * shared delete statement once. Each call then runs in its own transaction, which commits only if
 * the statement finishes without throwing.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrania.user.model.BlockedUser;

import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over `blocked_user`.
 */
public final class BlockedUserDaoImpl implements BlockedUserDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<BlockedUser> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public BlockedUserDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    // INSERT OR REPLACE means a row that conflicts on a unique key is replaced instead of failing.
    // The bind indexes 1 to 3 must follow the column order in this SQL.
    this.insertionAdapter = new EntityInsertionAdapter<BlockedUser>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `blocked_user` (`user_id`,`name`,`block_date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final BlockedUser value) {
        statement.bindLong(1, value.getUserId());
        // A null name is stored as NULL; the user id and block date are always bound as numbers.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getBlockDate());
      }
    };
    // One compiled DELETE is reused across calls; every acquire must be paired with a release.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM blocked_user WHERE user_id = ?";
      }
    };
  }

  /**
   * None of these columns need type converters, so the list is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final BlockedUser blockedUser) {
    // Fails fast if called from inside a suspending transaction on this thread.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(blockedUser);
      // Without this mark, endTransaction rolls the insert back, which is what happens when insert
      // throws.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final int userId) {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction. The release in finally returns
    // it for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
    _stmt.bindLong(1, userId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteStatement.release(_stmt);
    }
  }
}
