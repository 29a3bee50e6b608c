/*
 * A FrameLayout holding two full-width, wrap-height children: a PromoView and a container for
 * content the caller supplies. Both are added in initViews, and since FrameLayout stacks its
 * children, both sit at the top-left. Callers give the content through setView, which replaces
 * whatever was there before; the single-argument addView throws. setConfig passes a PaddingConfig
 * to the promo view, and reset tells it to recycle its bitmap.
 */
package app.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talrania.R;

import promo.PaddingConfig;
import promo.PromoView;

public class DiscoveryView extends FrameLayout {

    private PromoView discoveryView;
    private FrameLayout pushedContent;

    public DiscoveryView(Context context) {
        this(context, null, 0);
    }

    public DiscoveryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Children may draw into this view's padding.
        setClipToPadding(false);

        discoveryView = new PromoView(getContext());
        discoveryView.setId(R.id.easy_discovery_view);
        discoveryView.setAutoRecycle(false);
        // The call goes through super.addView because this class overrides addView(View) to throw.
        super.addView(discoveryView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pushedContent = new FrameLayout(getContext());
        pushedContent.setId(R.id.easy_discovery_pushed_content);
        super.addView(pushedContent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void reset() {
        discoveryView.recycleBitmap();
    }

    @Override
    @Deprecated
    public void addView(View child) {
        throw new IllegalArgumentException("You can't call addView on this widget - call setView instead.");
    }

    public void setConfig(PaddingConfig paddingConfig) {
        discoveryView.setConfig(paddingConfig);
    }

    /**
     * At most one child is kept: the old content is removed before the new view is added.
     */
    public void setView(View view) {
        pushedContent.removeAllViews();
        pushedContent.addView(view);
    }
}
