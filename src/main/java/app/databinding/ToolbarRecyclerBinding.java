/*
 * Abstract binding for a screen with an app bar, a toolbar, a list and a progress bar, carrying
 * two bindable models: a SuggestPersonaViewModel for content and a ListSetup for the list.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.friends.suggest.SuggestPersonaViewModel;
import app.list.ListSetup;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Both models are protected and have no accessors here; subclasses set them and read them when
     * binding.
     */
    @Bindable
    protected SuggestPersonaViewModel contentModel;
    @Bindable
    protected ListSetup listModel;

    /**
     * Views are stored in argument order after the three values handed to ViewDataBinding.
     */
    protected ToolbarRecyclerBinding(Object obj, View view, int n, AppBarLayout appBar, RecyclerView recyclerView, ProgressBar progressBar, Toolbar toolbar) {
        super(obj, view, n);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
}
