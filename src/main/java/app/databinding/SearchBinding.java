/*
 * Binds a search screen's view model to a SearchView, a result list, an empty-state footer, a
 * touch-blocking frame and two progress indicators. The observables loading, isEmpty and
 * initialLoading occupy registration slots 0 to 2 with dirty bits 0x1, 0x2 and 0x4; 0x8 marks a
 * new view model and 0x10 a full refresh. executeBindings snapshots and clears the flags, re-reads
 * only the flagged sources and updates visibility and touch handling. Query edits and SearchView
 * taps flow back to the view model through two callbacks built once in the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdaptersKt;
import app.badge.NoTouchFrameLayoutBindings;

import com.talrania.ui.widget.NoTouchFrameLayout;

public class SearchBinding extends SearchListBinding implements listeners.SearchTextListenerImpl.Callback, listeners.ClickListener.ClickCallback {

	/**
	 * With no includes and no id map, mapBindings resolves all seven slots from the layout's bound
	 * views alone.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		//noinspection ConstantConditions
		sIncludes = null;
		//noinspection ConstantConditions
		sViewsWithIds = null;
	}

	/**
	 * Starting at -1 keeps hasPendingBindings true until the constructor's invalidateAll sets the
	 * flags to 0x10.
	 */
	private long mDirtyFlags = -1L;

	@NonNull
	private final LinearLayout bottomLayout;
	@NonNull
	private final NoTouchFrameLayout touchFrame;
	@NonNull
	private final LinearLayout footerLayout;
	@NonNull
	private final ProgressBar loadingBar;
	@Nullable
	private final android.view.View.OnClickListener clickCallback;
	/**
	 * Built once with source id 1 and handed to the SearchView only on a full-refresh pass.
	 */
	@Nullable
	private final app.binding.QueryChangeListener changeCallback;

	public SearchBinding(@Nullable DataBindingComponent component, @NonNull View root) {
		// 7 is the size of the bindings array, slots 0 to 6, which the private constructor casts
		// one by one.
		this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
	}

	private SearchBinding(DataBindingComponent component, View root, Object[] bindings) {
		// 3 is the number of observable slots, matching registration ids 0 to 2.
		super(component, root, 3
				, (RecyclerView) bindings[3]
				, (ProgressBar) bindings[5]
				, (SearchView) bindings[1]
		);
		this.recyclerView.setTag(null);
		this.bottomLayout = (LinearLayout) bindings[0];
		this.bottomLayout.setTag(null);
		this.touchFrame = (NoTouchFrameLayout) bindings[2];
		this.touchFrame.setTag(null);
		this.footerLayout = (LinearLayout) bindings[4];
		this.footerLayout.setTag(null);
		this.loadingBar = (ProgressBar) bindings[6];
		this.loadingBar.setTag(null);
		this.progressBar.setTag(null);
		this.searchView.setTag(null);
		setRootTag(root);
		// listeners
		clickCallback = new listeners.ClickListener(this, 2);
		changeCallback = new listeners.SearchTextListenerImpl(this, 1);
		invalidateAll();
	}

	/**
	 * Only fieldId 0 counts as a change; slot 2 sets 0x4, and the two handlers below set 0x1 for
	 * slot 0 and 0x2 for slot 1.
	 */
	private boolean onBoolean4Changed(ObservableBoolean observable, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onBoolean1Changed(ObservableBoolean observable, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onLiveDataChanged(LiveData<Boolean> observable, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onBoolean1Changed((ObservableBoolean) object, fieldId);
			case 1:
				return onLiveDataChanged((LiveData<Boolean>) object, fieldId);
			case 2:
				return onBoolean4Changed((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	/**
	 * Stores the model, sets 0x8 so all three source blocks re-read and re-register, notifies
	 * property 21 and requests a rebind.
	 */
	public void setViewModel(@Nullable app.callback3.GamemasterSearchViewModel searchViewModel) {
		this.searchViewModel = searchViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	@Override
	public final void onQueryTextChange(int status, String text) {
		app.callback3.GamemasterSearchViewModel viewModel = this.searchViewModel;
		boolean _viewModelNotNull = viewModel != null;
		if (_viewModelNotNull) {
			viewModel.setSearchQuery(text);
		}
	}

	@Override
	protected void executeBindings() {
		// The flags are snapshotted and cleared under the lock, so changes that arrive mid-pass
		// schedule another pass.
		long mDirtyFlags = 0;
		synchronized (this) {
			mDirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		app.callback3.GamemasterSearchViewModel searchViewModel = this.searchViewModel;
		boolean busy = false;
		boolean notBusy = false;
		boolean empty = false;
		boolean notEmpty = false;
		boolean searching = false;
		// Example: isEmpty becomes true, so 0x2 is set; only the 0x1a block runs, giving empty
		// true and notEmpty false, which hides the list and shows the footer.
		if ((mDirtyFlags & 0x1fL) != 0) {
			if ((mDirtyFlags & 0x19L) != 0) {
				ObservableBoolean busyField = null;
				if (searchViewModel != null) {
					busyField = searchViewModel.getLoading();
				}
				updateRegistration(0, busyField);
				if (busyField != null) {
					busy = busyField.get();
				}
				notBusy = !busy;
			}
			if ((mDirtyFlags & 0x1aL) != 0) {
				LiveData<Boolean> emptyData = null;
				if (searchViewModel != null) {
					emptyData = searchViewModel.isEmpty();
				}
				updateLiveDataRegistration(1, emptyData);
				// A missing LiveData or a null value unboxes to false, so the list shows and the
				// footer hides.
				empty = ViewDataBinding.safeUnbox(emptyData != null ? emptyData.getValue() : null);
				// The result always equals !empty, because the boxed value is never null.
				notEmpty = ViewDataBinding.safeUnbox(Boolean.valueOf(!empty));
			}
			if ((mDirtyFlags & 0x1cL) != 0) {
				ObservableBoolean searchingField = null;
				if (searchViewModel != null) {
					searchingField = searchViewModel.getInitialLoading();
				}
				updateRegistration(2, searchingField);
				if (searchingField != null) {
					searching = searchingField.get();
				}
			}
		}
		if ((mDirtyFlags & 0x1aL) != 0) {
			BindingAdaptersKt.setVisible(this.recyclerView, notEmpty);
			BindingAdaptersKt.setVisible(this.footerLayout, empty);
		}
		if ((mDirtyFlags & 0x19L) != 0) {
			// One busy value drives both views: while loading, touchFrame gets canTouch false and
			// loadingBar is shown.
			NoTouchFrameLayoutBindings.bindCanTouch(this.touchFrame, notBusy);
			BindingAdaptersKt.setVisible(this.loadingBar, busy);
		}
		if ((mDirtyFlags & 0x1cL) != 0) {
			// progressBar follows initialLoading, separately from loadingBar, which follows
			// loading.
			BindingAdaptersKt.setVisible(this.progressBar, searching);
		}
		// The callbacks do not depend on the view model, so they are installed only on a full
		// refresh.
		if ((mDirtyFlags & 0x10L) != 0) {
			this.searchView.setOnClickListener(clickCallback);
			BindingAdaptersKt.setQueryListeners(this.searchView, null, changeCallback);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replacing the flags drops pending bits, but 0x10 is part of every mask, so the next
			// pass re-reads everything.
			mDirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (21 == variableId) {
			setViewModel((app.callback3.GamemasterSearchViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// localize variables for thread safety
		app.callback3.GamemasterSearchViewModel vm = searchViewModel;
		// vm != null
		boolean vmJavaLangObjectNull = false;


		vmJavaLangObjectNull = (vm) != (null);
		if (vmJavaLangObjectNull) {



			vm.onSearchViewClick();
		}
	}
}
