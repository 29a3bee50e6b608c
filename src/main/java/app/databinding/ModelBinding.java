/*
 * Abstract binding with no exposed views that only carries an IdentityItem in mModel for a
 * concrete subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import identity.picker.IdentityItem;

public abstract class ModelBinding extends ViewDataBinding {

    @Bindable
    protected IdentityItem mModel;

    protected ModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
