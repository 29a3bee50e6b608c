/*
 * Abstract binding for a swipe-to-refresh scrolling screen. It exposes the icon, the empty-state
 * and message text views, the NestedScrollView and the SwipeRefreshLayout, plus a bindable
 * HomeListViewModel; subclasses decide how the model drives these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mixlist.HomeListViewModel;

public abstract class RefreshScrollBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView emptyText;
  @NonNull
  public final TextView messageText;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected HomeListViewModel viewModel;

  /**
   * The views are stored exactly as passed. _localFieldCount tells ViewDataBinding how many
   * observable sources to track.
   */
  protected RefreshScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView emptyText, TextView messageText, NestedScrollView scrollView,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.emptyText = emptyText;
    this.messageText = messageText;
    this.scrollView = scrollView;
    this.refreshLayout = refreshLayout;
  }

}
