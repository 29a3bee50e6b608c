/*
 * Binds an app-bar layout whose title TextView shows the text held by a TermsViewModel. Setting
 * the view model, or a change in its observable terms text, sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears those bits under the object lock, re-registers
 * the observer on the current text field and pushes the text into titleText. The root LinearLayout
 * and the title come from binding slots 0 and 1, while the app bar and toolbar are found by id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.terms.TermsViewModel;

import com.talrania.R;

public class AppBarTitleBinding extends ToolbarBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These views are found by id rather than by a binding expression: the app bar lands in
        // slot 2 and the toolbar in slot 3 of the four-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AppBarTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppBarTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field is declared, slot 0, which onFieldChange maps to the view
        // model's terms text; slot 1 of the bindings array holds the title TextView.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // The tags used to locate views are cleared once each view has been captured into its
        // field.
        this.titleText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 2 (0x4), the catch-all bit, is set, and it lies inside the 0x7 mask
                // that every test in executeBindings uses, so this alone forces a full rebind.
                mDirtyFlags = 0x4L;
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
        // Only variable id 21 is recognised and routed to setViewModel; any other id returns false
        // so the caller knows it was not handled here.
        if (21 == variableId) {
            setViewModel((TermsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(@Nullable TermsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 1 marks the view model itself as replaced; executeBindings picks it up through
            // the same 0x7 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTermsText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTermsText(androidx.databinding.ObservableField<java.lang.String> ViewModelTermsText, int fieldId) {
        // Only fieldId 0, the whole-value change, marks flag 0 and returns true to request a
        // rebind; other field ids are ignored.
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
        // The bits are copied and reset inside the lock, so a change arriving during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTermsTextGet = null;
        TermsViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTermsText = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.termsText
                    viewModelTermsText = viewModel.getTermsText();
                }
                // This is called even with null, which drops the listener on a previously bound
                // text field when the view model or its field is gone.
                updateRegistration(0, viewModelTermsText);


                if (viewModelTermsText != null) {
                    // read viewModel.termsText.get()
                    viewModelTermsTextGet = viewModelTermsText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no text field, the title receives null text.
            TextViewBindingAdapter.setText(this.titleText, viewModelTermsTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.termsText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
