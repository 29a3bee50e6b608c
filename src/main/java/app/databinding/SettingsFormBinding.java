/*
 * Holds three text inputs, a switch and two text views of a form, together with a bindable
 * GroupEditViewModel that a concrete subclass reads. The constructor forwards the component, root
 * and local field count to ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.persona.ui.GroupEditViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class SettingsFormBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText firstInput;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextInputEditText secondInput;
    @NonNull
    public final SwitchCompat enabledSwitch;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextInputEditText thirdInput;
    @Bindable
    protected GroupEditViewModel viewModel;

    /**
     * Three arguments share the TextInputEditText type, so only their position tells firstInput,
     * secondInput and thirdInput apart.
     */
    protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextInputEditText firstInput, TextView labelText,
                                  TextInputEditText secondInput, SwitchCompat enabledSwitch,
                                  TextView hintText, TextInputEditText thirdInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.labelText = labelText;
        this.secondInput = secondInput;
        this.enabledSwitch = enabledSwitch;
        this.hintText = hintText;
        this.thirdInput = thirdInput;
    }
}
