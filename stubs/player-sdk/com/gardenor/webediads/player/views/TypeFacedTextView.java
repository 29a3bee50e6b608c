// Stands in for the video player vendor SDK's text view (com.gardenor.webediads.player.views), not
// served on Maven Central: a TextView whose typeface is set by the path of a font in the assets.
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TypeFacedTextView extends AppCompatTextView {

    public TypeFacedTextView(Context context) {
        super(context);
    }

    public TypeFacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Font file path under assets (e.g. fonts/Roboto-Medium.ttf); an unreadable font keeps the current one. */
    public void setTypeface(String assetPath) {
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        } catch (RuntimeException e) {
            // no such font in the assets
        }
    }
}
