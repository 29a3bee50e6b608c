/*
 * Exposes the views of a list screen and holds a bindable PostDetailViewModel. The views are a
 * toolbar, a swipe-to-refresh list, a tag list, a progress bar, a toggle switch, an overlay and an
 * embedded comment-entry block. A concrete subclass passes every view through the constructor and
 * does the actual binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.post.PostDetailViewModel;
import com.talrania.ui.tag.TagRecyclerView;

public abstract class ListFragmentBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * creationBlock is itself a binding for an included layout, so that layout's own views and
   * variables are reached through it rather than through this class.
   */
  @NonNull
  public final CommentEditBinding creationBlock;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * overlay is typed only as View, so callers can change its visibility or listeners but can use
   * nothing type-specific.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TagRecyclerView tagList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected PostDetailViewModel viewModel;

  /**
   * The twelve view arguments are stored exactly as given. A subclass must therefore pass each
   * view in the position this constructor lists, after the superclass has been set up with the
   * component, root and local field count.
   */
  protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView imageView, ConstraintLayout contentLayout,
      RecyclerView recyclerView, CommentEditBinding creationBlock,
      ProgressBar progressBar, View overlay, SwitchCompat toggleSwitch, TextView titleText,
      TagRecyclerView tagList, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.creationBlock = creationBlock;
    this.progressBar = progressBar;
    this.overlay = overlay;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.tagList = tagList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }
}
