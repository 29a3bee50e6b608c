/*
 * Declares the bindable ProfileHeaderModel and three views of an avatar item: a bordered rounded
 * image, a badge and a progress bar. The constructor stores views that a concrete subclass
 * resolves, and that subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.persona2.ProfileHeaderModel;
import com.talrania.ui.widget.BorderedRoundedImageView;

public abstract class ItemAvatarProgressBinding extends ViewDataBinding {

    @Bindable
    protected ProfileHeaderModel viewModel;
    @NonNull
    public final BorderedRoundedImageView avatar;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final ProgressBar progress;

    protected ItemAvatarProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BorderedRoundedImageView avatar, ImageView badge, ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.badge = badge;
        this.progress = progress;
    }
    public abstract void setViewModel(@Nullable ProfileHeaderModel viewModel);

}
