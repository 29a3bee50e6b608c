/*
 * Binds a toolbar and a paging view to a gallery model in both directions: the model's index
 * LiveData sets the current page, and the page listener writes the pager's page back into that
 * LiveData. An observable boolean from the model shows or hides the toolbar. Bits 0x1 (index
 * changed), 0x2 (flag changed), 0x4 (model set) and 0x8 (full rebind) feed two masks, 0xd for the
 * page and 0xe for the toolbar, so each view is updated only when its own inputs change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.talrania.ui.widget.HackyViewPager;

public class ViewPagerToolbarBinding extends ToolbarPagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = null;
  }

  // Writes the pager's current page back into the model's index
  private InverseBindingListener pageListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // mModel is read when the change fires, so a page change after the model is swapped goes to
      // the new model.
      app.list2.PagedListViewModel model = ViewPagerToolbarBinding.this.mModel;
      int currentPageCurrentPage = 0;
      // The pager's page is read first; it is used only if both the model and its index LiveData
      // exist.
      currentPageCurrentPage = app.binding.BindingAdaptersKt.getCurrentPage(pager);
      // model != null
      boolean modelJavaLangObjectNull = false;
      // model.getIndexLiveData()
      androidx.lifecycle.MutableLiveData<java.lang.Integer> modelIndexLiveData = null;
      // model.getIndexLiveData() != null
      boolean modelIndexLiveDataJavaLangObjectNull = false;

      modelJavaLangObjectNull = (model) != (null);
      // Without a model or an index LiveData the page change is not stored anywhere.
      if (modelJavaLangObjectNull) {

        modelIndexLiveData = model.getIndexLiveData();

        modelIndexLiveDataJavaLangObjectNull = (modelIndexLiveData) != (null);
        if (modelIndexLiveDataJavaLangObjectNull) {

          // setValue must run on the main thread; the new value reaches this binding's observer,
          // which sets 0x1 and schedules setCurrentPage with the same page.
          modelIndexLiveData.setValue(currentPageCurrentPage);
        }
      }
    }
  };
  /**
   * Starts as -1 (every bit set) until the constructor's invalidateAll sets it to 0x8.
   */
  private long dirtyFlags = -1;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ViewPagerToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }
  private ViewPagerToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 local observable ids: 0 for the index LiveData, 1 for the full-screen flag.
    super(bindingComponent, root, 2
        , (HackyViewPager) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.pager.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is the full-rebind bit contained in both masks, 0xd and 0xe.
      dirtyFlags = 0x8L;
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
    // Only id 21 is handled; any other id returns false.
    if (21 == variableId) {
      setViewModel((app.imagedetail.GalleryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable app.imagedetail.GalleryViewModel ViewModel) {
    // The gallery model goes into mModel, the same field the page listener writes through.
    this.mModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local ids match the registrations in executeBindings: 0 for the index LiveData, 1 for
        // the getChromeFlag boolean.
        return onChangeModelPageState((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeModelFullScreenState((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelPageState(androidx.lifecycle.MutableLiveData<java.lang.Integer> modelPageState, int fieldId) {
    // Only fieldId 0 sets 0x1, which is only in the page mask 0xd.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelFullScreenState(androidx.databinding.ObservableBoolean modelFullScreenState, int fieldId) {
    // Only fieldId 0 sets 0x2, which is only in the toolbar mask 0xe.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Taking and clearing the flags in one locked step keeps changes made during binding for the
      // next pass.
      this.dirtyFlags = 0;
    }
    int modelPageStateGetValue = 0;
    boolean modelFullScreenStateGet = false;
    androidx.lifecycle.LiveData<java.lang.Integer> modelPageState = null;
    app.imagedetail.GalleryViewModel model = this.mModel;
    androidx.databinding.ObservableBoolean modelFullScreenState = null;
    java.lang.Integer modelPageStateJavaLangObjectNull = null;

    // 0xd is full rebind, model set, or index changed.
    if ((dirtyFlags & 0xdL) != 0) {

        if (model != null) {
          // read model.indexLiveData
          modelPageState = model.getIndexLiveData();
        }
        updateLiveDataRegistration(0, modelPageState);


        // read model.indexLiveData.getValue()
        modelPageStateJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(modelPageState != null ? modelPageState.getValue() : null);

        // A null model, LiveData or value unboxes to 0, so the pager is sent to page 0.
        modelPageStateGetValue = modelPageStateJavaLangObjectNull;
    }
    if ((dirtyFlags & 0xeL) != 0) {

        if (model != null) {
          // read model.fullScreenState
          modelFullScreenState = model.getChromeFlag();
        }
        // Registers the flag under id 1 so later changes come back through onFieldChange.
        updateRegistration(1, modelFullScreenState);


        // read model.fullScreenState.get()
        modelFullScreenStateGet = androidx.databinding.ViewDataBinding.safeUnbox(modelFullScreenState != null ? modelFullScreenState.get() : false);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // The page listener goes to the adapter together with the page value, linking the write-back
      // path to this pager.
      app.binding.BindingAdaptersKt.setCurrentPage(this.pager, pageListener, modelPageStateGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // The toolbar is visible exactly when the getChromeFlag boolean is true; a missing model or
      // flag hides it.
      app.binding.BindingAdaptersKt.setVisible(this.toolbar, modelFullScreenStateGet);
    }
  }
}
