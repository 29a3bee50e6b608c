/*
 * Runs an editing screen for a persona as an abstract activity whose subclasses supply the view
 * model, the inner layout and the toolbar title. onCreate reads any existing persona from the
 * launching intent, binds it into the view model once, and subscribes to the view model's event
 * streams, so the view model drives dialogs, permission prompts, launched activities, image
 * display and the validate button. Picked URIs go on to cropping, loaded images fill the cover and
 * avatar views, and activity and permission results are handed back to the view model. The
 * activity result stays cancelled until a save or a delete sets it to OK and finishes.
 */
package com.talrania.persona.profile.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import app.dialog.BaseActivity
import app.databinding.ToolbarBinding3 as ActivityCreateEditPersonaBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as CornerRoundingTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CoverCropTransformation
import app.glide.BottomArcTransformation
import app.ext.GlideFactory
import app.ext.GlideRequestManager
import app.share.CameraOptionsDialog
import app.share.startCrop
import app.share.ImagePickerViewModel
import app.persona2.startProfile
import pub.devrel.easypermissions.EasyPermissions as PermissionHelper
import app.persona.ui.DeleteConfirmDialog
import app.persona.ui.DeleteConfirmViewModel
import app.persona.ui.PersonaEditViewModel
import app.image.ImageUtil
import app.ui.view.showIndefiniteSnackbar
import app.util.IntObjectPair

/**
 * Persona editor
 */
