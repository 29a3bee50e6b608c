/*
 * Base binding with no exposed views that only holds a bindable PlatformItem for a subclass to
 * bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

public abstract class ThemeBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected app.profile.PlatformItem viewModel;

    protected ThemeBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
