/*
 * Binds a ComposeViewModel to a post-compose screen: a mentions text field and a spoiler switch
 * that both write user edits back to the model, visibility of the floating button, spacer, image
 * group, parent-post frame and sending overlay, touch blocking while sending, and two included
 * layouts for the creation block and a quoted post. Eleven observable model properties are
 * registered under local field ids 0 to 10. onFieldChange turns a change into the matching dirty
 * bit, and executeBindings rereads only the properties whose bits, or the view model and initial
 * bits, are set. Click and mention callbacks forward to the view model and are skipped when it is
 * null. The included bindings are invalidated, given the lifecycle owner and executed along with
 * this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CreatePostBinding extends PostCreationBinding implements listeners.CallbackListener.CallbackHandler, listeners.ClickListener.ClickCallback, listeners.StateListener.StateHandler, listeners.ActionListener.ActionHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized to the 13-slot binding array. The root (slot 0) includes the
        // creation-block layout at slot 8, and the frame at slot 5 includes the post-item layout
        // at slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"widget_content_creation_block"},
            new int[] {8},
            new int[] {com.talrania.R.layout.widget_content_creation_block});
        sIncludes.setIncludes(5, 
            new String[] {"item_post"},
            new int[] {9},
            new int[] {com.talrania.R.layout.item_post});
        // Views that have ids but no bindings get slots 10 to 12, which the constructor passes to
        // the superclass as the spoiler text, the suggestions list and the identity-selection
        // frame.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talrania.R.id.spoiler_text, 10);
        sViewsWithIds.put(com.talrania.R.id.suggestions_list, 11);
        sViewsWithIds.put(com.talrania.R.id.identity_selection, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @Nullable
    private final app.databinding.PostItemBinding2 mboundView9;
    @NonNull
    private final com.talrania.ui.widget.NoTouchConstraintLayout mboundView0;
    // variables
    @Nullable
    private final app.binding.PostTagListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final app.binding.PostClickCallback mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final app.binding.PostMentionCallback mCallback21;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mentionsInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.messageText.getValue()
            //         is viewModel.messageText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mentionsInput);
            // localize variables for thread safety
            // viewModel
            app.compose.ComposeViewModel viewModel = CreatePostBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.messageText != null
            boolean viewModelMessageTextJavaLangObjectNull = false;
            // viewModel.messageText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMessageText = viewModel.getMessageText();

                viewModelMessageTextJavaLangObjectNull = (viewModelMessageText) != (null);
                if (viewModelMessageTextJavaLangObjectNull) {




                    viewModelMessageText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs when the switch is toggled and writes its checked state into viewModel.spoiler. It does
     * nothing when the view model or the ObservableBoolean is null.
     */
    private androidx.databinding.InverseBindingListener toggleandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.spoiler.get()
            //         is viewModel.spoiler.set((boolean) callbackArg_0)
            boolean callbackArg_0 = toggle.isChecked();
            // localize variables for thread safety
            // viewModel.spoiler
            androidx.databinding.ObservableBoolean viewModelSpoiler = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.spoiler != null
            boolean viewModelSpoilerJavaLangObjectNull = false;
            // viewModel
            app.compose.ComposeViewModel viewModel = CreatePostBinding.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSpoiler = viewModel.getSpoiler();

                viewModelSpoilerJavaLangObjectNull = (viewModelSpoiler) != (null);
                if (viewModelSpoilerJavaLangObjectNull) {




                    viewModelSpoiler.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public CreatePostBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots cover views 0 to 7, the two included bindings 8 and 9, and the id-only
        // views 10 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CreatePostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local fields, the ids 0 to 10 handled in onFieldChange.
        super(bindingComponent, root, 11
            , (com.talrania.ui.widget.backport.mentions.MentionsEditText) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (app.databinding.CommentEditBinding) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.talrania.ui.tag.TagRecyclerView) bindings[11]
            , (android.view.View) bindings[1]
            );
        this.mentionsInput.setTag(null);
        this.floatingButton.setTag(null);
        // Registering the included binding as contained makes it part of this binding's rebind
        // cycle.
        setContainedBinding(this.creationBlock);
        this.mboundView4 = (androidx.constraintlayout.widget.Group) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (app.databinding.PostItemBinding2) bindings[9];
        setContainedBinding(this.mboundView9);
        this.mboundView0 = (com.talrania.ui.widget.NoTouchConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toggle.setTag(null);
        this.spacer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new listeners.CallbackListener(this, 4);
        mCallback20 = new listeners.ClickListener(this, 1);
        mCallback22 = new listeners.StateListener(this, 2);
        mCallback23 = new listeners.ClickListener(this, 5);
        mCallback21 = new listeners.ActionListener(this, 3);
        // Runs after all fields and listeners are assigned, so the first pass sees no null
        // callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is the initial bit. It is part of every read mask, so the next pass
                // rereads everything, and it alone triggers the one-time hint, watcher and
                // listener setup.
                mDirtyFlags = 0x1000L;
        }
        // The included bindings keep their own dirty flags, so they must be invalidated
        // separately.
        creationBlock.invalidateAll();
        mboundView9.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either included binding still has bits set.
        if (creationBlock.hasPendingBindings()) {
            return true;
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 21 is accepted here; any other id returns false and changes nothing.
            if (21 == variableId) {
                setViewModel((app.compose.ComposeViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.compose.ComposeViewModel ViewModel) {
        viewModel = ViewModel;
        synchronized(this) {
            // 0x800 is part of every read mask (each 0x18xx value), so a new view model makes the
            // next pass reread and re-register all eleven properties.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down so LiveData bound in the included layouts is observed under the
        // same lifecycle as this binding's LiveData.
        super.setLifecycleOwner(lifecycleOwner);
        creationBlock.setLifecycleOwner(lifecycleOwner);
        mboundView9.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration or
        // updateLiveDataRegistration in executeBindings, and each id maps to bit 1 shifted by that
        // id. Example: id 3, hasParent, sets 0x8. Unknown ids return false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpoiler((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelNotRepost((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSendPostAction((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelHasParent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelTags((androidx.databinding.ObservableArrayList<com.talrania.persona.model.Persona>) object, fieldId);
            case 5 :
                return onChangeViewModelImages((app.livedata.ObservableList<com.talrania.util.image.model.Image>) object, fieldId);
            case 6 :
                return onChangeMboundView8((app.databinding.CommentEditBinding) object, fieldId);
            case 7 :
                return onChangeViewModelMessageText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelPickerState((androidx.databinding.ObservableField<compose.PostComposeViewModel>) object, fieldId);
            case 9 :
                return onChangeViewModelQuotedPost((androidx.databinding.ObservableField<app.post.ui.PostViewModel>) object, fieldId);
            case 10 :
                return onChangeViewModelSending((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSpoiler(androidx.databinding.ObservableBoolean ViewModelSpoiler, int fieldId) {
        // fieldId 0 is the whole-value change notification; any other id returns false and leaves
        // the flags alone. The handlers below follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotRepost(androidx.databinding.ObservableBoolean ViewModelNotRepost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendPostAction(androidx.databinding.ObservableBoolean ViewModelSendPostAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasParent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasParent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTags(androidx.databinding.ObservableArrayList<com.talrania.persona.model.Persona> ViewModelTags, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImages(app.livedata.ObservableList<com.talrania.util.image.model.Image> ViewModelImages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView8(app.databinding.CommentEditBinding MboundView8, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickerState(androidx.databinding.ObservableField<compose.PostComposeViewModel> ViewModelPickerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuotedPost(androidx.databinding.ObservableField<app.post.ui.PostViewModel> ViewModelQuotedPost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSending(androidx.databinding.ObservableBoolean ViewModelSending, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock so changes that arrive during the
        // pass set new bits and cause another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model or any property is null.
        // Booleans stay false, texts and models stay null.
        java.lang.String viewModelMessageTextGetValue = null;
        boolean viewModelSpoilerGet = false;
        java.util.List<? extends com.talrania.util.image.model.Image> viewModelImagesGetValue = null;
        app.livedata.ObservableList<com.talrania.util.image.model.Image> viewModelImages = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageText = null;
        androidx.databinding.ObservableField<compose.PostComposeViewModel> viewModelPickerState = null;
        compose.PostComposeViewModel viewModelPickerStateGet = null;
        app.post.ui.PostViewModel viewModelQuotedPostGet = null;
        androidx.databinding.ObservableBoolean viewModelNotRepost = null;
        boolean viewModelNotRepostGet = false;
        java.lang.Boolean viewModelHasParentGetValue = null;
        androidx.databinding.ObservableBoolean viewModelSpoiler = null;
        boolean viewModelImagesGetValueIsEmpty = false;
        boolean viewModelImagesGetValueIsEmptyNot = false;
        boolean viewModelHasParentNot = false;
        boolean imagesGroupVisible = false;
        androidx.databinding.ObservableBoolean viewModelSendPostAction = null;
        androidx.databinding.ObservableBoolean viewModelSending = null;
        boolean viewModelSendingGet = false;
        boolean viewModelSendingNot = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasParent = null;
        androidx.databinding.ObservableArrayList<com.talrania.persona.model.Persona> viewModelTags = null;
        boolean viewModelSendPostActionGet = false;
        boolean viewModelHasParentGet = false;
        androidx.databinding.ObservableField<app.post.ui.PostViewModel> viewModelQuotedPost = null;
        app.compose.ComposeViewModel viewModel = CreatePostBinding.this.viewModel;

        // 0x1fbf covers bits 0 to 5 and 7 to 12. If none of them is set, every property read is
        // skipped.
        if ((dirtyFlags & 0x1fbfL) != 0) {


            // Each read mask pairs one property bit with 0x800 (view model) and 0x1000 (initial).
            // Example: 0x1801 means spoiler changed, or the model was replaced, or this is the
            // first pass.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spoiler
                        viewModelSpoiler = viewModel.getSpoiler();
                    }
                    // Called even with null so the observer on a previous view model's spoiler is
                    // removed when the model changes.
                    updateRegistration(0, viewModelSpoiler);

                    if (viewModelSpoiler != null) {
                        // read viewModel.spoiler.get()
                        viewModelSpoilerGet = viewModelSpoiler.get();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notRepost
                        viewModelNotRepost = viewModel.getNotRepost();
                    }
                    updateRegistration(1, viewModelNotRepost);

                    if (viewModelNotRepost != null) {
                        // read viewModel.notRepost.get()
                        viewModelNotRepostGet = viewModelNotRepost.get();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendPostAction
                        viewModelSendPostAction = viewModel.getProfileLinked();
                    }
                    updateRegistration(2, viewModelSendPostAction);

                    if (viewModelSendPostAction != null) {
                        // read viewModel.sendPostAction.get()
                        viewModelSendPostActionGet = viewModelSendPostAction.get();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasParent
                        viewModelHasParent = viewModel.getHasParent();
                    }
                    // LiveData registration depends on the lifecycle owner set through
                    // setLifecycleOwner.
                    updateLiveDataRegistration(3, viewModelHasParent);

                    if (viewModelHasParent != null) {
                        // read viewModel.hasParent.getValue()
                        viewModelHasParentGetValue = viewModelHasParent.getValue();
                    }

                    // read safeUnbox(viewModel.hasParent.getValue())
                    viewModelHasParentGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasParentGetValue);
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tags
                        viewModelTags = viewModel.getTags();
                    }
                    updateRegistration(4, viewModelTags);
            }
            // 0x1828 includes the hasParent bit 0x8 as well as the images bit 0x20, because the
            // image group's visibility depends on both.
            if ((dirtyFlags & 0x1828L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.images
                        viewModelImages = viewModel.getImages();
                    }
                    updateLiveDataRegistration(5, viewModelImages);

                    if (viewModelImages != null) {
                        // read viewModel.images.getValue()
                        viewModelImagesGetValue = viewModelImages.getValue();
                    }
                    // If the list value is null, isEmpty keeps its default false, so the "not
                    // empty" result is true. A null list follows the same branch as a non-empty
                    // one.
                    if (viewModelImagesGetValue != null) {
                        // read viewModel.images.getValue().isEmpty()
                        viewModelImagesGetValueIsEmpty = viewModelImagesGetValue.isEmpty();
                    }

                    // read !viewModel.images.getValue().isEmpty()
                    viewModelImagesGetValueIsEmptyNot = !viewModelImagesGetValueIsEmpty;
                // These branch bits go only into the local snapshot. They decide whether the
                // negated hasParent below is computed for this pass.
                if (viewModelImagesGetValueIsEmptyNot) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageText
                        viewModelMessageText = viewModel.getMessageText();
                    }
                    updateLiveDataRegistration(7, viewModelMessageText);

                    if (viewModelMessageText != null) {
                        // read viewModel.messageText.getValue()
                        viewModelMessageTextGetValue = viewModelMessageText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pickerState
                        viewModelPickerState = viewModel.getPickerState();
                    }
                    updateRegistration(8, viewModelPickerState);

                    if (viewModelPickerState != null) {
                        // read viewModel.pickerState.get()
                        viewModelPickerStateGet = viewModelPickerState.get();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.quotedPost
                        viewModelQuotedPost = viewModel.getQuotedPost();
                    }
                    updateRegistration(9, viewModelQuotedPost);

                    if (viewModelQuotedPost != null) {
                        // read viewModel.quotedPost.get()
                        viewModelQuotedPostGet = viewModelQuotedPost.get();
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sending
                        viewModelSending = viewModel.getSending();
                    }
                    updateRegistration(10, viewModelSending);

                    if (viewModelSending != null) {
                        // read viewModel.sending.get()
                        viewModelSendingGet = viewModelSending.get();
                    }

                    // read !viewModel.sending.get()
                    viewModelSendingNot = !viewModelSendingGet;
            }
        }
        // Needed because a change to the images bit alone passes 0x1828 but not 0x1808, so
        // hasParent would not yet have been read in this pass.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasParent
                    viewModelHasParent = viewModel.getHasParent();
                }
                updateLiveDataRegistration(3, viewModelHasParent);

                if (viewModelHasParent != null) {
                    // read viewModel.hasParent.getValue()
                    viewModelHasParentGetValue = viewModelHasParent.getValue();
                }

                // read !safeUnbox(viewModel.hasParent.getValue())
                viewModelHasParentNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasParentGetValue);
        }
        // Example: two images and hasParent false set 0x4000, so the negation is true and the
        // group shows. An empty list sets 0x2000, so the negation keeps its default false and the
        // group hides.
        if ((dirtyFlags & 0x1828L) != 0) {

                // the images group shows only with images and without a parent post
                imagesGroupVisible = ((viewModelImagesGetValueIsEmptyNot) ? (viewModelHasParentNot) : (false));
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // One-way push of messageText into the field. Edits travel back only through the
            // text-attribute listener installed below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mentionsInput, viewModelMessageTextGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // Rebinds the mention setup whenever the tags list or the view model changes, passing
            // the three mention callbacks along with the tags.
            app.binding.BindingAdaptersKt.setMentions(this.mentionsInput, mCallback22, this.mCallback24, mCallback21, viewModelTags);
        }
        // Runs only on the initial bit: hint, text watcher, click listeners, editable flag and
        // switch listener are set once per invalidateAll.
        if ((dirtyFlags & 0x1000L) != 0) {

            app.binding.BindingAdaptersKt.setHintResource(this.mentionsInput, com.talrania.R.string.createPost_textview_placeholder, "exo_italic");
            // Only the after-change slot is filled, with the inverse listener, so every edit lands
            // in viewModel.messageText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mentionsInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mentionsInputandroidTextAttrChanged);
            this.floatingButton.setOnClickListener(mCallback23);
            this.creationBlock.setEditable(true);
            // The inverse listener makes each toggle write the checked state back into
            // viewModel.spoiler.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggle, (android.widget.CompoundButton.OnCheckedChangeListener)null, toggleandroidCheckedAttrChanged);
            this.spacer.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // Example: notRepost true shows the floating button. A null view model leaves the
            // value false.
            app.binding.BindingAdaptersKt.setVisible(this.floatingButton, viewModelNotRepostGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            this.creationBlock.setCommentModel(viewModelPickerStateGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            // Both views track one value. While sending, touches on the root are blocked (canTouch
            // is !sending) and the frame at slot 7 is shown.
            app.badge.NoTouchConstraintLayoutBindings.bindCanTouch(this.mboundView0, viewModelSendingNot);
            app.binding.BindingAdaptersKt.setVisible(this.mboundView7, viewModelSendingGet);
        }
        if ((dirtyFlags & 0x1828L) != 0) {

            app.binding.BindingAdaptersKt.setVisible(this.mboundView4, imagesGroupVisible);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            // Shows the frame holding the quoted-post layout only when hasParent is true. A null
            // value counts as false.
            app.binding.BindingAdaptersKt.setVisible(this.mboundView5, viewModelHasParentGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // Hands the quoted post to the included post-item binding, which binds it in its own
            // pass.
            this.mboundView9.setViewModel(viewModelQuotedPostGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, viewModelSpoilerGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            app.binding.BindingAdaptersKt.setVisible(this.spacer, viewModelSendPostActionGet);
        }
        // The included bindings run after this pass has pushed their inputs, such as the picker
        // state at the setCommentModel call, so they bind the new values in the same frame.
        executeBindingsOn(creationBlock);
        executeBindingsOn(mboundView9);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.compose.ComposeViewModel viewModel = CreatePostBinding.this.viewModel;
        // Source 5 is the floating button and source 1 the spacer. Any other id falls through and
        // does nothing.
        switch(sourceId) {
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDismiss();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackPressed();
                }
                break;
            }
        }
    }
    @Override
    public final void onMentionDeleted(int sourceId, java.lang.String callbackArg_0, mentions.MentionDisplay callbackArg_1, kotlin.ranges.IntRange callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        app.compose.ComposeViewModel viewModel = CreatePostBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Only the mention display is passed on. The text and range arguments are not used.
            viewModel.removeMention(callbackArg_1);
        }
    }
    @Override
    public final void onMentionInserted(int sourceId, java.lang.String callbackArg_0, mentions.MentionDisplay callbackArg_1, kotlin.ranges.IntRange callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.compose.ComposeViewModel viewModel = CreatePostBinding.this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Both the display and its range are passed on, and the text argument is not used.
            viewModel.addMention(callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void onMentionChanged(int sourceId, java.lang.String callbackArg_0, mentions.MentionDisplay callbackArg_1, kotlin.ranges.IntRange callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.compose.ComposeViewModel viewModel = CreatePostBinding.this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.addMention(callbackArg_1, callbackArg_2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.spoiler
        flag 1 (0x2L): viewModel.notRepost
        flag 2 (0x4L): viewModel.sendPostAction
        flag 3 (0x8L): viewModel.hasParent
        flag 4 (0x10L): viewModel.tags
        flag 5 (0x20L): viewModel.images
        flag 6 (0x40L): mboundView8
        flag 7 (0x80L): viewModel.messageText
        flag 8 (0x100L): viewModel.pickerState
        flag 9 (0x200L): viewModel.quotedPost
        flag 10 (0x400L): viewModel.sending
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): !viewModel.images.getValue().isEmpty() is false
        flag 14 (0x4000L): !viewModel.images.getValue().isEmpty() is true
    flag mapping end*/
}
