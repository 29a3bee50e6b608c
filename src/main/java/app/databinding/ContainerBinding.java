/*
 * Abstract binding for a layout that exposes a single FrameLayout container and holds a
 * NativeAdItem in mModel for a concrete subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ads2.NativeAdItem;

public abstract class ContainerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @Bindable
    protected NativeAdItem mModel;

    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The container passed in by the subclass is stored once and stays the same view for the
        // binding's whole life.
        this.container = container;
    }
}
