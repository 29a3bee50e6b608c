/*
 * Binds a ProItem to a profile row made of an avatar image, a followers-count label and a name. It
 * has no listeners and observes no fields, so the views change only after setProfile sets bit 0x1
 * or invalidateAll sets 0x2 and a rebind runs. executeBindings then reads the count, name and
 * avatar from the item and writes all three views together.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProfileItemBinding extends AvatarItemBinding2 {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds = null;

	/**
	 * Starts at -1 so a rebind is pending; 0x1 means a new profile, 0x2 means a full rebind.
	 */
	private long mDirtyFlags = -1L;

	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


	public ProfileItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings returns four views: index 0 the root layout, 1 the avatar, 2 and 3 the two
		// text views.
		this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}


	private ProfileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (com.talrania.ui.widget.RoundedImageView) bindings[1]
				, (android.widget.TextView) bindings[3]
				, (android.widget.TextView) bindings[2]);
		this.avatarImage.setTag(null);
		this.nameView.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.levelView.setTag(null);
		setRootTag(root);
		// Replacing -1 with 0x2 ensures the first pass writes all three views even before a
		// profile is set.
		invalidateAll();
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
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}


	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 21 is accepted; it is routed to setProfile.
		if (21 == variableId) {
			setProfile((app.register.ProItem) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}


	public void setProfile(@Nullable app.register.ProItem profile) {
		// The profile goes into the parent's avatarState field, which executeBindings reads.
		this.avatarState = profile;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}


	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int userCount = 0;
		app.register.ProItem profile = this.avatarState;
		java.lang.Integer userCountObjectProfile = null;
		com.talrania.util.image.model.Photo profileAvatar = null;
		java.lang.String profileName = null;
		// Mask 0x3 matches a new profile or a full rebind. With a null profile or a null count,
		// safeUnbox gives 0, so the label shows the zero-quantity plural and the name and avatar
		// become null.
		if ((dirtyFlags & 0x3L) != 0) {

			if (profile != null) {
				// read Profile->FollowersCount
				userCountObjectProfile = profile.getUserCount();
				// read Profile->Name
				profileName = profile.getName();
				// read Profile->Avatar
				profileAvatar = profile.getAvatar();
			}

            // read androidx.databinding.ViewDataBinding.safeUnbox(Profile->FollowersCount)
            userCount = androidx.databinding.ViewDataBinding.safeUnbox(userCountObjectProfile);
		}
		// batch finished
		if ((dirtyFlags & 0x3L) != 0) {


			app.binding.BindingAdaptersKt.setImage(this.avatarImage, profileAvatar);
			// nameView receives the followers-count plural text for userCount, for example
			// quantity 3 of profile_followersCount_label, and levelView receives the name.
			app.binding.BindingAdaptersKt.setQuantityText(this.nameView, com.talrania.R.plurals.profile_followersCount_label, userCount);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelView, profileName);
		}
	}

}
