/*
 * Base row model for a persona in a list: it decides whether the follow button works, which follow
 * state it shows, and runs the follow or unfollow request through the listener. The shown state
 * comes from followLabel, which prefers a local followState set when a request starts and
 * otherwise derives from the repository's persona info and the row's hidden state. Selectable rows
 * do not send a request at once; they store the wanted action and publish counts, so the host can
 * later call retryPendingFollowOnce. Subscriptions go into disposables and are cleared on recycle.
 */
package app.persona

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.TagManager
import app.list.ItemViewModel
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.livedata.switchMap
import app.livedata.withDefault
import app.session.UserSessionState
import app.user.UserManager
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.Pro
import com.talrania.persona.model.canEdit
import com.talrania.persona.model.isFollowing
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import persona.PersonaRepository

abstract class PersonaItemViewModel<T : Persona>(
    protected val context: Context,
    item: T,
    position: Int,
    protected val actionListener: PersonaListener<in T>,
    private val showCount: Boolean
) : ItemViewModel<T>(item, position) {

    protected val friendRepository: UserManager = UserManager.getInstance(context)
    private val personaRepository: PersonaRepository = PersonaRepository.getInstance(context)

    protected open fun buildFollowCounts(isFollow: Boolean): Pair<Int, Int> {
        return Pair(0, 0);
    }
    /**
     * Falls back to an info built from the item itself until the repository emits.
     */
    protected val personaInfo: LiveData<PersonaInfo> = personaRepository.observePersonaInfo(item).withDefault(item.toPersonaInfo())

    val positionText: String = (position + 1).toString()

    open val statusText: LiveData<String> = LiveDataFactory.create("")
    private val enabledLive: LiveData<Boolean> = LiveDataFactory.create(true)
    open val statusValue: String? = null;

    open val extraValue: Int = 0

    abstract val isCertified: Boolean

    open val userCountLive: LiveData<Int> = personaRepository.observeFollowers(item.id).withDefault(item.userCount ?: 0)

    val followable = ObservableBoolean()

    private val followState = MutableLiveData<Int?>()

    abstract val isReadOnly: Boolean

    abstract val isFollowing: Boolean

    protected open val followingLive: LiveData<Boolean> = personaInfo.map {info ->
        info?.userRole.isFollowing(item, context, this is GameItemViewModel)
    }
    protected open val hiddenLive: LiveData<Boolean> = LiveDataFactory.create(false)

    // 0: not followed, 1: hidden, 2: followed
    val followLabel: LiveData<Int> = followState.switchMap { s: Int? ->
        if (s != null)
            // A non-null local state takes priority over the repository data until it is reset to
            // null.
            LiveDataFactory.create(s)
        else {
            followingLive.switchMap { isFollowing ->
                if (item.profileType=="user") {
                    hiddenLive.map { isHidden: Boolean? ->
                        return@map if (isHidden==true) {
                            1
                        } else if (isFollowing==true){
                            2
                        } else 0;
                    }
                } else {
                    LiveDataFactory.create(if (isFollowing==true) 2 else 0)
                }
            }
        }
    }
    open val isSelectable = false;
    open val roleLabel: LiveData<String?> = personaInfo.map {info ->
        info?.role
    }

    protected open val isAllowed: Boolean = true

    private var pendingFollow: Boolean? = null
    val countsLive = SingleLiveEvent<Pair<Int, Int>>();

    /** The row's subscriptions are dropped when its view is recycled. */
    override fun onRecycle() {
        disposables.clear()
    }

    @get:PluralsRes
    abstract val followersLabelRes: Int

    abstract val avatar: LiveData<Photo?>

    abstract val addedIconRes: Int

    abstract val addIconRes: Int

    abstract fun onDetailClick();

    open fun onUserClick(): Unit? {
        return if (item is User) {
            actionListener.onPageChanged(item.id)
        } else {
            null
        }
    }

    /**
     * Does nothing until onBind sets followable, and nothing for hidden rows; label 0 means
     * follow, and any other label, including no value yet, means unfollow.
     */
    fun onFollowClick() {
        if (!followable.get()) {
            // do nothing, can't follow yet
        } else if (followLabel.value== 1) {
            // no action for a hidden item
        } else {
            val follow = followLabel.value == 0;
            // Selectable rows only remember the choice and publish the counts from
            // buildFollowCounts, which are (0, 0) unless a subclass overrides it.
            if (isSelectable) {
                pendingFollow = follow;
                countsLive.value = buildFollowCounts(follow);
            } else {
                requestFollow(follow);
            }
        }
    }

    protected open fun checkReadOnly(item: T): Single<Boolean> {
return Single.just(!item.currentUserRole.canEdit());
    }

    /**
     * Runs the listener's request and then, only for a user being followed, submits that user for
     * review; the work runs on the io scheduler and is observed on the main thread.
     */
    private fun requestFollow(follow: Boolean) {
        val relation = actionListener.buildRequest(item, follow);
        val flow =
                if (item is User && follow) {
                    // notify analytics of new "add friend" request
                    TagManager.newDataLayer().event("user_friendRequest_sent").send();

                    friendRepository.submitUserForReview(item as User);
                } else {
                    Completable.complete();
                }
        val pending = relation.andThen(flow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    if (item is Group) {
                        val user = friendRepository.getCurrentUserLiveData().value
                            // The current user's counter for the persona's kind moves by one: with
                            // nbGroups at 3, following a group gives 4 and unfollowing gives 2. A
                            // null user skips the assignment, and a null counter becomes 0.
                            user?.nbGroups = user?.nbGroups?.plus(if (follow) 1 else -1) ?: 0;
                    } else if (item is Pro) {
                        val user = friendRepository.getCurrentUserLiveData().value
                        user?.nbPros = user?.nbPros?.plus(if (follow) 1 else -1) ?: 0;
                    } else if (item is Game) {
                        val user = friendRepository.getCurrentUserLiveData().value
                        user?.nbGames = user?.nbGames?.plus(if (follow) 1 else -1) ?: 0;
                    } else {
                        val user = friendRepository.getCurrentUserLiveData().value
                        user?.nbFriends = user?.nbFriends?.plus(if (follow) 1 else -1) ?: 0;
                    }
                    UserSessionState.reportUserChanges(context, friendRepository.getCurrentUserLiveData().value)

                    // Pins the label: 0 after unfollow, 1 after follow when isAllowed is false,
                    // otherwise 2.
                    followState.value = if (!follow) 0 else if (!isAllowed) 1 else 2;

                    pendingFollow = null;

                };

        // On failure the pinned state is cleared, so the label falls back to the repository data;
        // the error then reaches the empty error handler.
        val asdf = pending.doOnError { followState.value = null }.subscribe({}, {});
        asdf.addTo(disposables);// disposed together with the item's other subscriptions
        return;
    }


    /**
     * Sends the action stored by onFollowClick at most once and clears it; with nothing stored it
     * does nothing.
     */
    fun retryPendingFollowOnce() {
        val pending = pendingFollow;
        if (pending != null) {
            requestFollow(pending);
            pendingFollow = null;
        }
    }

    /**
     * Example: 150 gives "99+" and 7 gives "7", while 0, or any count when showCount is false,
     * gives an empty string.
     */
    fun formatBadge(count: Int): String {
        if (!showCount) {
            return ""
        }
        return if (count > 99) "99+" else if (count != 0) count.toString() else ""
    }


    override fun onBind() {
        // A failed read-only check counts as false. Banned users cannot follow and games always
        // can; other kinds use the check result when not following, or the row's isReadOnly
        // together with the role's edit right when following.
        checkReadOnly(item).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturnItem(false).subscribe({ isReadOnly ->
            val role = item.currentUserRole;
            if (role?.role=="ban") {
                followable.set(false);
            } else {
                if (item.profileType == "game") {
                    followable.set(true);
                } else {
                    if (!isFollowing) {
                        followable.set(isReadOnly);
                    } else {
                        followable.set(this.isReadOnly && !item.currentUserRole.canEdit());
                    }
                }
            }
        }).addTo(disposables);
    }
}
