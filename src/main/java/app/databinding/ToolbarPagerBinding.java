/*
 * Abstract binding that pairs a HackyViewPager with a Toolbar and holds a GalleryViewModel in
 * mModel for a concrete subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talrania.ui.widget.HackyViewPager;
import app.imagedetail.GalleryViewModel;

public abstract class ToolbarPagerBinding extends ViewDataBinding {

    @NonNull
    public final HackyViewPager pager;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected GalleryViewModel mModel;

    protected ToolbarPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HackyViewPager pager
        , Toolbar toolbar
        ) {
        // The two views are stored only after the superclass has taken the root and the local
        // field count, and being final they are never replaced.
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.toolbar = toolbar;
    }
}
