/*
 * Fills a profile-card layout from a NativeAdItem. The item's body, call to action, title and
 * headline go into four text views, its icon or cover image goes into the rounded avatar, and its
 * video flag drives the spacer's visibility. setProfile stores the item, sets bit 0x1 and requests
 * a rebind, while invalidateAll sets bit 0x2. When either bit is set, executeBindings consumes the
 * mask and rewrites all six views. The item exposes no observable fields, so changes inside an
 * item already bound appear only after setProfile or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.talrania.R;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Image;

import app.binding.BindingAdaptersKt;
import app.ads2.NativeAdItem;

public class NativeAdBinding2 extends ProfileCardBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // bit mask of pending changes
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NativeAdBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven view slots. The private constructor casts each index to the view type the
        // superclass expects, so that index order must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NativeAdBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Space) bindings[3]
                , (RoundedImageView) bindings[1]
                , (EmojiAppCompatTextView) bindings[5]
                , (EmojiAppCompatTextView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (EmojiAppCompatTextView) bindings[2]
                , (TextView) bindings[4]
        );
        this.spacer.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.bioText.setTag(null);
        this.rootLayout.setTag(null);
        this.followersText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with 0x2, the full-rebind bit. Together with 0x1 (profile
            // replaced) it forms the 0x3 mask that guards every view update.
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
        // 21 is the id setProfile reports through notifyPropertyChanged. Other ids return false,
        // which tells the caller this layout has no such variable. A value that is not a
        // NativeAdItem throws ClassCastException.
        if (21 == variableId) {
            setProfile((NativeAdItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfile(@Nullable NativeAdItem profile) {
        this.profileModel = profile;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String profileModelTitle = null;
        String profileModelCallToAction = null;
        Image profileModelIcon = null;
        boolean profileModelIsVideo = false;
        String profileModelBody = null;
        NativeAdItem profileModel = this.profileModel;
        String profileModelHeadline = null;
        boolean modelHeadlineTextJavaLangObjectNull = false;
        Image profileModelCoverImage = null;
        boolean modelIconJavaLangObjectNull = false;
        String modelIsAvailableText2 = null;
        Image modelCover = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every derived value stays null or false. The texts are cleared,
                // the spacer gets the false visibility, and the status text falls back to the
                // default string.
                if (profileModel != null) {
                    profileModelTitle = profileModel.getTitle();
                    profileModelCallToAction = profileModel.getCallToAction();
                    profileModelIcon = profileModel.getIcon();
                    profileModelIsVideo = profileModel.isVideo();
                    profileModelBody = profileModel.getBody();
                    profileModelHeadline = profileModel.getHeadline();
                }

            // Scratch bits record the fallbacks for this pass only: 0x20 or 0x10 for a missing or
            // present icon, and 0x8 or 0x4 for a missing or present headline. They are set on the
            // local copy and never reach mDirtyFlags.
            modelIconJavaLangObjectNull = (profileModelIcon) == (null);
            modelHeadlineTextJavaLangObjectNull = (profileModelHeadline) == (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelIconJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelHeadlineTextJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // the cover image is only read when there is no icon
        if ((dirtyFlags & 0x20L) != 0 && profileModel != null) {
            profileModelCoverImage = profileModel.getCoverImage();
        }
        if ((dirtyFlags & 0x3L) != 0) {

                    // Example: a null headline shows the native_default_sponsored_text string, and
                    // a non-null headline is shown as is. Likewise, a null icon with a cover gives
                    // the cover, and a null item gives a null image, because the cover read above
                    // also needs a non-null item.
                    modelIsAvailableText2 = modelHeadlineTextJavaLangObjectNull ? statusText.getResources().getString(R.string.native_default_sponsored_text) : profileModelHeadline;
                        modelCover = modelIconJavaLangObjectNull ? profileModelCoverImage : profileModelIcon;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All six views are written together, so replacing the item refreshes the whole card
            // even if only one value differs.
            BindingAdaptersKt.setVisible(this.spacer, profileModelIsVideo);
            BindingAdaptersKt.setImage(this.avatarImage, modelCover);
            TextViewBindingAdapter.setText(this.nameText, profileModelBody);
            TextViewBindingAdapter.setText(this.bioText, profileModelCallToAction);
            TextViewBindingAdapter.setText(this.followersText, profileModelTitle);
            TextViewBindingAdapter.setText(this.statusText, modelIsAvailableText2);
        }
    }
}
