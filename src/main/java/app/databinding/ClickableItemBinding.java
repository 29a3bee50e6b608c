/*
 * Abstract base holding the bindable SearchViewModel for subclasses such as ClickableImageBinding,
 * which sets it and reads it when the image is clicked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.searchhistory.SearchViewModel;

public abstract class ClickableItemBinding extends ViewDataBinding {
  @Bindable
  protected SearchViewModel viewModel;

  protected ClickableItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
