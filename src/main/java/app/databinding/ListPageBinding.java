/*
 * Abstract base for a binding holding a RecyclerView between header and footer text views, plus a
 * bindable PersonaState. Its constructor forwards the component, root and observed-field count to
 * ViewDataBinding and stores the three views for subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.PersonaState;

public abstract class ListPageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView footerView;

  @Bindable
  protected PersonaState listState;

  protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, TextView headerView, TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.headerView = headerView;
    this.footerView = footerView;
  }
}
