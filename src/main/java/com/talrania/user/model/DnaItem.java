package com.talrania.user.model;

import android.graphics.Color;
import android.os.Parcelable;

/**
 * Parcelable, so items can be passed in intents and bundles. getColorAsInt is derived from
 * getColor.
 */
public interface DnaItem extends Parcelable {
	/**
	 * @return The ID of the item.
	 */
	int getId();

	/**
	 * @return The textual label of the item.
	 */
	String getLabel();

	/**
	 * @return The color string associated with the item.
	 */
	String getColor();

	/**
	 * @return The color integer associated with the item.
	 */
	Integer getColorAsInt();

	/**
	 * @return The string version of the item.
	 */
	@Override
	String toString();

	final class DefaultImpls {
		/**
		 * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
		 * getColor must return a valid color.
		 */
		public static Integer getColorAsInt(DnaItem item) {
			return Color.parseColor(item.getColor());
		}
	}
}
