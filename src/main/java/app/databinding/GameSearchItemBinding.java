/*
 * Binding for the game search list item layout. It holds the name text, rounded avatar and detail
 * text views and a bindable LightGame, and its static inflate methods create the views and the
 * binding together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrania.R;
import com.talrania.persona.model.LightGame;
import com.talrania.ui.widget.RoundedImageView;

public abstract class GameSearchItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView nameText;
  @NonNull
  public final RoundedImageView avatar;
  @NonNull
  public final TextView detailText;

  @Bindable
  protected LightGame game;

  protected GameSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, RoundedImageView avatar, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.avatar = avatar;
    this.detailText = detailText;
  }

  /**
   * Returns whatever the game field holds, which is null until a game is set.
   */
  @Nullable
  public LightGame getGame() {
      return game;
  }
  public abstract void setGame(@Nullable LightGame game);

  @NonNull
  public static GameSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component, which is null unless one has been set
    // for the whole app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.game_search_item, attaching it to root only when
    // attachToRoot is true, and returns the binding created for that layout, typed by the generic
    // argument.
    return ViewDataBinding.<GameSearchItemBinding>inflateInternal(inflater, R.layout.game_search_item, root, attachToRoot, component);
  }
}
