/*
 * Abstract binding base for a comment input row: a mention-aware text input, a bordered avatar,
 * left and right icons and a label inside a FrameLayout. It has two bindable inputs, a
 * PostComposeViewModel and an editable flag, whose setters every concrete subclass must implement.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talrania.ui.widget.BorderedRoundedImageView;
import com.talrania.ui.widget.backport.mentions.MentionsEditText;

import compose.PostComposeViewModel;

public abstract class CommentEditBinding extends ViewDataBinding {
    @NonNull
    public final BorderedRoundedImageView avatarView;
    @NonNull
    public final MentionsEditText input;
    @Bindable
    protected PostComposeViewModel commentModel;
    @Bindable
    protected boolean editable;
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final TextView label;
    @NonNull
    public final FrameLayout root;

    /**
     * The FrameLayout arrives as its own argument, separate from the _root view handed to the
     * superclass.
     */
    protected CommentEditBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout root, MentionsEditText input, BorderedRoundedImageView avatarView, ImageView iconLeft, ImageView iconRight, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.input = input;
        this.avatarView = avatarView;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.label = label;
    }

    /**
     * Abstract so callers can set the model through this base type; the concrete binding decides
     * how it is applied.
     */
    public abstract void setCommentModel(@Nullable PostComposeViewModel PostComposeViewModel);

    /**
     * Same contract for the editable flag, which as a primitive cannot be null.
     */
    public abstract void setEditable(boolean z);
}
