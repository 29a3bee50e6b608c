/*
 * Room interface for the thread table: inserts that replace conflicting rows, a count of threads
 * both unread and not archived, deletion by id, archived-flag lookups as LiveData, Single or a
 * direct Boolean, and a batch unarchive over an id array.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talrania.messages.model.ThreadInfo;

import java.util.Collection;

import io.reactivex.Single;

@Dao
public interface ThreadDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertThreads(Collection<ThreadInfo> threadList);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertThread(ThreadInfo threadInfo);

  @Query("SELECT COUNT(*) FROM thread WHERE read = 0 AND archived = 0")
  int countUnread();

  @Query("DELETE FROM thread WHERE threadId = :threadId")
  void deleteThread(int threadId);

  /**
   * Returns only the given ids whose rows exist and are archived: for ids {1, 2, 3} with only 2
   * archived it yields [2].
   */
  @Query("SELECT threadId from thread WHERE threadId in (:ids) AND archived = 1")
  LiveData<int[]> observeArchivedIds(int[] ids);

  @Query("SELECT threadId from thread WHERE threadId in (:ids) AND archived = 1")
  Single<int[]> fetchArchivedIds(int[] ids);

  @Query("SELECT archived FROM thread WHERE threadId = :id")
  LiveData<Boolean> observeArchived(int id);

  /**
   * The boxed Boolean lets a thread with no row come back as null rather than false.
   */
  @Query("SELECT archived FROM thread WHERE threadId = :id")
  Boolean isArchived(int id);

  @Query("UPDATE thread SET archived = 0 WHERE threadId in (:threadIds)")
  void unarchiveThreads(int[] threadIds);
}
