/*
 * Abstract base exposing the layout's ImageView and a bindable ImageItemViewModel; a subclass
 * passes the mapped view to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.image.post.ImageItemViewModel;

public abstract class ImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  protected ImageItemViewModel viewModel;

  protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
