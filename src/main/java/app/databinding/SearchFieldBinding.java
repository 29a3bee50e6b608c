/*
 * Binds a toolbar with two text inputs to a GamerTagViewModel in both directions. searchInput, an
 * autocomplete field, mirrors serviceName and textInput mirrors username, while a click on
 * searchInput opens its suggestion drop-down. Setting the model, or a change in either observed
 * LiveData, sets a bit in mDirtyFlags and requests a rebind; executeBindings takes and clears the
 * bits, re-reads the sources those bits name and pushes their values into the views. Typed text
 * flows back through queryListener and hintListener into the model's MutableLiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.gamertag.GamerTagViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.talrania.R;
import com.talrania.ui.TextInputAutocompleteTextView;

public class SearchFieldBinding extends ToolbarInputBinding implements listeners.ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the toolbar is found by id, at slot 3. Slot 0 is the root LinearLayout, and slots 1 and
    // 2 are the two tagged inputs.
    sViewsWithIds.put(R.id.toolbar, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public SearchFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SearchFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observed sources, matching registration slots 0 and 1 in executeBindings. The cast order
    // must follow the superclass constructor's parameters.
    super(bindingComponent, root, 2
        , (Toolbar) bindings[3]
        , (TextInputAutocompleteTextView) bindings[1]
        , (TextInputEditText) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.searchInput.setTag(null);
    this.textInput.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback1 = new listeners.ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-refresh bit and is part of every mask in executeBindings (0xf, 0xd, 0xe,
        // 0x8). Setting it redoes every read and installs the click listener and both watchers.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 21 is accepted and routed to setViewModel; any other id returns false.
    if (21 == variableId) {
      setViewModel((GamerTagViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable GamerTagViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x4 is in both read masks (0xd, 0xe) but not in the 0x8-only block. A new model therefore
      // re-reads and re-registers both sources without reinstalling the listeners.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 holds username and slot 1 holds serviceName, matching the registrations in
    // executeBindings. An unknown slot returns false and causes no rebind.
    switch (localFieldId) {
      case 0 :
        return onQueryDirty((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onHintDirty((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  /**
   * A slot-0 (username) change sets 0x1, which passes only the 0xd checks.
   */
  private boolean onQueryDirty(MutableLiveData<String> ViewModelUsername, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * A slot-1 (serviceName) change sets 0x2, which passes only the 0xe checks.
   */
  private boolean onHintDirty(MutableLiveData<String> ViewModelServiceName, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are taken and cleared under the lock, so a change arriving mid-pass schedules
    // another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelServiceNameGetValue = null;
    java.lang.String viewModelUsernameGetValue = null;
    GamerTagViewModel viewModel = SearchFieldBinding.this.viewModel;
    LiveData<java.lang.String> viewModelUsername = null;
    LiveData<java.lang.String> viewModelServiceName = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd is username (0x1), model (0x4) and full refresh (0x8). Example: a username change
      // gives dirtyFlags 0x1, which passes 0xd but not 0xe, so serviceName is neither re-read nor
      // written.
      if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          // read viewModel.username
          viewModelUsername = viewModel.getUsername();
        }
        // Called with null too, so replacing the model with null stops observing the old username
        // LiveData.
        updateLiveDataRegistration(0, viewModelUsername);
        if (viewModelUsername != null) {
          // read viewModel.username.getValue()
          viewModelUsernameGetValue = viewModelUsername.getValue();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          // read viewModel.serviceName
          viewModelServiceName = viewModel.getServiceName();
        }
        updateLiveDataRegistration(1, viewModelServiceName);
        if (viewModelServiceName != null) {
          // read viewModel.serviceName.getValue()
          viewModelServiceNameGetValue = viewModelServiceName.getValue();
        }
      }
    }
    // serviceName goes to searchInput. setText skips the write when the text is already equal, so
    // a user's typing does not loop back through queryListener.
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.searchInput, viewModelServiceNameGetValue);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Installed only on the 0x8 pass. The listeners read the current model when they fire, so a
      // model change needs no reinstall.
      this.searchInput.setOnClickListener(mCallback1);
      TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, queryListener);
      TextViewBindingAdapter.setTextWatcher(this.textInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, hintListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.textInput, viewModelUsernameGetValue);
    }
  }
  /**
   * Watches searchInput and writes its text into serviceName. The resulting 0x2 bit leads to a
   * rebind that finds the text unchanged. The text is dropped if the model or the LiveData is
   * null.
   */
  private InverseBindingListener queryListener = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.serviceName
          //         is viewModel.serviceName.setValue((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(searchInput);
          // localize variables for thread safety
          GamerTagViewModel viewModel = SearchFieldBinding.this.viewModel;
          if (viewModel != null) {
              MutableLiveData<java.lang.String> viewModelServiceName = viewModel.getServiceName();
              if (viewModelServiceName != null) {
                  viewModelServiceName.setValue(callbackArg_0);
              }
          }
      }
  };
  /**
   * Watches textInput and writes its text into username (bit 0x1), with the same null handling.
   */
  private InverseBindingListener hintListener = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.username
          //         is viewModel.username.setValue((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(textInput);
          // localize variables for thread safety
          GamerTagViewModel viewModel = SearchFieldBinding.this.viewModel;
          if (viewModel != null) {
              MutableLiveData<java.lang.String> viewModelUsername = viewModel.getUsername();
              if (viewModelUsername != null) {
                  viewModelUsername.setValue(callbackArg_0);
              }
          }
      }
  };
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    AutoCompleteTextView searchInput = this.searchInput;
    // sourceId is ignored: any click routed here opens searchInput's suggestion drop-down without
    // involving the view model.
    if (searchInput != null) {
      searchInput.showDropDown();
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.username
      flag 1 (0x2L): viewModel.serviceName
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
