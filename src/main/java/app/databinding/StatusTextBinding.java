/*
 * Binds a profile statistic row to a UserProfileViewModel plus four plain variables: selected,
 * text, total and count. The label and value texts are formatted from total and count. The
 * container's activated state is computed from selected and, only when needed, from the view
 * model's me and friend LiveData. Setters and LiveData callbacks mark bits in dirtyFlags and
 * request a rebind; executeBindings reads only what the set bits require. A click sends the
 * current text and total to the view model's updateProfilePart.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.profile.UserProfileViewModel;

public class StatusTextBinding extends StatBinding implements listeners.ClickListener.ClickCallback {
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
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Bit 1 is the friend LiveData (slot 0), 2 the me LiveData (slot 1), 4 selected, 8 user, 16
     * text, 32 total, 64 count and 128 a full rebind. Bit 16 appears in no view mask because text
     * is read only at click time.
     */
    private long dirtyFlags;

    public StatusTextBinding(
        @Nullable final DataBindingComponent bindingComponent,
        @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private StatusTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 gives the friend and me LiveData one observer slot each.
        super(bindingComponent, root, 2
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.labelText.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.valueText.setTag(null);
        this.setRootTag(root);
        this.clickListener = new listeners.ClickListener(this, 1);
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
            this.dirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onFriendLiveChanged((LiveData) object, fieldId);
            case 1:
                return this.onMeLiveChanged((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onMeLiveChanged(MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onFriendLiveChanged(LiveData<Boolean> object, int fieldId) {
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
        // Ids 10, 21, 13, 11 and 12 map to selected, user, text, total and count; any other id
        // returns false. The selected, total and count setters take primitives, so a null value
        // for those ids throws NullPointerException when unboxed.
        if (10 == variableId)
            this.setSelected((Boolean) variable);
        else if (21 == variableId)
            this.setUser((UserProfileViewModel) variable);
        else if (13 == variableId)
            this.setText((String) variable);
        else if (11 == variableId)
            this.setTotal((Integer) variable);

	    else if (12 != variableId)
		    return false;
	    else
		    this.setCount((Integer) variable);
	    return true;
    }

    @Override
    public void setSelected(final boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setUser(@Nullable final UserProfileViewModel user) {
        this.user = user;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setTotal(final int total) {
        this.total = total;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable final String text) {
        this.text = text;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setCount(final int count) {
        this.count = count;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		boolean selected = this.selected;
		UserProfileViewModel	viewModel = this.user;
		int total = this.total;
		int count = this.count;
		boolean	activation = true;
		boolean notSelected = false;
		boolean isMe = false;
		boolean amFriend = false;

		// Mask 143 covers selected, user, both LiveData and the full rebind, which is everything
		// the activated state depends on.
		if ((dirtyFlags & 143L) != 0L) {
			notSelected = !selected;
			if ((dirtyFlags & 143L) != 0L)
				dirtyFlags |= notSelected ? 512L : 256L;
		}

		if ((dirtyFlags & 256L) != 0L) {
			MutableLiveData<Boolean> meData = null;
			if (viewModel != null)
				meData = viewModel.getMe();

			updateLiveDataRegistration(1, meData);
			isMe = ViewDataBinding.safeUnbox(meData != null ? meData.getValue() : null);
		}

		if ((dirtyFlags & 143L) != 0L) {
			// An unselected row short-circuits to isMe true, so neither LiveData is consulted. Bit
			// 1024 therefore marks a row that is selected but not the user's own.
			if (notSelected)
				isMe = true;
			if ((dirtyFlags & 143L) != 0L)
				dirtyFlags |= isMe ? 2048L : 1024L;
		} else {
			isMe = false;
		}

		if ((dirtyFlags & 1024L) != 0L) {
			LiveData<Boolean> friendData = null;
			if (viewModel != null)
				friendData = viewModel.getFriend();

			updateLiveDataRegistration(0, friendData);
			// The friend value is read only for a selected row that is not the user's own. With
			// selected true, me false and friend true the row is activated; with friend false it
			// is not.
			amFriend = ViewDataBinding.safeUnbox(friendData != null ? friendData.getValue() : null);
		}

		// activated when not selected, or when the profile is the own one or a friend's
		if ((dirtyFlags & 143L) != 0L) {
			if (!isMe)
				activation = amFriend;
		} else {
			activation = false;
		}

		if ((dirtyFlags & 160L) != 0L) {
			// Mask 160 refreshes the label when total changes or on a full rebind. The value text,
			// under mask 224, also reacts to count.
			BindingAdaptersKt.setQuantityText(labelText, 0, total);
		}
		if ((dirtyFlags & 128L) != 0L) {
			// Bit 128 comes only from invalidateAll, so the listener is set once per full rebind.
			container.setOnClickListener(clickListener);
		}

		if ((dirtyFlags & 143L) != 0L) {
			BindingAdaptersKt.setActivated(container, activation);
		}

		if ((dirtyFlags & 224L) != 0L) {
			BindingAdaptersKt.setQuantityText(valueText, count, total);
		}

	}

	@Override
	public final void onClick(int id, View item) {
		UserProfileViewModel	viewModel = user;
		String	partScope = text;
		int	totalScope = total;

		// A null user makes the click a no-op; a null text is passed through as it is.
		if ((viewModel != null) ? true : false)
			viewModel.updateProfilePart(partScope, totalScope);
	}
}
