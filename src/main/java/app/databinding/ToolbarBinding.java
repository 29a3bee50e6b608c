/*
 * Abstract binding for a toolbar layout. It holds a container view, left and right FrameLayout
 * slots, an ObscuringToolbar and a title TextView, and a bindable UserProfileViewModel that
 * subclasses apply through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.profile.UserProfileViewModel;
import com.talrania.ui.widget.ObscuringToolbar;

public abstract class ToolbarBinding extends ViewDataBinding {

  @Bindable
  protected UserProfileViewModel viewModel;
  @NonNull
  public final View container;
  @NonNull
  public final FrameLayout leftFrame;
  @NonNull
  public final FrameLayout rightFrame;
  @NonNull
  public final ObscuringToolbar toolbar;
  @NonNull
  public final TextView titleText;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View container, FrameLayout leftFrame, FrameLayout rightFrame, ObscuringToolbar toolbar,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  /**
   * Declared abstract, so every concrete binding of this layout must accept either a
   * UserProfileViewModel or null here.
   */
  public abstract void setViewModel(@Nullable UserProfileViewModel viewModel);
}
