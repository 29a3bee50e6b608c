package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.profile.UserProfileViewModel;

/**
 * Base for a stat cell: label and value text views plus five bindable inputs. The subclass gives
 * each setter its own dirty bit and rebinds.
 * One stat cell. All setters are abstract, so subclasses own change tracking. count and total read
 * 0 and selected reads false until set.
 */
public abstract class StatBinding extends ViewDataBinding {

	@Bindable
	protected UserProfileViewModel user;
	@Bindable
	protected String text;
	@Bindable
	protected int count;
	@Bindable
	protected int total;
	@Bindable
	protected boolean selected;

	@NonNull
	public final TextView labelText;
	@NonNull
	public final TextView valueText;

	protected StatBinding(Object _bindingComponent, View _root, int _localFieldCount,
												TextView labelText, TextView valueText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.labelText = labelText;
		this.valueText = valueText;
	}

	/**
	 * user and text accept null. The primitive setters cannot carry an unset state.
	 */
	public abstract void setUser(@Nullable UserProfileViewModel user);

	public abstract void setText(@Nullable String text);

	public abstract void setCount(int count);

	public abstract void setTotal(int total);

	public abstract void setSelected(boolean selected);
}
