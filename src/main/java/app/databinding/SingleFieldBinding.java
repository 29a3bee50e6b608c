/*
 * Exposes no views of its own, only a bindable SearchViewModel for a concrete subclass. The
 * constructor just forwards its arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.SearchViewModel;

public abstract class SingleFieldBinding extends ViewDataBinding {

    @Bindable
    protected SearchViewModel viewModel;

    protected SingleFieldBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
