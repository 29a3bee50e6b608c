/*
 * Declares Room queries over two tables: post rows, replaced whole on insert and updated by
 * primary key, and channel rows, inserted with replace, deleted singly or in batches, and read by
 * id. Reads come as blocking calls, as LiveData that re-emits when the table changes, and as
 * RxJava Maybe or Single for one-shot async reads.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talrania.content.post.model.ChannelVideo;
import com.talrania.content.post.model.DbPost;

import java.util.Collection;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Posts as last seen (counters, deletion mark) and the ids of videos that are in a channel.
 * PostDao2 implements it.
 */
@Dao
public interface PostDao {
  /**
   * REPLACE removes any row with the same primary key before inserting, so a re-insert overwrites
   * every column.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertPost(DbPost post);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertChannelVideo(ChannelVideo channel);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertChannelVideos(Collection<ChannelVideo> channels);

  @Delete
  void deleteChannelVideo(ChannelVideo channel);

  @Delete
  void deleteChannelVideos(Collection<ChannelVideo> channels);

  /**
   * Rows are matched by primary key; posts with no stored row change nothing.
   */
  @Update
  void updatePosts(Collection<DbPost> posts);

  @Query("SELECT * FROM channel WHERE id = :id")
  LiveData<ChannelVideo> observeChannelVideo(int id);

  @Query("SELECT id FROM post WHERE deleted = 1")
  LiveData<int[]> observeDeletedPostIds();

  /**
   * Returns null when no row has this id.
   */
  @Query("SELECT * FROM post WHERE id = :id")
  DbPost getPostById(int id);

  /**
   * Completes empty, without an item, when no row has this id.
   */
  @Query("SELECT * FROM post WHERE id = :id")
  Maybe<DbPost> observePostById(int id);

  @Query("SELECT * FROM post WHERE id IN (:ids)")
  List<DbPost> getPostsByIds(int[] ids);

  @Query("SELECT * FROM channel WHERE id in (:ids)")
  List<ChannelVideo> getChannelVideosByIds(int[] ids);

  /**
   * Same query as observeDeletedPostIds, but emits once instead of on every table change.
   */
  @Query("SELECT id FROM post WHERE deleted = 1")
  Single<List<Integer>> getDeletedPostIdsRx();

  @Update
  void updatePost(DbPost post);
}
