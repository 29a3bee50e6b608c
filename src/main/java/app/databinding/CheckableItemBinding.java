/*
 * Binds a PlatformItem to a row with a check box and a label, and sends the user's changes back to
 * the item. Setting the item sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings then
 * copies the label and selected state into the views when either bit is set, and installs the
 * listeners only on a 0x2 pass. Tapping the label toggles the check box, and the resulting check
 * change reaches onCheckedChanged, which passes the new state to the item's updateSelection.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public class CheckableItemBinding extends CheckItemBinding implements listeners.ClickListener.ClickCallback, listeners.CheckChangeListener.CheckChangeCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds = null;

	/**
	 * Starts at -1 (every bit set), so hasPendingBindings is true before the first rebind. Bit 0x1
	 * means the item was replaced; 0x2 means a full rebind that also wires the listeners.
	 */
	private long mDirtyFlags = -1L;
	@NonNull
	private final android.widget.LinearLayout rootLayout;
	@Nullable
	private final android.view.View.OnClickListener mClickCallback;
	@Nullable
	private final android.widget.CompoundButton.OnCheckedChangeListener mCheckedCallback;

	public CheckableItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private CheckableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 0 is the number of observed fields; this binding watches none, which is why
		// onFieldChange always returns false.
		super(bindingComponent, root, 0
				, (android.widget.CheckBox) bindings[1]
				, (android.widget.TextView) bindings[2]
		);
		this.checkBox.setTag(null);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.labelView.setTag(null);
		setRootTag(root);
		// listeners
		mClickCallback = new listeners.ClickListener(this, 2);
		mCheckedCallback = new listeners.CheckChangeListener(this, 1);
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
			// Assigns rather than ORs, dropping any pending 0x1; nothing is lost because every
			// check in executeBindings that tests 0x1 also tests 0x2.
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
		// 21 is the only variable id this layout accepts; any other id returns false and the value
		// is ignored.
		if (21 == variableId) {
			setViewModel((app.platform.PlatformItem) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable app.platform.PlatformItem checkState) {
		this.checkState = checkState;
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
			// The flags are copied and cleared under the lock, so a bit set by a setter after this
			// point stays for the next pass instead of being wiped.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String itemLabel = null;
		app.platform.PlatformItem itemState = this.checkState;
		boolean itemSelected = false;

		// Mask 0x3 matches an item change or a full rebind; with a null item the label becomes
		// null and the box unchecked, so no stale values remain.
		if ((dirtyFlags & 0x3L) != 0) {
			if (itemState != null) {
				// read itemState.getLabel()
				itemLabel = itemState.getLabel();
				// read itemState.isSelected()
				itemSelected = itemState.isSelected();
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemSelected);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, itemLabel);
		}
		// Listeners are installed only on construction or invalidateAll; replacing the item does
		// not re-create them, because both callbacks read checkState when they fire.
		if ((dirtyFlags & 0x2L) != 0) {

			androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, mCheckedCallback, (androidx.databinding.InverseBindingListener)null);
			this.labelView.setOnClickListener(mClickCallback);
		}
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		// checkBox != null
		boolean checkBoxJavaLangObjectNull = false;
		// checkBox
		android.widget.CheckBox checkBox = this.checkBox;



		checkBoxJavaLangObjectNull = (checkBox) != (null);
		if (checkBoxJavaLangObjectNull) {


			// toggle flips the checked state, which fires the check-change listener, so a label
			// tap also ends in updateSelection.
			checkBox.toggle();
		}
	}
	@Override
	public final void onCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
		// localize variables for thread safety
		// itemState != null
		boolean itemStateJavaLangObjectNull = false;
		// itemState
		app.platform.PlatformItem itemState = this.checkState;



		itemStateJavaLangObjectNull = (itemState) != (null);
		if (itemStateJavaLangObjectNull) {




			// callbackArg_1 is the new checked state; with no item set, the change stays in the
			// view only.
			itemState.updateSelection(callbackArg_1);
		}
	}

}
