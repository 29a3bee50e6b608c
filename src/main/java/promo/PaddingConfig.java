/*
 * Base for promo view configs carrying top and bottom padding, each given as a pixel value or as a
 * dimension resource id. A non-zero pixel value wins over the resource; zero in both means no
 * padding.
 */
package promo;

import android.content.res.Resources;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

public abstract class PaddingConfig {

    @DimenRes
    private int topPaddingRes;

    @DimenRes
    private int bottomPaddingRes;

    private int topPadding;

    private int bottomPadding;

    /**
     * Without Resources the id cannot be resolved, so a padding given only as a resource yields 0.
     */
    private int resolveDimension(Resources resources, int value, int drawableRes) {

        if (value != 0) {
            return value;
        }

        if (resources!=null && drawableRes != 0) {
            return resources.getDimensionPixelSize(drawableRes);
        }

        return 0;
    }

    public int getBottomPadding(@Nullable Resources resources) {
        return resolveDimension(resources, this.bottomPadding, this.bottomPaddingRes);
    }

    public int getTopPadding(@Nullable Resources resources ) {
        return resolveDimension(resources, this.topPadding, this.topPaddingRes);
    }

    public boolean hasBottomPadding() {
        return this.bottomPaddingRes != 0 || this.bottomPadding != 0;
    }

    public boolean hasTopPadding() {
        return this.topPaddingRes != 0 || this.topPadding != 0;
    }

}
