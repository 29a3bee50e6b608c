/*
 * Drives @-mention suggestions: cursor moves feed the text after '@' into a subject, which start()
 * debounces by one second before querying the tag repository on the io scheduler. Results fill the
 * public suggestions list on the main thread and set loadingState to true, while text edits set it
 * to false and fire results. start() must be called before queries flow, and disposeAll ends both
 * the debounce and pending fetches.
 */
package app.tag.suggest

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import android.content.Context
import android.text.Editable
import android.util.Log
import app.cache2.ContentRepository
import app.livedata.SingleLiveEvent
import app.livedata.trigger
import com.talrania.api.model.TagRequest
import com.talrania.persona.model.TagChoice
import com.talrania.persona.model.TaggablePersona
import java.util.concurrent.TimeUnit

class TagViewModel(context: Context) {
    private val database: ContentRepository = ContentRepository.getInstance(context)
    private val repository = database.tags
    val loadingState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val results: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val queryRelay: PublishSubject<String> = PublishSubject.create()
    val suggestions: MutableList<TaggablePersona> = mutableListOf()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Sent with every TagRequest; null leaves the query without a category.
     */
    var categoryId: Int? = null

    fun onTextEdited(editable: Editable?) {
        if (editable != null) {
            // A null editable is ignored; any real edit marks loading as false and fires results.
            loadingState.setValue(false)
            resetResults()
        }
    }

    private fun resetResults() = results.trigger()

    private fun fetchTaggablePersonas(query: String) {
        // Emptied when the request starts, so observers see an empty list until results arrive.
        suggestions.clear()
        // Always asks for page 1; onErrorReturn turns any repository error into an empty list, so
        // the subscriber still runs and sets loadingState to true.
        val disposable = repository
            .get(TagRequest(query, 1, categoryId))
            .subscribeOn(Schedulers.io())
            .onErrorReturn { error: Throwable -> onPossibleTags(error) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { personas ->
                suggestions.clear()
                val iterator = personas.iterator()
                while (iterator.hasNext()) {
                    val tag = iterator.next()
                    // Only each choice's element is kept.
                    suggestions.add(element = tag.element)
                }
                loadingState.setValue(true)
            }
        disposable.addTo(compositeDisposable)
    }

    private fun onPossibleTags(error: Throwable): List<TagChoice<*>> {
        Log.w("TagViewModel", "Error while getting possible tags", error)
        return emptyList()
    }

    private fun extractTagName(sentence: String): String? = when {
        // Requires '@' plus at least one character: '@' alone gives null, '@bo' gives 'bo'.
        !(sentence.startsWith("@") && sentence.length >= 2)
            -> null
        else -> sentence.drop(1)
    }

    // The text from the '@' up to the cursor is the tag being typed.
    fun onCursorMoved(cursorPosition: Int, text: String) {
        // Only the first '@' counts; e.g. 'hi @al @bo' with the cursor at the end queries 'al
        // @bo'.
        val index = text.indexOf("@")
        if (index == -1 || cursorPosition <= index) {
            return
        }
        val potentialName = text.substring(startIndex = index, endIndex = cursorPosition)
        potentialName.let {
            extractTagName(sentence = it)?.let { name -> queryRelay.onNext(name) }
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so start or a fetch after this
     * has no lasting effect.
     */
    fun disposeAll() = compositeDisposable.dispose()

    fun start() {
        // Emits only after one second without a new query, then switches to the main thread, where
        // fetchTaggablePersonas runs.
        val disposable = queryRelay
            .debounce(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { fetchTaggablePersonas(it) }
        disposable.addTo(compositeDisposable)
    }

    companion object
}
