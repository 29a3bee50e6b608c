/*
 * Keeps the current user's publishing profiles in an in-memory set, and stores persona info and
 * follower counts in the local database, with reads exposed as LiveData and writes wrapped as
 * RxJava Completables. Profiles load through a paged fetcher keyed by the current user id. A
 * refresh always reloads, while a sync loads only when the set holds no value. Adding or deleting
 * a profile changes the set first and then marks the user's managedProfiles entry stale. A delete
 * also invalidates the feed requests for that persona type. One instance is shared through
 * getInstance.
 */
package persona

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.LiveData

import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher

import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaFollowers
import com.talrania.persona.model.PersonaInfo
import com.talrania.user.model.User

import app.cache2.ContentRepository
import app.cache2.FeedRequest

import app.network2.loadAllPages

import app.user.UserManager

import app.livedata.MappedLiveData
import app.livedata.LiveSet

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import app.data.dao.PersonaDao
import logging.Logger2

class PersonaRepository private constructor(context: Context) {
	private val appContext: Context = context.applicationContext
	private val api: ContentRepository = ContentRepository.getInstance(context)
	private val pagedSource: PagedFetcher<PagedResponse<Persona>, IdPagedRequest> = api.managedProfiles
	private val personaDao: PersonaDao = TalraniaDatabase.getDatabase(context).getPersonaDao()
	private val _publishingProfiles: LiveSet<Persona> = LiveSet()
	/**
	 * Turns the profile set into a list for observers, and a null set gives an empty list.
	 */
	private val personaListCache: MappedLiveData<Set<Persona>, List<Persona>> = MappedLiveData(_publishingProfiles) { it?.toList() ?: emptyList() }

	/**
	 * Every page request carries the current user id. If no user id is emitted, RxJava 2's
	 * Maybe.flatMapSingle signals NoSuchElementException instead of loading.
	 */
	private fun getPublishingProfiles(refresh: Boolean): Single<List<Persona>> =
			UserManager.getInstance(appContext).currentUserId2.flatMapSingle { userId ->
				pagedSource.loadAllPages(refresh) { s, i -> IdPagedRequest(userId, i, s) }
			}

	/**
	 * For example, "game" yields lastGames, popularGames and searchGames. An unknown type yields
	 * nothing, so a later invalidation touches no feeds.
	 */
	private fun getFeedRequests(type: String): Sequence<FeedRequest> =
		when (type) {
			"pro" -> sequenceOf("lastPros", "popularPros", "searchPros")
			"game" -> sequenceOf("lastGames", "popularGames", "searchGames")
			"group" -> sequenceOf("lastGroups", "popularGroups", "searchGroups")
			else -> emptySequence()
		}.map { FeedRequest(it) }

	/**
	 * The set changes as soon as this is subscribed. If no user id is emitted, the chain completes
	 * without marking anything stale.
	 */
	fun addPublishingProfile(persona: Persona): Completable = Single.just(persona)
			.doOnSuccess { _publishingProfiles.add(it) }
			.doOnError { it.printStackTrace() }
			.flatMapMaybe { UserManager.getInstance(appContext).currentUserId2 }
			.flatMapCompletable { userId -> api.markStaleById("managedProfiles", userId) }
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())

	fun clearPublishingProfiles(): Completable = Completable.fromAction { _publishingProfiles.clear() }

	/**
	 * Each stage starts only after the previous one completes: first the database tombstone, then
	 * removal from the set, then marking stale, then feed invalidation. A database failure stops
	 * the later steps.
	 */
	fun delete(personaId: Int, personaType: String): Completable {
		val removePersonaInfo = Completable.fromAction {
			personaDao.insertPersonaInfo(PersonaInfo(type = personaType, id = personaId, deleted = true))
			// User personas keep their row and get only the deleted flag.
			if (personaType != "user") {
				personaDao.removePersonaById(personaId)
			}
		}
		val removeFromCache = Completable.fromAction { _publishingProfiles.removeWhere { it.id.toInt() == personaId } }
		val markStale = removeFromCache.andThen(UserManager.getInstance(appContext).currentUserId2)
				.flatMapCompletable { userId -> api.markStaleById("managedProfiles", userId) }
		return removePersonaInfo
				.andThen(markStale)
				.andThen(api.invalidateStoreInfos(getFeedRequests(personaType)))
	}

	fun observeFollowers(personaId: Int) = personaDao.observeFollowers(personaId)

	fun observePersonaInfo(persona: Persona): LiveData<PersonaInfo?> = observePersonaInfoByType(persona.profileType, persona.id)

	fun observePersonaInfoByType(type: String, personaId: Int): LiveData<PersonaInfo?> =
			personaDao.observePersonaInfoByType(type, personaId)

	fun getPersonaListCache(): MappedLiveData<Set<Persona>, List<Persona>> = personaListCache

	fun savePersona(persona: Persona): Completable = Completable.fromAction {
		Logger2.log("====> insert persona=${persona.toPersonaInfo()}")
		personaDao.insertPersonaInfo(persona.toPersonaInfo())
		// A follower row is written only for non-user personas that report a userCount.
		if (persona !is User && persona.userCount != null) {
			personaDao.insertFollowers(PersonaFollowers(persona))
		}
	}

	/**
	 * Replaces the whole set with the freshly loaded pages instead of merging them.
	 */
	fun refreshPublishingProfiles(): Completable =
			getPublishingProfiles(true)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.doOnSuccess { _publishingProfiles.setAll(it.toSet()) }
					.doOnError { it.printStackTrace() }
					.ignoreElement()

	// Loads the profiles only when nothing is cached yet.
	fun syncPublishingProfiles(): Completable =
			Maybe.fromCallable<Any> { _publishingProfiles.value }
					.switchIfEmpty(
							getPublishingProfiles(false)
									.subscribeOn(io.reactivex.schedulers.Schedulers.io())
									.doOnSuccess { _publishingProfiles.setAll(it.toSet()) }
									.doOnError { it.printStackTrace() }
					)
					.ignoreElement()

	/**
	 * Keeps the stored info and changes only its role. If nothing is stored yet, the info is built
	 * from the persona.
	 */
	fun updatePersonaRole(persona: Persona, role: String?): Completable =
			personaDao.findPersonaInfo(persona.profileType, persona.id)
					.map { it.copy(role = role) }
					.toSingle(persona.toPersonaInfo().copy(role = role))
					.flatMapCompletable { personaInfo -> Completable.fromAction { personaDao.insertPersonaInfo(personaInfo) } }
					.run {
						// Users and personas without a count skip the follower update.
						if (persona.profileType == "user" || persona.userCount == null) {
							this
						} else {
							// Joining as member adds a follower, leaving removes one.
							andThen(personaDao.findFollowerCount(persona.id))
									.toSingle(persona.userCount ?: 0)
									.map { count ->
										when (role) {
											"member" -> count + 1
											"none", null -> count - 1
											else -> count
										}
									}
									.flatMapCompletable { followers -> Completable.fromAction { personaDao.insertFollowers(PersonaFollowers(persona.id, followers)) } }
						}
					}

	companion object {
		@SuppressLint("StaticFieldLeak")
		@Volatile
		private var instance: PersonaRepository? = null

		fun getInstance(context: Context): PersonaRepository =
				instance ?: synchronized(PersonaRepository::class) {
					// The second check inside the lock makes sure that only one of two racing
					// threads constructs the instance.
					instance ?: PersonaRepository(context).also { instance = it }
				}
	}
}
