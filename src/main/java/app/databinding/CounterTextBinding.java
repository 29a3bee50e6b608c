/*
 * Binds a ListSetup "counter" to the inherited title and subtitle text views and to the root
 * layout's visibility, and forwards title clicks to the presenter's startLoad. Each setter stores
 * its value in an inherited field, ORs a bit into mDirtyFlags under the instance lock and requests
 * a rebind. executeBindings then takes and clears those bits, reads the counter only when its bit
 * or the initial bit is set, and pushes the values to the views. Only the initial bit 0x4, set by
 * invalidateAll, attaches the click listener. The presenter is read when a click arrives, not
 * during binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CounterTextBinding extends TitleSubtitleBinding3 implements listeners.ClickListener.ClickCallback {

    /**
     * Both tables are null because this layout has no included layouts and no id-only views, so
     * mapBindings finds all three views by their binding tags alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CounterTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root layout, slot 1 the title and
        // slot 2 the subtitle, as the casts in the next constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CounterTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields; nothing is registered here, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Binding tags are cleared once the views are mapped so they are not matched again.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new listeners.ClickListener(this, 1);
        // Called last so every view and mCallback1 is assigned before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by 0x4. 0x4 passes both the
                // 0x6 mask and the 0x4 mask, so the next pass rereads the counter and reattaches
                // the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 21 maps to the presenter and id 1 to the counter; any other id leaves both
            // untouched and returns false.
            if (21 == variableId) {
                setPresenter((app.list.BaseListViewModel) variable);
            }
            else if (1 == variableId) {
                setCounter((app.list.ListSetup) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable app.list.BaseListViewModel Presenter) {
        titleViewModel = Presenter;
        synchronized(this) {
            // No view is drawn from the presenter, so this bit is outside every mask. onClick
            // reads titleViewModel at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setCounter(@Nullable app.list.ListSetup Counter) {
        subtitleViewModel = Counter;
        synchronized(this) {
            // 0x2 falls inside the 0x6 mask, so the next pass rereads the counter's three values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running during the bind
            // sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the counter is null: resource id 0 for both
        // texts and false for visibility.
        int counterGetErrorText = 0;
        boolean counterHasErrorView = false;
        app.list.ListSetup counter = subtitleViewModel;
        int counterGetReloadText = 0;

        if ((dirtyFlags & 0x6L) != 0) {

                if (counter != null) {
                    // read counter.getReloadText()
                    counterGetReloadText = counter.getReloadText();
                    // read counter.getErrorText()
                    counterGetErrorText = counter.getErrorText();
                    // read counter.hasErrorView()
                    counterHasErrorView = counter.hasErrorView();
                }
        }
        // Only the initial bit reaches this branch, so the same listener is set once per
        // invalidateAll, not on every counter change.
        if ((dirtyFlags & 0x4L) != 0) {

                this.titleText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                app.binding.BindingAdaptersKt.setTextResource(this.titleText, counterGetReloadText);
                app.binding.BindingAdaptersKt.setTextResource(this.subtitleText, counterGetErrorText);
                // Example: with a null counter, hasErrorView stays false and the root layout is
                // passed false.
                app.binding.BindingAdaptersKt.setVisible(this.mboundView0, counterHasErrorView);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        app.list.BaseListViewModel presenter = titleViewModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // With no presenter set, the click is dropped.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.startLoad();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): counter
        flag 2 (0x4L): null
    flag mapping end*/
}
