/*
 * Abstract binding for a persona list item: an avatar, check, follow and menu icons, title and
 * subtitle, an emoji-capable status text, a count, a selection widget and two layouts grouping
 * them, plus a bindable PersonaItemViewModel. It declares no setter or getter for the model, so
 * any access goes through the protected field in a subclass.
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

import app.persona.PersonaItemViewModel;

public abstract class PersonaItemBinding2 extends ViewDataBinding {

    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView followIcon;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final PersonaSelectionView selectionView;
    @NonNull
    public final EmojiAppCompatTextView statusText;
    @NonNull
    public final TextView countText;
    /**
     * Null until a subclass assigns it; Bindable gives the property an id for change
     * notifications.
     */
    @Bindable
    protected PersonaItemViewModel personaModel;

    /**
     * Views are stored in argument order; the binding component, root and observable-slot count go
     * to ViewDataBinding.
     */
    protected PersonaItemBinding2(Object obj, View view, int n, RoundedImageView avatarImage, ImageView checkIcon, ImageView followIcon, ImageView menuIcon, LinearLayout contentLayout, LinearLayout footerLayout, TextView titleText, TextView subtitleText, PersonaSelectionView selectionView, EmojiAppCompatTextView statusText, TextView countText) {
        super(obj, view, n);
        this.avatarImage = avatarImage;
        this.checkIcon = checkIcon;
        this.followIcon = followIcon;
        this.menuIcon = menuIcon;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.selectionView = selectionView;
        this.statusText = statusText;
        this.countText = countText;
    }
}
