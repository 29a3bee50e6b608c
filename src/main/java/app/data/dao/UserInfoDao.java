/*
 * Room DAO for the userInfo table keyed by id, offering blocking, Maybe and LiveData lookups and
 * insert-or-replace writes.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talrania.user.model.UserProfileInfo;

import java.util.Collection;
import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface UserInfoDao {

  /**
   * :ids expands to one placeholder per array element.
   */
  @Query("SELECT * FROM userInfo WHERE id in (:ids)")
  List<UserProfileInfo> findByIds(int[] ids);

  /**
   * The Maybe completes without an item when no row has the id.
   */
  @Query("SELECT * FROM userInfo WHERE id = :id")
  Maybe<UserProfileInfo> findByIdSingle(int id);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(Collection<UserProfileInfo> items);

  @Query("SELECT * FROM userInfo WHERE id = :id")
  UserProfileInfo findById(int id);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(UserProfileInfo item);

  @Query("SELECT * FROM userInfo WHERE id = :id")
  LiveData<UserProfileInfo> findByIdLive(int id);
}
