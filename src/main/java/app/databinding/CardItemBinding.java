/*
 * Abstract binding base for a list card showing an avatar image, a name and a count, with a
 * bindable GamemasterListItem named cardModel; only the view references are stored here, binding
 * is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.callback3.GamemasterListItem;

public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @Bindable
    protected GamemasterListItem cardModel;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView nameText;

    /**
     * Callers must pass avatar, name and count in this order.
     */
    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, TextView nameText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.countText = countText;
    }
}
