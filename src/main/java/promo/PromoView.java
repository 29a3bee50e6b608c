/*
 * Custom view that shows a bitmap scaled to its own width, framed by top and bottom padding, and
 * draws it only down to a height set from outside. A PaddingConfig passed to setConfig picks the
 * source: a ready bitmap, a drawable resource decoded off the main thread, or a discovery ad
 * loaded through AdLoader. setBitmap sizes the layout height once the view has a width;
 * setBitmapHeight then drives how much is drawn, reports the first non-zero reveal to the attached
 * DiscoveryAd and, with keepState on, marks when the full height is reached.
 */
package promo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import app.attrs.StyleableAttrIds;
import app.callback2.TypedResultCallback;
import adloader.AdLoader;

public class PromoView extends View implements View.OnClickListener {

    private static final String TAG = PromoView.class.getSimpleName();

    /**
     * Pixel padding values are replaced only by a config that has them; otherwise the previous
     * value stays.
     */
    private int topPadding = 0;

    private int bottomPadding = 0;

    private boolean autoRecycle = true; // recycles the bitmap when detached from the window

    private boolean keepState = false; // when set, reaching the full height is recorded in pendingRedraw

    private boolean notified; // whether the listener has been informed

    private boolean pendingRedraw; // set once the full height is reached while keepState is on

    private Bitmap bitmap;

    private PaddingConfig config;

    private DiscoveryListener discovery;

    /**
     * Set when a bitmap arrives before the view has a width; onSizeChanged then applies the height
     * once a width exists.
     */
    boolean awaitingLayout = false;
    /**
     * Revealed height in pixels, top padding included, set by setBitmapHeight and used by onDraw
     * to crop the bitmap.
     */
    private int bitmapHeight = 0;

    public PromoView(Context context) {
        this(context, null, 0);
    }

