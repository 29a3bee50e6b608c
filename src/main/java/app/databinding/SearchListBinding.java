/*
 * Holds a search screen's recycler list, progress bar and search view, set once by a subclass
 * through the protected constructor, plus a protected bindable search view model.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.GamemasterSearchViewModel;

public abstract class SearchListBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchView searchView;

  /**
   * Protected with no accessor here, so subclasses store and read it; it is null until one of them
   * assigns it.
   */
  @Bindable
  protected GamemasterSearchViewModel searchViewModel;

  protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, ProgressBar progressBar, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.searchView = searchView;
  }
}
