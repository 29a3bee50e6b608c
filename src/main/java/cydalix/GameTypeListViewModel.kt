/*
 * Supplies the config's game types as the list for the shared DnaItem list view model.
 */
package cydalix

import android.app.Application
import com.talrania.user.model.Config

class GameTypeListViewModel(application: Application) : DnaItemListViewModel(application) {

    override fun extractList(config: Config) = config.gameTypes
}
