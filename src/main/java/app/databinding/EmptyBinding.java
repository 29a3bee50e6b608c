/*
 * Abstract binding base that carries no view references, only a bindable PhotoMediaItem; the
 * constructor forwards its arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.profile.PhotoMediaItem;

public abstract class EmptyBinding extends ViewDataBinding {
    @Bindable
    protected PhotoMediaItem model;

    protected EmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
