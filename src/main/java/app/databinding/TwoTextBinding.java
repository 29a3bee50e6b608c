/*
 * Abstract base for a two-line cell with title and subtitle TextViews and one bindable data item;
 * a subclass passes the resolved views and handles rebinding, since this class has no setter for
 * data.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.gamertag.GamerTagItemViewModel;

public abstract class TwoTextBinding extends ViewDataBinding {

	@Bindable
	protected GamerTagItemViewModel data;

	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView subtitleText;

	protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
													 TextView titleText, TextView subtitleText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}
}
