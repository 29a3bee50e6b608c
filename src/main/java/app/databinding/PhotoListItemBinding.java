/*
 * Binds a media list row to a MediaItemViewModel. Plain properties supply the title, two images
 * and the left padding. Three Boolean LiveData values (video, in-channel and link) decide which
 * images are visible and which placeholder drawable the cover image shows. Setters and LiveData
 * callbacks only OR bits into dirtyFlags and request a rebind; executeBindings snapshots the bits,
 * reads only the sources whose bits are set, and updates only the affected views. Five click
 * listeners share onClick, which maps the cover image's id to toggleChannel and the other four
 * image ids to openLink.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import com.talrania.R;
import com.talrania.ui.widget.RoundedImageView;
import app.factory.CommentSummary;
import app.factory.CommentUserInfo;
import app.profile.MediaItemViewModel;

public class PhotoListItemBinding extends AvatarGroupBinding implements listeners.ClickListener.ClickCallback {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = null;
    }

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView titleView;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;

    /**
     * Bit 1 is the slot 0 LiveData (isVideo), 2 is slot 1 (getInChannel), 4 is slot 2 (isLink), 8
     * means the view model was replaced and 16 means a full rebind. Bits from 32 up are set only
     * on the local copy in executeBindings, to record which branch a value took.
     */
    private long dirtyFlags;

    public PhotoListItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    private PhotoListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 reserves one observer slot for each of the three Boolean LiveData
        // values.
        super(bindingComponent, root, 3
                , (ImageView) bindings[5]
                , (RoundedImageView) bindings[3]
                , (RoundedImageView) bindings[1]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
        );
        this.dirtyFlags = -1L;
        this.coverImage.setTag((Object) null);
        this.avatarImage.setTag((Object) null);
        this.thumbImage.setTag((Object) null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object) null);
        this.titleView = (TextView) bindings[6];
        this.titleView.setTag((Object) null);
        this.badgeImage.setTag((Object) null);
        this.iconImage.setTag((Object) null);
        this.setRootTag(root);
        // These ids are what onClick switches on. executeBindings attaches 5 to the cover image, 3
        // to the avatar, 1 to the thumb, 4 to the badge and 2 to the icon.
        this.clickListener4 = new listeners.ClickListener(this, 4);
        this.clickListener2 = new listeners.ClickListener(this, 2);
        this.clickListener5 = new listeners.ClickListener(this, 5);
        this.clickListener3 = new listeners.ClickListener(this, 3);
        this.clickListener1 = new listeners.ClickListener(this, 1);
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
            // Replaces the initial -1 with bit 16 alone. Every mask that guards a view update
            // includes 16, so the next pass rebinds all views and attaches the listeners.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onSelectedChanged((LiveData) object, fieldId);
            case 1:
                return this.onEnabledChanged((LiveData) object, fieldId);
            case 2:
                return this.onHiddenChanged((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onHiddenChanged(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onEnabledChanged(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onSelectedChanged(LiveData<Boolean> object, int fieldId) {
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
        // Only id 21 is accepted, which is also the id setViewModel sends through
        // notifyPropertyChanged; other ids return false.
        if (21 == variableId) {
            this.setViewModel((MediaItemViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable final MediaItemViewModel viewModel) {
        this.detail = viewModel;
        synchronized (this) {
            // Bit 8 makes the next pass re-read every property and re-register all three LiveData
            // slots against the new model.
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
	    float cover 		= 0F;
	    Drawable badgeDrawable 	= null;
	    boolean isLink 	= false;
		boolean isVideo = false;
		CommentSummary avatar = null;
		CommentUserInfo thumb      = null;
		String title = null;
		boolean hasTitle = false;

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MediaItemViewModel viewModel = detail;
        if ((dirtyFlags & 31L) != 0L) {
            // Each mask pairs a source bit with 8 and 16: 24 guards the plain properties, 25
            // video, 26 channel, 28 link-driven visibility and 29 the link read. Mask 29 also
            // includes the video bit, because the cover image's visibility depends on both values.
            if ((dirtyFlags & 24L) != 0L) {
	            boolean indented = false;
	            title = null;
	            avatar = null;
	            thumb = null;
                if (viewModel != null) {
	                title = viewModel.getTitle();
	                avatar = viewModel.getThumbnailImage();
	                indented = viewModel.isIndented();
	                thumb = viewModel.getLinkUri();
                }

                if ((dirtyFlags & 24L) != 0L)
	                dirtyFlags |= indented? 1024L : 512L;
	            // The title view is hidden only for a null title; an empty string still counts as
	            // present.
	            hasTitle = title != null;
	            cover = (indented) ? this.container.getResources().getDimension(R.dimen.lists_default_margin) : 0F;
            }

            if ((dirtyFlags & 25L) != 0L) {
	            LiveData<Boolean> video = null;
                if (viewModel != null) {
	                video = viewModel.isVideo();
                }
                this.updateLiveDataRegistration(0, video);
                Boolean videoScope = video != null? video.getValue() : null;
                // safeUnbox turns a missing LiveData or a null value into false.
                isVideo = ViewDataBinding.safeUnbox(videoScope);
            }

            if ((dirtyFlags & 26L) != 0L) {
	            LiveData<Boolean> inChannel = null;
                if (viewModel != null)
	                inChannel = viewModel.getInChannel();
                this.updateLiveDataRegistration(1, inChannel);
                Boolean inChannelScope = inChannel != null? inChannel.getValue() : null;
                boolean channel = ViewDataBinding.safeUnbox(inChannelScope);

                if ((dirtyFlags & 26L) != 0L) {
                    if (channel) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                Context context = (channel) ? this.coverImage.getContext() : this.coverImage.getContext();

                // In a channel the cover image gets the group placeholder, otherwise the blank
                // landscape avatar. This drawable is applied only when mask 26 matches.
                int id = (channel) ? R.drawable.group_avatar_empty : R.drawable.avatar_blank_landscape;
                badgeDrawable = AppCompatResources.getDrawable(context, id);
            }

            if ((dirtyFlags & 29L) != 0L) {
	            LiveData<Boolean> linkLive = null;
                if (viewModel != null)
		            linkLive = viewModel.isLink();

                this.updateLiveDataRegistration(2, linkLive);
                Boolean linkScope = linkLive != null? linkLive.getValue() : null;
                isLink = ViewDataBinding.safeUnbox(linkScope);

                if ((dirtyFlags & 29L) != 0L) {
                    if (isLink) {
                        dirtyFlags |= 256L;
                    } else {
	                    dirtyFlags |= 128L;
                    }
                }
            }
        }

        // Bit 128 means isLink is false, so isVideo is read here even when the video block was
        // skipped. For example, a link emission alone (flags 4) skips the mask 25 block, and
        // without this read isLink || isVideo would use isVideo stuck at false. When isLink is
        // true the result is true regardless, so the read is not needed.
        if ((dirtyFlags & 128L) != 0L) {
            LiveData<Boolean> videos = null;
            if (viewModel != null)
	            videos = viewModel.isVideo();
            this.updateLiveDataRegistration(0, videos);
            Boolean videoScope = videos != null? videos.getValue() : null;
            isVideo = ViewDataBinding.safeUnbox(videoScope);
        }

        boolean isBadgeVisible = false;
        if ((dirtyFlags & 29L) != 0L)
	        isBadgeVisible = (isLink) || (isVideo);
        if ((dirtyFlags & 16L) != 0L) {
            // Tapping the cover image toggles the channel; tapping any of the other four images
            // opens the link.
            this.coverImage.setOnClickListener(this.clickListener5);
            this.avatarImage.setOnClickListener(this.clickListener3);
            this.thumbImage.setOnClickListener(this.clickListener1);
            this.badgeImage.setOnClickListener(this.clickListener4);
            this.iconImage.setOnClickListener(this.clickListener2);
        }


        if ((dirtyFlags & 26L) != 0L)
	        ImageViewBindingAdapter.setImageDrawable(this.coverImage, badgeDrawable);

        if ((dirtyFlags & 29L) != 0L)
	        BindingAdaptersKt.setVisible(this.coverImage, isBadgeVisible);

        if ((dirtyFlags & 24L) != 0L) {
            BindingAdaptersKt.setImage(this.avatarImage, avatar);
            BindingAdaptersKt.setImage(this.thumbImage, thumb);
            // Indented rows get the list margin as left padding; other rows get 0.
            ViewBindingAdapter.setPaddingLeft(this.container, cover);
            TextViewBindingAdapter.setText(this.titleView, title);
            BindingAdaptersKt.setVisible(this.titleView, hasTitle);
        }

        if ((dirtyFlags & 25L) != 0L) {
            // Video items show the avatar and badge images, and link items show the thumb and icon
            // images. Each pair is hidden when its flag is false or its LiveData is missing.
            BindingAdaptersKt.setVisible(this.avatarImage, isVideo);
            BindingAdaptersKt.setVisible(this.badgeImage, isVideo);
        }

        if ((dirtyFlags & 28L) != 0L) {
            BindingAdaptersKt.setVisible(this.thumbImage, isLink);
            BindingAdaptersKt.setVisible(this.iconImage, isLink);
        }
    }

    @Override
    public final void onClick(int id, View item) {
        MediaItemViewModel clicks = detail;

        // A click does nothing when no view model is set; ids outside 1 to 5 are ignored.
        if ((clicks != null ? 1 : 0) != 0) {
            switch (id) {
                default: break;

                case 1:
                case 2:
                case 3:
                case 4:
                    clicks.openLink();
                    break;

                case 5:
                    clicks.toggleChannel();
                    break;
            }
        }
    }
}
