/*
 * Binds one LightGame to a card whose four views are collected by mapBindings: the game's user
 * count goes into nameText as plural text, its avatar photo into the avatar image and its name
 * into detailText. setGame, or setVariable with id 21, stores the game, sets dirty bit 0x1 and
 * asks for a rebind. executeBindings later takes and clears the dirty bits under the lock and
 * pushes the values to the views. The constructor's invalidateAll sets the initial-bind bit, so
 * the first pass writes every view even before any game is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talrania.R;
import com.talrania.persona.model.LightGame;
import com.talrania.util.image.model.Photo;

import app.binding.BindingAdaptersKt;

public class LightGameProfileBinding extends GameSearchItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1: game, 0x2: initial bind
    private long mDirtyFlags = -1L;

    public LightGameProfileBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of views mapBindings gathers from the root; the private constructor
        // casts indices 0 to 3 of that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LightGameProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3], (com.talrania.ui.widget.RoundedImageView) bindings[1], (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.avatar.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // Schedules the first bind; until it runs, hasPendingBindings reports true because the
        // flags are non-zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any earlier bits are replaced by the initial-bind
            // bit alone; executeBindings treats 0x1 and 0x2 the same through mask 0x3, so every
            // view is still rewritten.
            mDirtyFlags = 0x2L;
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
        // Only variable id 21 is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (21 == variableId) {
            setGame((com.talrania.persona.model.LightGame) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGame(@Nullable com.talrania.persona.model.LightGame Item) {
        this.game = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        LightGame viewModel = this.game;
        int viewModelUserCount = 0;
        Photo viewModelAvatar = null;
        java.lang.String viewModelName = null;

        // Mask 0x3 covers both the game bit and the initial-bind bit. With a null game the
        // defaults stay (count 0, null photo, null name), so the views are cleared rather than
        // left showing an earlier game.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelUserCount = viewModel.getUserCount();
            viewModelName = viewModel.getName();
            viewModelAvatar = viewModel.getAvatar();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The count is passed with a plurals resource, so the label's wording can follow the
            // number.
            BindingAdaptersKt.setQuantityText(this.nameText, R.plurals.profile_fans_label, viewModelUserCount);
            BindingAdaptersKt.setImage(this.avatar, viewModelAvatar);
            TextViewBindingAdapter.setText(this.detailText, viewModelName);
        }
    }
}
