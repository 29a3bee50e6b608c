/*
 * Holds an avatar image view and a title text view for a list item, together with a bindable
 * SearchViewModel item that a concrete subclass reads. The constructor hands the rest to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.results.SearchViewModel;

public abstract class ItemPostBinding extends ViewDataBinding {

    @Bindable
    protected SearchViewModel item;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView title;

    protected ItemPostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatar, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.title = title;
    }

}
