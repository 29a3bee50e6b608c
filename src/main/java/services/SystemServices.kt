package services

import android.content.Context
import android.view.inputmethod.InputMethodManager

/** The system's input method manager (the soft keyboard). */
val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
