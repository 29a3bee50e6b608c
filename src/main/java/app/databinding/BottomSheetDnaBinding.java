/*
 * Binds a DnaViewModel to the bottom_sheet_dna layout. The getter reads the stored field, and
 * setting it is left to a concrete subclass. Both inflate overloads end in inflateInternal with
 * that layout id.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.talrania.R;

public abstract class BottomSheetDnaBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected app.dna.DnaViewModel viewModel;

    protected BottomSheetDnaBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Nullable
    public app.dna.DnaViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setViewModel(@Nullable app.dna.DnaViewModel viewModel);

    @NonNull
    public static BottomSheetDnaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component, so this behaves like the four-argument
        // overload given that component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BottomSheetDnaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a null root, LayoutInflater ignores attachToRoot and returns the view without a
        // parent; the result is cast to this binding type.
        return (BottomSheetDnaBinding)inflateInternal(inflater, R.layout.bottom_sheet_dna, root, attachToRoot, bindingComponent);
    }
}
