/*
 * Performs the same image wiring as the activity variant, but for a fragment. Persona selections,
 * share Uris and permission requests from the list view model become a dialog, an ACTION_SEND
 * intent and an EasyPermissions prompt. A GalleryViewModel scoped to this fragment sends primary
 * images to sharing and secondary images to downloading. The fragment also memoizes findViewById
 * lookups by view id and drops them when its view is destroyed.
 */
package app.share

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import app.ext.withReadUriPermission
import app.list.BaseListFragment
import pub.devrel.easypermissions.EasyPermissions

abstract class ImageBaseFragment<T : Any, LVM : ImageViewModel<T>> : BaseListFragment<T, LVM>() {
    /**
     * Maps a view id to a view found in the current view hierarchy; it is valid only until
     * onDestroyView clears it.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Serves a hit from the cache. On a miss it searches the current view and caches only a found
     * view, so a miss made before the view exists is tried again on the next call.
     */
    override fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            } else {
                view = null
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this@ImageBaseFragment.viewModel.personaSelections.observe(this) { pair ->
            if (pair != null) {
                // Uses childFragmentManager so the dialog belongs to this fragment rather than to
                // the host activity.
                ShareImageDialog.newInstance(pair.first, pair.second).show(childFragmentManager, null)
            }
        }
        this@ImageBaseFragment.viewModel.shareUris.observe(this) { uri ->
            if (uri != null) {
                startActivity(Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri).withReadUriPermission(requireContext(), uri))
            }
        }
        this@ImageBaseFragment.viewModel.permissionRequests.observe(this) { array ->
            if (array != null) {
                EasyPermissions.requestPermissions(this, getString(R.string.post_image_permissions_rationale), 0, *array)
            }
        }

        // Scoped to this fragment, so this GalleryViewModel is separate from any owned by the
        // activity or by sibling fragments.
        val viewModel =
            ViewModelProviders.of(this).get(GalleryViewModel::class.java)
        viewModel.primaryImages.observe(this) { image ->
            if (image != null) {
                this@ImageBaseFragment.viewModel.doShareImage(image)
            }
        }
        viewModel.secondaryImages.observe(this) { image ->
            if (image != null) {
                this@ImageBaseFragment.viewModel.downloadImage(image)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, getCachedView would return views from the destroyed hierarchy after the
        // view is recreated.
        clearViewCache()
    }

override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        this@ImageBaseFragment.viewModel.handlePermissionResult(permissions, grantResults)
    }

}
