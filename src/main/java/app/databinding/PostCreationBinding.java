/*
 * Exposes a post-composition screen's views and holds a ComposeViewModel. The views are a
 * mentions-aware text input, a floating action button, an embedded comment-entry binding, a frame,
 * a toggle, a label, a tag list and a spacer view. A concrete subclass supplies the views and
 * implements setViewModel. The static inflate methods create that subclass from the
 * fragment_post_creation layout, using either the default binding component or one the caller
 * passes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.compose.ComposeViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talrania.R;
import com.talrania.ui.tag.TagRecyclerView;
import com.talrania.ui.widget.backport.mentions.MentionsEditText;

public abstract class PostCreationBinding extends ViewDataBinding {

  @NonNull
  public final MentionsEditText mentionsInput;

  @NonNull
  public final FloatingActionButton floatingButton;

  /**
   * A nested binding for an included layout, so its own views are reached through it rather than
   * through this class.
   */
  @NonNull
  public final CommentEditBinding creationBlock;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView label;

  @NonNull
  public final TagRecyclerView tagList;

  /**
   * spacer is typed only as View, so only generic operations such as visibility apply to it.
   */
  @NonNull
  public final View spacer;

  @Bindable
  protected ComposeViewModel viewModel;

  /**
   * The superclass call must come first; the eight view arguments are then stored in the order
   * given.
   */
  protected PostCreationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MentionsEditText mentionsInput, FloatingActionButton floatingButton,
      CommentEditBinding creationBlock, FrameLayout frame, SwitchCompat toggle,
      TextView label, TagRecyclerView tagList, View spacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mentionsInput = mentionsInput;
    this.floatingButton = floatingButton;
    this.creationBlock = creationBlock;
    this.frame = frame;
    this.toggle = toggle;
    this.label = label;
    this.tagList = tagList;
    this.spacer = spacer;
  }

  @Nullable
  public ComposeViewModel getViewModel() {
      return viewModel;
  }
  /**
   * Left to the concrete binding; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable ComposeViewModel viewModel);

  @NonNull
  public static PostCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PostCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Casts the binding that inflateInternal builds for fragment_post_creation. With attachToRoot
    // true, the inflated view is added to root.
    return ((PostCreationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_post_creation, root, attachToRoot, bindingComponent));
  }
}
