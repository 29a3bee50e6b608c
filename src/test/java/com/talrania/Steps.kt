package com.talrania

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.share.CameraOptionsDialog
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper (AppStart.waitUntil) until [found] gives a value, and gives that value. */
fun <T> find(what: String, found: () -> T?): T {
    var result: T? = null
    AppStart.waitUntil(what) { found()?.also { result = it } != null }
    return result!!
}

/**
 * Answers the image source question (a CameraOptionsDialog in [dialogs]) with the gallery, the picker that [from]
 * then starts (one of [pickerActions]) with a new picture, and the crop screen with that picture, as the cropper
 * stand-in answers.
 */
fun pickPhoto(from: Activity, dialogs: FragmentManager, pickerActions: Set<String> = setOf(Intent.ACTION_OPEN_DOCUMENT)) {
    val sources = find("the image source question") {
        (dialogs.fragments.filterIsInstance<CameraOptionsDialog>().lastOrNull()?.dialog as AlertDialog?)?.takeIf { it.isShowing }
    }
    sources.listView.let { it.performItemClick(it, 1, 1) }
    val picker = AppStart.startedForResult(from) { it.action in pickerActions }
    val photo = File(from.cacheDir, "picked${System.nanoTime()}.png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    shadowOf(from).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    val crop = AppStart.startedForResult(from) { it.component?.className == CropImageActivity::class.java.name }
    shadowOf(from).receiveResult(crop, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
}

/**
 * Makes a new user "Gramentioned Hopper" a friend of [email]'s user (only friends are suggested), writes [text] and
 * "@Gramen" in [input] and picks the first of the `GET tag` [suggestions]; gives the friend's id once the text
 * holds the name.
 */
fun mentionAFriend(email: String, text: String, input: EditText, suggestions: ViewGroup): Int {
    val friend = "${System.nanoTime()}m@example.com"
    val mentioned = AppStart.server().createUser(friend, AppStart.PASSWORD, "Gramentioned", "Hopper")
    AppStart.server().makeFriends(email, friend)
    input.setText(text)
    input.setSelection(text.length)
    input.append("@Gramen")
    find("the mention suggestion") { suggestions.takeIf { it.visibility == View.VISIBLE }?.getChildAt(0) }.performClick()
    AppStart.waitUntil("the mention in the text") { input.text.toString().startsWith("${text}Gramentioned") }
    return mentioned
}
