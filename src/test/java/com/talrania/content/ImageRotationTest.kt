package com.talrania.content

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import androidx.core.os.bundleOf
import androidx.exifinterface.media.ExifInterface
import app.image.ImageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * A picked image made to fit (ImageUtil.compressImageFile): a photo turned by its Exif tag comes out turned the
 * right way when it is resized into a format without the tag, and a resized image still too large is shrunk again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageRotationTest {

    /** Stored 40x20 with its left half red and Exif ROTATE_90: the 10x20 PNG has the red at the top. */
    @Test
    fun rotatedPhotoResizedToPngIsTurnedClockwise() {
        val context = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(context.externalCacheDir, Environment.MEDIA_MOUNTED)
        val photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            Canvas(this).drawRect(0f, 0f, 20f, 20f, Paint().apply { color = Color.RED })
        }
        val file = File(context.cacheDir, "rotated.jpg")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }

        val out = ImageUtil.compressImageFile(context, file, bundleOf("compressFormat" to "PNG", "maxSize" to 20))!!
        val result = BitmapFactory.decodeFile(out.path)

        assertEquals(10, result.width)
        assertEquals(20, result.height)
        assertTrue(Color.red(result.getPixel(5, 3)) > 200 && Color.blue(result.getPixel(5, 3)) < 60)
        assertTrue(Color.blue(result.getPixel(5, 16)) > 200 && Color.red(result.getPixel(5, 16)) < 60)
    }

    /**
     * A 200x200 PNG of noise made JPEG at maxSize 100 whose resized file is still too large: the byte pass
     * shrinks the resized JPEG by its own size, not a full-size copy of the original, so it keeps over half
     * of maxSize.
     */
    @Test
    fun resizedImageStillTooLargeIsShrunkFromTheResizedFile() {
        val context = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(context.externalCacheDir, Environment.MEDIA_MOUNTED)
        val random = java.util.Random(1)
        val noise = Bitmap.createBitmap(IntArray(200 * 200) { random.nextInt() or (0xFF shl 24) }, 200, 200, Bitmap.Config.ARGB_8888)
        val file = File(context.cacheDir, "noise.png")
        file.outputStream().use { noise.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val out = ImageUtil.compressImageFile(context, file,
                bundleOf("compressFormat" to "JPEG", "maxSize" to 100, "maxFileSize" to 7_000L))!!
        val result = BitmapFactory.decodeFile(out.path)

        assertTrue("${result.width}x${result.height}, ${out.length()} bytes", result.width in 50..100 && result.height == result.width)
    }
}
