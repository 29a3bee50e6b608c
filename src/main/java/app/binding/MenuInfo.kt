/*
 * Holds whether a menu item shows and its title string resource, defaulting to visible with title
 * 0.
 */
package app.binding

import androidx.annotation.StringRes

data class MenuInfo(val visible: Boolean = true,
                    @StringRes val titleResId: Int = 0)
