/*
 * Lays out the images of a media host in one of several count-specific slot arrangements and
 * routes taps on those slots back to the host. Two LiveData values taken from the host, a loading
 * flag and an image list, are observed in slots 0 and 1. Their change callbacks, the two setters
 * and invalidateAll each set a bit in dirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock, works out which derived values it needs, and touches only
 * views whose inputs changed. Click and long-click callbacks reread the current list, so a tap
 * acts only if the count still matches the tapped slot's arrangement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import media.PostMediaHost;

import com.talrania.util.image.model.Image;

import java.util.List;

public class ImageSelectorBindingImpl extends IconGridBinding implements listeners.ItemLongClickListeners.ItemLongClickHandler, listeners.ClickListener.ClickCallback {

    /**
     * Nothing is included from other layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression; mapBindings places them at indices 13
        // to 15 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talrania.R.id.more_sign, 13);
        sViewsWithIds.put(com.talrania.R.id.spoiler_bg, 14);
        sViewsWithIds.put(com.talrania.R.id.spoiler_text, 15);
    }

    /**
     * The four groups switch whole sets of views on and off by image count, by selection or by
     * loading state.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.Group emptyGroup;
    @NonNull
    private final androidx.constraintlayout.widget.Group loadingGroup;
    @NonNull
    private final androidx.constraintlayout.widget.Group contentGroup;
    @NonNull
    private final androidx.constraintlayout.widget.Group errorGroup;
    /**
     * Each listener below wraps this binding with a source id, and onClick and onLongClick switch
     * on that id, so the numbers given in the constructor must match those cases: click ids are
     * the odd numbers 1 to 13 plus 14, long-click ids the even numbers 2 to 12.
     */
    @Nullable
    private final android.view.View.OnLongClickListener spoilerLongClick;
    @Nullable
    private final android.view.View.OnLongClickListener textLongClick;
    @Nullable
    private final android.view.View.OnLongClickListener cardLongClick;
    @Nullable
    private final android.view.View.OnClickListener moreClick;
    @Nullable
    private final android.view.View.OnClickListener removeClick;
    @Nullable
    private final android.view.View.OnClickListener spoilerClick;
    @Nullable
    private final android.view.View.OnClickListener selectClick;
    @Nullable
    private final android.view.View.OnLongClickListener previewLongClick;
    @Nullable
    private final android.view.View.OnLongClickListener imageLongClick;
    @Nullable
    private final android.view.View.OnLongClickListener deleteLongClick;
    @Nullable
    private final android.view.View.OnClickListener imageClick;
    @Nullable
    private final android.view.View.OnClickListener sendClick;
    @Nullable
    private final android.view.View.OnClickListener uploadClick;
    @Nullable
    private final android.view.View.OnClickListener cancelClick;
    /**
     * Bits: 0x1 loading LiveData changed, 0x2 image list changed, 0x4 icon model set, 0x8
     * selection set, 0x10 full rebind. It starts as -1, every bit set, so a pending rebind is
     * reported even before the constructor's invalidateAll narrows it to 0x10; each access below
     * synchronizes on this.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 16-slot array with the tagged views and the
     * three id-only views from sViewsWithIds, then the private constructor takes views out of that
     * array.
     */
    public ImageSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ImageSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots, loading flag and image list, that onFieldChange
        // and updateLiveDataRegistration use; each cast takes a view by its index in the bindings
        // array, so the order here must match the indices mapBindings assigned.
        super(bindingComponent, root, 2, (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.view.View) bindings[9], (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[14], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[15]);

        // Clearing the tags removes the binding markers the layout left on these views once they
        // have been mapped.
        this.leftIcon.setTag(null);
        this.centerIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyGroup = (androidx.constraintlayout.widget.Group) bindings[10];
        this.emptyGroup.setTag(null);
        this.loadingGroup = (androidx.constraintlayout.widget.Group) bindings[12];
        this.loadingGroup.setTag(null);
        this.contentGroup = (androidx.constraintlayout.widget.Group) bindings[4];
        this.contentGroup.setTag(null);
        this.errorGroup = (androidx.constraintlayout.widget.Group) bindings[8];
        this.errorGroup.setTag(null);
        this.dividerView.setTag(null);
        this.topIcon.setTag(null);
        this.bottomIcon.setTag(null);
        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        // The listeners are built after the super call and before invalidateAll, so the first
        // executeBindings pass finds them all non-null when it attaches them.
        this.spoilerLongClick = new listeners.ItemLongClickListeners(this, 10);
        this.textLongClick = new listeners.ItemLongClickListeners(this, 6);
        this.cardLongClick = new listeners.ItemLongClickListeners(this, 2);
        this.moreClick = new listeners.ClickListener(this, 14);
        this.removeClick = new listeners.ClickListener(this, 11);
        this.spoilerClick = new listeners.ClickListener(this, 7);
        this.selectClick = new listeners.ClickListener(this, 3);
        this.previewLongClick = new listeners.ItemLongClickListeners(this, 8);
        this.imageLongClick = new listeners.ItemLongClickListeners(this, 4);
        this.deleteLongClick = new listeners.ItemLongClickListeners(this, 12);
        this.imageClick = new listeners.ClickListener(this, 1);
        this.sendClick = new listeners.ClickListener(this, 9);
        this.uploadClick = new listeners.ClickListener(this, 5);
        this.cancelClick = new listeners.ClickListener(this, 13);
        // Sets the full-rebind bit and schedules the first pass, which wires the listeners and
        // computes every view.
        invalidateAll();
    }

    /**
     * True while any dirty bit remains, that is until executeBindings has taken and cleared them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags instead of adding to them: 0x10 alone satisfies every input mask in
     * executeBindings (0x15, 0x16, 0x1e and the listener check), so any other input bit would add
     * nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Local field 0 is the loading LiveData and 1 the image list, matching the slots given to
     * updateLiveDataRegistration; any other id reports no change, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSpoilerChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onImagesChanged((androidx.lifecycle.LiveData<java.util.List<com.talrania.util.image.model.Image>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets 0x1 and returns true; every other id leaves the flags alone and returns
     * false.
     */
    private boolean onSpoilerChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SpoilerState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    /**
     * Same rule as onSpoilerChanged, for the image list bit 0x2.
     */
    private boolean onImagesChanged(androidx.lifecycle.LiveData<java.util.List<com.talrania.util.image.model.Image>> Images, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Variable ids 21 and 18 go to the icon model and selection setters; any other id returns
     * false, telling the caller this binding holds no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          if (21 == variableId) {
            setIconModel((PostMediaHost) variable);
        }
        else if (18 == variableId) {
            setSelectedState((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconModel(@Nullable PostMediaHost IconModel) {
        this.iconModel = IconModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setSelectedState(boolean SelectedState) {
        this.isSelected = SelectedState;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing under the lock means a change that arrives during binding sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bits 0x1-0x10 mark changed inputs; the higher bits mark which list entries are needed.
        PostMediaHost iconModel = this.iconModel;
        boolean selected = this.isSelected;
        // Every derived value starts as null, zero or false, so a null model or list ends with all
        // image slots cleared and all groups hidden.
        LiveData<Boolean> spoilerState = null;
        Boolean spoilerStateGetValue = null;
        LiveData<List<Image>> images = null;
        List<Image> imagesGetValue = null;
        int imagesSize = 0;
        boolean loadingGroupVisible = false;
        boolean twoImages = false;
        boolean threeOrMoreImages = false;
        boolean oneImage = false;
        boolean moreThanThreeImages = false;
        boolean hasImages = false;
        Image imagesGetValue0 = null;
        Image imagesGetValue1 = null;
        Image imagesGetValue2 = null;
        Image pairFirst = null;
        Image pairSecond = null;
        Image tripleFirst = null;
        Image tripleSecond = null;
        Image tripleThird = null;
        Image single = null;
        boolean rootLayoutVisible = false;

        // 0x15 means the loading value changed, the model was set, or a full rebind.
        if ((dirtyFlags & 0x15L) != 0) {
            if (iconModel != null) {
                spoilerState = iconModel.getLoadingObservable();
            }
            // Registration runs even when spoilerState is null, which drops the observer on a
            // previous model's LiveData so it no longer causes rebinds.
            updateLiveDataRegistration(0, spoilerState);

            if (spoilerState != null) {
                spoilerStateGetValue = spoilerState.getValue();
            }
            // safeUnbox turns a null value into false, so the loading group stays hidden until the
            // LiveData holds a value.
            loadingGroupVisible = androidx.databinding.ViewDataBinding.safeUnbox(spoilerStateGetValue);
        }
        // 0x16 means the list changed, the model was set, or a full rebind.
        if ((dirtyFlags & 0x16L) != 0) {

            if (iconModel != null) {
                images = iconModel.getImagesLive();
            }
            updateLiveDataRegistration(1, images);

            if (images != null) {
                imagesGetValue = images.getValue();
            }
            // A null list counts as size 0, which makes every count flag false.
            if (imagesGetValue != null) {
                imagesSize = imagesGetValue.size();
            }
            // Example: a list of 5 gives twoImages false, threeOrMoreImages true, oneImage false
            // and moreThanThreeImages true.
            twoImages = imagesSize == 2;
            threeOrMoreImages = imagesSize >= 3;
            oneImage = imagesSize == 1;
            moreThanThreeImages = imagesSize > 3;
            // Each outcome sets high bits naming which derived values this pass needs: the
            // true-branch bits 0x40, 0x10000, 0x100, 0x4000, 0x40000 and 0x1000 ask for list
            // entries, and the false-branch bits only record that the slot stays null. With two
            // images this adds 0x40|0x10000, and below 0x80|0x2000|0x20000 and 0x800.
            if((dirtyFlags & 0x16L) != 0) {
                dirtyFlags |= twoImages
                        ? 0x40L | 0x10000L
                        : 0x20L | 0x8000L;
            }
            if((dirtyFlags & 0x16L) != 0) {
                dirtyFlags |= threeOrMoreImages
                        ? 0x100L | 0x4000L | 0x40000L
                        : 0x80L | 0x2000L | 0x20000L;
            }
            if((dirtyFlags & 0x16L) != 0) {
                dirtyFlags |= oneImage
                        ? 0x1000L
                        : 0x800L;
            }
        }
        // 0x1e covers every input that can change the selection result; 0x400 asks for hasImages,
        // while 0x200 means the result is simply false.
        if ((dirtyFlags & 0x1eL) != 0) {
        if ((dirtyFlags & 0x1eL) != 0) {
                dirtyFlags |= selected
                        ? 0x400L
                        : 0x200L;
            }
        }
        // 0x55540 is the union of all true-branch bits, so the list is read again only when some
        // slot needs an entry or hasImages is needed.
        if ((dirtyFlags & 0x55540L) != 0) {

            if (iconModel != null) {
                images = iconModel.getImagesLive();
            }
            // Registering the LiveData already held in slot 1 keeps the existing observer in
            // place.
            updateLiveDataRegistration(1, images);

            if (images != null) {
                imagesGetValue = images.getValue();
            }
            // Index 1 serves both the pair (0x10000) and the triple (0x100); getFromList returns
            // null for an index past the end.
            if((dirtyFlags & 0x10100L) != 0 && imagesGetValue != null) {
                imagesGetValue1 = androidx.databinding.ViewDataBinding.getFromList(imagesGetValue, 1);
            }
            // Index 2 is needed only by the triple, when there are three or more images.
            if((dirtyFlags & 0x40000L) != 0 && imagesGetValue != null) {
                imagesGetValue2 = androidx.databinding.ViewDataBinding.getFromList(imagesGetValue, 2);
            }
            // Only when selected; if this pass saw only 0x8, the 0x16 block did not run and
            // imagesSize is still 0, so the size is read here again.
            if((dirtyFlags & 0x400L) != 0) {
                if (imagesGetValue != null) {
                    imagesSize = imagesGetValue.size();
                }
                hasImages = imagesSize > 0;
            }
            // Index 0 is shared by the pair (0x40), the triple (0x4000) and the single-image slot
            // (0x1000).
            if((dirtyFlags & 0x5040L) != 0 && imagesGetValue != null) {
                imagesGetValue0 = androidx.databinding.ViewDataBinding.getFromList(imagesGetValue, 0);
            }
        }

        // Each slot keeps its entry only under its own count, so with three images pairFirst,
        // pairSecond and single are null and their views are cleared.
        if ((dirtyFlags & 0x16L) != 0) {
            pairFirst = twoImages ? imagesGetValue0 : null;
            tripleSecond = threeOrMoreImages ? imagesGetValue1 : null;
            single = oneImage ? imagesGetValue0 : null;
            tripleFirst = threeOrMoreImages ? imagesGetValue0 : null;
            pairSecond = twoImages ? imagesGetValue1 : null;
            tripleThird = threeOrMoreImages ? imagesGetValue2 : null;
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // The root shows only when selected and the list is non-empty; when unselected it is
            // hidden whatever the images.
            rootLayoutVisible = selected ? hasImages : false;
        }

        // Only on a full rebind: the listeners are final, so attaching them once is enough.
        if ((dirtyFlags & 0x10L) != 0) {
            this.leftIcon.setOnClickListener(this.selectClick);
            this.leftIcon.setOnLongClickListener(this.imageLongClick);
            this.centerIcon.setOnClickListener(this.uploadClick);
            this.centerIcon.setOnLongClickListener(this.textLongClick);
            this.dividerView.setOnClickListener(this.cancelClick);
            this.topIcon.setOnClickListener(this.spoilerClick);
            this.topIcon.setOnLongClickListener(this.previewLongClick);
            this.bottomIcon.setOnClickListener(this.sendClick);
            this.bottomIcon.setOnLongClickListener(this.spoilerLongClick);
            this.startIcon.setOnClickListener(this.removeClick);
            this.startIcon.setOnLongClickListener(this.deleteLongClick);
            this.endIcon.setOnClickListener(this.imageClick);
            this.endIcon.setOnLongClickListener(this.cardLongClick);
            this.titleText.setOnClickListener(this.moreClick);
        }
        // Visibility rules: emptyGroup for more than three images, contentGroup for exactly two,
        // errorGroup for three or more, endIcon for exactly one, and with zero images all stay
        // hidden. Example: four images show both emptyGroup and errorGroup, with entries 0 to 2 in
        // topIcon, bottomIcon and startIcon.
        if ((dirtyFlags & 0x16L) != 0) {
            BindingAdaptersKt.setImage(this.leftIcon, pairFirst);
            BindingAdaptersKt.setImage(this.centerIcon, pairSecond);
            BindingAdaptersKt.setVisible(this.emptyGroup, moreThanThreeImages);
            BindingAdaptersKt.setVisible(this.contentGroup, twoImages);
            BindingAdaptersKt.setVisible(this.errorGroup, threeOrMoreImages);
            BindingAdaptersKt.setImage(this.topIcon, tripleFirst);
            BindingAdaptersKt.setImage(this.bottomIcon, tripleSecond);
            BindingAdaptersKt.setImage(this.startIcon, tripleThird);
            BindingAdaptersKt.setImage(this.endIcon, single);
            BindingAdaptersKt.setVisible(this.endIcon, oneImage);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            BindingAdaptersKt.setVisible(this.rootLayout, rootLayoutVisible);
        }
        // loadingGroup follows the unboxed loading value worked out above.
        if ((dirtyFlags & 0x15L) != 0) {
            BindingAdaptersKt.setVisible(this.loadingGroup, loadingGroupVisible);
        }
    }


    @Override
    public final void onClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            // Id 1, endIcon: with exactly one image, opens index 0.
            case 1:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() == 1 && !iconModel.isCompact()) {
                            iconModel.onImageClick(0);
                        }
                    }
                }
                break;
            }
            // Id 3, leftIcon in the pair: with exactly two images, opens index 0.
            case 3:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() == 2 && !iconModel.isCompact()) {
                            iconModel.onImageClick(0);
                        }
                    }
                }
                break;
            }
            // Id 5, centerIcon in the pair: with exactly two images, opens index 1.
            case 5:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() == 2 && !iconModel.isCompact()) {
                            iconModel.onImageClick(1);
                        }
                    }
                }
                break;
            }
            // Id 7, topIcon in the triple: with three or more images, opens index 0.
            case 7:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() >= 3 && !iconModel.isCompact()) {
                            iconModel.onImageClick(0);
                        }
                    }
                }
                break;
            }
            // Id 9, bottomIcon in the triple: with three or more images, opens index 1.
            case 9:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() >= 3 && !iconModel.isCompact()) {
                            iconModel.onImageClick(1);
                        }
                    }
                }
                break;
            }
            // Id 11, startIcon: opens index 2, only when the list has exactly three entries.
            case 11:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() == 3 && !iconModel.isCompact()) {
                            iconModel.onImageClick(2);
                        }
                    }
                }
                break;
            }
            // Id 13, dividerView: with more than three images, calls onPrimaryClick instead of
            // opening one image.
            case 13:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() > 3 && !iconModel.isCompact()) {
                            iconModel.onPrimaryClick();
                        }
                    }
                }
                break;
            }
            // Id 14, titleText: no list check, only the compact flag.
            case 14:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null && !iconModel.isCompact()) {
                    iconModel.resetPressedLive();
                }
                break;
            }
        }
    }
    @Override
    public final boolean onLongClick(int sourceId , android.view.View view) {
        boolean handled = false;
        switch(sourceId) {
            // Id 2, endIcon: with exactly one image, asks about index 0.
            case 2:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() == 1 && !iconModel.isCompact()) {
                            handled = iconModel.isImageSaved(0);
                        }
                    }
                }
                break;
            }
            // Id 4, leftIcon: with exactly two images, asks about index 0.
            case 4:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() == 2 && !iconModel.isCompact()) {
                            handled = iconModel.isImageSaved(0);
                        }
                    }
                }
                break;
            }
            // Id 6, centerIcon: with exactly two images, asks about index 1.
            case 6:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() == 2 && !iconModel.isCompact()) {
                            handled = iconModel.isImageSaved(1);
                        }
                    }
                }
                break;
            }
            // Id 8, topIcon: with three or more images, asks about index 0.
            case 8:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() >= 3 && !iconModel.isCompact()) {
                            handled = iconModel.isImageSaved(0);
                        }
                    }
                }
                break;
            }
            // Id 10, bottomIcon: with three or more images, asks about index 1.
            case 10:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() >= 3 && !iconModel.isCompact()) {
                            handled = iconModel.isImageSaved(1);
                        }
                    }
                }
                break;
            }
            // Id 12, startIcon: asks about index 2 only when the list has exactly three entries.
            case 12:
            {
                PostMediaHost iconModel = this.iconModel;
                if(iconModel != null) {
                    LiveData<List<Image>> viewModelImages = iconModel.getImagesLive();
                    if(viewModelImages != null) {
                        List<Image> viewModelImagesGetValue = viewModelImages.getValue();
                        if(viewModelImagesGetValue != null && viewModelImagesGetValue.size() == 3 && !iconModel.isCompact()) {
                            handled = iconModel.isImageSaved(2);
                        }
                    }
                }
                break;
            }
        }
        // Stays false unless a matching case reached isImageSaved.
        return handled;
    }
}
