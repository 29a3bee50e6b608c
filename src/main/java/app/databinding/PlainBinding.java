/*
 * Abstract binding with no view references, only a protected bindable PhotoMediaItem for
 * subclasses to set and read.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.profile.PhotoMediaItem;

public abstract class PlainBinding extends ViewDataBinding {

    @Bindable
    protected PhotoMediaItem plainModel;

    protected PlainBinding(Object obj, View view, int n) {
        super(obj, view, n);
    }
}
