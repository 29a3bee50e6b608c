/*
 * Binds a card layout to a GamemasterListItem: the item's name goes into the text view, and the
 * avatar is shown only when isOwn is true. Setting the item marks bit 1 and a full invalidate
 * marks bit 2. executeBindings reads both values together and attaches the avatar click listener
 * only on the full pass. No observables are registered, so the views change only when a new item
 * is set or everything is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talrania.R;

import app.binding.BindingAdaptersKt;
import app.callback3.GamemasterListItem;

public class GameHintBinding extends CardItemBinding implements listeners.ClickListener.ClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private long dirtyFlags = -1L;
	@Nullable
	private final View.OnClickListener hintClickListener;
	@NonNull
	private final ConstraintLayout rootLayout;

	static {
		// Maps the gamemaster_hint view id to array index 3, which the private constructor passes
		// to the superclass as a TextView.
		sViewsWithIds.put(R.id.gamemaster_hint, 3);
	}

	public GameHintBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
	}

	private GameHintBinding(DataBindingComponent component, View view, Object[] os) {
		// Zero observable slots is why onFieldChange can always return false.
		super(component, view, 0, (ImageView) os[2], (TextView) os[3], (TextView) os[1]);
		avatar.setTag(null);
		countText.setTag(null);
		rootLayout = (ConstraintLayout) os[0];
		rootLayout.setTag(null);
		setRootTag(view);
		hintClickListener = new listeners.ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	protected void executeBindings() {
		long flags;
		synchronized(this) {
			flags = dirtyFlags;
			dirtyFlags = 0;
		}

		GamemasterListItem viewModel = cardModel;
		boolean ownFlag = false;
		String gamemaster = null;
		long bitField0 = flags & 3;
		// Mask 3 means a new item or a full rebind. With a null item, the name is null and the
		// avatar is hidden.
		if (bitField0 != 0 && viewModel != null) {
			gamemaster = viewModel.getName();
			ownFlag = viewModel.isOwn();
		}

		if ((flags & 2) != 0) {
			avatar.setOnClickListener(hintClickListener);
		}

		if ((flags & 3) != 0) {
			BindingAdaptersKt.setVisible(avatar, ownFlag);
			TextViewBindingAdapter.setText(countText, gamemaster);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0L;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 2 alone makes both masks in executeBindings non-zero.
			dirtyFlags = 2;
		}

		this.requestRebind();
	}

	@Override
	public boolean setVariable(int variable, @Nullable Object value) {
		boolean b = true;
		// Only variable id 21 is accepted; any other id returns false.
		if (21 == variable) {
			setTitleViewModel((GamemasterListItem)value);
		} else {
			b = false;
		}

		return b;
	}

	public void setTitleViewModel(@Nullable GamemasterListItem titleViewModel) {
		cardModel = titleViewModel;
		synchronized(this) {
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	/**
	 * Every click, whatever its id, calls onSelected on the current item; with no item set,
	 * nothing happens.
	 */
	@Override
	public final void onClick(int id, View view) {
		GamemasterListItem card = cardModel;
		boolean hasModel = card != null;

		if (hasModel) {
			card.onSelected();
		}
	}
}
