package app.messages

import android.content.Context
import androidx.lifecycle.LiveData
import app.list.ItemViewModel
import app.livedata.LiveDataFactory
import app.livedata.map
import app.livedata.switchMap
import app.livedata.withDefault
import app.rx.transformMaybe
import app.user.UserManager
import com.talrania.content.post.model.LinkMedia
import com.talrania.db.TalraniaDatabase
import com.talrania.messages.model.Thread
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import persona.PersonaRepository

class ThreadItemViewModel(
    context: Context,
    item: Thread,
    position: Int,
    val selectable: Boolean,
    val unread: Boolean,
    private val actionListener: MessageListener,
) : ItemViewModel<Thread>(item, position) {
    private val repository = PersonaRepository.getInstance(context)
    private val accountRepository = UserManager.getInstance(context)
    private val threadDao = TalraniaDatabase.getDatabase(context).getThreadDao()
    private val compositeDisposable = CompositeDisposable()

    // Persona of the first member that is not the current user
    private val personaInfo = accountRepository.getCurrentUserLiveData().switchMap { user ->
        item.members.firstOrNull { user == null || it.id != user.id }?.let { repository.observePersonaInfo(it).withDefault(it.toPersonaInfo()) }
            ?: LiveDataFactory.create()
    }

    /**
     * Both stay null until the user resolves, and stay empty when no member qualifies. With no
     * signed-in user, the first member is used.
     */
    val avatar = personaInfo.map { it?.avatar }
    val name = personaInfo.map { it?.name }
    val lastMessageTime = item.lastMessage?.createdAt
    val lastMessageContent = item.lastMessage?.content
    /**
     * A media-only message has blank or null text but at least one media. It is false when there
     * is no last message.
     */
    val hasMediaMessage = item.lastMessage?.let { it.content.isNullOrBlank() && it.medias.isNotEmpty() } ?: false
    val links = item.lastMessage?.medias.orEmpty().filterIsInstance<LinkMedia>().map { it.media }
    val hasNewMessages = item.newMessages == true
    /**
     * A null archived flag counts as not muted.
     */
    val muted = threadDao.observeArchived(item.id).map { it == true }
    val lastSenderIsUser = accountRepository.getCurrentUserLiveData().map { it?.id == item.lastMessage?.senderId }
    /**
     * This stays empty when there is no last message or its sender is not a member. Until the
     * repository emits, it shows the member's own name.
     */
    private val senderName: LiveData<String?> = item.lastMessage?.let { last -> item.members.firstOrNull { last.senderId == it.id }?.let { member -> repository.observePersonaInfo(member).withDefault(member.toPersonaInfo()).map { it?.name } } }
        ?: LiveDataFactory.create()

    /**
     * Returns true so the click counts as handled.
     */
    fun onClick() = true.also { actionListener.onThreadLoaded(item) }

    // Opens the first member that is not the current user
    fun openUser() {
        // The member lookup runs on io and the listener is called on main. The subscription is
        // disposed with this view model.
        accountRepository.currentUserId2
            .transformMaybe { userId -> item.members.firstOrNull { it.id != userId } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(actionListener::onUserUpdated).addTo(compositeDisposable)
    }

    fun onLongClick() = true.also { actionListener.onThreadChanged(item) }

    override fun onRecycle() {
        compositeDisposable.clear()
    }
}
