/*
 * Base binding for a header-and-list layout: it holds cover image, subtitle, list and empty-text
 * views, plus a bindable title, placeholder drawable, loading flag and PersonaSuggestionViewModel.
 * Getters return the stored fields directly. The matching setters are abstract, so a subclass
 * decides how each new value reaches the views and triggers a rebind.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class HeaderListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView cover;
    @Bindable
    protected String title;
    @Bindable
    protected Drawable placeholder;
    @Bindable
    protected boolean loading;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    /**
     * This field has no getter or setter here, so only subclasses can read or change it.
     */
    @Bindable
    protected app.persona.search.PersonaSuggestionViewModel viewModel;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final android.widget.TextView subtitle;

    protected HeaderListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView cover
        , android.widget.TextView subtitle
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.TextView emptyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.subtitle = subtitle;
        this.list = list;
        this.emptyText = emptyText;
    }
    @Nullable
    public String getTitle() {
        return title;
    }
    public abstract void setTitle(@Nullable String title);
    @Nullable
    public Drawable getPlaceholder() {
        return placeholder;
    }
    public abstract void setPlaceholder(@Nullable Drawable placeholder);
    public boolean isLoading() {
        return loading;
    }
    public abstract void setLoading(boolean loading);

}
