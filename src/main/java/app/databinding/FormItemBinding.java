/*
 * Holds only a bindable PlatformItem for subclasses to bind, and hands its constructor arguments
 * straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.event.PlatformItem;

public abstract class FormItemBinding extends ViewDataBinding {
    @Bindable
    protected PlatformItem modelState;

    protected FormItemBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
