/*
 * Shows one gallery image with its post and turns events from view models into navigation,
 * sharing, permission requests and snackbars. onCreate takes a gallery view model shared under the
 * fixed key "gallery" and a per-page ImageViewModel stored under a random token, both held by the
 * activity, so the per-page model outlives recreation of this fragment. The token goes into the
 * saved state, which lets a recreated fragment get the same model back and skip rebinding its
 * arguments. The layout binding uses the per-page model as its item and the gallery model as its
 * actions. newInstance packs the arguments that onCreate and bindArguments read.
 */
package app.imagedetail

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.dialog.BaseFragment
import app.ext.showSnackbar
import app.ext.withReadUriPermission
import app.list.ContainerViewHolder
import logging.Logger2
import app.core.TagManager
import pub.devrel.easypermissions.EasyPermissions as PermissionChecker
import app.persona2.startProfileFromFragment as startPersonaProfile
import app.post.startPostDetailsFromFragment
import app.post.ui.RepostedPostHolder
import app.profile.startProfileFromFragment
import app.share.ShareImageDialog
import app.share.GalleryViewModel as ShareImageViewModel
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.content.post.model.ImageWithPost
import com.talrania.content.post.model.Post
import app.databinding.GalleryImageBinding
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.user.model.User
import com.talrania.util.image.model.Image
import java.util.UUID
import kotlin.reflect.KClass

open class ImageDetailFragment : BaseFragment() {


    protected lateinit var viewModel: ImageViewModel
    protected lateinit var globalViewModel: GalleryViewModel
    // Key of this page's view model in the activity scope, kept across recreation
    private lateinit var token: String

    /**
     * Subclasses can override this to have onCreate create a different per-page model class under
     * the same token.
     */
    protected open val viewModelClass: KClass<out ImageViewModel>
        get() = ImageViewModel::class