    public PromoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes also registers this view as its own click listener, so clicks reach the
        // discovery ad.
        readAttributes(attrs);
    }

    private void updateHeight() {
        // Needs layout params, so the view must already have a parent; the height depends on the
        // current width.
        getLayoutParams().height = getFinalHeight();
        invalidate();
    }

    private void markPending() {
        if (keepState) {
            pendingRedraw = true;
        }
    }

    /**
     * Applies a configuration on the promo view
     */
    public void applyConfig() {
        if (config == null) {
            return;
        }
        if (config.hasTopPadding()) {
            topPadding = config.getTopPadding(getResources());
        }
        if (config.hasBottomPadding()) {
            bottomPadding = config.getBottomPadding(getResources());
        }
        if (config instanceof DiscoveryConfig) {
            loadDiscovery();
        } else if (config instanceof BitmapConfig) {
            setBitmap(((BitmapConfig) config).getBitmap());
        } else if (config instanceof DrawableConfig) {
            final DrawableConfig drawableConfig = (DrawableConfig) config;
            // Decoding runs on a background thread; the result is posted to the main looper
            // because setBitmap changes layout params and invalidates.
            new Thread() {
                public void run() {
                    final Bitmap decoded = BitmapFactory.decodeResource(getResources(), drawableConfig.getDrawableRes());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the decoded bitmap if setConfig switched to another config
                            // while decoding.
                            if (config == drawableConfig) {
                                setBitmap(decoded);
                            }
                        }
                    });
                }
            }.start();

        }
    }

    /**
     * Afterwards the view draws nothing and measures to height 0 until a new bitmap is set.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /**
     * Returns the final height of the bitmap, when drawn.
     *
     * @return final height of the bitmap, when drawn.
     */
    public int getFinalBitmapHeight() {

        if (bitmap == null) {
            return 0;
        }
        // Scales to the view width keeping the aspect ratio, e.g. width 1080 with a 540×300 bitmap
        // gives 2.0 × 300 = 600.
        return (int) (((float) getWidth() / bitmap.getWidth()) * bitmap.getHeight());
    }

    /**
     * Returns the height of the bitmap, accounting for all padding.
     * <p>
     * This is what is returned in {@link #onMeasure(int, int)}
     * </p>
     *
     * @return height of the bitmap.
     */
    public int getFinalHeight() {

        if (bitmap == null) {
            return 0;
        }
        // With top padding 20 and bottom padding 10, the 600 example gives 630.
        return getFinalBitmapHeight() + bottomPadding + topPadding;
    }

    public void readAttributes(@Nullable AttributeSet attrs) {
        setOnClickListener(this);
        if (attrs != null) {

            // Only index 0 of the styleable is read, as keepState; the array is recycled even if
            // reading throws.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.promoViewAttrs, 0, 0);
            try {
                keepState = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }

    }

    /**
     * Loads the discovery ad of the current configuration.
     */
    public void loadDiscovery() {
        if (config == null || !(config instanceof DiscoveryConfig)) {
            return;
        }

        DiscoveryConfig cfg = (DiscoveryConfig) config;

        if (cfg.getAd() == null) {
            return;
        }

        final AdLoader discoveryLoader = AdLoader.getInstance();
        // Failures are only logged, leaving the view as it was.
        discoveryLoader.load(cfg.getAd(), new TypedResultCallback<DiscoveryAd>(DiscoveryAd.class) {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(Exception exception) {
                Log.e(TAG, "Could not get the discovery ad.", exception);
            }

        });
    }

    @Override
    public void onClick(View v) {
        if (discovery == null) {
            return;
        }

        discovery.onClick(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This also frees a bitmap handed in through a BitmapConfig, so a caller still using it
        // elsewhere needs setAutoRecycle(false) first.
        if (autoRecycle) {
            recycleBitmap();
        }
    }

    // rects reused across draws
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            // Draws only the revealed part below the top padding, e.g. bitmapHeight 320 with top
            // padding 20 gives 300 of the 600 scaled rows; a reveal smaller than the padding
            // clamps to 0.
            final int finalLength = Math.min(getFinalBitmapHeight(), bitmapHeight - topPadding);
            final int cropped = Math.max(0, finalLength);
            // Source rows are scaled back to bitmap pixels: 300 × 540 / 1080 = 150 rows, mapped
            // onto destination rows 20 to 320.
            srcRect.set(0,
                    0,
                    bitmap.getWidth(),
                    (int) ((float) cropped * bitmap.getWidth() / getWidth())
            );
            dstRect.set(0, topPadding, getWidth(), cropped + topPadding);
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = 0;
        int height = 0;

        if (bitmap != null) {
            height = getFinalHeight();
            // Width always takes the spec size; height is the full padded bitmap height, or 0
            // without a bitmap, so the view collapses until one is set.
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (awaitingLayout && w > 0 ) {
            updateHeight();
        }

        // A width change alters the scaled height, so the measured height is recomputed for the
        // new width.
        if (w != oldw && bitmap != null) {
            setMeasuredDimension(w, getFinalHeight());
            invalidate();
        }
    }

    @CallSuper
    protected void notifyShown() {
        // The flag is set before the null check, so a reveal with no ad attached still counts and
        // a later ad is not told. Overrides must call super to keep this flag.
        this.notified = true;

        if (this.discovery == null) {
            return;
        }

        this.discovery.onShown();
    }

    public void setAutoRecycle(boolean autoRecycle) {
        this.autoRecycle = autoRecycle;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (getWidth() > 0 ) {
            updateHeight();
        } else {
            this.awaitingLayout = true;
        }
    }

    public void setBitmapHeight(float h) {
        // Compares truncated ints, so 12.2 then 12.7 both become 12 and the second call does
        // nothing.
        if (this.bitmapHeight != (int)h) {
            this.bitmapHeight = (int)h;
            invalidate();
            // Only a reveal equal to the full padded height from getFinalHeight counts as
            // complete.
            if (bitmapHeight == getFinalHeight()) {
                markPending();
            }
            // The first non-zero reveal reports the impression once; notified prevents repeats.
            if (!notified && h != 0) {
                notifyShown();
            }
        }
    }

    public void setConfig(PaddingConfig config) {
        // Setting the same instance again does nothing; call applyConfig to reapply it.
        if (config == this.config) {
            return;
        }
        this.config = config;
        this.applyConfig();
    }

    public void setDiscovery(DiscoveryAd discovery) {
        this.discovery = discovery;
    }

    public void setKeepState(boolean keepState) {
        this.keepState = keepState;
    }

}
