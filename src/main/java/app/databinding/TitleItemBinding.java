/*
 * Binds an ErrorViewModel's observable error text to a message view, and makes the title view a
 * tap target that calls the view model's notifyRefresh. executeBindings registers the view model's
 * errorText ObservableField in slot 0, so each change to it reaches onFieldChange, sets bit 0x1
 * and triggers a rebind. setPager sets 0x2 and invalidateAll sets 0x4; the text is rewritten on
 * any of the three bits, and the listener is attached only on 0x4.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list2.ErrorViewModel;

public class TitleItemBinding extends PagerErrorBinding implements listeners.ClickListener.ClickCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// Maps R.id.image to index 3, so mapBindings also finds the image view, which has no
		// binding expression, and it can be passed to the parent.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(com.talrania.R.id.image, 3);
	}

	private long mDirtyFlags = -1L;
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	@Nullable
	private final android.view.View.OnClickListener mCallback;


	public TitleItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private TitleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 1 is the number of observed fields, the single errorText slot.
		super(bindingComponent, root, 1
				, (android.widget.TextView) bindings[2]
				, (android.widget.ImageView) bindings[3]
				, (android.widget.TextView) bindings[1]
		);
		this.titleView.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.messageView.setTag(null);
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
			// 0x4 is the full-rebind bit; it makes the first pass attach the title listener and
			// set the message.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot 0 is the only observed field; every other id is ignored.
		switch (localFieldId) {
			case 0 :
				return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
		}
		return false;
	}
	private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> PagerPager, int fieldId) {
		// Only fieldId 0 sets the bit; returning true makes the base class schedule a rebind.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (21 == variableId) {
			setPager((ErrorViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Stores the view model and sets 0x2, which falls inside the 0x7 mask, so the message and the
	 * registration are refreshed.
	 */
	@Override
	public void setPager(@Nullable ErrorViewModel Pager) {
		this.pager = Pager;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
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
		app.list2.ErrorViewModel pager = this.pager;
		androidx.databinding.ObservableField<java.lang.String> errorText = null;
		java.lang.String messageView1 = null;

		// 0x7 covers a text change, a new view model or a full rebind. Re-registering each pass
		// moves the observer to the current view model's errorText; with a null view model the
		// slot is cleared and the message set to null.
		if ((dirtyFlags & 0x7L) != 0) {
			if (pager != null) {
				// read Pager.errorText
				errorText = pager.getErrorText();
			}
			updateRegistration(0, errorText);

			if (errorText != null) {
				// read Pager.errorText.get()
				messageView1 = errorText.get();
			}
		}
		if ((dirtyFlags & 0x4L) != 0) {

			// Attached only on a full rebind; onClick reads the pager field when the tap happens.
			this.titleView.setOnClickListener(mCallback);
		}
		if ((dirtyFlags & 0x7L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, messageView1);
		}
	}
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		// pager != null
		boolean pagerJavaLangObjectNull = false;
		// pager
		app.list2.ErrorViewModel pager = this.pager;



		pagerJavaLangObjectNull = (pager) != (null);
		if (pagerJavaLangObjectNull) {




			// With no view model set, a tap on the title does nothing.
			pager.notifyRefresh();
		}
	}
}
