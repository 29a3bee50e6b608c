/*
 * Binds three post counters and two click targets to a PostDetailsViewModel. Each counter comes
 * from LiveData observed as local fields 0 to 3. When one emits, onFieldChange sets its dirty bit,
 * and executeBindings then re-registers that LiveData, reads its value and formats it with
 * setQuantityText. Bit 0x10 comes from setViewModel and 0x20 from invalidateAll; every update mask
 * contains both, so either one refreshes all three texts. Taps on the upvote and repost texts come
 * back through onClick and go to the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.talrania.R;

import app.binding.BindingAdaptersKt;
import app.post.PostDetailsViewModel;

public class PostStatsBinding extends ItemPostDetailsBinding implements listeners.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bitmask, guarded by synchronized(this); the constructor's invalidateAll
     * replaces the initial all-ones value with 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Slot 1: shows the upvote count, and a tap calls onUpClicked.
     */
    @NonNull
    private final TextView tvAnswersView;

    /**
     * Slot 2: shows the comment count plus the answers-ok count.
     */
    @NonNull
    private final TextView tvChatTextView;

    /**
     * Slot 3: shows the repost count, and a tap calls onRepostClicked.
     */
    @NonNull
    private final TextView avatarText;

    /**
     * mCallback23 carries source id 2 (repost) and mCallback24 carries id 1 (upvote).
     */
    @Nullable
    private final View.OnClickListener mCallback23;

    @Nullable
    private final View.OnClickListener mCallback24;

    static {
        // This layout has no included layouts and no views found by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PostStatsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array with the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PostStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of locally observed fields and matches ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAnswersView = (TextView) bindings[1];
        this.tvAnswersView.setTag(null);
        this.tvChatTextView = (TextView) bindings[2];
        this.tvChatTextView.setTag(null);
        this.avatarText = (TextView) bindings[3];
        this.avatarText.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback23 = new listeners.ClickListener(this, 2);
        this.mCallback24 = new listeners.ClickListener(this, 1);
        // Must come last, after every view and listener field is assigned, because the scheduled
        // pass reads them.
        invalidateAll();
    }

    /**
     * There are no child bindings, so only this binding's own mask counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the mask with 0x20 so the next pass refreshes every text and attaches both
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Local field 0, the repost count LiveData: sets bit 0x1 when its value changes.
     */
    private boolean onChangeRepostCount(LiveData<Integer> RepostCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, registered from getAnswersOkCount: sets bit 0x2.
     */
    private boolean onChangeCommentsCount(LiveData<Integer> CommentsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, the upvote count LiveData: sets bit 0x4.
     */
    private boolean onChangeUpCount(LiveData<Integer> InCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, the comment count LiveData: sets bit 0x8.
     */
    private boolean onChangeCommentCount(LiveData<Integer> CommentCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 21, the view model; other ids return false, and a value of another
     * type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((PostDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only marks bit 0x10 and schedules a rebind, so the texts change on the next pass, not here.
     */
    public void setViewModel(@Nullable PostDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Maps each local id to its handler; these ids must match the ones passed to
     * updateLiveDataRegistration in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRepostCount((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeCommentsCount((LiveData<Integer>) object, fieldId);
            case 2:
                return onChangeUpCount((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeCommentCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Computes each count whose bits are dirty, then writes only the texts whose masks are set;
     * with no view model every count shows 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen together under the lock, so changes made during the pass
        // schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostDetailsViewModel viewModel = this.viewModel;
        int valueOfViewModelRepostCountValue;
        int valueOfViewModelCommentCountValue;
        int valueOfViewModelInCountValue;

        // 0x3f covers all six bits; if none is set, every count stays 0 and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Integer> valueOfViewModelRepostCount;
                if (viewModel != null) {
                    valueOfViewModelRepostCount = viewModel.getRepostCount();
                } else {
                    valueOfViewModelRepostCount = null;
                }
                updateLiveDataRegistration(0, valueOfViewModelRepostCount);
                // safeUnbox turns a null LiveData or null value into 0.
                valueOfViewModelRepostCountValue = safeUnbox(valueOfViewModelRepostCount != null ? valueOfViewModelRepostCount.getValue() : null);
            } else {
                valueOfViewModelRepostCountValue = 0;
            }
            // Mask 0x3a covers bits 0x2 and 0x8, so a change to either source LiveData
            // re-registers both and recomputes their sum.
            if ((dirtyFlags & 0x3aL) != 0) {
                LiveData<Integer> valueOfViewModelAnswersOkCount;
                LiveData<Integer> valueOfViewModelCommentCount;
                if (viewModel != null) {
                    valueOfViewModelAnswersOkCount = viewModel.getAnswersOkCount();
                    valueOfViewModelCommentCount = viewModel.getCommentCount();
                } else {
                    valueOfViewModelAnswersOkCount = null;
                    valueOfViewModelCommentCount = null;
                }
                updateLiveDataRegistration(1, valueOfViewModelAnswersOkCount);
                updateLiveDataRegistration(3, valueOfViewModelCommentCount);
                Integer answersOkCount = valueOfViewModelAnswersOkCount != null ? valueOfViewModelAnswersOkCount.getValue() : null;
                Integer commentCount = valueOfViewModelCommentCount != null ? valueOfViewModelCommentCount.getValue() : null;
                // Example: comment count 5 and answers-ok count 2 show 7; a null value counts as
                // 0, and an int sum past Integer.MAX_VALUE wraps negative.
                int valueOfViewModelAnswersOkCountValue = safeUnbox(answersOkCount);
                // the shown count is the sum of both values
                valueOfViewModelCommentCountValue = safeUnbox(Integer.valueOf(safeUnbox(commentCount) + valueOfViewModelAnswersOkCountValue));
            } else {
                valueOfViewModelCommentCountValue = 0;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Integer> valueOfViewModelUpCount;
                if (viewModel != null) {
                    valueOfViewModelUpCount = viewModel.getUpCount();
                } else {
                    valueOfViewModelUpCount = null;
                }
                updateLiveDataRegistration(2, valueOfViewModelUpCount);
                valueOfViewModelInCountValue = safeUnbox(valueOfViewModelUpCount != null ? valueOfViewModelUpCount.getValue() : null);
            } else {
                valueOfViewModelInCountValue = 0;
            }
        } else {
            valueOfViewModelRepostCountValue = 0;
            valueOfViewModelCommentCountValue = 0;
            valueOfViewModelInCountValue = 0;
        }
        // Listeners are attached only after invalidateAll; they read the view model at tap time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.tvAnswersView.setOnClickListener(mCallback24);
            this.avatarText.setOnClickListener(mCallback23);
        }
        // Formats the upvote count with R.string.upvotes_count whenever bit 0x4, 0x10 or 0x20 is
        // set.
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdaptersKt.setQuantityText(this.tvAnswersView, R.string.upvotes_count, valueOfViewModelInCountValue);
        }
        // Formats the summed count with the comments_count plurals resource.
        if ((dirtyFlags & 0x3aL) != 0) {
            BindingAdaptersKt.setQuantityText(this.tvChatTextView, R.plurals.comments_count, valueOfViewModelCommentCountValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // plurals
            BindingAdaptersKt.setQuantityText(this.avatarText, R.plurals.reposts_count, valueOfViewModelRepostCountValue);
        }
    }

    /**
     * Source id 1 is the upvote text and id 2 the repost text; with no view model a tap does
     * nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                PostDetailsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.onUpClicked()
                    viewModel.onUpClicked();
                }
                break;
            }
            case 2: {
                PostDetailsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.onRepostClicked()
                    viewModel.onRepostClicked();
                }
                break;
            }
        }
    }
}
