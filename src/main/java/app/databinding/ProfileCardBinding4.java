/*
 * Abstract binding for a message-thread row, holding an avatar, a mute icon, name, time, preview
 * text and an unread dot, with a ThreadItemViewModel kept in a protected bindable field for
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.talrania.ui.widget.RoundedImageView;

import app.messages.ThreadItemViewModel;

public abstract class ProfileCardBinding4 extends ViewDataBinding {

    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final ImageView mutedIcon;
    @NonNull
    public final EmojiAppCompatTextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final EmojiAppCompatTextView contentText;
    @NonNull
    public final View unreadDot;
    @Bindable
    protected ThreadItemViewModel cardModel;

    /**
     * mutedIcon comes before avatarImage here, the reverse of the field order, so a subclass must
     * pass them in this order.
     */
    protected ProfileCardBinding4(Object obj, View view, int n, ImageView mutedIcon, RoundedImageView avatarImage, EmojiAppCompatTextView nameText, TextView timeText, EmojiAppCompatTextView contentText, View unreadDot) {
        super(obj, view, n);
        this.mutedIcon = mutedIcon;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.unreadDot = unreadDot;
    }
}
