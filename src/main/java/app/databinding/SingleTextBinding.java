/*
 * Abstract binding for a layout with a single title TextView and one bindable
 * GamemasterManageViewModel; the constructor stores the view after passing the rest to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.callback3.GamemasterManageViewModel;

public abstract class SingleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @Bindable
    protected GamemasterManageViewModel titleModel;

    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

}