    /**
     * Runs only while the per-page model is not yet initialized, so a restored model keeps its
     * image; it passes the gallery's current chrome flag value along with the image.
     */
    protected open fun bindArguments() {
        arguments?.getParcelable<ImageWithPost>("imageWithPost")?.let {
            viewModel.setImage(it, globalViewModel.chromeFlag.get())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (arguments?.getSerializable("globalViewModelClass") as? Class<GalleryViewModel>)?.let {
            // Because the key is fixed, every page in the same activity gets this one instance.
            globalViewModel = ViewModelProviders.of(requireActivity()).get("gallery", it)
        }
        // A first creation gets a new random key; a restore reuses the saved key, or makes a new
        // one if the saved key is missing.
        token = if (savedInstanceState == null) UUID.randomUUID().toString() else {
            savedInstanceState.getString("token") ?: UUID.randomUUID().toString()
        }


        // Observers use the fragment as owner, so they are removed when the fragment is destroyed,
        // while the model stays in the activity's store.
        viewModel = ViewModelProviders.of(requireActivity()).get(token, viewModelClass.java).apply {
            refreshEvent.observe(this@ImageDetailFragment, Observer(::onRefreshRequested))
            postEvent.observe(this@ImageDetailFragment, Observer(::onPostAction))
            permissionEvent.observe(this@ImageDetailFragment, Observer(::onStoragePermissionRationale))
            uriPostEvent.observe(this@ImageDetailFragment, Observer(::shareImage))
            imageWithPostEvent.observe(this@ImageDetailFragment, Observer(::showImageInfo))
            uriEvent.observe(this@ImageDetailFragment, Observer(::sendImage))
            personaEvent.observe(this@ImageDetailFragment, Observer(::openPersona))
        }

        if (!viewModel.initialized) {
            bindArguments()
        }

        // This model is scoped to the fragment, not the activity; its primary images lead to
        // doShareImage and its secondary images to downloadImage.
        ViewModelProviders.of(this).get(ShareImageViewModel::class.java).apply {
            primaryImages.observe(this@ImageDetailFragment, Observer(::onImageLiked))
            secondaryImages.observe(this@ImageDetailFragment, Observer(::onImageSaved))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return GalleryImageBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@ImageDetailFragment
            galleryItem = viewModel
            galleryActions = globalViewModel
            photoView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both onDestroy and onResume ask the post view model to refresh.
        viewModel.postViewModel.refreshPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Code 0 is the request code used in onStoragePermissionRationale; results with any
            // other code are ignored.
            0 -> {
                viewModel.onRequestPermissionsResult(permissions, grantResults)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.postViewModel.refreshPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("token", token)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so the observers go away with the view; each reload
        // event shows the report-success snackbar.
        viewModel.reloadEvent.observe(viewLifecycleOwner, Observer { onReportSuccess(view, it) })
        viewModel.titleEvent.observe(viewLifecycleOwner, Observer {
            it?.let { TagManager.newDataLayer().logEvent(requireActivity(), it) }
        })
        // The repost stub may be absent from the layout, and the repost holder is bound only when
        // it is found.
        view.findViewById<View>(R.id.repostStub)?.let {
            RepostedPostHolder(this, ContainerViewHolder(it), viewModel.postViewModel).onBind()
        }
    }

    private fun shareImage(n: Pair<Uri, *>?) {
        // Only the Uri's text is shared as plain text; the second element of the pair is never
        // read.
        if (n?.first != null) {
            startActivity(activity?.let {
                ShareCompat.IntentBuilder.from(it)
                        .setText(n.first.toString())
                        .setType("text/plain")
                        .intent
            })
        }
    }

    private fun showImageInfo(post: ImageWithPost?) {
        // The dialog opens only when an image is present; the publisher may be null.
        post?.image?.let { image ->
            ShareImageDialog.newInstance(image, post?.post?.publishedBy)
                    .show(childFragmentManager, null)
        }
    }

    private fun sendImage(uri: Uri?) {
        if (uri != null) {
            // The image goes out as a stream in a send intent, with read permission on the Uri
            // added by withReadUriPermission.
            startActivity(Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .withReadUriPermission(requireContext(), uri))
        }
    }

    private fun openPersona(persona: Persona?) {
        // The disabled check comes first, so a disabled persona of any type shows the
        // deleted-profile snackbar instead of a profile; null or other persona types do nothing.
        when {
            persona?.isDisabled == true -> showIndefiniteSnackbar(
                    getRootView(),
                    R.string.profile_deleted_message
            )
            persona is User -> startProfileFromFragment(persona)
            persona is Game || persona is Pro || persona is Group ->
                startPersonaProfile(persona)
        }
    }

    private fun onReportSuccess(view: View, value: Unit) {
        // The snackbar's action deletes the post through the per-page model.
        showSnackbar(view, R.string.reportPost_success_message) {
            viewModel.deletePost()
        }
    }

    /**
     * requireViewById throws if the activity has no content view.
     */
    private fun getRootView() = ActivityCompat.requireViewById<View>(requireActivity(), android.R.id.content)

    private fun onImageLiked(image: Image?) {
        image?.let(viewModel::doShareImage)
    }

    private fun onImageSaved(image: Image?) {
        image?.let(viewModel::downloadImage)
    }

    private fun onRefreshRequested(value: Unit) {
        // A refresh event only toggles the gallery chrome.
        globalViewModel.toggleChrome()
    }

    private fun onPostAction(post: Post?) {
        startPostDetailsFromFragment(post)
    }

    private fun onStoragePermissionRationale(value: Unit) {
        Logger2.log("=====> askPermissionEvent")
        // Request code 0 routes the result back through onRequestPermissionsResult to the per-page
        // model.
        PermissionChecker.requestPermissions(
                this,
                getString(R.string.post_image_permissions_rationale),
                0,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    companion object FragmentFactory {

        /**
         * The argument keys must match the ones read in onCreate and bindArguments. The instance
         * is always the base class, so a subclass needs its own factory.
         */
        fun newInstance(
                imageWithPost: ImageWithPost,
                globalViewModelClass: Class<out GalleryViewModel>
        ): Fragment = ImageDetailFragment::class.java.newInstance().apply {
            arguments = bundleOf(
                    "imageWithPost" to imageWithPost,
                    "globalViewModelClass" to globalViewModelClass
            )
        }
    }
}
