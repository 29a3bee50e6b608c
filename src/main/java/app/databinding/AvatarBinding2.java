/*
 * Holds the two image views of an avatar layout and a bindable MediaItemHolder that a concrete
 * subclass reads when binding. The constructor passes the binding component, root view and local
 * field count straight to ViewDataBinding and then keeps the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.media.MediaItemHolder;

import com.talrania.ui.widget.RoundedImageView;

public abstract class AvatarBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RoundedImageView avatarImage;
    @Bindable
    protected MediaItemHolder viewModel;

    protected AvatarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView iconImage, RoundedImageView avatarImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
    }
}
