/*
 * Padding config carrying a ready bitmap, possibly null, that the promo view shows directly.
 */
package promo;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public class BitmapConfig extends PaddingConfig {

    private Bitmap bitmap;

    BitmapConfig() {
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

}
