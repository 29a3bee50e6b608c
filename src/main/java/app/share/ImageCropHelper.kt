/*
 * Launches the cropping screen for an image, writing the output to a unique external cache file,
 * and reads the cropped URI back from its result.
 */
package app.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.device.AppUtils
import com.talrania.R
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.util.UUID

fun getCroppedUri(
    resultCode: Int,
    data: Intent
): Uri? {
    // Any non-OK result, such as a cancelled crop, gives null.
    return if (resultCode == Activity.RESULT_OK) {
        CropImage.getActivityResult(data)
            .uri
    } else {
        null
    }
}

fun startCrop(activity: Activity, sourceUri: Uri, pictureType: String?, fragment: Fragment? = null) {
    // A random UUID name gives each crop its own output file.
    val outputPath = Uri.fromFile(File(AppUtils.getExternalCacheDir(activity, false), "cropprocess_${UUID.randomUUID()}"))
    CropImage.activity(sourceUri)
        .setOutputUri(outputPath)
        .setGuidelines(CropImageView.Guidelines.ON)
        .setActivityTitle(activity.getString(R.string.crop_activity_title))
        .setAutoZoomEnabled(true)
        .setCropMenuCropButtonTitle(activity.getString(R.string.crop_image_menu_crop))
        .run {
            // "picture" is locked to 1:1 and "cover" to 16:9; any other type leaves the aspect
            // ratio free.
            when (pictureType) {
                "picture" -> setAspectRatio(1, 1)
                "cover" -> setAspectRatio(16, 9)
                else -> this
            }
        }
        .run {
            // When a fragment is given, the crop result is delivered to that fragment instead of
            // the activity.
            if (fragment == null) {
                start(activity)
            } else {
                start(activity, fragment)
            }
        }
}
