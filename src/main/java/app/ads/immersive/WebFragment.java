package app.ads.immersive;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.ads5.AdSkin;
import com.talrania.R;
import com.gardenor.core.ads.immersive.widgets.EasyScrollAwareWebView;

import java.util.Collections;
import java.util.Map;

public class WebFragment extends BaseToolbarFragment implements EasyScrollAwareWebView.OnScrollListener {

    private MenuItem backItem;
    private EasyScrollAwareWebView webView;

    /**
     * Set only when onPageFinished reports the exact start URI; a finish on any other URL leaves
     * it false.
     */
    private boolean pageLoaded;

    public static WebFragment newInstance(int adId, AdSkin skin, int position, String uri) {
        Bundle arguments = newArguments(adId, skin, position);
        arguments.putString("uri", uri);
        WebFragment fragment  = new WebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void updateBackItem() {
        if(backItem != null && webView != null) {
            // The back item shows only after the view has moved away from the start URI and has
            // history to return to.
            backItem.setVisible(!TextUtils.equals(webView.getOriginalUrl(), getArguments().getString("uri")) && webView.canGoBack());
        }
    }

    @Override
    public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A scrollY of 0 unlocks the vertical pager and any positive value locks it.
        notifyParentVisibility(scrollY);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Retries the start URI each time the page is shown, until that URI has finished loading
        // once.
        if(visible && !pageLoaded) {
            webView.loadUrl(getArguments().getString("uri"));
        }
    }

    @Override
    protected void applyToolbarStyle() {
        // Called from BaseToolbarFragment.onViewCreated; the menu is inflated here, so backItem
        // exists only when a toolbar was found.
        super.applyToolbarStyle();
        toolbar.inflateMenu(R.menu.easy_immersive);
        backItem = toolbar.getMenu().findItem(R.id.easy_webview_back);
        backItem.setIcon("black".equalsIgnoreCase(skin.getColor()) ? 2131231040 : 2131231039);
        updateBackItem();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.easy_fragment_immersive_webview, container, false);

        Toolbar toolbar = view.findViewById(R.id.easy_toolbar);
        // Sets the background on the layout's toolbar directly, because the toolbar field is
        // assigned only later, in onViewCreated.
        toolbar.setBackgroundColor(skin.getDefaultColor());

        final String uri = getArguments().getString("uri");
        webView = view.findViewById(R.id.easy_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            // Links prefixed with out:// are opened outside the web view
            private boolean handleOutgoing(WebView view, String method, Uri url, Map<String, String> headers) {
                if("GET".equalsIgnoreCase(method) && url != null && !TextUtils.isEmpty(url.toString()) && url.toString().startsWith("out://")) {
                    Uri clean = Uri.parse(url.toString().substring(6));
                    // Opaque URIs, whose scheme-specific part does not start with a slash (such as
                    // mailto:), are not opened.
                    if(clean.isHierarchical()) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndNormalize(clean);
                            startActivity(intent);
                            return true;
                        } catch(ActivityNotFoundException e) {
                            Log.w("ImmersiveWebViewFrag", "Unable to open outgoing webpage", e);
                        }
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(TextUtils.equals(url, uri)) {
                    pageLoaded = true;
                }
                updateBackItem();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                updateBackItem();
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Request-based callback; a null request gives a null method and URL, so
                // handleOutgoing returns false.
                return handleOutgoing(view, request == null ? null : request.getMethod(), request == null ? null : request.getUrl(), request == null ? null : request.getRequestHeaders());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older string-based callback, treated as a GET with no headers.
                return handleOutgoing(view, "GET", url == null ? null : Uri.parse(url), Collections.<String, String>emptyMap());
            }
        });
        webView.setOnScrollListener(this);

        webView.loadUrl(uri);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(toolbar != null) {
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Any menu click goes back when history exists; returning false otherwise
                    // leaves the click unhandled.
                    if(webView != null && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

}
