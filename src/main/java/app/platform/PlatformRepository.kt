/*
 * Serves the platform list from the cached config as one unpaged load.
 */
package app.platform

import android.content.Context
import app.cache2.ContentRepository
import app.list.DataLoader
import com.talrania.user.model.Config
import com.talrania.user.model.Platform
import io.reactivex.Single

class PlatformRepository constructor(context: Context) : DataLoader<Platform> {

    private val configStore = ContentRepository.getInstance(context).config

    override fun getPageLoader(refresh: Boolean): Single<List<Platform>> {
        // The refresh flag is ignored; the platforms are mapped out of the config fetched with the
        // Unit key.
        return configStore.get(Unit).map(Config::platforms)
    }

    override fun hasMore(): Boolean {
        return false
    }
}
