/*
 * Abstract binding base for a persona row with large and small rounded avatars, a selection
 * widget, name and bio texts, a badge and a LinearLayout container. The bindable input is a
 * NotificationItemViewModel named personaModel; subclasses bind it, and this class only stores the
 * resolved views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.talrania.ui.widget.PersonaSelectionView;
import com.talrania.ui.widget.RoundedImageView;

import app.notifications.NotificationItemViewModel;

public abstract class PersonaSelectionBinding2 extends ViewDataBinding {
    @NonNull
    public final RoundedImageView avatarLarge;
    @NonNull
    public final RoundedImageView avatarSmall;
    @NonNull
    public final EmojiAppCompatTextView bioText;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView nameText;
    @Bindable
    protected NotificationItemViewModel personaModel;
    @NonNull
    public final PersonaSelectionView selection;

    /**
     * Views come in layout order, not field order, from avatarLarge first to badge last; each is
     * kept as a final field.
     */
    protected PersonaSelectionBinding2(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView avatarLarge, RoundedImageView avatarSmall, PersonaSelectionView selection, TextView nameText, LinearLayout container, EmojiAppCompatTextView bioText, ImageView badge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarLarge = avatarLarge;
        this.avatarSmall = avatarSmall;
        this.selection = selection;
        this.nameText = nameText;
        this.container = container;
        this.bioText = bioText;
        this.badge = badge;
    }
}
