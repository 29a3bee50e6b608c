/*
 * Abstract binding base with a single Toolbar and a bindable PostMediaViewModel named
 * toolbarModel; subclasses must implement setToolbarModel, as ToolbarOnlyBinding does.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import post.media.PostMediaViewModel;

public abstract class ToolbarBinding5 extends ViewDataBinding {
    @Bindable
    protected PostMediaViewModel toolbarModel;
    @NonNull
    public final Toolbar toolbar;

    public abstract void setToolbarModel(@Nullable PostMediaViewModel postMediaViewModel);

    /**
     * Only the toolbar view is taken; the model starts unset.
     */
    protected ToolbarBinding5(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
