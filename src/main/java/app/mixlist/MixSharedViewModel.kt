/*
 * Shared tab state: selectCategory remembers the last tab and turns each call into either a
 * repeat-tap event or change events that carry the tab index and its category name.
 */
package app.mixlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.getAdsColors
import app.livedata.SingleLiveEvent
import com.talrania.ads.model.AdsColorsModel

class MixSharedViewModel : ViewModel() {

    companion object {
    }

    private var selectedCategory: Int = -1

    val sameTabEvent = SingleLiveEvent<Int>()

    /**
     * selectedCategory starts at -1, so the first call counts as a change. For example, calling
     * selectCategory(2) twice emits tab 2 and mix_Top100, then sameTabEvent 1.
     */
    fun selectCategory(value: Int) {
        if (selectedCategory == value) {
            sameTabEvent.value = if (value == 0) 0 else 1

        } else {
            tabChangedEvent.value = value
            categoryNameEvent.value = if (value == 0) "mix_main" else "mix_Top100"
        }
        selectedCategory = value

    }

    fun loadAdsColors(context: Context) {
        adsColors.value = getAdsColors(context)
    }

    val categoryNameEvent = SingleLiveEvent<String>()

    val adsColors = MutableLiveData<AdsColorsModel>()

    val tabChangedEvent = SingleLiveEvent<Int>()
}
