/*
 * Holds the view references for a list screen with an app bar, a toolbar, an avatar image, a
 * recycler list, a progress bar and a nested binding for an included comment-edit layout, plus a
 * bindable chat view model. A subclass passes every reference through the protected constructor,
 * and each stays fixed afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

public abstract class ListScreenBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView listView;

  /**
   * A child binding rather than a view, so the included layout's own views and variables are
   * reached through it.
   */
  @NonNull
  public final CommentEditBinding headerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Protected and without an accessor here, so only subclasses read or assign it; it is null until
   * they do.
   */
  @Bindable
  protected ChatViewModel listViewModel;

  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar, ImageView avatarView,
      ConstraintLayout rootLayout, RecyclerView listView, CommentEditBinding headerView, ProgressBar progressBar,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.listView = listView;
    this.headerView = headerView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }
}
