package app.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as d_2

/**
 * RGBA_F16 needs API 26, hence the version check before reading it.
 */
fun Bitmap.getAlphaSafeConfig(): Bitmap.Config =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.RGBA_F16) {
        // Avoid losing the extended range if there is one. Keep Config.RGBA_F16 if previously set.
        Bitmap.Config.RGBA_F16
    } else {
        // Otherwise use ARGB_8888, which has an alpha channel.
        Bitmap.Config.ARGB_8888
    }

/**
 * Returns the receiver itself when its config already fits. Callers check identity to know whether
 * a new pooled bitmap was made.
 */
fun Bitmap.toAlphaSafe(pool: d_2): Bitmap  =
    if (config == getAlphaSafeConfig()) {
        this
    } else {
        val safeBitmap = pool.get(width, height, getAlphaSafeConfig())
        // Copied at the same size and origin, without scaling.
        Canvas(safeBitmap).drawBitmap(this, 0f, 0f, null)
        safeBitmap
    }
