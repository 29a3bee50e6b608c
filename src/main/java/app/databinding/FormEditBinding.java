/*
 * Holds the views of a form with an app bar and toolbar, a category spinner, name and description
 * inputs, and helper, label and hint views. It also keeps a bindable RegisterViewModel that a
 * concrete subclass reads when binding. The constructor forwards the binding component, root and
 * local field count to ViewDataBinding and then stores each view reference.
 */
package app.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.errors.RegisterViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.talrania.ui.widget.field.HintLayout;

public abstract class FormEditBinding extends ViewDataBinding {

    @Bindable
    protected RegisterViewModel viewModel;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView helperText;
    @NonNull
    public final HintLayout hintLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final Spinner categorySpinner;
    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final TextInputEditText descriptionInput;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Views are matched to fields only by argument position. Swapping two arguments of the same
     * type, such as the two text inputs or two text views, would still compile but would store
     * each view under the other's field.
     */
    protected FormEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AppBarLayout appBar, TextView helperText, HintLayout hintLayout,
                              TextView labelText, Spinner categorySpinner,
                              TextInputEditText nameInput, TextInputEditText descriptionInput,
                              Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.helperText = helperText;
        this.hintLayout = hintLayout;
        this.labelText = labelText;
        this.categorySpinner = categorySpinner;
        this.nameInput = nameInput;
        this.descriptionInput = descriptionInput;
        this.toolbar = toolbar;
    }
}
