/*
 * Abstract binding for an item made of several icons, a divider and title and subtitle texts,
 * driven by a PostMediaHost model and a selected flag. Subclasses implement both setters and
 * decide how the views react to them, while the views themselves are fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import media.PostMediaHost;

public abstract class IconGridBinding extends ViewDataBinding {

    /**
     * Written only through a subclass; this class offers no getter for it.
     */
    @Bindable
    protected boolean isSelected;
    @Bindable
    protected PostMediaHost iconModel;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView centerIcon;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView topIcon;
    @NonNull
    public final ImageView bottomIcon;
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * obj, view and n go unchanged to ViewDataBinding; the remaining arguments follow the field
     * order.
     */
    protected IconGridBinding(Object obj, View view, int n, ImageView leftIcon, ImageView centerIcon, View dividerView, ImageView rightIcon, ImageView topIcon, ImageView bottomIcon, ImageView startIcon, ImageView endIcon, ImageView actionIcon, TextView titleText, TextView subtitleText) {
        super(obj, view, n);
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.dividerView = dividerView;
        this.rightIcon = rightIcon;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * There is no getter, so the model is readable only inside subclasses through the protected
     * field.
     */
    public abstract void setIconModel(@Nullable PostMediaHost iconModel);

    /**
     * Its name differs from the isSelected field, so check both when tracing the selected state.
     */
    public abstract void setSelectedState(boolean selected);
}
