/*
 * Binds one persona list row to a PersonaItemViewModel. Three LiveData sources drive the name
 * text, the row's visibility and the avatar photo, and plain getters decide indentation, a status
 * image and a second icon view. Bits 0x1, 0x2 and 0x4 mark changes in LiveData slots 0 to 2, 0x8
 * marks a new model and 0x10 a full refresh; executeBindings snapshots them and redraws only the
 * affected views. The status logic first adds derived bits to its local flag copy, then combines
 * the private, certified and following values into the two icon visibilities. Taps on the avatar
 * go to the model's onClick.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.lifecycle.LiveData;

import com.talrania.R;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;
import app.binding.BindingAdaptersKt;
import app.profile.PersonaItemViewModel;

public class PhotoItemBinding7 extends AvatarBinding3 implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final EmojiAppCompatTextView nameView;
    @NonNull
    private final ImageView avatarView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PhotoItemBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots: 0 root, 1 avatar, 2 name, 3 image, 4 avatarView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                5, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding7(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Three LiveData slots, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (ImageView) bindings[3]
                , (RoundedImageView) bindings[1]
        );

        image.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        nameView = (EmojiAppCompatTextView) bindings[2];
        nameView.setTag(null);
        avatarView = (ImageView) bindings[4];
        avatarView.setTag(null);
        avatar.setTag(null);
        setRootTag(root);

        // listeners
        mCallback = new listeners.ClickListener(this, 1);
        // initialize
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Every section mask below includes 0x10, so the next pass redraws all views and
            // attaches the click listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the name data, 1 the deleted flag and 2 the avatar photo; other slots return
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1:
                return onChangeIsEnabled((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeCoverPhoto((LiveData<Photo>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(LiveData<String> value, int fieldId) {
        // fieldId 0 is the LiveData value change. Each handler sets its own bit (0x1, 0x2, 0x4)
        // under the binding's monitor and returns true to request a rebind.
        switch (fieldId) {
            case 0:
                synchronized (PhotoItemBinding7.this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeIsEnabled(LiveData<Boolean> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PhotoItemBinding7.this) {
                    mDirtyFlags |= (2L);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeCoverPhoto(LiveData<Photo> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (PhotoItemBinding7.this) {
                    mDirtyFlags |= (4L);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only variable id 21 is accepted and other ids return false; a value of another type
        // under 21 fails the cast.
        if (21 == variableId) {
            setViewModel((PersonaItemViewModel) object); // view model
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PersonaItemViewModel am) {
        this.avatarModel = am;
        synchronized (this) {
            // Bit 0x8 is in every model-dependent mask, so each section re-runs for the new model.
            mDirtyFlags |= (8L);
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock so bits set during the pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonaItemViewModel avatarModel = this.avatarModel;
        float dimensionRes = 0.0F;
        String title;
        boolean private_;
        boolean highlighted;
        Drawable doIfTrue;
        boolean enabled;
        Photo photo;
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<String> titleData;
                if (avatarModel != null) {
                    titleData = avatarModel.getNameLiveData();
                } else {
                    titleData = null;
                }
                // Re-registration moves the observer to the current model's LiveData; with a null
                // model it drops the old observer and the name becomes null.
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // Indentation, private and certified come from plain getters, so they refresh only on
            // a new model or a full refresh (mask 0x18).
            long modelFlags = dirtyFlags & 0x18L;
            if (modelFlags != 0) {
                boolean indented;
                if (avatarModel != null) {
                    indented = avatarModel.isIndented();
                    private_ = avatarModel.getPrivateGroup();
                    highlighted = avatarModel.getCertified();
                } else {
                    indented = false;
                    private_ = false;
                    highlighted = false;
                }
                if (modelFlags != 0) {
                    dirtyFlags |= indented ? 16384L : 8192L;
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (private_) {
                        // A private row records 0x40 and 0x400, which enables the following check
                        // below; a non-private row records 0x20 and 0x200, which skips it.
                        dirtyFlags = dirtyFlags | 0x40L | 0x400L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x20L | 0x200L;
                    }
                }
                if ((dirtyFlags & 0x80L) != 0) {
                    dirtyFlags |= private_ ? 4096L : 2048L;
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (highlighted) {
                        // Not certified records 0x80, which later lets the following value stand;
                        // a certified row records 0x100, and its status image is then forced
                        // visible.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if (indented) {
                    // Indented rows get the lists_default_margin dimension as left padding; others
                    // keep 0.
                    dimensionRes = rootLayout.getResources().getDimension(R.dimen.lists_default_margin);
                }
                // The image shows ic_lock for private rows and a fixed drawable otherwise,
                // including when the model is null.
                doIfTrue = AppCompatResources.getDrawable(image.getContext(),
                        private_ ? R.drawable.ic_lock : 2131231083);
            } else {
                doIfTrue = null;
                private_ = false;
                highlighted = false;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> hiddenData;
                if (avatarModel != null) {
                    hiddenData = avatarModel.isDeletedLiveData();
                } else {
                    hiddenData = null;
                }
                // A null LiveData or null value unboxes to false, meaning not deleted, so the root
                // stays visible.
                updateLiveDataRegistration(1, hiddenData);
                // the root is shown while the model is not hidden
                enabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(hiddenData != null
                        ? hiddenData.getValue() : null)));
            } else {
                enabled = false;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Photo> photoData;
                if (avatarModel != null) {
                    photoData = avatarModel.getAvatarLiveData();
                } else {
                    photoData = null;
                }
                updateLiveDataRegistration(2, photoData);
                if (photoData != null) {
                    photo = photoData.getValue();
                } else {
                    photo = null;
                }
            } else {
                photo = null;
            }
        } else {
            title = null;
            doIfTrue = null;
            photo = null;
            enabled = false;
            dimensionRes = 0.0F;
            private_ = false;
            highlighted = false;
        }

        boolean statusVisible;
        boolean avatarVisible;
        // Reached only for private rows (bit 0x400): the status image follows isFollowing, and
        // avatarView shows the opposite.
        if ((dirtyFlags & 0x1400L) != 0) {
            if (avatarModel != null) {
                statusVisible = avatarModel.isFollowing();
            } else {
                statusVisible = false;
            }
            if ((dirtyFlags & 0x400L) != 0) {
                avatarVisible = !statusVisible;
            } else {
                avatarVisible = false;
            }
        } else {
            statusVisible = false;
            avatarVisible = false;
        }
        // Final visibilities: avatarView shows only for a private row that is not followed, and
        // the status image shows when the row is certified, or is private and followed. Example:
        // private, not certified, following sets 0x40, 0x400 and 0x80, so statusVisible stays true
        // and avatarVisible becomes false.
        long modelFlags = dirtyFlags & 0x18L;
        if (modelFlags == 0 || !private_) {
            avatarVisible = false;
        }
        if ((dirtyFlags & 0x80L) == 0 || !private_) {
            statusVisible = false;
        }
        if (modelFlags != 0) {
            if (highlighted) {
                statusVisible = true;
            }
        } else {
            statusVisible = false;
        }
        if (modelFlags != 0) {
            ImageViewBindingAdapter.setImageDrawable(image, doIfTrue);
            BindingAdaptersKt.setVisible(image, statusVisible);
            // Applied together with the other getter-based results, so the padding drops back to 0
            // when the model becomes non-indented or null.
            ViewBindingAdapter.setPaddingLeft(rootLayout, dimensionRes);
            BindingAdaptersKt.setVisible(avatarView, avatarVisible);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdaptersKt.setVisible(rootLayout, enabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(nameView, title);
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            // listeners
            avatar.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // avatar gets its photo from slot 2 whenever that data, the model or a full refresh is
            // pending.
            BindingAdaptersKt.setImage(avatar, photo);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackView) {
        // Ignores the source id; with no model the tap does nothing.
        PersonaItemViewModel op = this.avatarModel;
        if (op != null) {
            op.onClick();
        }
    }
}
