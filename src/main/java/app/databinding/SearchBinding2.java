/*
 * Binds a list screen with a search field to a FriendsViewModel, using its integer count LiveData
 * to choose what is shown. A count above zero shows the RecyclerView and the search input; zero, a
 * missing LiveData or a null value shows contentLayout instead. Edits in the search field reach
 * the model through onAfterTextChanged. Dirty bits are 1 for the count, 2 for a new model and 4
 * for a full rebind.
 */
package app.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.talrania.R;

import app.binding.BindingAdaptersKt;
import app.feed.FriendsViewModel;

public class SearchBinding2 extends AppBarListBinding2 implements listeners.ViewListeners.AfterTextChangedListener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private long dirtyFlags = -1L;
	@NonNull
	private final EditText searchInput;
	@NonNull
	private final ConstraintLayout contentLayout;
	@Nullable
	private final TextViewBindingAdapter.AfterTextChanged textWatcher;
	@NonNull
	private final LinearLayout layoutRoot;

	static {
		// The app bar and toolbar are mapped by id only and receive no bound values.
		sViewsWithIds.put(R.id.app_bar, 4);
		sViewsWithIds.put(R.id.toolbar, 5);
	}

	public SearchBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
	}

	private SearchBinding2(DataBindingComponent component, View view, Object[] os) {
		// One observable slot, used for the count LiveData.
		super(component, view, 1, (AppBarLayout) os[4], (RecyclerView) os[2], (Toolbar) os[5]);
		recyclerView.setTag(null);
		layoutRoot = (LinearLayout) os[0];
		layoutRoot.setTag(null);
		searchInput = (EditText) os[1];
		searchInput.setTag(null);
		contentLayout = (ConstraintLayout) os[3];
		contentLayout.setTag(null);
		setRootTag(view);
		// The watcher calls back onAfterTextChanged with source id 1.
		textWatcher = new listeners.ViewListeners(this, 1);
		invalidateAll();
	}

	private boolean onChangeLiveData(LiveData<Integer> liveData, int index) {
		if (index == 0) {
			synchronized(this) {
				dirtyFlags |= 1;
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long flags;
		synchronized(this) {
			flags = dirtyFlags;
			dirtyFlags = 0;
		}

		FriendsViewModel viewModel = listModel;
		boolean content = false;
		boolean empty = false;
		// Mask 7 covers every bit, so the count is reread on any change. Registering null drops
		// the previous model's LiveData.
		long bitField1 = flags & 7;
		if (bitField1 != 0) {
			LiveData<Integer> count = null;
			if (viewModel != null) {
				count = viewModel.getCount();
			}

			updateLiveDataRegistration(0, count);
			// Example: a count of 3 shows the list and the input; 0 shows contentLayout; a
			// negative count hides all three.
			int value = ViewDataBinding.safeUnbox(count != null ? count.getValue() : null);
			empty = value == 0;
			content = value > 0;
		}

		if ((flags & 7) != 0) {
			BindingAdaptersKt.setVisible(recyclerView, content);
			BindingAdaptersKt.setVisible(searchInput, content);
			BindingAdaptersKt.setVisible(contentLayout, empty);
		}

		// Installed only on a full rebind. The before-change, on-change and attribute-change slots
		// are null, so only after-text events are delivered.
		if ((flags & 4) != 0) {
			TextViewBindingAdapter.setTextWatcher(searchInput, null, null, textWatcher, null);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0L;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only slot 0, the count, exists; other slots return false.
		if (localFieldId != 0) {
			return false;
		} else {
			return onChangeLiveData((LiveData)object, fieldId);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 4 is inside mask 7, so a full rebind also reloads the count.
			dirtyFlags = 4;
		}

		this.requestRebind();
	}

	@Override
	public boolean setVariable(int variable, @Nullable Object value) {
		boolean b = true;
		if (21 == variable) {
			setViewModel((FriendsViewModel) value);
		} else {
			b = false;
		}

		return b;
	}

	/**
	 * Bit 2 and the property notice only lead to the next executeBindings; views are not touched
	 * here.
	 */
	public void setViewModel(@Nullable FriendsViewModel viewModel) {
		listModel = viewModel;
		synchronized(this) {
			dirtyFlags |= 2L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	/**
	 * Forwards each edited text to onSearchTextChanged; with no model set, the edit is ignored.
	 */
	@Override
	public final void onAfterTextChanged(int sourceId, Editable text) {
		FriendsViewModel listModel2 = listModel;
		boolean listModel = true;
		if (!(listModel2 != null)) {
			listModel = false;
		}

		if (listModel) {
			listModel2.onSearchTextChanged(text);
		}
	}
}
