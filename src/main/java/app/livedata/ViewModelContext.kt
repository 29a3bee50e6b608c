@file:JvmName("ViewModelContext")

package app.livedata

import android.content.Context
import androidx.lifecycle.AndroidViewModel

/**
 * The application context of a view model; the same as [appContext].
 */
fun AndroidViewModel.getAppContext(): Context = appContext

@JvmName("appContextOf")
fun getAppContext(viewModel: AndroidViewModel): Context = viewModel.appContext

val AndroidViewModel.context: Context
    @JvmName("contextOf")
    get() = appContext
