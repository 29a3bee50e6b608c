/*
 * Abstract binding for a layout holding a ViewPager and a Toolbar, with one bindable
 * UserProfileViewModel. The protected constructor stores both views, and the abstract
 * setStateModel is left to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import profile.UserProfileViewModel;

public abstract class PagerToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected UserProfileViewModel stateModel;

    protected PagerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ViewPager viewPager
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }

    /**
     * Accepts null; what the subclass binds for a null model is decided there.
     */
    public abstract void setStateModel(@Nullable UserProfileViewModel stateModel);
}