abstract class PersonaEditActivity<T : Persona, VM: PersonaEditViewModel<T>>
: BaseActivity() {

	companion object

	/**
	 * Assigned in onCreate from createViewModel before any observer is registered; every handler
	 * below reads it.
	 */
	protected lateinit var viewModel: VM

	protected abstract fun createViewModel() : VM
	@get:LayoutRes
	protected abstract val layoutResId: Int
	protected lateinit var databinding: ActivityCreateEditPersonaBinding
	private lateinit var glideRequests: GlideRequestManager
	/**
	 * Set only in onPrepareOptionsMenu; canValidate stays false until then, so enable events that
	 * arrive before the menu exists never touch this uninitialized field.
	 */
	private lateinit var validateMenuButton: MenuItem
	private var canValidate = false

	private val contentView: View
		get() = ActivityCompat.requireViewById<View>(this, android.R.id.content)

	/**
	 * Uses the same bottom arc as a real cover, so the header keeps its shape until an image
	 * arrives.
	 */
	private fun showPlaceholderCover() {
		GlideFactory.withActivity(this)
			.loadResource(R.drawable.rounded_dotted_stroke_cover_background)
			.transform(BottomArcTransformation(resources.getDimensionPixelSize(R.dimen.profile_arc_height)))
			.into(databinding.iconImage)
	}

	private fun showCover(image: Image) {
		// Local images load from their file; any other image is handed to Glide as the object
		// itself.
		val request = if (image is LocalImage)
			 glideRequests.load(image.file) else glideRequests.load(image)
		request.transforms(
			CoverCropTransformation(),
			BottomArcTransformation(resources.getDimensionPixelSize(R.dimen.profile_arc_height))
		).into(databinding.iconImage)
		// The subtitle is revealed only once a real cover is shown, never for the placeholder.
		databinding.subtitleText.visibility = View.VISIBLE
	}

	/**
	 * Loads into the avatar view with a center crop and a corner radius of 19 pixels, unlike the
	 * arc used for the cover.
	 */
	private fun loadCoverLocal(image: Image) {
		val request = if (image is LocalImage)
			glideRequests.load(image.file) else glideRequests.load(image)
		request.transforms(
			CoverCropTransformation(),
			CornerRoundingTransformation(19)
		).into(databinding.avatarImage)
	}

	/**
	 * A null URI is ignored; otherwise cropping starts with the view model's output name and the
	 * picking flag is cleared.
	 */
	private fun onUriPicked(uri: Uri?) {
		if (uri != null) {
			startCrop(this, uri, viewModel.outputName)
			viewModel.pickingImage.value = false
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		glideRequests = GlideFactory.withActivity(this)

		// A missing extra gives null, which the subclass and view model treat as creating a new
		// persona; the cast to T is not checked at runtime because T is erased.
		val oldPersona = intent.getParcelableExtra<Persona>("persona") as T?

		val viewModel = createViewModel()
		this.viewModel = viewModel

		// Each view-model stream is routed to one handler below, observed with this activity as
		// lifecycle owner.
		viewModel.imageSourceRequests.observe(this) { showEditDialog(it) }
		viewModel.activityResults.observe(this) { onActivityResultPending(it) }
		viewModel.pickedUri.observe(this) { onUriPicked(it) }
		viewModel.coverImageEvent.observe(this) { onCoverLoaded(it) }
		viewModel.avatarImageEvent.observe(this) { onImageSelected(it) }
		viewModel.refreshNeed.observe(this) { onValidateEnabledChanged(it) }
		viewModel.permissionRequests.observe(this) { showPermissionRationale(it) }
		viewModel.createdFollow.observe(this) { onPersonaSaved(it) }
		viewModel.followMessage.observe(this) { showTypeDialog(it) }
		viewModel.deleted.observe(this) { onDeleted(it) }
		viewModel.errorEvent.observe(this) { showError(it) }

		// The view model can already be initialized when onCreate runs again, so the intent
		// persona is bound only the first time.
		if (!viewModel.isInitialized())
			viewModel.bindPersona(oldPersona)

		// Setup UI contents
		val binding = DataBindingUtil.setContentView<ActivityCreateEditPersonaBinding>(this, R.layout.activity_create_edit_persona)
		databinding = binding

		binding.lifecycleOwner = this
		binding.setVariable(21, viewModel)

		// The stub holds the layout supplied by the subclass
		val stubProxy = binding.emptyStub
		// The inner layout gets the same view model and lifecycle owner as the outer binding,
		// either at once if already inflated or from the inflate listener.
		if (stubProxy.isInflated) {
			stubProxy.binding?.setVariable(21, viewModel)
			stubProxy.binding?.lifecycleOwner = this
		} else {
			// The listener is attached before inflate() below so the new binding receives the view
			// model as soon as it exists.
			stubProxy.setOnInflateListener { _, _ ->
				stubProxy.binding?.setVariable(21, viewModel)
				stubProxy.binding?.lifecycleOwner = this
			}
			stubProxy.viewStub?.run {
				layoutResource = layoutResId
				inflate()
			}
		}

		val toolbar = binding.toolbar
		setSupportActionBar(toolbar)

		supportActionBar?.run {
			setDisplayShowHomeEnabled(true)
			setDisplayHomeAsUpEnabled(true)
			// The subclass picks the title from the persona, which is null when creating.
			title = getTitle(oldPersona)
		}

		showPlaceholderCover()

		// The picker and delete-confirmation dialogs report back through activity-scoped view
		// models; a close event from the confirmation calls delete on the editor's view model.
		ViewModelProviders.of(this)[ImagePickerViewModel::class.java].imageSourceEvent
			.observe(this) { onPhotoResult(it) }

		ViewModelProviders.of(this)[DeleteConfirmViewModel::class.java].getCloseEvent()
			.observe(this) { viewModel.delete() }

		// Leaving by back or Up without saving therefore returns a cancelled result.
		setResult(Activity.RESULT_CANCELED)
	}

	private fun onPhotoResult(source: ImageUtil.ImageSource?) {
		if (source != null)
			viewModel.pickImage(source)
	}

	protected abstract fun getTitle(persona: T?): String

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.settings, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Only the validate item is handled here; Up and any other item fall through to the
		// superclass.
		return if (item.itemId == R.id.validate) {
			viewModel.validate()
			true
		} else
			super.onOptionsItemSelected(item)
	}

	/**
	 * Each time the menu is prepared the validate item is captured and disabled, canValidate is
	 * set so later refreshNeed values can toggle it, and the view model's saving state is reset.
	 */
	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		// Starts disabled; the saving state observer enables it

		menu.findItem(R.id.validate)?.run {
			validateMenuButton = this
			isEnabled = false
			canValidate = true
			viewModel.resetSaving()
		}
		return true
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Results of activities launched through onActivityResultPending come back here and are
		// interpreted by the view model.
		viewModel.handleActivityResult(requestCode, resultCode, data)
	}

	private fun onCoverLoaded(image: LocalImage?) {
		if (image != null) showCover(image)
	}

	private fun onImageSelected(image: LocalImage?) {
		if (image != null)
			loadCoverLocal(image)
	}

	private fun onValidateEnabledChanged(enabled: Boolean?) {
		if (enabled != null && canValidate)
			validateMenuButton.isEnabled = enabled
	}

	/**
	 * The chosen image source comes back through ImagePickerViewModel, which onPhotoResult passes
	 * to the view model.
	 */
	private fun showEditDialog(v: Unit)  {
		val bundle = Bundle()
		CameraOptionsDialog::class.java.newInstance().apply { arguments = bundle }
			.show(supportFragmentManager, null)
	}

	private fun onDeleted(v: Unit) {
		// Callers tell a deletion from a save by the boolean "deleted" extra instead of a
		// "persona" extra.
		setResult(RESULT_OK, Intent().putExtra("deleted", true))
		finish()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		viewModel.onPermissionResult(permissions, grantResults)
	}

	private fun showError(v: Unit) {
		showIndefiniteSnackbar(contentView, R.string.generic_error)
	}

	private fun onActivityResultPending(pending: IntObjectPair<Intent>?) {
		if (pending != null)
			// The pair's first value is the request code and the second the intent; a pair (3,
			// intent) launches with code 3, which later reaches onActivityResult and the view
			// model.
			startActivityForResult(pending.second, pending.first)
	}

	private fun showPermissionRationale(evt: Array<out String>?) {
		if (evt != null)
			// All permissions are requested with code 0; the outcome reaches the view model
			// through onRequestPermissionsResult.
			PermissionHelper.requestPermissions(
				this,
				getString(R.string.post_image_permissions_rationale),
				0,
				*evt
			)
	}

	/**
	 * The result is OK with the persona even when it is null; the profile opens only for a
	 * non-null persona when followState is false, and the activity finishes in every case.
	 */
	private fun onPersonaSaved(persona: Persona?) {
		setResult(Activity.RESULT_OK, Intent().putExtra("persona", persona))
		if (!viewModel.followState.get() && persona != null)
			startProfile(persona)
		finish()
	}

	/**
	 * The type string is passed to the dialog as its "type" argument; confirmation returns through
	 * DeleteConfirmViewModel.
	 */
	private fun showTypeDialog(type: String?) {
		if (type != null) {
			val bundle = bundleOf("type" to type)
			DeleteConfirmDialog::class.java.newInstance().apply { arguments = bundle }
				.show(supportFragmentManager, null)
		}
	}
}
