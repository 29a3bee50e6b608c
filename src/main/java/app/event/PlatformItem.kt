/*
 * Wraps a platform as a list row, exposing its photo and label as read at construction.
 */
package app.event

import app.list.ItemViewModel
import com.talrania.user.model.Platform

class PlatformItem(console: Platform, position: Int) : ItemViewModel<Platform>(console, position) {
    val photo = console.photo
    val label = console.label
}
