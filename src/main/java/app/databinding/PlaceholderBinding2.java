/*
 * Keeps a divider view and a bindable NativeAdItem for a concrete subclass. The constructor
 * forwards the usual binding arguments to ViewDataBinding and stores the divider.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ads2.NativeAdItem;

public abstract class PlaceholderBinding2 extends ViewDataBinding {

    @NonNull
    public final View divider;
    @Bindable
    protected NativeAdItem viewModel;

    protected PlaceholderBinding2(Object _bindingComponent, View _root, int _localFieldCount, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
    }
}
