/*
 * Abstract base for a layout binding that holds three views, an avatar image, a name text and a
 * badge image, plus a bindable NotificationItemViewModel. The protected constructor passes its
 * first three arguments to ViewDataBinding and stores the view references as final fields, so a
 * subclass supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.notifications.NotificationItemViewModel;

public abstract class AvatarTextBinding extends ViewDataBinding {
    @NonNull
    public final com.talrania.ui.widget.RoundedImageView avatar;
    @NonNull
    public final EmojiAppCompatTextView nameText;
    @NonNull
    public final ImageView badge;
    @Bindable
    protected NotificationItemViewModel profileModel;

    protected AvatarTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.talrania.ui.widget.RoundedImageView avatar
            , EmojiAppCompatTextView nameText
            , ImageView badge
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.badge = badge;
    }

}
