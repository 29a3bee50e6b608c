/*
 * Wraps the views of an item row and a bindable PersonaItemViewModel that a concrete subclass
 * binds to them. The views are a rounded avatar image, an emoji-capable name label and a date
 * label.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.persona.listener.PersonaItemViewModel;
import com.talrania.ui.widget.RoundedImageView;

public abstract class AvatarItemBinding3 extends ViewDataBinding {

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final EmojiAppCompatTextView nameText;

  @NonNull
  public final TextView dateText;

  @Bindable
  protected PersonaItemViewModel viewModel;

  /**
   * The superclass call must come first, and the three view references stay fixed for the
   * binding's life because the fields are final.
   */
  protected AvatarItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarImage, EmojiAppCompatTextView nameText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.dateText = dateText;
  }
}
