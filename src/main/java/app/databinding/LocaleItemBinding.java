/*
 * Binds an ItemState to a row showing a locale name and an image whose visibility follows the
 * item's selection. executeBindings writes both when the item changes (0x1) or on a full rebind
 * (0x2), and attaches the row's click listener only on the full rebind. A tap on the row calls
 * onClick on whichever item is current at that moment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public class LocaleItemBinding extends ItemProfileBinding implements listeners.ClickListener.ClickCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds = null;

	/**
	 * Starts at -1 so a rebind is pending; 0x1 means the item was replaced, 0x2 means a full
	 * rebind including the listener.
	 */
	private long mDirtyFlags = -1L;
	@NonNull
	private final android.widget.LinearLayout rootLayout;
	@Nullable
	private final android.view.View.OnClickListener mCallback;

	public LocaleItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private LocaleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// No observed fields, so onFieldChange never has anything to handle and returns false.
		super(bindingComponent, root, 0
				, (android.widget.ImageView) bindings[2]
				, (android.widget.TextView) bindings[1]
		);
		this.avatarView.setTag(null);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.nameView.setTag(null);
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
			// Assigning 0x2 replaces the initial -1, so the first pass both fills the views and
			// attaches the row listener.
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
		// Only variable id 21 is accepted; any other id returns false and leaves the item
		// unchanged.
		if (21 == variableId) {
			setViewModel((profile.ItemState) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable profile.ItemState ItemState) {
		this.itemState = ItemState;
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
		profile.ItemState itemState = this.itemState;
		boolean itemVisible = false;
		java.util.Locale itemLocale = null;

		// With a null item the locale stays null and the visibility false, so the image is hidden.
		if ((dirtyFlags & 0x3L) != 0) {

			if (itemState != null) {
				// read itemState.getLocale()
				itemLocale = itemState.getLocale();
				// read itemState.isVisible()
				itemVisible = itemState.getSelected();
			}
		}
		// The image's visibility comes from getSelected, so only a selected item shows it;
		// setLocaleText is always called with true as its third argument.
		if ((dirtyFlags & 0x3L) != 0) {

			app.binding.BindingAdaptersKt.setVisible(this.avatarView, itemVisible);
			app.binding.BindingAdaptersKt.setLocaleText(this.nameView, itemLocale, true);
		}
		if ((dirtyFlags & 0x2L) != 0) {

			// Attached only on a full rebind; replacing the item does not re-attach it, because
			// onClick reads itemState when the tap happens.
			this.rootLayout.setOnClickListener(mCallback);
		}
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		// itemState != null
		boolean itemStateJavaLangObjectNull = false;
		// itemState
		profile.ItemState itemState = this.itemState;



		itemStateJavaLangObjectNull = (itemState) != (null);
		if (itemStateJavaLangObjectNull) {




			// With no item set, a tap is ignored.
			itemState.onClick();
		}
	}
}
