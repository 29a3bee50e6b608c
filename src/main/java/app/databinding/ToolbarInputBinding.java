/*
 * Declares the abstract binding for a layout with a toolbar, an autocomplete search input and a
 * text input, exposed as public final fields next to a bindable GamerTagViewModel slot. The
 * constructor only stores the given views and forwards localFieldCount to ViewDataBinding. A
 * concrete subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.talrania.ui.TextInputAutocompleteTextView;
import app.gamertag.GamerTagViewModel;

public abstract class ToolbarInputBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextInputAutocompleteTextView searchInput;
    @NonNull
    public final TextInputEditText textInput;
    @Bindable
    protected GamerTagViewModel viewModel;

    protected ToolbarInputBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar,
                                  TextInputAutocompleteTextView searchInput, TextInputEditText textInput) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.searchInput = searchInput;
        this.textInput = textInput;
    }

    public abstract void setViewModel(@Nullable GamerTagViewModel viewModel);

}
