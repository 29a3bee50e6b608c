/*
 * Fills a native ad layout from a NativeAdItem: four text views, two images, and a media view
 * whose visibility is always the opposite of the cover image view's. setViewModel sets bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock, reads
 * every getter once and writes all eight bound views whenever either bit is set. A missing
 * headline is replaced by a default sponsored string from resources.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.ads2.NativeAdItem;
import app.binding.BindingAdaptersKt;
import com.google.android.gms.ads.formats.MediaView;
import com.talrania.R;
import com.talrania.ui.widget.RoundedImageView;
import com.talrania.util.image.model.Image;

@SuppressWarnings("ALL")
public class NativeAdBindingImpl extends NativeAdBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The Barrier at index 8 is found by id rather than by tag, so the constructor clears no
        // tag on it.
        sViewsWithIds.put(R.id.image_barrier, 8);
    }

    // dirty flags
    private long mDirtyFlags = -1L;

    public NativeAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine views are mapped, indexes 0 to 8, in the order the base constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NativeAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (MediaView) bindings[5]
                , (RoundedImageView) bindings[1]
                , (TextView) bindings[7]
                , (EmojiAppCompatTextView) bindings[6]
                , (ImageView) bindings[4]
                , (Barrier) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mediaView.setTag(null);
        this.avatar.setTag(null);
        this.title.setTag(null);
        this.body.setTag(null);
        this.icon.setTag(null);
        // this.root is the ConstraintLayout field from the base class (bindings[0]), not the
        // constructor's root parameter.
        this.root.setTag(null);
        this.subtitle.setTag(null);
        this.callToAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2 falls inside the 0x3 mask, so the next pass rewrites
            // every view.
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
        // Only id 21 is accepted. Any other id returns false.
        if (21 == variableId) {
            setViewModel((NativeAdItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NativeAdItem ViewModel) {
        this.viewModel = ViewModel;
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
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock keeps a change made during the pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean viewModelVideo = false;
        String viewModelTitle = null;
        Image viewModelCoverImage = null;
        Image viewModelIcon = null;
        String viewModelCallToAction = null;
        String viewModelBody = null;
        String viewModelHeadline = null;
        NativeAdItem viewModel = this.viewModel;
        boolean viewModelNotVideo = false;
        boolean viewModelHeadlineNull = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, video is false and every string and image is null. The media view
            // hides, the icon view shows with a null image, and the subtitle falls back to the
            // sponsored text.
            if (viewModel != null) {
                // read viewModel.getTitle()
                viewModelTitle = viewModel.getTitle();
                // read viewModel.getCoverImage()
                viewModelCoverImage = viewModel.getCoverImage();
                // read viewModel.isVideo()
                viewModelVideo = viewModel.isVideo();
                // read viewModel.getCallToAction()
                viewModelCallToAction = viewModel.getCallToAction();
                // read viewModel.getIcon()
                viewModelIcon = viewModel.getIcon();
                // read viewModel.getBody()
                viewModelBody = viewModel.getBody();
                // read viewModel.getHeadline()
                viewModelHeadline = viewModel.getHeadline();
            }

            // read !viewModel.isVideo()
            viewModelNotVideo = !viewModelVideo;
            // read viewModel.getHeadline() == null
            viewModelHeadlineNull = viewModelHeadline == null;

            // 0x8 records a missing headline and 0x4 a present one.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHeadlineNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The string is resolved through the subtitle view's Resources at bind time, so each
            // pass with a null headline looks it up again.
            if (viewModelHeadlineNull) {
                // fall back to the default sponsored text when there is no headline
                viewModelHeadline = subtitle.getResources().getString(R.string.native_default_sponsored_text);
            }
        } else {
            // Reached only when neither bit is set, and in that case no view is written either.
            viewModelHeadline = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // mediaView shows for video and icon shows otherwise, so exactly one of the two is
            // visible.
            BindingAdaptersKt.setVisible(this.mediaView, viewModelVideo);
            BindingAdaptersKt.setImage(this.avatar, viewModelIcon);
            // Views get values as wired here, not by their names: title shows getCallToAction(),
            // callToAction shows getTitle(), subtitle shows the headline, avatar shows the item's
            // icon and icon shows the cover image.
            TextViewBindingAdapter.setText(this.title, viewModelCallToAction);
            TextViewBindingAdapter.setText(this.body, viewModelBody);
            BindingAdaptersKt.setImage(this.icon, viewModelCoverImage);
            BindingAdaptersKt.setVisible(this.icon, viewModelNotVideo);
            TextViewBindingAdapter.setText(this.subtitle, viewModelHeadline);
            TextViewBindingAdapter.setText(this.callToAction, viewModelTitle);
        }
    }
}
