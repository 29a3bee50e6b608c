/*
 * Binds a MemberRelationItem to a row with a rounded avatar and a name. The parent takes no views,
 * so this class keeps its own references to the row, the avatar and the name, taken from
 * mapBindings. Setting the item sets bit 0x1 and invalidateAll sets 0x2; executeBindings attaches
 * the row click listener on 0x2 and writes the avatar and name on either bit. A row tap calls
 * onBlockClicked on the current item.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public class PhotoItemBinding3 extends EmptyStateBinding implements listeners.ClickListener.ClickCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds = null;

	/**
	 * Starts at -1 so a rebind is pending; 0x1 means a new item, 0x2 means a full rebind including
	 * the click listener.
	 */
	private long mDirtyFlags = -1L;
	@NonNull
	private final android.widget.LinearLayout rootLayout;
	@NonNull
	private final com.talrania.ui.widget.RoundedImageView avatar;
	@NonNull
	private final android.widget.TextView nameText;
	@Nullable
	private final android.view.View.OnClickListener mCallback;

	public PhotoItemBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings returns three views: index 0 the row, 1 the avatar, 2 the name text.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private PhotoItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// No views and no observed fields go to the parent, so onFieldChange has nothing to
		// handle.
		super(bindingComponent, root, 0);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.avatar = (com.talrania.ui.widget.RoundedImageView) bindings[1];
		this.avatar.setTag(null);
		this.nameText = (android.widget.TextView) bindings[2];
		this.nameText.setTag(null);
		setRootTag(root);
		// listeners
		mCallback = new listeners.ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Replacing the initial -1 with 0x2 makes the first pass attach the listener and fill
			// the avatar and name.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (21 == variableId) {
			// Variable id 21 is routed to setPhoto; any other id returns false.
			setPhoto((app.persona.ui.MemberRelationItem) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setPhoto(@Nullable app.persona.ui.MemberRelationItem Photo) {
		// The item is stored in the parent's emptyState field, which executeBindings and onClick
		// both read.
		this.emptyState = Photo;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		app.persona.ui.MemberRelationItem viewModel = this.emptyState;
		java.lang.String viewModelNameString = null;
		com.talrania.util.image.model.Photo avatarAvatar = null;

		// With a null item, both setImage and setText receive null.
		if ((dirtyFlags & 0x3L) != 0) {

			if (viewModel != null) {
				// read ViewModel->Name
				viewModelNameString = viewModel.getName();
				// read ViewModel->Avatar
				avatarAvatar = viewModel.getAvatar();
			}
		}
		if ((dirtyFlags & 0x2L) != 0) {

			// The listener is attached only on a full rebind, since onClick always looks up the
			// current item when tapped.
			this.rootLayout.setOnClickListener(mCallback);
		}
		if ((dirtyFlags & 0x3L) != 0) {

			app.binding.BindingAdaptersKt.setImage(this.avatar, avatarAvatar);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelNameString);
		}
	}
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel
		app.persona.ui.MemberRelationItem viewModel = this.emptyState;



		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {




			// With no item set, the tap is ignored.
			viewModel.onBlockClicked();
		}
	}
}
