/*
 * Turns the list view model's one-time events into screen actions: a persona selection opens a
 * ShareImageDialog, a share Uri starts an ACTION_SEND intent for an image stream with read access
 * granted, and a permission request goes through EasyPermissions. A GalleryViewModel scoped to
 * this activity feeds in images, routing primary ones to sharing and secondary ones to
 * downloading. Permission results go back to the view model so it can resume a download that was
 * waiting for permission.
 */
package app.share

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import app.ext.withReadUriPermission
import app.list.BaseListActivity
import pub.devrel.easypermissions.EasyPermissions

abstract class ImageBaseActivity<T : Any, LVM : ImageViewModel<T>> : BaseListActivity<T, LVM>() {
override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The local val declared below shadows the inherited viewModel, so the list view model is
        // always reached through the qualified this.
        this@ImageBaseActivity.viewModel.personaSelections.observe(this@ImageBaseActivity) { pair ->
            if (pair != null) {
                ShareImageDialog.newInstance(pair.first, pair.second).show(supportFragmentManager, null)
            }
        }
        this@ImageBaseActivity.viewModel.shareUris.observe(this@ImageBaseActivity) { uri ->
            if (uri != null) {
                startActivity(Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri).withReadUriPermission(this@ImageBaseActivity, uri))
            }
        }
        this@ImageBaseActivity.viewModel.permissionRequests.observe(this@ImageBaseActivity) { array ->
            if (array != null) {
                // Request code 0 is not checked on return; the result handler below passes every
                // result to the view model.
                EasyPermissions.requestPermissions(this@ImageBaseActivity, getString(R.string.post_image_permissions_rationale), 0, *array)
            }
        }
        val viewModel = ViewModelProviders.of(this@ImageBaseActivity).get(GalleryViewModel::class.java)
        viewModel.primaryImages.observe(this@ImageBaseActivity) { image ->
            if (image != null) {
                this@ImageBaseActivity.viewModel.doShareImage(image)
            }
        }
        viewModel.secondaryImages.observe(this@ImageBaseActivity) { image ->
            if (image != null) {
                this@ImageBaseActivity.viewModel.downloadImage(image)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the outcome to the view model, which replays the stored image once all required
        // permissions are granted.
        this@ImageBaseActivity.viewModel.handlePermissionResult(permissions, grantResults)
    }

}
