/*
 * Base binding for a layout with no exposed views; it keeps a bindable DnaItemViewModel whose
 * abstract setter a subclass implements to refresh the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ProfileContentBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected cydalix.DnaItemViewModel viewModel;

    protected ProfileContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable cydalix.DnaItemViewModel viewModel);

}
