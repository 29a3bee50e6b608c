/*
 * Abstract base for a cell with an icon ImageView and a label TextView, bound to two state inputs;
 * a subclass resolves both views from its inflated layout, passes them here and owns the setters,
 * change tracking and rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.list.BaseListViewModel;
import app.list.ListSetup;

public abstract class IconLabelBinding extends ViewDataBinding {

	@Bindable
	protected BaseListViewModel primaryState;

	@Bindable
	protected ListSetup secondaryState;

	@NonNull
	public final ImageView iconImage;

	@NonNull
	public final TextView labelText;

	/**
	 * The views are stored exactly as passed, and this class adds no setter for primaryState or
	 * secondaryState.
	 */
	protected IconLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
														 ImageView iconImage, TextView labelText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.iconImage = iconImage;
		this.labelText = labelText;
	}

}
