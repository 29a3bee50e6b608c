package app.cache2

import android.util.Log
import com.talrania.R
import java.io.InputStream
import okio.BufferedSource
import io.reactivex.SingleSource
import io.reactivex.Single

// Reads the config bundled as a raw resource when the stored one can't be loaded.
internal class ConfigFallbackLoader(private val repository: ContentRepository) : Function1<Throwable, SingleSource<out BufferedSource>> {

    override fun invoke(error: Throwable): SingleSource<out BufferedSource> {
        return Single.fromCallable<InputStream> { repository.resources.openRawResource(R.raw.config) }
            .map<BufferedSource>(ConfigStreamParser)
            .doOnSubscribe { disposable -> Log.w("Config", "Unable to grab config from store", error) }
    }
}
