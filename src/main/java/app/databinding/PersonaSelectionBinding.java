/*
 * Abstract binding for a persona list row. It holds the avatar, badge, name text, selection view
 * and emoji-capable bio text views, plus a bindable PersonaItemViewModel; subclasses apply the
 * model to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.persona.PersonaItemViewModel;
import com.talrania.ui.widget.PersonaSelectionView;
import com.talrania.ui.widget.RoundedImageView;

public abstract class PersonaSelectionBinding extends ViewDataBinding {

  @NonNull
  public final RoundedImageView avatar;
  @NonNull
  public final ImageView badge;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final PersonaSelectionView selectionView;
  @NonNull
  public final EmojiAppCompatTextView bioText;

  @Bindable
  protected PersonaItemViewModel viewModel;

  /**
   * The views are stored as passed, and the final fields are never reassigned. _localFieldCount is
   * handed to ViewDataBinding as the number of observable sources it tracks.
   */
  protected PersonaSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatar, ImageView badge, TextView nameText,
      PersonaSelectionView selectionView, EmojiAppCompatTextView bioText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.badge = badge;
    this.nameText = nameText;
    this.selectionView = selectionView;
    this.bioText = bioText;
  }

}
