package com.talrania.user.model

import android.graphics.Color
import android.os.Parcelable

/**
 * Parcelable, so items can be passed in intents and bundles. colorAsInt is derived from color.
 */
interface DnaItem : Parcelable {
	/**
	 * The ID of the item.
	 */
	val id: Int

	/**
	 * The textual label of the item.
	 */
	val label: String?

	/**
	 * The color string associated with the item.
	 */
	val color: String?

	/**
	 * The color integer associated with the item. Color.parseColor throws
	 * IllegalArgumentException for a string it cannot parse, so color must be a valid color.
	 */
	val colorAsInt: Int
		get() = Color.parseColor(color)
}
