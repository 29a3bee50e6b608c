/*
 * Describes a binding for a stats block with six text and container views and six bindable inputs:
 * two flags, an icon, a count, a ProfileViewModel and a FollowButtonStyle. The inputs are
 * protected so a concrete subclass can read them during binding, and each has an abstract setter
 * that the subclass must implement. The constructor only forwards the binding arguments and stores
 * the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.persona2.FollowButtonStyle;
import app.persona2.ProfileViewModel;

public abstract class ProfileStatsBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView actionText;
    /**
     * The primitive inputs hold false and 0 until their setters run.
     */
    @Bindable
    protected boolean expanded;
    @Bindable
    protected boolean selected;
    @Bindable
    protected Drawable icon;
    @Bindable
    protected ProfileViewModel primaryData;
    @Bindable
    protected int count;
    @Bindable
    protected FollowButtonStyle secondaryData;

    protected ProfileStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView titleText, TextView subtitleText, LinearLayout container,
                                  TextView valueText, TextView labelText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.valueText = valueText;
        this.labelText = labelText;
        this.actionText = actionText;
    }

    public abstract void setExpanded(boolean expanded);

    public abstract void setSelected(boolean selected);

    /**
     * The icon, primary and secondary setters accept null, so implementations must handle an
     * absent value.
     */
    public abstract void setIcon(@Nullable Drawable icon);

    public abstract void setPrimaryData(@Nullable ProfileViewModel primary);

    public abstract void setCount(int count);

    public abstract void setSecondaryData(@Nullable FollowButtonStyle secondary);
}
