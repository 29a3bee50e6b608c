/*
 * Binds a list screen's views to two variables: a style object that supplies error and empty icons
 * and text, and a search model that exposes observable booleans for a visibility flag and loading,
 * plus LiveData for the query and emptiness. Setters and change listeners only OR bits into
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, and recomputes only the view groups whose masks match. Observables are re-registered under
 * local ids 0 to 3 on each relevant pass, so swapping the model moves the listeners to the new
 * model's objects.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrania.R;

public class AppBarRecyclerBinding extends ListScreenBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    // Views that have no expressions are found by id: app_bar lands in slot 6 and toolbar in slot
    // 7 of the bindings array, which matches the casts in the private constructor.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.app_bar, 6);
    viewIds.put(R.id.toolbar, 7);
  }

  /**
   * Starts as -1 (every bit set) so nothing looks clean before the constructor's invalidateAll
   * narrows it to 0x40.
   */
  private long dirtyFlags = -1;
  @NonNull
  private final LinearLayout rootLayout;

  public AppBarRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an 8-slot array, indices 0 to 7, which the private constructor unpacks by
    // position.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
  }
  private AppBarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the count of local observable ids, 0 to 3, that onFieldChange switches on.
    super(bindingComponent, root, 4
        , (com.google.android.material.appbar.AppBarLayout) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.ProgressBar) bindings[5]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[7]
        );
    this.imageView.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar.setTag(null);
    this.recyclerView.setTag(null);
    this.refreshLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 is the full-rebind bit; each top-level mask in executeBindings (0x73, 0x54, 0x58)
      // contains it, so the next pass refreshes every view.
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock the setters and executeBindings use, so a flag set on another
      // thread is seen.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 goes to setStyle and id 21 to setViewModel; any other id returns false so the caller
    // knows this binding has no such variable.
    if (1 == variableId) {
      setStyle((app.list.ListSetup) variable);
    }
    else if (21 == variableId) {
      setViewModel((app.results.SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the style in mViewModel, which executeBindings reads as the style object, and sets
   * 0x20, which only the icon and title masks (0x73, 0x71) contain.
   */
  public void setStyle(@Nullable app.list.ListSetup Style) {
    this.mViewModel = Style;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  /**
   * Stores the search model in mModel and sets 0x10, which every model mask contains, so all four
   * observables are re-read and re-registered on the next pass.
   */
  public void setViewModel(@Nullable app.results.SearchViewModel ViewModel) {
    this.mModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id passed to updateRegistration or updateLiveDataRegistration: 0 the
    // getEmptyState flag, 1 the query, 2 loading, 3 emptiness. Returning true tells the base class
    // a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeModelSearchRecyclerVisible((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeModelSearchViewTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeModelSearchLoading((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeModelMSearchListEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelSearchRecyclerVisible(androidx.databinding.ObservableBoolean modelSearchRecyclerVisible, int fieldId) {
    // Only fieldId 0 marks a change; 0x1 feeds both the query mask 0x53 and the icon and text mask
    // 0x71.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelSearchViewTitle(androidx.lifecycle.MutableLiveData<java.lang.String> modelSearchViewTitle, int fieldId) {
    // Query LiveData changed; 0x2 is only in 0x53 and 0x73, so only the query text is refreshed.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelSearchLoading(androidx.databinding.ObservableBoolean modelSearchLoading, int fieldId) {
    // Loading flag changed; 0x4 is only in 0x54, so only the progress bar and refresh layout are
    // touched.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelMSearchListEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> modelMSearchListEmpty, int fieldId) {
    // Emptiness LiveData changed; 0x8 is only in 0x58, the three visibility setters.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a change that arrives during this
      // pass sets bits for the next pass and is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean modelMSearchListEmptyGetValue = false;
    int modelImageResId = 0;
    boolean modelSearchRecyclerVisibleGet = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> modelMSearchListEmpty = null;
    int modelTitleRes = 0;
    java.lang.String modelSearchViewTitle = null;
    app.results.SearchViewModel model = this.mModel;
    androidx.databinding.ObservableBoolean modelSearchRecyclerVisible = null;
    androidx.databinding.ObservableBoolean modelSearchLoading = null;
    app.list.ListSetup viewModel = this.mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> modelSearchViewTitle1 = null;
    java.lang.Boolean modelMSearchListEmptyValue = null;
    boolean modelMSearchListNotEmpty = false;
    boolean modelSearchLoadingGet = false;
    int viewModelTitleRes = 0;
    int viewModelIconRes = 0;
    int viewModelEmptyIconRes = 0;
    boolean modelSearchLoadingGetJavaLangObjectNot = false;
    boolean modelMSearchListEmptyInverse = false;

    // 0x73 covers every input of the getEmptyState flag and of the values chosen from it (query,
    // style, model, full rebind).
    if ((dirtyFlags & 0x73L) != 0) {

        if (model != null) {
          // read model.searchRecyclerVisible
          modelSearchRecyclerVisible = model.getEmptyState();
        }
        updateRegistration(0, modelSearchRecyclerVisible);


        // read model.searchRecyclerVisible.get()
        modelSearchRecyclerVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(modelSearchRecyclerVisible != null ? modelSearchRecyclerVisible.get() : false);
        // mark which of the branch-dependent reads below are needed
        if((dirtyFlags & 0x53L) != 0) {
          // True sets 0x100 and false sets 0x80; only 0x80 is tested later, so the query LiveData
          // is read and registered only while the flag is false.
          if(modelSearchRecyclerVisibleGet) {
                dirtyFlags |= 0x100L;
          }
          else {
                dirtyFlags |= 0x80L;
          }
        }
        if((dirtyFlags & 0x71L) != 0) {
          // True asks for the error icon and text (0x1000, 0x400); false asks for the empty icon
          // (0x800). 0x200 is set but not tested below.
          if(modelSearchRecyclerVisibleGet) {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
          }
          else {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
          }
        }
    }
    // 0x54 is loading changed, model set or full rebind; a missing model or flag reads as false.
    if ((dirtyFlags & 0x54L) != 0) {

        if (model != null) {
          // read model.searchLoading
          modelSearchLoading = model.getInitialLoading();
        }
        updateRegistration(2, modelSearchLoading);


        // read model.searchLoading.get()
        modelSearchLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(modelSearchLoading != null ? modelSearchLoading.get() : false);


        // read !model.searchLoading.get()
        modelSearchLoadingGetJavaLangObjectNot = !modelSearchLoadingGet;
    }
    if ((dirtyFlags & 0x58L) != 0) {

        if (model != null) {
          // read model.searchListEmpty
          modelMSearchListEmpty = model.isEmpty();
        }
        updateLiveDataRegistration(3, modelMSearchListEmpty);


        // read model.searchListEmpty.getValue()
        modelMSearchListEmptyValue = (modelMSearchListEmpty != null) ? modelMSearchListEmpty.getValue() : null;


        // A null LiveData or null value unboxes to false, so the list counts as non-empty: the
        // recycler is shown and the image and title are hidden.
        modelMSearchListEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelMSearchListEmptyValue);


        modelMSearchListEmptyInverse = !modelMSearchListEmptyGetValue;


        modelMSearchListNotEmpty = androidx.databinding.ViewDataBinding.safeUnbox(modelMSearchListEmptyInverse);
    }
    if ((dirtyFlags & 0x80L) != 0) {

        if (model != null) {
          // read model.searchViewTitle
          modelSearchViewTitle1 = model.getQuery();
        }
        updateLiveDataRegistration(1, modelSearchViewTitle1);


        // With no query LiveData the text stays null.
        if (modelSearchViewTitle1 != null) {
          // read model.searchViewTitle.getValue()
          modelSearchViewTitle = modelSearchViewTitle1.getValue();
        }
    }
    // Reads only the style values that the branch bits asked for; with a null style each one stays
    // 0.
    if ((dirtyFlags & 0x1c00L) != 0) {

        if ((dirtyFlags & 0x1000L) != 0) {
          if (viewModel != null) {
            viewModelIconRes = viewModel.getErrorIcon();
          }
        }
        if ((dirtyFlags & 0x400L) != 0) {
          if (viewModel != null) {
            viewModelTitleRes = viewModel.getErrorText();
          }
        }
        if ((dirtyFlags & 0x800L) != 0) {
          if (viewModel != null) {
            viewModelEmptyIconRes = viewModel.getEmptyIcon();
          }
        }
    }
    // the search title is only used while the list is hidden
    if ((dirtyFlags & 0x53L) == 0 || modelSearchRecyclerVisibleGet) {
        // When 0x53 is clean the query is cleared too, but setQueryForEmpty is then skipped
        // anyway.
        modelSearchViewTitle = null;
    }
    if ((dirtyFlags & 0x71L) != 0) {
        // For example, flag true with a style whose error icon is A and error text B gives image A
        // and title B; flag false gives the empty icon and title 0.
        modelImageResId = modelSearchRecyclerVisibleGet ? viewModelIconRes : viewModelEmptyIconRes;
        modelTitleRes = modelSearchRecyclerVisibleGet ? viewModelTitleRes : 0;
    }
    if ((dirtyFlags & 0x71L) != 0) {

      app.binding.BindingAdaptersKt.setImageRes(this.imageView, modelImageResId);
      app.binding.BindingAdaptersKt.setTextResource(this.titleText, modelTitleRes);
    }
    if ((dirtyFlags & 0x58L) != 0) {

      // Image and title share the isEmpty value and the recycler gets its inverse, so exactly one
      // of the two groups is visible.
      app.binding.BindingAdaptersKt.setVisible(this.imageView, modelMSearchListEmptyGetValue);
      app.binding.BindingAdaptersKt.setVisible(this.titleText, modelMSearchListEmptyGetValue);
      app.binding.BindingAdaptersKt.setVisible(this.recyclerView, modelMSearchListNotEmpty);
    }
    if ((dirtyFlags & 0x53L) != 0) {

      // The text is non-null only when the getEmptyState flag is false and a query value exists.
      app.persona.listener.SearchBindingAdapters.setQueryForEmpty(this.titleText, modelSearchViewTitle, null);
    }
    if ((dirtyFlags & 0x54L) != 0) {

      // The progress bar and refresh layout get opposite values, so one hides whenever the other
      // shows.
      app.binding.BindingAdaptersKt.setVisible(this.progressBar, modelSearchLoadingGet);
      app.binding.BindingAdaptersKt.setVisible(this.refreshLayout, modelSearchLoadingGetJavaLangObjectNot);
    }
  }
}
