/*
 * Base binding for a dialog layout with no exposed views; it keeps only a bindable HistoryItem for
 * a subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

public abstract class DialogBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected app.searchhistory.HistoryItem viewModel;

    protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
