/*
 * Abstract binding with no exposed views that only holds a PersonaItemViewModel in mModel for a
 * concrete subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.profile.PersonaItemViewModel;

public abstract class SimpleModelBinding extends ViewDataBinding {

    @Bindable
    protected PersonaItemViewModel mModel;

    protected SimpleModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
