/*
 * Room DAO for the blocked_user table: insert adds or replaces a row, and delete removes it by
 * user id.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talrania.user.model.BlockedUser;

/**
 * Users blocked from this device. BlockedUserDaoImpl implements it.
 */
@Dao
public interface BlockedUserDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(BlockedUser blockedUser);

  /**
   * An id with no row deletes nothing.
   */
  @Query("DELETE FROM blocked_user WHERE user_id = :userId")
  void delete(int userId);
}
