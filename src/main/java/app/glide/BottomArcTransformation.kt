/*
 * Cuts an arc into the bottom edge of an image for Glide: an opaque mask fills the output, a large
 * circle erases a full-width cap of height radius at the bottom, and the source is drawn so it
 * survives only where the mask remains. Cache key, equals and hashCode depend only on radius.
 */
package app.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.bumptech.glide.load.resource.bitmap.TransformationUtils as b0_2
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation as f_2
import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as d_2

/**
 * To:
 *   |   |
 *   <__ __>
 *
 *   |    |
 *  _|____|_
 *  \      /
 * @property radius: 弧度高度
 */
class BottomArcTransformation(private val radius: Int) : f_2() {

    companion object {
        /**
         * Written first into the cache key so these keys differ from other transformations' keys.
         */
        private val ID_BYTES =
            "com.talrania.ui.glide.BottomArcTransformation".toByteArray(Key.CHARSET)
        private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        /**
         * DST_OUT removes the mask wherever the circle is drawn, leaving those pixels transparent.
         */
        private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
        /**
         * SRC_IN keeps image pixels only where the destination still has alpha from the mask.
         */
        private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Radius is appended as four bytes so different radii give different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    override fun transform(pool: d_2, inBitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val safeBitmap = inBitmap.toAlphaSafe(pool)
        return pool.get(
            outWidth,
            outHeight,
            inBitmap.getAlphaSafeConfig()
        )
            .also { it.setHasAlpha(true) }
            .also {
                // Drawing happens under Glide's bitmap drawable lock; finally releases it even if
                // drawing throws.
                b0_2.getBitmapDrawableLock().lock()
                try {
                    // Transformed bitmap have to contain alpha channel. And we will fill it's
                    // rounded part with transparency.
                    val c = Canvas(it)
                    c.drawRect(0f, 0f, outWidth.toFloat(), outHeight.toFloat(), maskPaint)
                    // Radius of the circle whose chord is the bitmap width and whose arc height is radius
                    val biggerDiameter: Float = radius / 2f + outWidth * outWidth / (radius * 8f)
                    c.drawCircle(
                        outWidth / 2f,
                        (outHeight - radius) + biggerDiameter,
                        biggerDiameter,
                        eraserPaint
                    )
                    // A null source rect stretches the whole alpha-safe copy over the output size.
                    c.drawBitmap(
                        safeBitmap,
                        null,
                        RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat()),
                        imagePaint
                    )
                    c.setBitmap(null)
                } finally {
                    b0_2.getBitmapDrawableLock().unlock()
                }
                if (inBitmap != safeBitmap) {
                    // The safeBitmap is guaranteed to be new if it replaced our inBitmap and must
                    // be recycled.
                    pool.put(safeBitmap)
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BottomArcTransformation

        if (radius != other.radius) return false

        return true
    }

    override fun hashCode(): Int {
        return radius
    }
}
