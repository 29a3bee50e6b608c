/*
 * Binds a PersonaItemViewModel to a row of avatar, image, title and subtitle, and routes clicks
 * back to the item. Five LiveData values are observed as local fields 0 to 4: follow-enabled,
 * deleted, follow state, photo and name. Each one sets one low bit of mDirtyFlags when it emits,
 * while 0x20 marks a new item and 0x40 a full invalidate. executeBindings takes the bits and, for
 * each group, re-reads and re-registers only the LiveData whose bit or the item bit is set, then
 * updates just the dependent views.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrania.R;

public class ListItemBindingImpl extends AvatarBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final androidx.emoji.widget.EmojiAppCompatTextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    @Nullable
    private final android.view.View.OnClickListener photoClickListener;
    @Nullable
    private final android.view.View.OnClickListener titleClickListener;
    @Nullable
    private final android.view.View.OnClickListener subtitleClickListener;
    /**
     * Bits 0x1 to 0x10 stand for the five observed values, 0x20 for setViewModel and 0x40 for
     * invalidateAll; the constructor's invalidateAll replaces the initial -1.
     */
    private long mDirtyFlags = -1L;

    public ListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Five views are mapped: container at 0, avatar 1, image 2, title 3, subtitle 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The count 5 matches the five LiveData registrations made in executeBindings.
        super(bindingComponent, root, 5
            , (com.talrania.ui.widget.RoundedImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.avatar.setTag(null);
        this.image.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (androidx.emoji.widget.EmojiAppCompatTextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[4];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Ids 1, 2 and 3 come back as sourceId in onClick: avatar and title share performAction,
        // and the subtitle triggers follow.
        this.photoClickListener = new listeners.ClickListener(this, 1);
        this.titleClickListener = new listeners.ClickListener(this, 2);
        this.subtitleClickListener = new listeners.ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is inside every mask, so invalidating rebinds every view and reattaches the
            // three click listeners.
            mDirtyFlags = 0x40L;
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
        // Only id 21 is handled; it must carry a PersonaItemViewModel or null, or the cast throws.
        if (21 == variableId) {
            setViewModel((app.persona.search.PersonaItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable app.persona.search.PersonaItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // The change is announced for id 21, and the rebind is scheduled rather than run here.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration indexes in executeBindings, not the handler
        // names: 0 is followEnabled, 1 deletedState, 2 followState, 3 photo and 4 nameState.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangePhoto((androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo>) object, fieldId);
            case 4:
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> Loading, int fieldId) {
        // Each handler treats only fieldId 0 as a change and sets its own bit under the lock that
        // executeBindings uses.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(androidx.lifecycle.LiveData<java.lang.Boolean> Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhoto(androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo> Photo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        float containerPaddingLeft = 0.0f;
        boolean viewModelIsIndented = false;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so an emission during binding
            // sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelFollowEnabledGetValue = false;
        // The item is read once into a local, so every check in this pass sees the same item even
        // if setViewModel runs meanwhile.
        app.persona.search.PersonaItemViewModel viewModel = this.viewModel;
        boolean viewModelDeletedStateGetValue = false;
        boolean viewModelNotDeleted = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDeletedState = null;
        java.lang.String viewModelNameStateGetValue = null;
        java.lang.String viewModelProfileType = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFollowEnabled = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNameState = null;
        boolean viewModelFollowStateGetValue = false;
        com.talrania.util.image.model.Photo viewModelPhotoGetValue = null;
        boolean viewModelFollowEnabledNegated = false;
        androidx.lifecycle.LiveData<com.talrania.util.image.model.Photo> viewModelPhoto = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFollowState = null;

        // 0x7f covers all seven bits; with none set, no values are read and no view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 means follow-enabled, item or invalidate. A missing item or a null value
            // unboxes to false, which shows the image and hides the subtitle.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.followEnabled
                        viewModelFollowEnabled = viewModel.getFollowEnabled();
                    }
                    // Re-registering on each pass makes the binding observe the current item's
                    // LiveData rather than a previous item's.
                    updateLiveDataRegistration(0, viewModelFollowEnabled);

                if (viewModelFollowEnabled != null) {
                    // read viewModel.followEnabled.getValue()
                    viewModelFollowEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFollowEnabled.getValue());
                }


                    // read !(viewModel.followEnabled.getValue())
                    viewModelFollowEnabledNegated = !(viewModelFollowEnabledGetValue);
            }
            // Indentation comes from a plain getter that is not observed, so it only refreshes on
            // 0x60: a new item or a full invalidate.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.first
                        viewModelIsIndented = viewModel.isIndented();
                    }
                    // Example: isIndented true gives a left padding of lists_default_margin in
                    // pixels, while false or a null item gives 0.
                    if ((dirtyFlags & 0x60L) != 0) {
                        if (viewModelIsIndented) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read viewModel.first ? @dimen/lists_default_margin : 0
                    containerPaddingLeft = ((viewModelIsIndented) ? (container.getResources().getDimension(R.dimen.lists_default_margin)) : (0.0f));
            }
            // A deleted row hides the whole container; a null deletedState value counts as not
            // deleted, so the row stays visible.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deletedState
                        viewModelDeletedState = viewModel.getDeletedState();
                    }
                    updateLiveDataRegistration(1, viewModelDeletedState);

                if (viewModelDeletedState != null) {
                    // read viewModel.deletedState.getValue()
                    viewModelDeletedStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDeletedState.getValue());
                }


                    // read !(viewModel.deletedState.getValue())
                    viewModelNotDeleted = !(viewModelDeletedStateGetValue);
            }
            // The profile type is read together with followState but is not observed, so changing
            // it alone does not redraw the subtitle.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.followState
                        viewModelFollowState = viewModel.getFollowState();
                        // read viewModel.getProfileType()
                        viewModelProfileType = viewModel.getProfileType();
                    }
                    updateLiveDataRegistration(2, viewModelFollowState);

                // A null followState value counts as not followed.
                if (viewModelFollowState != null) {
                    // read viewModel.followState.getValue()
                    viewModelFollowStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFollowState.getValue());
                }
            }
            // Photo and name values are passed on without unboxing, so a null value reaches the
            // image and text adapters as null.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photo
                        viewModelPhoto = viewModel.getPhoto();
                    }
                    updateLiveDataRegistration(3, viewModelPhoto);

                if (viewModelPhoto != null) {
                    // read viewModel.photo.getValue()
                    viewModelPhotoGetValue = viewModelPhoto.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameState
                        viewModelNameState = viewModel.getNameState();
                    }
                    updateLiveDataRegistration(4, viewModelNameState);

                if (viewModelNameState != null) {
                    // read viewModel.nameState.getValue()
                    viewModelNameStateGetValue = viewModelNameState.getValue();
                }
            }
        }
        // The listeners never change after construction, so they are set only on a full
        // invalidate.
        if ((dirtyFlags & 0x40L) != 0) {

            this.avatar.setOnClickListener(this.photoClickListener);
            this.titleView.setOnClickListener(this.titleClickListener);
            this.subtitleView.setOnClickListener(this.subtitleClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            app.binding.BindingAdaptersKt.setImage(this.avatar, viewModelPhotoGetValue);
        }
        // Follow-enabled drives the two views in opposite ways: true shows the subtitle and hides
        // the image, and false does the reverse.
        if ((dirtyFlags & 0x61L) != 0) {

            app.binding.BindingAdaptersKt.setVisible(this.image, viewModelFollowEnabledNegated);
            app.binding.BindingAdaptersKt.setVisible(this.subtitleView, viewModelFollowEnabledGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.container, containerPaddingLeft);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            app.binding.BindingAdaptersKt.setVisible(this.container, viewModelNotDeleted);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelNameStateGetValue);
        }
        // Both adapters use the same followState value, so the subtitle's activated state and text
        // stay in step.
        if ((dirtyFlags & 0x64L) != 0) {

            app.binding.BindingAdaptersKt.setActivated(this.subtitleView, viewModelFollowStateGetValue);
            app.persona.search.SuggestedPersonaBindings.setSuggestedPersonaText(this.subtitleView, viewModelProfileType, viewModelFollowStateGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.persona.search.PersonaItemViewModel viewModel = this.viewModel;



        // A null item makes every click a no-op, and an unknown sourceId is ignored.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.follow();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.performAction();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.performAction();
                }
                break;
            }
        }
    }
}
