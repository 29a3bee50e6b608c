/*
 * Keeps one bit per input in mDirtyFlags. Setters and the isEmpty LiveData callback set bits and
 * request a rebind; executeBindings takes and clears the bits under the lock, then updates only
 * the views whose inputs changed. Whenever the view model changes, its isEmpty LiveData is
 * registered again on slot 0, so later emissions set bit 0 and trigger a new pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.persona.search.PersonaSuggestionViewModel;

/**
 * Binding of fragment_search_suggestion_list. The list fragment sets the view model (id 21); the
 * screen sets the placeholder icon and the title shown while the list is empty. The cover and the
 * subtitle are visible while the view model reports an empty list, the list otherwise.
 */
public class FragmentSearchSuggestionListBinding extends HeaderListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSearchSuggestionListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of views collected: the root at index 0 and the four passed to the base
        // class at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSearchSuggestionListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: viewModel.isEmpty at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that mapBindings used to find these views are cleared once the views are
        // stored.
        this.mboundView0.setTag(null);
        this.cover.setTag(null);
        this.subtitle.setTag(null);
        this.list.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in each mask tested by executeBindings (0x23, 0x28, 0x24), so a full
                // invalidate redraws every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and is not stored.
        if (21 == variableId) {
            setViewModel((PersonaSuggestionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PersonaSuggestionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read isEmpty from the new view model and register it
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }
    @Override
    public void setPlaceholder(@Nullable Drawable Placeholder) {
        this.placeholder = Placeholder;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean Loading) {
        // No view reads loading, so storing it sets no dirty bit.
        this.loading = Loading;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other slot changes nothing.
                return onChangeViewModelIsEmpty((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(LiveData<Boolean> ViewModelIsEmpty, int fieldId) {
        // Field id 0 is the LiveData emitting a new value; only that marks the isEmpty bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change made during binding
            // sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonaSuggestionViewModel viewModel = this.viewModel;
        String title = this.title;
        Drawable placeholder = this.placeholder;
        LiveData<Boolean> viewModelIsEmpty = null;
        boolean viewModelIsEmptyGetValue = false;

        // Runs when isEmpty emitted, the view model changed, or everything was invalidated.
        if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isEmpty
                    viewModelIsEmpty = viewModel.isEmpty();
                }
                // Registering null when there is no view model drops the old LiveData, so it no
                // longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelIsEmpty);
                if (viewModelIsEmpty != null) {
                    // read viewModel.isEmpty.getValue()
                    viewModelIsEmptyGetValue = safeUnbox(viewModelIsEmpty.getValue());
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {
                this.cover.setVisibility(viewModelIsEmptyGetValue ? View.VISIBLE : View.GONE);
                this.subtitle.setVisibility(viewModelIsEmptyGetValue ? View.VISIBLE : View.GONE);
                this.list.setVisibility(viewModelIsEmptyGetValue ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // Bit 0x8 (placeholder) or the full-invalidate bit.
                ImageViewBindingAdapter.setImageDrawable(this.cover, placeholder);
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // Bit 0x4 (title) or the full-invalidate bit.
                TextViewBindingAdapter.setText(this.subtitle, title);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isEmpty
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): title
        flag 3 (0x8L): placeholder
        flag 4 (0x10L): loading
        flag 5 (0x20L): null
    flag mapping end*/
}
