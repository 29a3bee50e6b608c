/*
 * Binds one MemberRelationItem to a row holding an avatar, a name and a state icon, and sends taps
 * on those three views back to the item. setItem stores the item, sets dirty bit 0x1 and requests
 * a rebind. executeBindings reads the item's membership, manage right, blocked state, avatar and
 * name, picks the icon drawable and decides whether the icon shows. The three click listeners are
 * built once in the constructor and attached only on the initial bind (bit 0x2). Each tap lands in
 * onClick, which reads the item bound at that moment, so binding a row to a new item needs no
 * listener change.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talrania.R;
import com.talrania.util.image.model.Photo;

import app.binding.BindingAdaptersKt;
import app.persona.ui.MemberRelationItem;

public class MemberItemBinding extends TutorialBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.talrania.ui.widget.RoundedImageView memberAvatar;
    @NonNull
    private final android.widget.TextView memberName;
    @NonNull
    private final android.widget.ImageView memberState;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    // 0x1: item, 0x2: initial bind, 0x4/0x8: item is not / is a member, 0x10/0x20: item cannot / can manage
    private long mDirtyFlags = -1L;

    public MemberItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MemberItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberAvatar = (com.talrania.ui.widget.RoundedImageView) bindings[1];
        this.memberAvatar.setTag(null);
        this.memberName = (android.widget.TextView) bindings[2];
        this.memberName.setTag(null);
        this.memberState = (android.widget.ImageView) bindings[3];
        this.memberState.setTag(null);
        setRootTag(root);
        // The ids passed here, not the field names, pick the onClick branch: the name view gets id
        // 2, the state icon id 3 and the avatar id 1, as attached in executeBindings.
        mCallback22 = new listeners.ClickListener(this, 2);
        mCallback20 = new listeners.ClickListener(this, 3);
        mCallback21 = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the initial-bind bit alone; that bit is also what makes executeBindings
            // attach the click listeners.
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
        // Only variable id 21 is handled; other ids return false and leave the item unchanged.
        if (21 == variableId) {
            setItem((app.persona.ui.MemberRelationItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.persona.ui.MemberRelationItem Item) {
        this.viewModel = Item;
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
        MemberRelationItem viewModel = this.viewModel;
        Photo viewModelAvatar = null;
        boolean memberStateVisible = false;
        boolean viewModelIsMember;
        java.lang.String viewModelName;
        Drawable memberStateDrawable;

        // Bits 0x4/0x8 and 0x10/0x20 are set only in this local copy, never in mDirtyFlags, and
        // only when the item or initial-bind bit is dirty; they record which side of each
        // condition this pass took.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean viewModelCanManage;
            if (viewModel != null) {
                viewModelIsMember = viewModel.isMember();
                viewModelCanManage = viewModel.getCanManage();
                viewModelAvatar = viewModel.getAvatar();
                viewModelName = viewModel.getName();
            } else {
                viewModelName = null;
                viewModelIsMember = false;
                viewModelCanManage = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsMember) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelCanManage) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // The drawable depends only on the manage right: the ban icon when the item can
            // manage, the add icon otherwise. With a null item viewModelCanManage is false, so the
            // add icon is used.
            memberStateDrawable = AppCompatResources.getDrawable(this.memberState.getContext(),
                    viewModelCanManage ? R.drawable.ic_member_ban : R.drawable.ic_member_add);
        } else {
            memberStateDrawable = null;
            viewModelName = null;
            viewModelIsMember = false;
        }
        // the blocked state is only read for non-members
        boolean viewModelIsBlocked = (dirtyFlags & 0x4L) != 0 && viewModel != null ? viewModel.isBlocked() : false;
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon shows for a member, or for a non-member who is blocked. Example: isMember
            // false and isBlocked true gives visible; isMember false and isBlocked false hides it;
            // a null item hides it.
            memberStateVisible = viewModelIsMember ? true : viewModelIsBlocked;
        }
        // Listeners are attached only on the initial bind because they never change; a later pass
        // with bit 0x1 alone skips this.
        if ((dirtyFlags & 0x2L) != 0) {
            this.memberAvatar.setOnClickListener(mCallback21);
            this.memberName.setOnClickListener(mCallback22);
            this.memberState.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.setImage(this.memberAvatar, viewModelAvatar);
            TextViewBindingAdapter.setText(this.memberName, viewModelName);
            ImageViewBindingAdapter.setImageDrawable(this.memberState, memberStateDrawable);
            BindingAdaptersKt.setVisible(this.memberState, memberStateVisible);
        }
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        switch(callbackId) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                app.persona.ui.MemberRelationItem viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRemoveClicked();
                }
                return;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                app.persona.ui.MemberRelationItem viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRemoveClicked();
                }
                return;
            }
            case 3: {
                boolean viewModelJavaLangObjectNull_ = false;
                app.persona.ui.MemberRelationItem viewModel_ = this.viewModel;

                viewModelJavaLangObjectNull_ = (viewModel_) != (null);
                if (viewModelJavaLangObjectNull_) {
                    viewModel_.onBlockClicked();
                }
                return;
            }
        }
    }
}
