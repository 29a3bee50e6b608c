/*
 * Groups UI helpers: a view lookup that widens through ancestors, a font loader that tries a
 * synchronous lookup before an asynchronous callback, SDK-range checks, and launchers that pick
 * startActivity or startActivityForResult by whether a request code is given.
 */
@file:JvmName("UiExtensionsKt")

package app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.FontRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.provider.FontsContractCompat
import androidx.fragment.app.Fragment
import contextutil.findActivity
import kotlin.reflect.KClass as c_2

/**
 * Searches this view's subtree first and only then retries from the parent, widening one ancestor
 * at a time; at the root a null parent ends the search with null.
 */
fun <V : View> View.findViewByIdRecursive(@IdRes id : Int) : V? =
    findViewById(id) ?: (parent as? View)?.findViewByIdRecursive(id)

/**
 * The !! turns a null from findActivity into a NullPointerException instead of returning null.
 */
fun View.getAppCompatActivity(): AppCompatActivity = findActivity(context)!!


fun Context.loadFont(@FontRes id: Int, onSuccess : (Typeface) -> Unit ) = loadFontOrError(id, onSuccess, {})

fun Context.loadFontOrError(@FontRes id: Int, onSuccess : (Typeface) -> Unit, onError : (Int) -> Unit ) =
    try {
        // A missing resource becomes null so control falls through to the callback-based request
        // below instead of throwing.
        ResourcesCompat.getFont(this, id)
    } catch (e : Resources.NotFoundException) {
        null
    }?.let{
        onSuccess(it)
    }?: run{
        ResourcesCompat.getFont(this, id,object : ResourcesCompat.FontCallback() {
            // The reason code is turned into a readable message, logged as a warning, then passed
            // unchanged to onError.
            override fun onFontRetrievalFailed(reason : Int) {
                "Unable to get font, error is : ${
                    when(reason) {
                        FontsContractCompat.FontRequestCallback.FAIL_REASON_MALFORMED_QUERY -> "malformed query"
                        FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_UNAVAILABLE -> "font unavailable"
                        FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR -> "font load error"
                        FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES -> "wrong certificates"
                        FontsContractCompat.FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION -> "security violation"
                        FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND -> "font not found"
                        FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND -> "provider not found"
                        else -> "unknown"
                    }
                }"
                    .also { Log.w(ResourcesCompat::class.java.simpleName, it) }
                    .also { onError(reason) }
            }
            override fun onFontRetrieved(typeface: Typeface) = onSuccess(typeface)
        }, null)
    }

/**
 * True for SDK 30 through 32; until excludes TIRAMISU, so 33 gives false.
 */
fun isAndroid11To12() : Boolean = Build.VERSION.SDK_INT in Build.VERSION_CODES.R until Build.VERSION_CODES.TIRAMISU
fun isAndroid13OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun Activity.startActivityWithResult(
    intent: Intent,
    args: Bundle? = null,
    requestCode : Int? = null,
    finish : Boolean = false,
) {
    if(requestCode == null) startActivity(intent, args)
    else startActivityForResult(intent, requestCode, args)
    // Finishing follows the launch call, so the caller closes only after the new activity is
    // requested.
    if(finish) finish()
}

fun <A : Activity> Activity.startActivity(
    activityClass: c_2<out A>,
    args: Bundle = Bundle(),
    options: Bundle? = null,
    requestCode : Int? = null,
    finish : Boolean = false,
) {
    val intent = Intent(this, activityClass.java).putExtras(args)
    startActivityWithResult(intent, options, requestCode, finish)
}

fun Fragment.startFragmentActivity(
    intent: Intent,
    args: Bundle? = null,
    requestCode : Int? = null,
) {
    // If the fragment is detached, activity is null and nothing starts, without an error.
    if(requestCode == null) activity?.startActivity(intent, args)
    else activity?.startActivityForResult(intent, requestCode, args)
}

fun <A : Activity> Fragment.startFragmentActvity(
    activityClass: c_2<out A>,
    args: Bundle = Bundle(),
    options: Bundle? = null,
    requestCode : Int? = null,
) {
    // Calls the Fragment's own methods, so a requested result returns to this fragment;
    // requireContext throws when detached.
    if(requestCode == null) {
        startActivity(Intent(requireContext(), activityClass.java).putExtras(args), options)
    } else {
        startActivityForResult(Intent(requireContext(), activityClass.java).putExtras(args), requestCode, options)
    }
}
