/*
 * Binds a feed list layout to a ThreadSelectionViewModel and a ListSetup, choosing among the list,
 * a header image and title, a retry text, a progress bar and the swipe-refresh view. Setters and
 * observable callbacks only set bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock, reads the models and writes only the views whose
 * bits are set. Three observables are registered at slots 0 to 2, and each slot maps to its own
 * dirty bit. Clicks on the retry text and the fab arrive through onClick with ids 1 and 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.binding.BindingAdaptersKt;
import app.list.BaseListViewModel;
import app.list.ListSetup;
import app.messages.ThreadSelectionViewModel;

public class FeedBinding extends FeedListBinding implements listeners.ClickListener.ClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	/**
	 * Pending-change bitmask: 1, 2 and 4 are observable slots 0, 1 and 2, 8 is the list model, 16
	 * is the swipe model and 32 is a full rebind. Bits 64 to 32768 are set only inside
	 * executeBindings to choose branches. The field starts at -1, but the constructor's
	 * invalidateAll replaces that with 32.
	 */
	private long dirtyFlags = -1L;
	@Nullable
	private final View.OnClickListener fabClickListener;
	@Nullable
	private final View.OnClickListener refreshClickListener;
	@NonNull
	private final FrameLayout rootLayout;

	public FeedBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		// Collects the layout's 8 bound views into an array that the private constructor indexes,
		// with the root at index 0.
		this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
	}

	private FeedBinding(DataBindingComponent component, View view, Object[] os) {
		// The 3 passed to the superclass is the number of observable slots registered in
		// executeBindings.
		super(component, view, 3, (ImageView) os[3], (TextView) os[4], (FloatingActionButton) os[7], (RecyclerView) os[2], (ProgressBar) os[6], (TextView) os[5], (SwipeRefreshLayout) os[1]);
		image.setTag(null);
		title.setTag(null);
		fab.setTag(null);
		list.setTag(null);
		rootLayout = (FrameLayout) os[0];
		rootLayout.setTag(null);
		progress.setTag(null);
		emptyText.setTag(null);
		refresh.setTag(null);
		setRootTag(view);
		// Each ClickListener calls onClick with its id: 1 is attached to the retry text and 2 to
		// the fab, both in executeBindings.
		refreshClickListener = new listeners.ClickListener(this, 1);
		fabClickListener = new listeners.ClickListener(this, 2);
		invalidateAll();
	}

	/**
	 * Reached through onFieldChange for slot 1, the getInitialLoading observable, and sets bit 2
	 * so progress and refresh visibility are recomputed. Only field id 0 is handled; any other id
	 * returns false and schedules nothing.
	 */
	private boolean onChangeEmpty(ObservableBoolean empty, int index) {
		if (index == 0) {
			synchronized(this) {
				dirtyFlags |= 2;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 2, the isEmpty LiveData, sets bit 4, which feeds the error branch of executeBindings.
	 */
	private boolean onChangeLoading(LiveData<Boolean> loading, int index) {
		if (index == 0) {
			synchronized(this) {
				dirtyFlags |= 4;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 0, the getEmptyState observable, sets bit 1, which feeds the title, image and
	 * visibility masks.
	 */
	private boolean onChangeVisibility(ObservableBoolean visibility, int index) {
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
		// Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
		// and causes another pass instead of being lost.
		synchronized(this) {
			flags = dirtyFlags;
			dirtyFlags = 0;
		}

		ThreadSelectionViewModel listModel = feedModel;
		ListSetup swipeModel = refreshModel;
		ObservableBoolean empty = null;
		int imageRes = 0;
		int swipeText = 0;
		boolean isEmpty;
		boolean refreshing;
		boolean notRefreshing;
		boolean isError;
		boolean notError;
		// 63 covers all six low bits; with none of them set, no model value is read.
		if ((flags & 63) != 0) {
			// 57 = 1|8|16|32: the empty-state observable changed, either model changed, or a full
			// rebind is running.
			long emptyFlags = flags & 57;
			if (emptyFlags != 0) {
				if (listModel != null) {
					empty = listModel.getEmptyState();
				} else {
					empty = null;
				}

				// Registering null here drops the listener on the previous model's observable, so
				// a replaced model stops triggering rebinds.
				updateRegistration(0, empty);
				if (empty != null) {
					isEmpty = empty.get();
				} else {
					isEmpty = false;
				}

				// mark which resource getters are needed for this state
				if (emptyFlags != 0) {
					// Example: an empty state of true sets 512 and 32768, so only getErrorText and
					// getErrorIcon are read later; false sets 256 and 16384, selecting
					// getEmptyText and getEmptyIcon.
					if (isEmpty) {
						flags |= 512;
						flags |= 32768;
					} else {
						flags |= 256;
						flags |= 16384;
					}
				}
			} else {
				empty = null;
				isEmpty = false;
			}

			// 42 = 2|8|32: slot 1 changed, the list model changed, or a full rebind is running.
			if ((flags & 42) != 0) {
				ObservableBoolean refreshing2;
				if (listModel != null) {
					refreshing2 = listModel.getInitialLoading();
				} else {
					refreshing2 = null;
				}

				updateRegistration(1, refreshing2);
				if (refreshing2 != null) {
					refreshing = refreshing2.get();
				} else {
					refreshing = false;
				}

				notRefreshing = !refreshing;
			} else {
				refreshing = false;
				notRefreshing = false;
			}

			// 45 = 1|4|8|32. safeUnbox below turns a missing LiveData or a null value into false.
			long errorFlags = flags & 45;
			if (errorFlags != 0) {
				LiveData<Boolean> hasError;
				if (listModel != null) {
					hasError = listModel.isEmpty();
				} else {
					hasError = null;
				}

				updateLiveDataRegistration(2, hasError);
				isError = ViewDataBinding.safeUnbox(hasError != null ? hasError.getValue() : null);

				// 128/2048 or 64/1024 record the error result, and 8192 or 4096 record its
				// inverse, which gates showItems below.
				if (errorFlags != 0) {
					if (isError) {
						flags |= 128;
						flags |= 2048;
					} else {
						flags |= 64;
						flags |= 1024;
					}
				}

				notError = !isError;

				if ((flags & 45) != 0) {
					if (notError) {
						flags |= 8192;
					} else {
						flags |= 4096;
					}
				}
			} else {
				isError = false;
				notError = false;
			}
		} else {
			isEmpty = false;
			isError = false;
			refreshing = false;
			notRefreshing = false;
			notError = false;
		}

		// 48 = 16|32, so the reload text is reread only for a new swipe model or a full rebind.
		if ((flags & 48) != 0 && swipeModel != null) {
			swipeText = swipeModel.getReloadText();
		}

		boolean showItems;
		// 9344 = 8192|1024|128. Slot 0 is read again here because, when only bit 4 is set, the
		// first block is skipped and isEmpty would otherwise stay false.
		if ((flags & 9344) != 0) {
			ObservableBoolean empty2 = listModel != null ? listModel.getEmptyState() : empty;

			updateRegistration(0, empty2);
			if (empty2 != null) {
				isEmpty = empty2.get();
			}

			if ((flags & 57) != 0) {
				if (isEmpty) {
					flags |= 512;
					flags |= 32768;
				} else {
					flags |= 256;
					flags |= 16384;
				}
			}

			if ((flags & 8192) != 0) {
				showItems = !isEmpty;
			} else {
				showItems = false;
			}
		} else {
			showItems = false;
		}

		long visibilityFlags = flags & 45;
		boolean showHeader;
		boolean showRetry;
		if (visibilityFlags != 0) {
			// Example: error and empty both true shows the header and the retry text and hides the
			// list. Error false with empty true shows only the header. Both false shows only the
			// list.
			showRetry = isError ? isEmpty : false;
			if (isError) {
				showHeader = true;
			} else {
				showHeader = isEmpty;
			}

			if (!notError) {
				showItems = false;
			}
		} else {
			showItems = false;
			showHeader = false;
			showRetry = false;
		}

		int emptyRes;
		int errorRes;
		int errorTextRes;
		int emptyIcon;
		// 49920 = 256|512|16384|32768. Each getter runs only when its bit was chosen above and a
		// swipe model is set; otherwise the value is 0.
		if ((flags & 49920) != 0) {
			emptyRes = (flags & 256) != 0 && swipeModel != null ? swipeModel.getEmptyText() : 0;
			errorRes = (flags & 32768) != 0 && swipeModel != null ? swipeModel.getErrorIcon() : 0;
			errorTextRes = (flags & 512) != 0 && swipeModel != null ? swipeModel.getErrorText() : 0;
			emptyIcon = (flags & 16384) != 0 && swipeModel != null ? swipeModel.getEmptyIcon() : 0;
		} else {
			emptyIcon = 0;
			errorTextRes = 0;
			errorRes = 0;
			emptyRes = 0;
		}

		long resourceFlags = flags & 57;
		int titleRes;
		if (resourceFlags != 0) {
			// When the state is empty, the error text and icon are chosen; otherwise the empty
			// text and icon are used, matching the bits set earlier.
			titleRes = isEmpty ? errorTextRes : emptyRes;
			imageRes = !isEmpty ? emptyIcon : errorRes;
		} else {
			titleRes = 0;
		}

		if (resourceFlags != 0) {
			BindingAdaptersKt.setImageRes(image, imageRes);
			BindingAdaptersKt.setTextResource(title, titleRes);
		}

		if (visibilityFlags != 0) {
			BindingAdaptersKt.setVisible(image, showHeader);
			BindingAdaptersKt.setVisible(title, showHeader);
			BindingAdaptersKt.setVisible(list, showItems);
			BindingAdaptersKt.setVisible(emptyText, showRetry);
		}

		// Listeners are attached only on a full rebind (bit 32), because the listener objects
		// never change.
		if ((flags & 32) != 0) {
			fab.setOnClickListener(fabClickListener);
			emptyText.setOnClickListener(refreshClickListener);
		}

		if ((flags & 42) != 0) {
			// The progress bar and the swipe-refresh view always show opposite visibility.
			BindingAdaptersKt.setVisible(progress, refreshing);
			BindingAdaptersKt.setVisible(refresh, notRefreshing);
		}

		if ((flags & 48) != 0) {
			BindingAdaptersKt.setTextResource(emptyText, swipeText);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0L;
		}
	}

	/**
	 * Maps observable slot 0 to bit 1, slot 1 to bit 2 and slot 2 to bit 4. Returning true makes
	 * the framework schedule a rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch(localFieldId) {
			case 0:
				return onChangeVisibility((ObservableBoolean)object, fieldId);
			case 1:
				return onChangeEmpty((ObservableBoolean)object, fieldId);
			case 2:
				return onChangeLoading((LiveData)object, fieldId);
			default:
				return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns 32 rather than ORing it in. Every low-bit mask in executeBindings includes
			// 32, so this alone recomputes every view.
			dirtyFlags = 32;
		}

		this.requestRebind();
	}

	/**
	 * Id 21 sets the list model and id 1 sets the swipe model; any other id returns false. A value
	 * of the wrong type fails at the cast.
	 */
	@Override
	public boolean setVariable(int variable, @Nullable Object value) {
		boolean b = true;
		if (21 == variable) {
			setListViewModel((ThreadSelectionViewModel)value);
		}
		else if (1 == variable) {
			setSwipeViewModel((ListSetup)value);
		}
		else {
			b = false;
		}

		return b;
	}

	/**
	 * Views are not touched here: bit 8 and the property notice only lead to the next
	 * executeBindings.
	 */
	public void setListViewModel(@Nullable ThreadSelectionViewModel listViewModel) {
		feedModel = listViewModel;
		synchronized(this) {
			dirtyFlags |= 8;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	public void setSwipeViewModel(@Nullable ListSetup swipeViewModel) {
		refreshModel = swipeViewModel;
		synchronized(this) {
			dirtyFlags |= 16;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	/**
	 * Id 1 calls reload2 and id 2 calls requestRefresh on the list model. Any other id, or no
	 * model, does nothing.
	 */
	@Override
	public final void onClick(int id, View view) {
		boolean hasModel = false;

		if (id != 1) {
			if (id == 2) {
				ThreadSelectionViewModel threadModel = feedModel;
				hasModel = threadModel != null;

				if (hasModel) {
					threadModel.requestRefresh();
				}
			}
		} else {
			BaseListViewModel listModel = feedModel;
			hasModel = listModel != null;

			if (hasModel) {
				listModel.reload2();
			}
		}
	}
}
