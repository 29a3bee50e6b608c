/*
 * Reads the terms text from a raw resource on the IO scheduler and publishes it to an observable
 * field on the main thread for data binding. The subscription is kept in the inherited disposable
 * set, so it is cancelled when the view model is cleared.
 */
package app.terms

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import app.rx.BaseViewModel
import com.talrania.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TermsViewModel(application: Application) : BaseViewModel(application) {
    val termsText = ObservableField<String>()

    private fun readRawText(context: Context): String {
        val input = context.resources.openRawResource(R.raw.cgu)
        return input.bufferedReader().use { reader ->
            val builder = StringBuilder()
            reader.lineSequence().forEach { line ->
                builder.append(line)
                // Every line, the last one too, ends with '\n', so line endings are normalised and
                // the text always ends with a newline.
                builder.append('\n')
            }
            builder.toString()
        }
    }

    fun loadTerms(context: Context) {
        disposables.add(
            Single.fromCallable { readRawText(context) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { text -> termsText.set(text) }
        )
        super.start()
    }
}
