package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talrania.notifications.model.ReadNotification;

import java.util.Collection;

/**
 * Ids of the notifications read on this device. ReadNotificationDaoImpl implements it.
 */
@Dao
public interface ReadNotificationDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void markAsRead(Collection<ReadNotification> notifications);

  /**
   * Emits null while the notification is not marked read.
   */
  @Query("SELECT * FROM read_notif WHERE id = :id")
  LiveData<ReadNotification> observeById(int id);
}
