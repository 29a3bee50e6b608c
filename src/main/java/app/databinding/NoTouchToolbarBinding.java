/*
 * Binds a touch-controlling root layout and its content frame to a view model's loading
 * ObservableBoolean: the content frame receives the flag and the root's bindCanTouch receives its
 * negation. The model arrives through setVariable or setViewModel and is kept in the inherited
 * pageState field. Each change only sets dirty bits, which executeBindings takes and clears under
 * the lock before updating both views in one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.talrania.R;

import app.badge.NoTouchFrameLayoutBindings;
import app.errors.BaseRegisterViewModel;

public class NoTouchToolbarBinding extends AppBarToolbarBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final com.talrania.ui.widget.NoTouchFrameLayout noTouchRoot;
    @NonNull
    private final android.widget.FrameLayout contentFrame;
    /**
     * Bits: 0x1 loading flag changed, 0x2 model set, 0x4 full rebind; the constructor's
     * invalidateAll replaces the starting -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    public NoTouchToolbarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NoTouchToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots; slot 0 holds the model's loading flag.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        this.noTouchRoot = (com.talrania.ui.widget.NoTouchFrameLayout) bindings[0];
        this.noTouchRoot.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 drops any other pending bits, but mask 0x7 in executeBindings still
            // covers it, so every view is refreshed.
            mDirtyFlags = 0x4L;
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
        // Id 21 must carry a FollowedProfilesViewModel or null, which is stored in pageState;
        // other ids return false.
        if (21 == variableId) {
            setViewModel((app.register.FollowedProfilesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setViewModel(@Nullable app.register.FollowedProfilesViewModel viewModel) {
        this.pageState = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisible(androidx.databinding.ObservableBoolean Visible, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other fieldId returns false and leaves the flags
        // alone.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseRegisterViewModel pageState = this.pageState;
        // read !pageState.getLoading().get()
        boolean visibleGetNot = false;
        // read pageState.getLoading().get()
        boolean visibleGet = false;
        // read pageState.getLoading()
        ObservableBoolean pageStateVisible = null;



        // Mask 0x7 covers all three bits, so any pending change reads the flag again and updates
        // both views together.
        if ((dirtyFlags & 0x7L) != 0) {

            if (pageState != null) {
                pageStateVisible = pageState.getLoading();
            }
            // Registering on each pass moves the observation to the current model's flag when the
            // model is replaced, so later toggles reach onChangeVisible.
            updateRegistration(0, pageStateVisible);

            if (pageStateVisible != null) {
                visibleGet = pageStateVisible.get();
            }
            // With no model or no flag, visibleGet stays false, so bindCanTouch receives true and
            // the content frame receives false.
            visibleGetNot = !visibleGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            NoTouchFrameLayoutBindings.bindCanTouch(this.noTouchRoot, visibleGetNot);
            app.binding.BindingAdaptersKt.setVisible(this.contentFrame, visibleGet);
        }
    }
}
