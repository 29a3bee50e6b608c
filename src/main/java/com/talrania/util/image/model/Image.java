package com.talrania.util.image.model;

import android.os.Parcelable;

import com.talrania.api.model.Indexed;

/**
 * Parcelable so it can be passed between components, and indexed by an Integer key.
 */
public interface Image extends Parcelable, Indexed<Integer> {
	boolean hasContent();
}
