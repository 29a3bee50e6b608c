package services

import android.content.Context
import android.view.inputmethod.InputMethodManager

/** The system's input method manager, for the keyboard helpers of app.util2. */
val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
