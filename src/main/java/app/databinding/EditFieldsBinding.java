/*
 * Declares typed references to a form layout with three text-input fields and one label, plus a
 * bindable ProEditViewModel property. A subclass finds the views and passes them to the
 * constructor in declaration order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.persona.ui.ProEditViewModel;

public abstract class EditFieldsBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText firstField;
    @NonNull
    public final TextInputEditText secondField;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextInputEditText thirdField;
    @Bindable
    protected ProEditViewModel mViewModel;

    /**
     * Each argument lands in its same-named final field, and _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected EditFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText firstField
        , TextInputEditText secondField
        , TextView label
        , TextInputEditText thirdField
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstField = firstField;
        this.secondField = secondField;
        this.label = label;
        this.thirdField = thirdField;
    }
}
