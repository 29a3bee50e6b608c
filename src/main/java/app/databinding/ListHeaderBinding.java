/*
 * Binds a PersonaState to a header, a list and a footer, and observes three LiveData values from
 * it: a count, an enabled flag and a visibility flag. Each LiveData change comes in through
 * onFieldChange and sets its own dirty bit (0x1, 0x2 or 0x4); setting the view model sets 0x8, and
 * invalidateAll sets 0x10. executeBindings matches each view property against the bits it depends
 * on, re-reads and re-registers only those values, and then updates only the matching views.
 * Tapping the header calls refresh on the current view model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public class ListHeaderBinding extends ListPageBinding implements listeners.ClickListener.ClickCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds = null;

	/**
	 * 0x1 count, 0x2 enabled, 0x4 visibility, 0x8 view model, 0x10 full rebind; the higher bits
	 * are set only on the local copy inside executeBindings.
	 */
	private long mDirtyFlags = -1L;
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	@Nullable
	private final android.view.View.OnClickListener mCallback;

	public ListHeaderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private ListHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 3 is the number of observed LiveData slots, matching the three cases in onFieldChange.
		super(bindingComponent, root, 3
				, (androidx.recyclerview.widget.RecyclerView) bindings[3]
				, (android.widget.TextView) bindings[2]
				, (android.widget.TextView) bindings[1]
		);
		this.listView.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.headerView.setTag(null);
		this.footerView.setTag(null);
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
			// With 0x10 set, every mask below (0x19, 0x1a, 0x1c, 0x18) matches, so the first pass
			// and every invalidateAll refresh all views and the click listener.
			mDirtyFlags = 0x10L;
		}
		requestRebind();
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings:
		// 0 is the count, 1 enabled, 2 visibility.
		switch (localFieldId) {
			case 0 :
				return onCountChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
			case 1 :
				return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
			case 2 :
				return onCollapsedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
		}
		return false;
	}
	private boolean onCountChanged(androidx.lifecycle.LiveData<java.lang.Integer> PersonaCount, int fieldId) {
		// Only fieldId 0 marks the bit; returning true makes the base class schedule a rebind,
		// while false schedules nothing.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> PersonaEnabled, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onCollapsedChanged(androidx.lifecycle.LiveData<java.lang.Boolean> PersonaCollapsed, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (21 == variableId) {
			setViewModel((app.profile.PersonaState) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable app.profile.PersonaState Persona) {
		this.listState = Persona;
		synchronized(this) {
			// 0x8 appears in every mask, so a new view model rewrites every bound view and moves
			// all three LiveData registrations to its values.
			mDirtyFlags |= 0x8L;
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
		app.profile.PersonaState viewModel = this.listState;
		float rootLayoutPaddingTop = 0.0F;
		int viewModelCountPluralRes;
		int viewModelInteger1;
		boolean viewModelCEnabled1;
		boolean viewModelNotCollapsed;
		int headerViewTextRes;

		// 0x1f is the union of all input bits; if none is set, the else branch zeroes everything
		// and every later view check fails, so no view is touched.
		if ((dirtyFlags & 0x1fL) != 0) {


			// 0x19 means full rebind, new view model or count change, the only inputs the footer
			// text depends on.
			if ((dirtyFlags & 0x19L) != 0) {
				androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount;
				if (viewModel != null) {
					// read viewModel.getCount()
					viewModelCount = viewModel.getCount();
					// read viewModel.getPosition(), the footer's text resource
					viewModelCountPluralRes = viewModel.getPosition();
				}
				else {
					viewModelCount = null;
					viewModelCountPluralRes = 0;
				}
				// Points slot 0 at this LiveData, replacing the previous one; with no view model
				// the slot is cleared, and safeUnbox turns a missing value into 0.
				updateLiveDataRegistration(0, viewModelCount);

				// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCount().getValue())
				viewModelInteger1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null);
			}
			else {
				viewModelInteger1 = 0;
				viewModelCountPluralRes = 0;
			}
			// 0x1a means full rebind, new view model or enabled change.
			if ((dirtyFlags & 0x1aL) != 0) {
				androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCEnabled;
				if (viewModel != null) {
					// read viewModel.getEnabled()
					viewModelCEnabled = viewModel.getEnabled();
				}
				else {
					viewModelCEnabled = null;
				}
				updateLiveDataRegistration(1, viewModelCEnabled);

				// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEnabled().getValue())
				viewModelCEnabled1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCEnabled != null ? viewModelCEnabled.getValue() : null);
				// Records the result in the local flags, 0x100 for enabled and 0x80 for not; only
				// 0x100 is checked later, to decide whether isActive is called.
				if ((dirtyFlags & 0x1aL) != 0) {
					if (viewModelCEnabled1) {
							dirtyFlags |= 0x100L;
					}
					else {
							dirtyFlags |= 0x80L;
					}
				}
			}
			else {
				viewModelCEnabled1 = false;
			}
			// 0x1c means full rebind, new view model or visibility change. For example, visible
			// true gives collapsed false, so the list and footer are shown and the top padding is
			// lists_default_margin.
			if ((dirtyFlags & 0x1cL) != 0) {
				androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCollapsed;
				if (viewModel != null) {
					// read viewModel.getVisible(); the list is collapsed while it is not visible
					viewModelCollapsed = viewModel.getVisible();
				}
				else {
					viewModelCollapsed = null;
				}
				updateLiveDataRegistration(2, viewModelCollapsed);

				// read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getVisible().getValue())
				boolean viewModelCollapsedBoolean0 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelCollapsed != null ? viewModelCollapsed.getValue() : null);
				if ((dirtyFlags & 0x1cL) != 0) {
					if (viewModelCollapsedBoolean0) {
							dirtyFlags |= 0x40L;
					}
					else {
							dirtyFlags |= 0x20L;
					}
				}
				// the top padding is only applied while the list is not collapsed
				if (!viewModelCollapsedBoolean0) {
					rootLayoutPaddingTop = this.rootLayout.getResources().getDimension(com.talrania.R.dimen.lists_default_margin);
				}
				// A null visible value unboxes to false, so the list and footer stay hidden until
				// it is known.
				viewModelNotCollapsed = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!viewModelCollapsedBoolean0));
			}
			else {
				viewModelNotCollapsed = false;
			}
			// Mask 0x18 has no LiveData bit, so a change in getSize alone is not shown until the
			// view model is set again or invalidateAll runs.
			if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
				// read viewModel.getSize(), the title resource
				headerViewTextRes = viewModel.getSize();
			}
			else {
				headerViewTextRes = 0;
			}
		}
		else {
			viewModelInteger1 = 0;
			viewModelCountPluralRes = 0;
			viewModelNotCollapsed = false;
			viewModelCEnabled1 = false;
			headerViewTextRes = 0;
			rootLayoutPaddingTop = 0.0F;
		}
		// batch finished

		// the header is only shown while enabled
		boolean headerViewVisible = (dirtyFlags & 0x100L) != 0 && viewModel != null ? viewModel.isActive() : false;
		// The dirty-bit test only forces false when the enabled inputs were not read; the header's
		// visibility is then not written anyway, because of the 0x1a check below.
		if ((dirtyFlags & 0x1aL) == 0 || !viewModelCEnabled1) {
			headerViewVisible = false;
		}
		// batch finished
		if ((dirtyFlags & 0x1cL) != 0) {

			// The list and footer share one visibility value, and the padding is written in the
			// same pass so it always matches their state.
			app.binding.BindingAdaptersKt.setVisible(this.listView, viewModelNotCollapsed);
			androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rootLayout, rootLayoutPaddingTop);
			app.binding.BindingAdaptersKt.setVisible(this.footerView, viewModelNotCollapsed);
		}
		if ((dirtyFlags & 0x10L) != 0) {

			// Installed only on a full rebind; onClick reads listState at tap time, so a later
			// view model is still reached.
			this.headerView.setOnClickListener(mCallback);
		}
		if ((dirtyFlags & 0x18L) != 0) {

			this.headerView.setText(headerViewTextRes);
		}
		if ((dirtyFlags & 0x1aL) != 0) {

			app.binding.BindingAdaptersKt.setVisible(this.headerView, headerViewVisible);
		}
		if ((dirtyFlags & 0x19L) != 0) {

			// Example: count 1 and count 5 pick different plural forms of the resource from
			// getPosition; with no view model both the resource and the count are 0.
			app.binding.BindingAdaptersKt.setQuantityText(this.footerView, viewModelCountPluralRes, viewModelInteger1);
		}
	}
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel
		app.profile.PersonaState viewModel = this.listState;



		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {




			// With no view model set, a header tap does nothing.
			viewModel.refresh();
		}
	}
}
