/*
 * Binds one card-style list item to a PersonaItemViewModel. A title LiveData goes to the subtitle
 * view and an avatar Photo LiveData goes to the avatar image. Plain view-model properties set the
 * title view's text, the left padding and the background icon. Setters and LiveData callbacks only
 * set bits in dirtyFlags and request a rebind; executeBindings later snapshots those bits and
 * refreshes only the views whose inputs changed. Avatar clicks reach onClick through a
 * ClickListener with id 1 and are forwarded to the view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import app.binding.BindingAdaptersKt;
import com.talrania.R;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Photo;
import app.profile.PersonaItemViewModel;

public class PhotoCardBinding extends AvatarItemBinding implements listeners.ClickListener.ClickCallback {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = null;
    }

    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final EmojiAppCompatTextView subtitleView;
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Bit 1 means the title LiveData changed, 2 the photo LiveData changed, 4 the view model was
     * replaced and 8 a full rebind was requested by invalidateAll. Higher bits are set only on the
     * local copy inside executeBindings.
     */
    private long dirtyFlags;

    public PhotoCardBinding(
        @Nullable final DataBindingComponent bindingComponent,
        @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    private PhotoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves the two observer slots later filled by
        // updateLiveDataRegistration: slot 0 for the title LiveData and slot 1 for the photo
        // LiveData.
        super(bindingComponent, root, 2
                , (ImageView) bindings[4]
                , (RoundedImageView) bindings[1]);
        this.dirtyFlags = -1L;
        this.backgroundImage.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (EmojiAppCompatTextView) bindings[3];
        this.subtitleView.setTag(null);
        this.avatarImage.setTag(null);
        this.setRootTag(root);
        this.clickListener = new listeners.ClickListener(this, 1);
        // invalidateAll replaces the initial -1 with bit 8 alone and schedules the first
        // executeBindings. That pass loads every value and attaches the click listener.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onTitleChanged((LiveData) object, fieldId);
            case 1:
                return this.onPhotoChanged((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onPhotoChanged(LiveData<Photo> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onTitleChanged(LiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted, which is the same id setViewModel reports through
        // notifyPropertyChanged. A value that is not a PersonaItemViewModel fails the cast with
        // ClassCastException, and any other id returns false.
        if (21 == variableId)
            this.setViewModel((PersonaItemViewModel) variable);
        else
            variableSet = false;

        return variableSet;
    }

    public void setViewModel(@Nullable final PersonaItemViewModel viewModel) {
        this.item = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

	@Override
	protected void executeBindings() {
		float cover = 0.0f;

		String text = null;
		String title = null;
		Drawable drawable = null;
		Photo avatar = null;

		boolean isPrivate = false;
		boolean iscertified = false;
		boolean iconType = false;//Icon visible flag

		long dirtyFlags;
		synchronized (this) {
			// Copying and zeroing the flags under the lock means a change arriving while views are
			// being updated sets fresh bits and triggers another pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		PersonaItemViewModel viewModel = this.item;
		// Each mask combines a source bit with bits 4 and 8: 13 guards the title, 14 the photo and
		// 12 the plain properties. For example, a title emission alone (flags 1) passes 13 but not
		// 14 or 12, so only the subtitle view is refreshed.
		if ((dirtyFlags & 15L) != 0L) {
			if ((dirtyFlags & 13L) != 0L) {
				LiveData titleData = null;
				if (viewModel != null)
					titleData = viewModel.getNameLiveData();

				// Registering on each pass points the slot 0 observer at the current model's title
				// LiveData, or drops it when the model or its LiveData is null.
				updateLiveDataRegistration(0, titleData);
				if (titleData != null)
					title = (String) titleData.getValue();
			}

			if ((dirtyFlags & 14L) != 0L) {
				LiveData photoData = null;
				if (viewModel != null)
					photoData = viewModel.getAvatarLiveData();

				updateLiveDataRegistration(1, photoData);
				if (photoData != null)
					avatar = (Photo) photoData.getValue();
			}

			if ((dirtyFlags & 12L) != 0L) {
				boolean indented = false;
				if (viewModel != null) {
					indented = viewModel.isIndented();
					isPrivate = viewModel.getPrivateGroup();
					iscertified = viewModel.getCertified();
					text = viewModel.getPositionText();
				}

				if ((dirtyFlags & 12L) != 0L)
					dirtyFlags |= indented ? 128L : 64L;
				if ((dirtyFlags & 12L) != 0L)
					dirtyFlags |= isPrivate ? 512L : 256L;
				if ((dirtyFlags & 12L) != 0L)
					dirtyFlags |= iscertified ? 32L : 16L;

				cover = (indented) ? (container.getResources().getDimension(R.dimen.lists_default_margin)) : (0.0f);

				// A private item gets the lock drawable; otherwise the literal resource id is
				// loaded instead.
				int backgroundId = (isPrivate) ? R.drawable.ic_lock : 2131231083;

				drawable = AppCompatResources.getDrawable(backgroundImage.getContext(), backgroundId);
			}
		}

		if ((dirtyFlags & 12L) != 0L)
			iconType = (iscertified) || (isPrivate);

		if ((dirtyFlags & 12L) != 0L) {
			ImageViewBindingAdapter.setImageDrawable(backgroundImage, drawable);
			BindingAdaptersKt.setVisible(backgroundImage, iconType);
			ViewBindingAdapter.setPaddingLeft(container, cover);
			TextViewBindingAdapter.setText(titleView, text);
		}

		if ((dirtyFlags & 13L) != 0L)
			TextViewBindingAdapter.setText(subtitleView, title);

		// Bit 8 comes only from invalidateAll, so the listener is attached on full rebinds and not
		// on every data change.
		if ((dirtyFlags & 8L) != 0L) {
			avatarImage.setOnClickListener(this.clickListener);
		}

		if ((dirtyFlags & 14L) != 0L) {
			BindingAdaptersKt.setImage(avatarImage, avatar);
		}
	}

	@Override
	public final void onClick(int id, View item) {
		PersonaItemViewModel clicks = this.item;

		if ((clicks != null) ? true : false) {
			clicks.onClick();
		}
	}

}
