/*
 * Binds an edit screen's title, label, hint and editable text to a RegisterViewModel held in the
 * inherited mViewModel. It sits on top of the app bar, toolbar and container views that
 * AppBarFrameBinding takes. Setting the view model, or a change in one of its three observed
 * values (titleLive, titleData, loading), sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and refreshes only the views whose inputs
 * changed. Text typed into the input flows back into titleData through textWatcher, and the clear
 * button calls clearTitleData on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.badge.NoTouchFrameLayoutBindings;
import app.register.RegisterViewModel;
import com.talrania.R;
import com.talrania.ui.widget.NoTouchFrameLayout;

public class EditPostBinding extends AppBarFrameBinding implements listeners.ClickListener.ClickCallback {

    /**
     * Null, so mapBindings gets no nested layouts to bind for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps the three id-only views to binding slots 6 to 8, which the private constructor hands to
     * the superclass.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        includes = null;
        viewIds.put(R.id.app_bar, 6);
        viewIds.put(R.id.toolbar, 7);
        viewIds.put(R.id.fragment_container, 8);
    }
    // views
    @NonNull
    private final NoTouchFrameLayout root;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final EditText inputView;
    @NonNull
    private final ImageView clearButton;
    @NonNull
    private final FrameLayout container2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clearClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textWatcher = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change reported by the watcher that executeBindings installs. Nothing
        // is written if the view model or its titleData is null, so edits made before setViewModel
        // stay only in the EditText.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.titleData
            java.lang.String viewModelTitleDataValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputView);
            // localize variables for thread safety
            RegisterViewModel viewModel = EditPostBinding.this.mViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleData = null;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTitleData = viewModel.getTitleData();

                boolean viewModelTitleDataJavaLangObjectNull = false;
                viewModelTitleDataJavaLangObjectNull = (viewModelTitleData) != (null);
                if (viewModelTitleDataJavaLangObjectNull) {

                    // titleData is registered as local field 1, so this setValue can mark flag 0x2
                    // and lead to a rebind of inputView from the same value.
                    viewModelTitleData.setValue(((java.lang.String) viewModelTitleDataValue));
                }
            }
        }
    };

    public EditPostBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 9 covers the six tagged views at indexes 0 to 5 and the three id-mapped views
        // at indexes 6 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }
    private EditPostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields: 0 is titleLive, 1 is titleData and 2 is
        // loading, matching the ids handled in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        this.root = (com.talrania.ui.widget.NoTouchFrameLayout) bindings[0];
        // Clearing each tag removes the binding markers that mapBindings used to find the views.
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.inputView = (android.widget.EditText) bindings[3];
        this.inputView.setTag(null);
        this.clearButton = (android.widget.ImageView) bindings[4];
        this.clearButton.setTag(null);
        this.container2 = (android.widget.FrameLayout) bindings[5];
        this.container2.setTag(null);
        // Stores this binding on the root so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        clearClickListener = new listeners.ClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with the invalidate bit, so the first
        // executeBindings sets every view and installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so a full invalidate
                // refreshes all views. It is also the only case that attaches the text watcher and
                // the click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the 0x8 that setViewModel leaves until the
            // rebind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the variable id for viewModel. The method returns false for any other id.
        if (21 == variableId) {
            setViewModel((app.register.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings. Only fieldId 0, a change of the whole value, marks a flag; other
        // property ids return false.
        switch (localFieldId) {
            case 0 :
                return onSubtitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onInputChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Handles local field 0, which executeBindings registers with viewModel.titleLive. It sets 0x1
     * so the title text is read again.
     */
    private boolean onSubtitleChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local field 1 is viewModel.titleData, and its flag 0x2 refreshes the input text and the
     * clear button.
     */
    private boolean onInputChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local field 2 is viewModel.loading, and its flag 0x4 refreshes touch blocking and the
     * loading container.
     */
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean viewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Any replacement, including null, marks 0x8. That bit is in every field mask, so all three
     * observed values are registered again against the new model and read again.
     */
    public void setViewModel(@Nullable RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for a later rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterViewModel viewModel = this.mViewModel;
        java.lang.String viewModelTitleLiveValue = null;
        int viewModelTitleLabelRes = 0;
        int viewModelTitleHintRes = 0;
        java.lang.String viewModelTitleDataValue = null;
        boolean viewModelTitleDataValueJavaLangObjectNull = false;
        boolean viewModelLoadingGet = false;
        boolean viewModelCanTouch = false;

        // 0x1f means any of the five bits from 0x1 to 0x10. Each mask below joins one field bit
        // with 0x8 (new view model) and 0x10 (invalidate all); for example 0x19 is titleLive plus
        // viewModel plus all.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<java.lang.String> viewModelTitleLive = null;
                if (viewModel != null) {
                    // read viewModel.titleLive
                    viewModelTitleLive = viewModel.getTitleLive();
                }
                // Registers slot 0 again even when the model or titleLive is null, which drops the
                // observer on any previous LiveData.
                updateLiveDataRegistration(0, viewModelTitleLive);

                if (viewModelTitleLive != null) {
                    // read viewModel.titleLive.getValue()
                    viewModelTitleLiveValue = viewModelTitleLive.getValue();
                }
            }
            // Label and hint ids are not observed, so they change only when the view model is set
            // or everything is invalidated. With a null model both stay 0.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.titleLabelRes
                viewModelTitleLabelRes = viewModel.getLabelRes();
                // read viewModel.titleHintRes
                viewModelTitleHintRes = viewModel.getHintRes();
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                MutableLiveData<java.lang.String> viewModelTitleData = null;
                if (viewModel != null) {
                    // read viewModel.titleData
                    viewModelTitleData = viewModel.getTitleData();
                }
                updateLiveDataRegistration(1, viewModelTitleData);

                if (viewModelTitleData != null) {
                    // read viewModel.titleData.value
                    viewModelTitleDataValue = viewModelTitleData.getValue();
                }

                // 0x40 or 0x20 is set only in the local copy, so these bits describe this pass
                // alone and never reach mDirtyFlags.
                viewModelTitleDataValueJavaLangObjectNull = (viewModelTitleDataValue) != (null);
                if (viewModelTitleDataValueJavaLangObjectNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateRegistration(2, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                // With no view model or no loading field, loading reads as false and the screen
                // stays touchable.
                viewModelCanTouch = !viewModelLoadingGet;
            }
        }

        // True only when 0x40 was set in this pass, meaning titleData held a non-null value, and
        // that value has at least one character. For example, "" gives false.
        boolean viewModelTitleDataValueNotEmpty = (dirtyFlags & 0x40L) != 0
                && (viewModelTitleDataValue != null ? viewModelTitleDataValue.length() : 0) > 0;
        long inputDirtyFlags = dirtyFlags & 0x1aL;
        // the clear button is shown only while there is text to clear
        boolean clearButtonVisible = inputDirtyFlags != 0
                && viewModelTitleDataValueJavaLangObjectNull && viewModelTitleDataValueNotEmpty;

        if ((dirtyFlags & 0x1cL) != 0) {
            // Touch is blocked and the container at slot 5 is shown while loading is true. Both
            // follow the same flag, so they change together.
            NoTouchFrameLayoutBindings.bindCanTouch(this.root, viewModelCanTouch);
            BindingAdaptersKt.setVisible(this.container2, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleLiveValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdaptersKt.setTextResource(this.subtitleView, viewModelTitleLabelRes);
            BindingAdaptersKt.setHintResource(this.inputView, viewModelTitleHintRes, null);
        }
        if (inputDirtyFlags != 0) {
            // If titleData is null, the input gets null text and the clear button is hidden,
            // because clearButtonVisible needs a non-empty value.
            TextViewBindingAdapter.setText(this.inputView, viewModelTitleDataValue);
            BindingAdaptersKt.setVisible(this.clearButton, clearButtonVisible);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the before, on and after callbacks are null, so textWatcher receives every
            // edit. Both listeners are attached only on a full invalidate.
            TextViewBindingAdapter.setTextWatcher(this.inputView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textWatcher);
            this.clearButton.setOnClickListener(clearClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        app.register.RegisterViewModel viewModel = this.mViewModel;
        // A click with no view model set does nothing.
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The EditText is not changed here; it shows new text only after a rebind from
            // titleData.
            viewModel.clearTitleData();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.titleLive
        flag 1 (0x2L): viewModel.titleData
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.titleData.value == null
        flag 6 (0x40L): viewModel.titleData.value != null
    flag mapping end*/
}
