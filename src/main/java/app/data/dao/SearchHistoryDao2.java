/*
 * Room interface for search history: a live view of the four newest entries by timestamp, an
 * insert that ignores conflicts, and a full clear.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talrania.search.model.SearchElement;

import java.util.List;

@Dao
public interface SearchHistoryDao2 {
  @Query("SELECT * FROM searchHistory ORDER BY timestamp DESC LIMIT 4")
  LiveData<List<SearchElement>> getAll();

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  void insert(SearchElement search);

  @Query("DELETE FROM searchHistory")
  void deleteAll();
}
