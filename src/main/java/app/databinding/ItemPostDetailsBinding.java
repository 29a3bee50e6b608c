/*
 * Declares the binding for the item_post_details layout with a bindable PostDetailsViewModel, plus
 * static factories that inflate the layout and return its binding.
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

import app.post.PostDetailsViewModel;
import com.talrania.R;

public abstract class ItemPostDetailsBinding extends ViewDataBinding {

    @Bindable
    protected PostDetailsViewModel viewModel;

    protected ItemPostDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemPostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default DataBindingComponent, which is null unless one has been
        // registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.item_post_details and returns its binding.
        // attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.<ItemPostDetailsBinding>inflateInternal(inflater, R.layout.item_post_details, root, attachToRoot, component);
    }
}
