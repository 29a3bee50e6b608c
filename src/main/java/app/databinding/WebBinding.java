/*
 * Abstract binding base that holds the app bar, toolbar and web view of its layout as public final
 * fields assigned once by the constructor; it declares no bindable variable.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class WebBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;


    @NonNull
    public final AppBarLayout appBar;

    /**
     * Parameter order differs from field order, so subclasses must follow this list.
     */
    protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar, Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

}
