package com.talrania.binding

import android.view.LayoutInflater
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.databinding.ImageSelectorBindingImpl
import com.talrania.R
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.Photo
import media.PostMediaHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The image container of a post card (widget_image_container, bound to the card's PostMediaHost): a tap
 * opens the image under the finger, and only when the layout for that number of images is the one shown.
 */
@RunWith(RobolectricTestRunner::class)
class ImageContainerBindingTest {

    private class Card(images: List<Image>) : PostMediaHost {
        val opened = mutableListOf<Int>()
        override val loadingObservable: LiveData<Boolean> = MutableLiveData(false)
        override val imagesLive: LiveData<List<Image>> = MutableLiveData(images)
        override fun resetPressedLive() {}
        override fun isCompact() = false
        override fun isImageSaved(position: Int) = false
        override fun onPrimaryClick() {}
        override fun onImageClick(position: Int) {
            opened += position
        }
    }

    private fun bind(card: Card): ImageSelectorBindingImpl {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.widget_image_container, null)
        return ImageSelectorBindingImpl(null, view).apply {
            setIconModel(card)
            executePendingBindings()
        }
    }

    @Test
    fun aTapOpensTheImageUnderIt() {
        val two = Card(listOf(Photo(1, "https://cdn.example/a-o.jpg"), Photo(2, "https://cdn.example/b-o.jpg")))
        val binding = bind(two)
        binding.leftIcon.performClick()
        binding.centerIcon.performClick()
        assertEquals(listOf(0, 1), two.opened)

        // With one image the two-image views are not the ones shown: a tap there opens nothing.
        val one = Card(listOf(Photo(1, "https://cdn.example/a-o.jpg")))
        bind(one).centerIcon.performClick()
        assertEquals(emptyList<Int>(), one.opened)
    }
}
