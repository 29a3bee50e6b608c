/*
 * Writes and watches the `read_notif` table without generated code. markAsRead stores each given
 * id in one transaction with INSERT OR REPLACE, so marking an id that is already read leaves a
 * single row. observeById wraps one prepared query in LiveData from the invalidation tracker,
 * which runs the query again whenever `read_notif` changes while the LiveData is observed.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrania.notifications.model.ReadNotification;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO over `read_notif`.
 */
public final class ReadNotificationDaoImpl implements ReadNotificationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ReadNotification> insertionAdapter;

  public ReadNotificationDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ReadNotification>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `read_notif` (`id`) VALUES (?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final ReadNotification value) {
        // Only the id column is written, as the statement's sole placeholder.
        statement.bindLong(1, value.getId());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void markAsRead(final Collection<ReadNotification> notifications) {
    // Throws when called inside a suspending Room transaction, where this blocking write is not
    // allowed.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If any row fails, setTransactionSuccessful is skipped and endTransaction rolls back every
      // row of the batch.
      this.insertionAdapter.insert(notifications);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<ReadNotification> observeById(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM read_notif WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // The false flag means the query is not run inside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"read_notif"}, false, new Callable<ReadNotification>() {
      @Override
      public ReadNotification call() throws Exception {
        // Each emission reuses the same bound statement, so the id stays fixed for the life of
        // this LiveData.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The first column is read as the id; an empty result gives null.
          return _cursor.moveToFirst() ? new ReadNotification(_cursor.getInt(0)) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is handed back only when the callable is garbage collected.
        _statement.release();
      }
    });
  }
}
