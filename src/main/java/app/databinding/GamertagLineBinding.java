/*
 * Holds one Line and writes its two texts into the row's two TextViews. No LiveData or observable
 * field is watched, so the row changes only when setVariable is called again and the next pass
 * runs executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talrania.ui.widget.Line;

/**
 * Binding of item_user_gamertag_line, the row MultipleTextsView inflates for each Line (variable 21) of the
 * profile's gamer tags: text1 (the service) then text2 (the user name).
 */
public class GamertagLineBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @Nullable
    private Line line;
    private long mDirtyFlags = -1L;

    public GamertagLineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: the root layout and the two texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private GamertagLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-bind bit; with the line bit 0x1 it forms the 0x3 mask tested in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 21 is refused and the stored line is kept.
        if (variableId != 21) return false;
        this.line = (Line) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Bits are read and cleared together under the lock, so a setVariable made during
            // binding schedules another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            Line line = this.line;
            // A null line clears both texts instead of leaving those of the previous row.
            TextViewBindingAdapter.setText(this.firstText, line != null ? line.getText1() : null);
            TextViewBindingAdapter.setText(this.secondText, line != null ? line.getText2() : null);
        }
    }
}
