/*
 * Abstract binding base exposing a single FrameLayout container and a bindable NativeAdItem stored
 * under the name emptyModel; subclasses do the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ads2.NativeAdItem;

public abstract class ContainerBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @Bindable
    protected NativeAdItem emptyModel;

    /**
     * Only the container view is resolved up front.
     */
    protected ContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
