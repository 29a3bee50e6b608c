/*
 * Inflates the fragment_feeds layout into a binding that exposes its ViewPager and holds a
 * SharedFeedViewModel, which concrete subclasses receive through setViewModel. Callers use the
 * one-argument inflate, which forwards to the overload that takes a binding component and passes
 * the default one from DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.talrania.R;
import feed.SharedFeedViewModel;

public abstract class FeedsFragmentBinding extends ViewDataBinding {

    @Bindable
    protected SharedFeedViewModel mViewModel;

    @NonNull
    public final ViewPager viewPager;

    protected FeedsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(@Nullable SharedFeedViewModel ViewModel);
    @NonNull
    public static FeedsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeedsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast holds only because inflateInternal builds the concrete subclass registered for
        // R.layout.fragment_feeds.
        return (FeedsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feeds, null, false, component);
    }
}
