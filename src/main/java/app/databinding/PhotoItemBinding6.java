/*
 * Binds a gallery page: a PhotoView showing an ImageViewModel's image, a metadata layout, a frame
 * driven by the GalleryViewModel, and an included item_post layout bound to the item's
 * PostViewModel. Four observable slots map to dirty bits 1, 2, 4 and 8, the item and actions
 * setters set 16 and 32, and a full invalidate sets 64. executeBindings reads only what those bits
 * require. Invalidation, pending checks, the lifecycle owner and each bind pass are all forwarded
 * to the included binding so it stays in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.github.chrisbanes.photoview.PhotoView;
import com.talrania.R;
import com.talrania.util.image.model.Image;

import app.binding.BindingAdaptersKt;
import app.imagedetail.ClickListenerHolder;
import app.imagedetail.GalleryViewModel;
import app.imagedetail.ImageBindingsKt;
import app.imagedetail.ImageViewModel;
import app.post.ui.PostViewModel;
import listeners.ItemClickListeners;

public class PhotoItemBinding6 extends GalleryImageBinding implements ItemClickListeners.ItemClickHandler, listeners.ItemLongClickListeners.ItemLongClickHandler {

	/**
	 * Six bound views. The include table below places the item_post binding at index 5, inside the
	 * container at index 4.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;
	@Nullable
	private final ClickListenerHolder clickListener;
	@Nullable
	private final View.OnLongClickListener longClickListener;
	@NonNull
	private final FrameLayout photoContainer;
	@NonNull
	private final LinearLayout metaLayout;
	@NonNull
	private final FrameLayout bottomContainer;

	static {
		sIncludes.setIncludes(4, new String[]{"item_post"}, new int[]{5}, new int[]{R.layout.item_post});
		sViewsWithIds = null;
	}

	public PhotoItemBinding6(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
	}

	private PhotoItemBinding6(DataBindingComponent component, View view, Object[] os) {
		// Four observable slots: 0 is the image field, 1 the chrome flag, 2 the included binding
		// and 3 the hasPost flag.
		super(component, view, 4, (PhotoView) os[1], (FrameLayout) os[2], (PostItemBinding2) os[5]);
		photoView.setTag(null);
		photoContainer = (FrameLayout) os[0];
		photoContainer.setTag(null);
		metaLayout = (LinearLayout) os[3];
		metaLayout.setTag(null);
		bottomContainer = (FrameLayout) os[4];
		bottomContainer.setTag(null);
		frame.setTag(null);
		// Registers the included binding as a child, so its rebind requests go through this
		// binding.
		setContainedBinding(imageLayout);
		setRootTag(view);
		// The click holder uses id 2 and the long-click listener id 1; both call back into this
		// class.
		clickListener = new ItemClickListeners(this, 2);
		longClickListener = new listeners.ItemLongClickListeners(this, 1);
		invalidateAll();
	}

	private boolean onChangeSelected(ObservableBoolean selected, int index) {
		if (index == 0) {
			synchronized(this) {
				dirtyFlags |= 2;
				return true;
			}
		}
		return false;
	}

	/**
	 * Bit 4 only marks this binding as pending; the include itself is run by executeBindingsOn at
	 * the end of every pass.
	 */
	private boolean onChangeItemPost(PostItemBinding2 itemPost, int index) {
		if (index == 0) {
			synchronized(this) {
				dirtyFlags |= 4;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeHidden(ObservableBoolean hidden, int index) {
		if (index == 0) {
			synchronized(this) {
				dirtyFlags |= 8;
				return true;
			}
		}
		return false;
	}

	private boolean onChangeImage(ObservableField<Image> image, int index) {
		if (index == 0) {
			synchronized(this) {
				dirtyFlags |= 1;
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long flags;
		synchronized(this) {
			flags = dirtyFlags;
			dirtyFlags = 0;
		}

		ImageViewModel item = galleryItem;
		GalleryViewModel actions = galleryActions;
		Image image = null;
		boolean hidden = false;
		PostViewModel post = null;
		boolean selected = false;
		// 89 = 1|8|16|64: the image field or hasPost flag changed, a new item was set, or a full
		// rebind is running.
		long bitField1 = flags & 89;
		if (bitField1 != 0) {
			ObservableBoolean hidden2 = null;
			ObservableField<Image> img = null;
			if ((flags & 81) != 0) {
				if (item != null) {
					img = item.getImageField();
				} else {
					img = null;
				}

				// Registering null drops the listener on the previous item's image field.
				updateRegistration(0, img);
				if (img != null) {
					image = img.get();
				}
			}

			// 80 = 16|64: the post model is not observed, so it is reread only for a new item or a
			// full rebind.
			if ((flags & 80) != 0 && item != null) {
				post = item.getPostViewModel();
			}

			if ((flags & 88) != 0) {
				if (item != null) {
					hidden2 = item.getHasPost();
				} else {
					hidden2 = null;
				}

				updateRegistration(3, hidden2);
				if (hidden2 != null) {
					hidden = hidden2.get();
				}
			}
		}

		// 98 = 2|32|64. With no actions model or a null flag, the frame is hidden.
		long bitField0 = flags & 98;
		if (bitField0 != 0) {
			ObservableBoolean select = null;
			if (actions != null) {
				select = actions.getChromeFlag();
			}

			updateRegistration(1, select);
			if (select != null) {
				selected = select.get();
			}
		}

		// Click handlers are attached only on the full rebind (bit 64).
		if ((flags & 64) != 0) {
			photoView.setOnLongClickListener(longClickListener);
			ImageBindingsKt.setOnPhotoClicked(photoView, clickListener);
		}

		if ((flags & 81) != 0) {
			ImageBindingsKt.setGalleryImage(photoView, image);
		}

		if ((flags & 88) != 0) {
			// metaLayout is visible while hasPost is true; a null item or flag hides it.
			BindingAdaptersKt.setVisible(metaLayout, hidden);
		}

		if ((flags & 98) != 0) {
			BindingAdaptersKt.setVisible(frame, selected);
		}

		if ((flags & 80) != 0) {
			imageLayout.setViewModel(post);
		}

		// Runs on every pass, even when none of this binding's bits are set, so pending changes
		// inside the included post layout are applied.
		ViewDataBinding.executeBindingsOn(imageLayout);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}

		// Pending work in the included binding counts as pending for this binding too.
		if (imageLayout.hasPendingBindings()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Maps slot 0 to bit 1, slot 1 to bit 2, slot 2 to bit 4 and slot 3 to bit 8; unknown slots
	 * return false.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeImage((ObservableField)object, fieldId);
			case 1:
				return onChangeSelected((ObservableBoolean)object, fieldId);
			case 2:
				return onChangeItemPost((PostItemBinding2)object, fieldId);
			case 3:
				return onChangeHidden((ObservableBoolean)object, fieldId);
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Resets to 64 and invalidates the include as well, so both fully rebind.
			dirtyFlags = 64;
		}

		imageLayout.invalidateAll();
		this.requestRebind();
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Passes the owner on so LiveData inside the included layout is observed with the same
		// lifecycle.
		imageLayout.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean setVariable(int variable, @Nullable Object value) {
		boolean b = true;
		// Id 21 sets the item and id 7 sets the actions model; any other id returns false.
		if (21 == variable) {
			setGalleryItem((ImageViewModel) value);
		}
		else if (7 == variable) {
			setGalleryActions((GalleryViewModel) value);
		}
		else {
			b = false;
		}

		return b;
	}

	@Override
	public void setGalleryItem(@Nullable ImageViewModel galleryItem) {
		this.galleryItem = galleryItem;
		synchronized(this) {
			dirtyFlags |= 16L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	@Override
	public void setGalleryActions(@Nullable GalleryViewModel galleryActions) {
		this.galleryActions = galleryActions;
		synchronized(this) {
			dirtyFlags |= 32L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	/**
	 * Returns publishImage's result as whether the long press was consumed; with no item set, it
	 * returns false.
	 */
	@Override
	public final boolean onLongClick(int id, View view) {
		ImageViewModel item = galleryItem;
		boolean hasModel = item != null;
		if (hasModel) {
			return item.publishImage();
		} else {
			return false;
		}
	}

	/**
	 * id and likeStatus are not read; any toggle calls requestRefresh on the current item, if one
	 * is set.
	 */
	@Override
	public final void onLikeToggled(int id, boolean likeStatus) {
		ImageViewModel item = galleryItem;
		boolean hasModel = item != null;

		if (hasModel) {
			item.requestRefresh();
		}
	}
}
