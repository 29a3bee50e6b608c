/*
 * Binds a chat view model to a creation screen: it reads the model's LiveData and observable
 * values, pushes them into the list, image, text, button and progress views and the included
 * CommentEditBinding, and sends a button click back to the model. Each change source sets its own
 * bit in dirtyFlags under the object's lock and asks for a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose inputs changed. LiveData observers are
 * attached during executeBindings, so a new model is watched only after the next binding pass. The
 * included binding is invalidated, reported as pending and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.talrania.R;
import com.talrania.util.image.model.Image;
import com.talrania.util.image.model.Photo;

import app.binding.BindingAdaptersKt;
import app.chat.ChatViewModel;
import compose.PostComposeViewModel;

public class CreationActivityBinding extends ListScreenBinding implements listeners.ClickListener.ClickCallback {

    /**
     * The one included layout: the root view at binding slot 0 contains the content-creation block
     * layout, whose binding lands in slot 8 of the 11-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Views found by id rather than by binding tag get fixed slots: the app bar goes to 9 and the
     * toolbar to 10, which makes 11 slots in all.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0,
                new String[]{"widget_content_creation_block"},
                new int[]{8},
                new int[]{R.layout.widget_content_creation_block});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.app_bar, 9);
        viewIdMap.put(R.id.toolbar, 10);
    }

    // views
    @NonNull
    private final ImageView thumbnailView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final ImageView actionButton;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Built once in the constructor with source id 1 and calls back into onClick, which ignores
     * the id because this is the only listener.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    // values
    private long dirtyFlags = -1;

    /**
     * Finds the 11 views in root through mapBindings, using the include and id tables above, and
     * hands the resulting array to the private constructor.
     */
    public CreationActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    private CreationActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of locally observed fields, matching field ids 0 to 5 in
        // onFieldChange. The views at slots 9, 6, 5, 3, 8, 4 and 10 go to the superclass in that
        // order.
        super(bindingComponent, root, 6,
                (AppBarLayout) bindings[9],
                (ImageView) bindings[6],
                (ConstraintLayout) bindings[5],
                (RecyclerView) bindings[3],
                (CommentEditBinding) bindings[8],
                (ProgressBar) bindings[4],
                (Toolbar) bindings[10]);
        // Clears the binding tags that mapBindings used to find each view.
        this.avatarView.setTag(null);
        this.rootLayout.setTag(null);
        this.listView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.thumbnailView = (ImageView) bindings[1];
        this.thumbnailView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.actionButton = (ImageView) bindings[7];
        this.actionButton.setTag(null);
        // Makes this binding the container of the included one, so rebind requests from the
        // included binding go through this binding.
        setContainedBinding(this.headerView);
        this.progressBar.setTag(null);
        setRootTag(root);
        this.clickListener = new listeners.ClickListener(this, 1);
        // Schedules the first full pass, which is also the pass that attaches the click listener
        // (bit 0x80).
        invalidateAll();
    }

    /**
     * dirtyFlags bits: 0x1 pending image, 0x2 included binding, 0x4 name, 0x8 sending state, 0x10
     * avatar, 0x20 selected state, 0x40 view model, 0x80 full refresh. Assigning 0x80 instead of
     * OR-ing it drops any other bits, which is harmless because every mask in executeBindings
     * contains 0x80.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        // The included binding keeps its own flags, so it is invalidated as well. Its pass runs at
        // the end of executeBindings through executeBindingsOn.
        this.headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There is pending work if this binding has any dirty bit or the included binding has
            // unbound changes.
            if (dirtyFlags != 0) return true;
        }
        if (this.headerView.hasPendingBindings()) return true;
        return false;
    }

    /**
     * Sends a change to its handler by the local field id the source was registered under: 0
     * pending image, 1 included binding, 2 name, 3 sending state, 4 avatar, 5 selected state. Any
     * other id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onImageChanged((MutableLiveData<Image>) object, fieldId);
            case 1:
                return onContentBlockChanged((CommentEditBinding) object, fieldId);
            case 2:
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 3:
                return onProgressChanged((LiveData<Boolean>) object, fieldId);
            case 4:
                return onPhotoChanged((LiveData<Photo>) object, fieldId);
            case 5:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onImageChanged(MutableLiveData<Image> object, int fieldId) {
        // Field id 0 is the whole-object change. Only that id sets the bit and returns true, so a
        // rebind follows. The five handlers below differ only in the bit they set.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onContentBlockChanged(CommentEditBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(LiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressChanged(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onPhotoChanged(LiveData<Photo> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 21 belongs to this layout. Any other id returns false so the caller knows
     * nothing was applied. A non-ChatViewModel value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x40, which every value mask in executeBindings contains, so the next pass re-reads
     * all of the model's values and re-registers their observers. No observer is attached here.
     */
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        this.listViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock. A change that arrives during the pass then
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatViewModel viewModel = this.listViewModel;
        Photo photoLiveValue = null;
        LiveData<Boolean> progressLiveData = null;
        Image pendingImageLiveLiveValue = null;
        boolean isSending = false;
        String nameLiveLiveValue = null;
        ObservableBoolean selectedState = null;
        Boolean sendingStateLiveValue = null;
        LiveData<Photo> avatarLiveData = null;
        boolean selectedGetSelectedStateGet = false;
        boolean booleanSelectedGetSelectedStateGet2 = false;
        PostComposeViewModel pager = null;
        LiveData<String> nameLiveData = null;
        LiveData<Image> pendingImageLiveData = null;

        // 0xfd is every bit except 0x2, so a change in the included binding alone skips all value
        // reads. Example: if only the sending state emits, dirtyFlags is 0x8, so only the 0xc8
        // branch reads a value and only the three visibility calls below run.
        if (((dirtyFlags & 0xfdL) != 0)) {

            if (((dirtyFlags & 0xc0L) != 0)) {
                if (viewModel != null) {
                    pager = viewModel.getPager();
                }
            }
            if (((dirtyFlags & 0xc1L) != 0)) {
                if (viewModel != null) {
                    pendingImageLiveData = viewModel.getPendingImageLive();
                }
                // Registering under field id 0 replaces the observer left from an earlier model.
                // With no model, null is passed and the old registration is dropped.
                updateLiveDataRegistration(0, pendingImageLiveData);
                if (pendingImageLiveData != null) {
                    pendingImageLiveLiveValue = pendingImageLiveData.getValue();
                }
            }
            if (((dirtyFlags & 0xc4L) != 0)) {
                if (viewModel != null) {
                    nameLiveData = viewModel.getNameLive();
                }
                updateLiveDataRegistration(2, nameLiveData);
                if (nameLiveData != null) {
                    nameLiveLiveValue = nameLiveData.getValue();
                }
            }
            if (((dirtyFlags & 0xc8L) != 0)) {
                if (viewModel != null) {
                    progressLiveData = viewModel.getSendingState();
                }
                updateLiveDataRegistration(3, progressLiveData);
                if (progressLiveData != null) {
                    sendingStateLiveValue = progressLiveData.getValue();
                }
                // safeUnbox turns a null value into false, so with no model or no value yet the
                // three views below all get false.
                isSending = ViewDataBinding.safeUnbox(sendingStateLiveValue);
            }
            if (((dirtyFlags & 0xd0L) != 0)) {
                if (viewModel != null) {
                    avatarLiveData = viewModel.getAvatarLive();
                }
                updateLiveDataRegistration(4, avatarLiveData);
                if (avatarLiveData != null) {
                    photoLiveValue = avatarLiveData.getValue();
                }
            }
            if (((dirtyFlags & 0xe0L) != 0)) {
                if (viewModel != null) {
                    selectedState = viewModel.getSelectedState();
                }
                updateRegistration(5, selectedState);
                if (selectedState != null) {
                    selectedGetSelectedStateGet = selectedState.get();
                }
                // The negated flag drives the list view and the included binding's editable state,
                // while the raw flag drives the progress bar, so the two groups always switch in
                // opposite directions.
                booleanSelectedGetSelectedStateGet2 = !selectedGetSelectedStateGet;
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingAdaptersKt.setVisible(this.avatarView, isSending);
            BindingAdaptersKt.setVisible(this.rootLayout, isSending);
            BindingAdaptersKt.setVisible(this.actionButton, isSending);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            BindingAdaptersKt.setImage(this.avatarView, pendingImageLiveLiveValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            BindingAdaptersKt.setVisible(this.listView, booleanSelectedGetSelectedStateGet2);
            this.headerView.setEditable(booleanSelectedGetSelectedStateGet2);
            BindingAdaptersKt.setVisible(this.progressBar, selectedGetSelectedStateGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            BindingAdaptersKt.setCircleImage(this.thumbnailView, photoLiveValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, nameLiveLiveValue);
        }
        // The listener is attached only on a full refresh, which the constructor triggers. Setting
        // a new model does not re-attach it.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
        // With no model, the included binding receives a null pager.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.headerView.setCommentModel(pager);
        }
        // Runs the included binding's own pass after this one's, even when only bit 0x2 was set.
        ViewDataBinding.executeBindingsOn(headerView);
    }

    /**
     * sourceId is not checked because 1 is the only id. With no view model set, the click does
     * nothing; otherwise it clears the pending image.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ChatViewModel listViewModel = this.listViewModel;
        boolean listViewModelJavaLangObjectNull = false;


        listViewModelJavaLangObjectNull = (listViewModel) != (null);
        if (listViewModelJavaLangObjectNull) {
            listViewModel.clearPendingImage();
        }
    }
}
