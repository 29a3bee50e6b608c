/*
 * Inflates the fragment_settings_profile layout into a binding that exposes its RecyclerView and
 * holds a GamerProfileViewModel, which a concrete subclass receives through setViewModel. The
 * three-argument inflate forwards to the overload that takes a binding component and passes the
 * default one from DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrania.R;
import profile.GamerProfileViewModel;

public abstract class SettingsProfileFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected GamerProfileViewModel mViewModel;

    protected SettingsProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable GamerProfileViewModel ViewModel);
    @NonNull
    public static SettingsProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot follow LayoutInflater rules. With attachToRoot true the view is
        // added to root; otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SettingsProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because inflateInternal builds the concrete subclass registered for
        // this layout.
        return (SettingsProfileFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_profile, root, attachToRoot, component);
    }
}
