/*
 * Binds a pager screen's loading state: the UserProfileViewModel's loading flag sets the
 * visibility of both the NoTouchView and the progress bar. Setting the model or a loading change
 * sets a dirty bit and requests a rebind. executeBindings then re-reads the flag, moves its
 * registration and applies the value to both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.talrania.R;
import com.talrania.ui.widget.NoTouchView;
import profile.UserProfileViewModel;

public class PagerLayoutBinding extends PagerToolbarBinding {

  @Nullable
  private static final IncludedLayouts includedLayouts;

  static {
    includedLayouts = null;
  }

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    // There are no included layouts. The toolbar and pager are found by id and placed in slots 3
    // and 4; the remaining views come from binding tags.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.toolbar, 3);
    viewIds.put(R.id.pager, 4);
  }

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final NoTouchView noTouchView;

  @NonNull
  private final ProgressBar progressBar;

  /**
   * Bits: 0x1 loading changed, 0x2 stateModel replaced, 0x4 full rebind. The constructor's
   * invalidateAll leaves only 0x4.
   */
  private long dirtyFlags = -1L;

  public PagerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
  }

  private PagerLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field id, 0, tracks the loading observable.
    super(bindingComponent, root, 1
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.noTouchView = (com.talrania.ui.widget.NoTouchView) bindings[1];
    this.noTouchView.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 21 is accepted; any other id returns false, and an object of the wrong type
    // fails the cast.
    if (21 == variableId) {
      setStateModel((UserProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStateModel(@Nullable UserProfileViewModel stateModel) {
    this.stateModel = stateModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
    // Only a whole-value change, property id 0, marks loading dirty.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits under the lock keeps changes made during binding for the next
    // pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean viewModelLoadingGet = false;
    profile.UserProfileViewModel viewModel = this.stateModel;
    androidx.databinding.ObservableBoolean viewModelLoading = null;

    // 0x7 covers every bit, so any pending change re-reads the loading flag. For example, setting
    // a new model (0x2) moves the registration to that model's loading observable.
    if ((dirtyFlags & 0x7L) != 0) {
          if (viewModel != null) {
              // read viewModel.loading
              viewModelLoading = viewModel.getLoading();
          }
          // With a null model the registration is dropped and loading reads false, so both views
          // get false.
          updateRegistration(0, viewModelLoading);


          if (viewModelLoading != null) {
              // read viewModel.loading.get()
              viewModelLoadingGet = viewModelLoading.get();
          }
    }
    // Both views receive the same value, so in this method they are shown or hidden together.
    if ((dirtyFlags & 0x7L) != 0) {

        app.binding.BindingAdaptersKt.setVisible(this.noTouchView, viewModelLoadingGet);
        app.binding.BindingAdaptersKt.setVisible(this.progressBar, viewModelLoadingGet);
    }
  }
}
