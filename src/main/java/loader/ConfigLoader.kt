/*
 * Serves Config through the cache's config store, with Unit as the request key.
 */
package loader

import android.content.Context
import com.talrania.user.model.Config

class ConfigLoader(context: Context) : StoreLoader<Unit, Config>(context) {
    override val store = cache.config
}
