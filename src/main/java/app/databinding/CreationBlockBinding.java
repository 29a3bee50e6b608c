/*
 * Holds the title, image and subtitle views of a bound layout, along with two bindable inputs: a
 * LinkPreview model and a selected flag. Subclasses implement the two setters and decide how those
 * inputs reach the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.post.ui.LinkPreview;
import com.talrania.ui.widget.RoundedImageView;

public abstract class CreationBlockBinding extends ViewDataBinding {

  @Bindable
  protected LinkPreview model;

  @Bindable
  protected boolean selected;

  @NonNull
  public final EmojiAppCompatTextView titleView;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final EmojiAppCompatTextView subtitleView;

  protected CreationBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmojiAppCompatTextView titleView, RoundedImageView imageView,
      EmojiAppCompatTextView subtitleView) {
    // The caller passes in views it has already looked up, and the count of observable slots the
    // subclass tracks goes to the base binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
  }

  public abstract void setSelected(boolean selected);

  public abstract void setModel(@Nullable LinkPreview model);
}
