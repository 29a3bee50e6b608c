package app.cache2

import android.util.Log
import com.talrania.R
import java.io.InputStream
import okio.BufferedSource
import wh.a0_2
import wh.w_2

// Reads the config bundled as a raw resource when the stored one can't be loaded.
internal class ConfigFallbackLoader(private val repository: ContentRepository) : Function1<Throwable, a0_2<out BufferedSource>> {

    override fun invoke(error: Throwable): a0_2<out BufferedSource> {
        return w_2.u<InputStream> { repository.resources.openRawResource(R.raw.config) }
            .x<BufferedSource>(ConfigStreamParser)
            .l { disposable -> Log.w("Config", "Unable to grab config from store", error) }
    }
}
