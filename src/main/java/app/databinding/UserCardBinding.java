/*
 * Abstract binding for a card layout with an avatar image, a name text and a subtitle text, plus
 * one bindable TagItemViewModel. The protected constructor forwards its first three arguments to
 * ViewDataBinding and keeps the three views as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.tag.suggest.TagItemViewModel;

public abstract class UserCardBinding extends ViewDataBinding {
    @NonNull
    public final com.talrania.ui.widget.RoundedImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    protected TagItemViewModel userModel;

    protected UserCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.talrania.ui.widget.RoundedImageView avatarImage
            , TextView nameText
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

}
