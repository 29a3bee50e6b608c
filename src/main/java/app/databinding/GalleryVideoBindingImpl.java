/*
 * Binds a gallery item layout to two view models. The gallery item model supplies the title, the
 * image, the visibility of three views and the model of the included post layout; the second
 * model's chrome flag controls one container's visibility. Setters and observable changes set bits
 * in dirtyFlags and request a rebind. executeBindings later takes a snapshot of the bits, re-reads
 * only the values whose masks match, moves listeners to the observables it read, and pushes the
 * values to the views. Clicks on four views go through onClick, which calls the gallery item model
 * held at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;

import app.imagedetail.GalleryVideoViewModel;
import app.imagedetail.GalleryViewModel;
import app.post.ui.PostViewModel;
import com.talrania.R;
import com.talrania.util.image.model.Image;

public class GalleryVideoBindingImpl extends GalleryVideoBinding implements listeners.ClickListener.ClickCallback {

  @Nullable
  private static final IncludedLayouts includedLayouts;

  static {
    // Ten binding slots: the view at index 8 hosts the item_post layout, whose binding lands at
    // index 9 and reaches the superclass as toolbarInclude.
    includedLayouts = new IncludedLayouts(10);
    includedLayouts.setIncludes(8,
                new String[] {"item_post"},
                new int[] {9},
                new int[] {R.layout.item_post});
  }

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    // With no id map, mapBindings fills the slots only from the layout's binding tags and the
    // include.
    viewIds = null;
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final View divider;

  @NonNull
  private final TextView titleView;

  @NonNull
  private final LinearLayout actionsContainer;

  @NonNull
  private final FrameLayout imageContainer;

  /**
   * Bits: 0x1 title, 0x2 isVideo, 0x4 hasPost, 0x8 imageField, 0x10 chromeFlag, 0x20 isLink, 0x40
   * included binding, 0x80 galleryModel replaced, 0x100 videoModel replaced, 0x200 full rebind.
   * The field starts with every bit set, and the constructor's invalidateAll narrows it to 0x200.
   */
  private long dirtyFlags = -1L;

  @Nullable
  private final View.OnClickListener imageListener;

  @Nullable
  private final View.OnClickListener titleListener;

  @Nullable
  private final View.OnClickListener ratingListener;

  @Nullable
  private final View.OnClickListener followListener;

  public GalleryVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and returns the ten slots, which the private constructor
    // casts by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
  }

  private GalleryVideoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 7
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (PostItemBinding2) bindings[9]
        , (android.widget.ImageView) bindings[4]
        );
    // Clearing the tag removes the binding marker that mapBindings used to find the view.
    this.playButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.divider = (View) bindings[1];
    this.divider.setTag(null);
    this.titleView = (TextView) bindings[3];
    this.titleView.setTag(null);
    this.actionsContainer = (LinearLayout) bindings[7];
    this.actionsContainer.setTag(null);
    this.imageContainer = (FrameLayout) bindings[8];
    this.imageContainer.setTag(null);
    this.thumbnail.setTag(null);
    this.container.setTag(null);
    // Marks the included binding as contained here, so its rebind requests are routed through this
    // binding.
    setContainedBinding(this.toolbarInclude);
    this.muteIcon.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // listeners
    this.imageListener = new listeners.ClickListener(this, 1);
    this.titleListener = new listeners.ClickListener(this, 3);
    this.ratingListener = new listeners.ClickListener(this, 2);
    this.followListener = new listeners.ClickListener(this, 4);
    // Schedules the first pass, which binds every value and attaches the click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR: 0x200 is part of every mask in executeBindings, so it
        // alone forces every branch. The included binding keeps its own flags, so it is
        // invalidated separately.
        dirtyFlags = 0x200L;
    }
    toolbarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Work is pending if this binding has any bit set, or if the included binding reports
        // pending work of its own.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Maps variable ids to setters. An unrecognized id returns false so the caller can tell the
    // variable is not part of this layout; an object of the wrong type fails the cast with
    // ClassCastException.
    if (21 == variableId) {
      setGalleryModel((app.imagedetail.GalleryVideoViewModel) variable);
    }
    else if (7 == variableId) {
      setVideoModel((app.imagedetail.GalleryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGalleryModel(@Nullable GalleryVideoViewModel galleryModel) {
    this.galleryModel = galleryModel;
    synchronized(this) {
      // 0x80 is in every mask that depends on galleryModel. For example, a new model re-reads
      // title, isVideo, hasPost, imageField, isLink and postViewModel but not chromeFlag, because
      // 0x80 & 0x310 is zero.
      dirtyFlags |= 0x80L;
    }
    // Tells observers of this binding that variable 21 changed, then schedules the rebind.
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setVideoModel(@Nullable GalleryViewModel videoModel) {
    this.videoModel = videoModel;
    synchronized(this) {
      // 0x100 falls only within mask 0x310, so a new video model re-reads just its chrome flag.
      dirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passing the owner to the included binding ties its LiveData observation to the same
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Runs when an observable registered under a local field id changes. The id picks which bit to
    // set, and returning true makes the base binding request a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeItemViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeItemViewModelIsVideo((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeItemViewModelHasPost((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeItemViewModelImageField((androidx.databinding.ObservableField<com.talrania.util.image.model.Image>) object, fieldId);
      case 4 :
        return onChangeVideoModelChromeFlag((androidx.databinding.ObservableBoolean) object, fieldId);
      case 5 :
        return onChangeItemViewModelIsLink((androidx.databinding.ObservableBoolean) object, fieldId);
      case 6 :
        return onChangeToolbarInclude((PostItemBinding2) object, fieldId);
    }
    return false;
  }

  private boolean onChangeItemViewModelTitle(ObservableField<String> ItemViewModelTitle, int fieldId) {
    // Only a change with property id 0, which means the whole value was replaced, marks the title
    // dirty. Any other id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemViewModelIsVideo(ObservableBoolean ItemViewModelIsVideo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemViewModelHasPost(ObservableBoolean ItemViewModelHasPost, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemViewModelImageField(ObservableField<Image> ItemViewModelImageField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVideoModelChromeFlag(ObservableBoolean VideoModelChromeFlag, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemViewModelIsLink(ObservableBoolean ItemViewModelIsLink, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeToolbarInclude(PostItemBinding2 ToolbarInclude, int fieldId) {
    // A whole-object change reported by the included binding sets 0x40, which keeps
    // hasPendingBindings true until the next pass.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared under the lock, so a change that arrives while this method
    // runs sets fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String itemViewModelTitleGet = null;
    com.talrania.util.image.model.Image itemViewModelImageFieldGet = null;
    androidx.databinding.ObservableBoolean videoModelChromeFlag = null;
    PostViewModel videoModelGalleryItemDecorationLeft = null;
    androidx.databinding.ObservableBoolean itemViewModelIsVideo = null;
    androidx.databinding.ObservableBoolean itemViewModelHasPost = null;
    androidx.databinding.ObservableBoolean itemViewModelIsLink = null;
    app.imagedetail.GalleryVideoViewModel galleryModel = this.galleryModel;
    app.imagedetail.GalleryViewModel videoModel = this.videoModel;
    boolean videoModelChromeFlagGet = false;
    boolean itemViewModelIsLinkGet = false;
    boolean itemViewModelIsVideoGet = false;
    boolean itemViewModelHasPostGet = false;
    androidx.databinding.ObservableField<com.talrania.util.image.model.Image> itemViewModelImageField = null;
    androidx.databinding.ObservableField<java.lang.String> itemViewModelTitle = null;

    // 0x2af is the union of every mask that reads galleryModel, so this block is skipped when only
    // the video model or its flag changed.
    if ((dirtyFlags & 0x2afL) != 0) {
        // 0x281 matches a full rebind, a replaced galleryModel, or a changed title.
        if ((dirtyFlags & 0x281L) != 0) {
            if (galleryModel != null) {
                // read galleryModel.title
                itemViewModelTitle = galleryModel.getTitle();
            }
            // Moves the slot-0 listener to the title observable now held, dropping the one on any
            // earlier model. With a null model the slot is emptied and the title binds as null.
            updateRegistration(0, itemViewModelTitle);


            if (itemViewModelTitle != null) {
                // read galleryModel.title.get()
                itemViewModelTitleGet = itemViewModelTitle.get();
            }
        }
        if ((dirtyFlags & 0x282L) != 0) {
            if (galleryModel != null) {
                // read galleryModel.isVideo
                itemViewModelIsVideo = galleryModel.isVideo();
            }
            updateRegistration(1, itemViewModelIsVideo);


            if (itemViewModelIsVideo != null) {
                // read galleryModel.isVideo.get()
                itemViewModelIsVideoGet = itemViewModelIsVideo.get();
            }
        }
        if ((dirtyFlags & 0x284L) != 0) {
            if (galleryModel != null) {
                // read galleryModel.hasPost
                itemViewModelHasPost = galleryModel.getHasPost();
            }
            updateRegistration(2, itemViewModelHasPost);


            if (itemViewModelHasPost != null) {
                // read galleryModel.hasPost.get()
                itemViewModelHasPostGet = itemViewModelHasPost.get();
            }
        }
        if ((dirtyFlags & 0x288L) != 0) {
            if (galleryModel != null) {
                // read galleryModel.imageField
                itemViewModelImageField = galleryModel.getImageField();
            }
            updateRegistration(3, itemViewModelImageField);


            if (itemViewModelImageField != null) {
                // read galleryModel.imageField.get()
                itemViewModelImageFieldGet = itemViewModelImageField.get();
            }
        }
        // 0x2a0 covers an isLink change (0x20) plus model replacement and full rebind.
        if ((dirtyFlags & 0x2a0L) != 0) {
            if (galleryModel != null) {
                // read galleryModel.isLink
                itemViewModelIsLink = galleryModel.isLink();
            }
            updateRegistration(5, itemViewModelIsLink);


            if (itemViewModelIsLink != null) {
                // read galleryModel.isLink.get()
                itemViewModelIsLinkGet = itemViewModelIsLink.get();
            }
        }
        // The post view model is read without a registration, so a new one reaches the included
        // layout only when the model is replaced or on a full rebind.
        if ((dirtyFlags & 0x280L) != 0) {
            if (galleryModel != null) {
                // read galleryModel.postViewModel
                videoModelGalleryItemDecorationLeft = galleryModel.getPostViewModel();
            }
        }
    }
    // 0x310 matches a full rebind, a replaced videoModel, or a changed chromeFlag. With no video
    // model the flag reads false.
    if ((dirtyFlags & 0x310L) != 0) {
        if (videoModel != null) {
            // read videoModel.chromeFlag
            videoModelChromeFlag = videoModel.getChromeFlag();
        }
        updateRegistration(4, videoModelChromeFlag);


        if (videoModelChromeFlag != null) {
            // read videoModel.chromeFlag.get()
            videoModelChromeFlagGet = videoModelChromeFlag.get();
        }
    }
    if ((dirtyFlags & 0x310L) != 0) {

        app.binding.BindingAdaptersKt.setVisible(this.container, videoModelChromeFlagGet);
    }
    // The listener fields are final, so they are attached only on a full rebind. The divider gets
    // source 1, playButton 2, muteIcon 3 and thumbnail 4.
    if ((dirtyFlags & 0x200L) != 0) {

        this.playButton.setOnClickListener(this.ratingListener);
        this.divider.setOnClickListener(this.imageListener);
        this.thumbnail.setOnClickListener(this.followListener);
        this.muteIcon.setOnClickListener(this.titleListener);
    }
    if ((dirtyFlags & 0x288L) != 0) {

        // The play button receives the image field's current value, which is null when the model
        // or its image is absent.
        app.binding.BindingAdaptersKt.setImage(this.playButton, itemViewModelImageFieldGet);
    }
    if ((dirtyFlags & 0x281L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemViewModelTitleGet);
    }
    if ((dirtyFlags & 0x284L) != 0) {

        // Each visibility call receives false when galleryModel is null, because the locals keep
        // their defaults.
        app.binding.BindingAdaptersKt.setVisible(this.actionsContainer, itemViewModelHasPostGet);
    }
    if ((dirtyFlags & 0x282L) != 0) {

        app.binding.BindingAdaptersKt.setVisible(this.thumbnail, itemViewModelIsVideoGet);
    }
    if ((dirtyFlags & 0x2a0L) != 0) {

        app.binding.BindingAdaptersKt.setVisible(this.muteIcon, itemViewModelIsLinkGet);
    }
    if ((dirtyFlags & 0x280L) != 0) {

        // Hands the post view model to the included binding; executeBindingsOn below then flushes
        // it so its views update in the same pass.
        this.toolbarInclude.setViewModel(videoModelGalleryItemDecorationLeft);
    }
    executeBindingsOn(toolbarInclude);
  }
  // Listener Stub Implementations

  @Override
  public final void onClick(int sourceId, android.view.View view) {
    switch(sourceId) {
      case 1: {
        // Reads the gallery model at click time; if there is none, the click does nothing.
        app.imagedetail.GalleryVideoViewModel videoModel = this.galleryModel;

        if ((videoModel != null)) {
          videoModel.refreshState();
        }
        break;
      }
      case 2: {
        // Sources 2, 3 and 4 all end in publishCurrentMedia on the gallery model.
        app.imagedetail.GalleryVideoViewModel videoModel = this.galleryModel;

        if ((videoModel != null)) {
          videoModel.publishCurrentMedia();
        }
        break;
      }
      case 3: {
        app.imagedetail.GalleryVideoViewModel videoModel = this.galleryModel;

        if ((videoModel != null)) {
            videoModel.publishCurrentMedia();
        }
        break;
      }
      case 4: {
        app.imagedetail.GalleryVideoViewModel videoModel = this.galleryModel;

        if ((videoModel != null)) {
            videoModel.publishCurrentMedia();
        }
        break;
      }
    }
  }
}
