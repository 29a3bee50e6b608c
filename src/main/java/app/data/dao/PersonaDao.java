package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talrania.persona.model.PersonaFollowers;
import com.talrania.persona.model.PersonaInfo;
import com.talrania.user.model.PersonaSuggestion;

import java.util.Collection;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * What is known locally of personas: their info rows (name, avatar, role, deletion mark, unread
 * count), their follower counts, and the users already suggested to each persona. PersonaDaoImpl
 * implements it.
 */
@Dao
public interface PersonaDao {
  /**
   * Keys are "type|id", as in the typeAndId column.
   */
  @Query("SELECT * FROM personaInfo WHERE typeAndId IN (:keys)")
  List<PersonaInfo> getPersonaInfosByKeys(List<String> keys);

  @Query("SELECT * FROM personaInfo WHERE type = :type AND id = :id")
  Maybe<PersonaInfo> findPersonaInfo(String type, int id);

  @Query("SELECT * FROM personaInfo WHERE type = :type AND id = :id")
  LiveData<PersonaInfo> observePersonaInfoByType(String type, int id);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertPersonaInfo(PersonaInfo personaInfo);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertPersonaInfos(Collection<PersonaInfo> personaInfos);

  @Query("SELECT * FROM followersCount WHERE id IN (:ids)")
  List<PersonaFollowers> getFollowersByIds(int[] ids);

  @Query("SELECT count FROM followersCount WHERE id = :id")
  Maybe<Integer> findFollowerCount(int id);

  @Query("SELECT count FROM followersCount WHERE id = :id")
  LiveData<Integer> observeFollowers(int id);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertFollowers(PersonaFollowers followers);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertFollowers(Collection<PersonaFollowers> followers);

  /**
   * Only non-user personas have a followers row.
   */
  @Query("DELETE FROM followersCount WHERE id = :id")
  void removePersonaById(int id);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(PersonaSuggestion suggestion);

  @Query("SELECT userId FROM suggestion WHERE id = :personaId")
  Single<List<Integer>> getSuggestedUserIds(int personaId);

  /**
   * Ids of the personas marked deleted (PersonaRepository.delete); lists leave them out.
   */
  @Query("SELECT id FROM personaInfo WHERE deleted = 1")
  LiveData<int[]> observeHiddenIds();

  /**
   * Ids of the personas of [type] the current user stopped following (role "none", as the lists'
   * unfollow writes it); the user's lists leave them out.
   */
  @Query("SELECT id FROM personaInfo WHERE type = :type AND role = 'none'")
  LiveData<int[]> getExcludedIds(String type);
}
