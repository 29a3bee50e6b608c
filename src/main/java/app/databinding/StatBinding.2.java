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
 */
public abstract class StatBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @Bindable
    protected boolean selected;
    @Bindable
    protected UserProfileViewModel user;
    @Bindable
    protected int total;
    @Bindable
    protected String text;
    @Bindable
    protected int count;

    protected StatBinding(Object bindingComponent, View root, int localFieldCount, TextView labelText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public abstract void setSelected(boolean selected);

    public abstract void setUser(@Nullable UserProfileViewModel user);

    public abstract void setTotal(int total);

    public abstract void setText(@Nullable String text);

    public abstract void setCount(int count);
}
